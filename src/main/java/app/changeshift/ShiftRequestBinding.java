package app.changeshift;

import android.view.View;

/**
 * The views of fragment_change_shift_request that the form reads and fills.
 */
public final class ShiftRequestBinding {
    public View buttonShowShift;
    public View chipsSubstitute;
    public View content;
    public View labelTextViewEndDate;
    public View labelTextViewStartDate;
    public View progressBar;
    public View radioGroupRequestType;
    public View textViewEndDate;
    public View textViewStartDate;
}

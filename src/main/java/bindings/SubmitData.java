package bindings;

import android.view.View;

/**
 * The views of fragment_change_shift_day: the root, the save button, the alternative shift
 * button, the current shift, the date and its label.
 */
public final class SubmitData {
    public final View root;
    public final View saveButton;
    public final View alternativeShiftButton;
    public final View currentShiftText;
    public final View dateText;
    public final View dateLabel;

    public SubmitData(View root, View saveButton, View alternativeShiftButton, View currentShiftText, View dateText, View dateLabel) {
        this.root = root;
        this.saveButton = saveButton;
        this.alternativeShiftButton = alternativeShiftButton;
        this.currentShiftText = currentShiftText;
        this.dateText = dateText;
        this.dateLabel = dateLabel;
    }
}

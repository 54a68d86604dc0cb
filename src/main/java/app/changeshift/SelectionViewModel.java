package app.changeshift;

import androidx.lifecycle.ViewModel;

public final class SelectionViewModel extends ViewModel
{
    /**
     * Index into the fragment's alternativeShiftNames; 0 means none.
     */
    public int selectedIndex;
}

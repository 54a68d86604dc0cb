/*
 * Holds the shifts list that IncorrectPatternFragment passes to its adapter.
 */
package app.changeshift;

import androidx.lifecycle.s0_2;

import java.util.ArrayList;

public final class ShiftListViewModel extends s0_2  {

    public ArrayList shifts;

    public ShiftListViewModel() {
    }
}

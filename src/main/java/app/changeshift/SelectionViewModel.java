/*
 * Holds the index chosen in ShiftDayFragment's alternative shift list, where 0 means none.
 */
package app.changeshift;

import androidx.lifecycle.s0_2;

public final class SelectionViewModel extends s0_2
{
    public int selectedIndex;
}

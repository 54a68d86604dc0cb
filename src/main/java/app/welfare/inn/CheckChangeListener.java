/*
 * Reacts to check-state changes in the inn request form, with the mode picked at construction.
 * Modes 0 and 1 show or hide the normal or special days section and record which radio was last
 * checked, and any other mode refreshes the total presence count.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.CompoundButton;

import util.ListUtils;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final InnRequestCreateFragment fragment;
    public final int mode;

    public CheckChangeListener(InnRequestCreateFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        InnRequestCreateFragment fragment;
        switch (this.mode) {
            case 0: {
                fragment =this.fragment;
                fragment.normalDaysContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    // Only a check records the choice; unchecking hides the section but leaves
                    // lastCheckedRadio as it was, so it keeps the last radio that was turned on.
                    fragment.lastCheckedRadio = 0;
                }
                break;
            }
            case 1: {
                fragment =this.fragment;
                fragment.specialDaysContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    fragment.lastCheckedRadio = 1;
                }
                break;
            }
            default: {
                fragment = this.fragment;
                fragment.totalPresenceText.setText(ListUtils.intToString(fragment.getPersonCount()));
            }
        }

    }
}

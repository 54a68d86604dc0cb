/*
 * Reacts to chips being added to or removed from InnRequestCreateFragment's chip fields. Mode 0
 * serves the location chip. Adding one loads the inn's normal-day and special-day options into the
 * form and requests a new cost calculation, and removing it clears the inn, both dates and the
 * special-day choice. Any other mode only refreshes the total presence count on the form.
 */
package app.welfare.inn;

import android.view.View;

import androidx.fragment.app.Fragment;

import listener.TokenListenerAdapter;
import util.ListUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

import welfare.SpecialDay;

public final class InnRequestChipCallback extends TokenListenerAdapter {
    public final InnRequestCreateFragment owner;
    public final int mode;

    public InnRequestChipCallback(InnRequestCreateFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTokenRemoved() {
        final InnRequestCreateFragment fragment;
        switch (mode) {
            case 0:
                fragment = owner;
                if (fragment.getActivity() != null) {
                    // Removal resets every inn-dependent value. The special-day index returns to
                    // 0, the entry and exit dates return to 0, normal days is checked, and both
                    // day groups stay disabled until another inn is chosen.
                    fragment.innInfo = null;
                    fragment.selectedSpecialDayIndex = 0;
                    fragment.updateSpecialDayLabel();

                    fragment.requestEntity.entryDate = 0L;
                    fragment.requestEntity.exitDate = 0L;

                    fragment.updateDateTimeLabels();
                    fragment.updateTimeLabels(true);

                    fragment.normalDaysRadio.setChecked(true);
                    fragment.setNormalDaysEnabled(false);
                    fragment.setSpecialDaysEnabled(false);

                    fragment.getActivity().invalidateOptionsMenu();
                }
                break;

            default:
                fragment = owner;
                // Other modes skip the activity check and only write the formatted
                // getPersonCount() into totalPresenceText.
                fragment.totalPresenceText.setText(ListUtils.formatNumber(fragment.getPersonCount()));
        }
    }

    @Override
    public final Fragment getFragment() {
        switch (mode) {
            default:
                return owner;

            case 0:
                return owner;
        }
    }

    @Override
    public final void onTokenAdded(ChipToken item) {
        final InnRequestCreateFragment fragment;
        switch (mode) {
            case 0:
                fragment = owner;
                // The cast runs before the activity check, so in mode 0 every added token must be
                // a LocationChip even when the fragment is detached.
                LocationChip info = (LocationChip) item;
                if (fragment.getActivity() != null) {
                    fragment.innInfo = info;
                    fragment.updateTimeLabels(false);
                    fragment.setNormalDaysEnabled(fragment.innInfo.normalDaysEnabled);
                    fragment.setSpecialDaysEnabled(fragment.innInfo.specialDaysEnabled);

                    // The radios follow the inn and the previous choice. With normal days enabled
                    // and lastCheckedRadio 0, normal is checked; with normal days disabled,
                    // special is checked whatever lastCheckedRadio holds; with normal days enabled
                    // and lastCheckedRadio 1, only special is checked. A lastCheckedRadio other
                    // than 0 or 1 with normal days enabled leaves both radios unchecked and both
                    // containers hidden.
                    fragment.normalDaysRadio.setChecked(fragment.innInfo.normalDaysEnabled && fragment.lastCheckedRadio == 0);
                    fragment.specialDaysRadio.setChecked(!fragment.innInfo.normalDaysEnabled || fragment.lastCheckedRadio == 1);

                    fragment.normalDaysContainer.setVisibility(fragment.normalDaysRadio.isChecked() ? View.VISIBLE : View.GONE);
                    fragment.specialDaysContainer.setVisibility(fragment.specialDaysRadio.isChecked() ? View.VISIBLE : View.GONE);

                    if (fragment.innInfo.specialDaysEnabled) {
                        if (fragment.innInfo.specialDays == null) {
                            // The list is a fresh copy, so inserting the extra entry at index 0
                            // leaves innInfo.specialDays unchanged and moves each inn day one
                            // position later. With null specialDays the list holds only the
                            // inserted entry.
                            fragment.specialDays = new ArrayList();
                        } else {
                            fragment.specialDays = new ArrayList(fragment.innInfo.specialDays);
                        }

                        // first entry stands for "no special day"
                        SpecialDay obj = new SpecialDay();
                        obj.encGuid = null;
                        obj.title = fragment.getString(R.string.fragment_inn_request_create__none);

                        fragment.specialDays.add(0, obj);
                        fragment.updateSpecialDayLabel();
                    }

                    // Cost is recalculated after the day options are set, whether or not special
                    // days are enabled.
                    fragment.requestCostCalculation();
                    fragment.getActivity().invalidateOptionsMenu();
                }
                break;

            default:
                fragment = owner;
                fragment.totalPresenceText.setText(ListUtils.formatNumber(fragment.getPersonCount()));
        }
    }
}

/*
 * Settings screen for the ESS module that takes all other behaviour from SettingsActivity, shows
 * the subtitle "ESS" and does nothing when a shared preference changes.
 */
package com.jaltetec.didgah.ess.preferences;

import android.content.SharedPreferences;

import com.jaltetec.didgah.common.preferences.SettingsActivity;

public class ESSSettingsActivity extends SettingsActivity {

    @Override
    public final String getSubtitle() {
        return "ESS";
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    }
}

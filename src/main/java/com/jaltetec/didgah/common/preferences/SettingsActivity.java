/*
 * Settings screen that hosts one preference fragment backed by the client_persist_config
 * preferences file. The activity listens to the default shared preferences from onCreate, and to
 * client_persist_config only between onStart and onStop. Subclasses must supply the change
 * handling required by the listener interface and may override getSubtitle. The fragment wires the
 * trial onboarding, reconfiguration, log sharing and privacy policy entries to
 * SettingsPreferenceClickListener with codes 0 to 3. It also shows the app version and treats the
 * home button as back.
 */
package com.jaltetec.didgah.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import resources.DrawableRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.ResStrings;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import androidx.appcompat.app.ActionBar;


import app.configcache.SettingsPreferenceClickListener;
import access.AccessContext;
import app.error.ServerErrorHandler;

public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Request code that ReConfigurationCallback reads when handling a finished reconfiguration.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Created on first launch or found by tag after recreation; it is null if no fragment with
     * that tag exists.
     */
    public MainPreferenceFragment mainFragment;

    public String getSubtitle() {
        return "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(DrawableRes.ic_back);
        }

        android.preference.PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag instead of being added again.
        if (savedInstanceState == null) {
            mainFragment = new MainPreferenceFragment();
            // Display the fragment as the main content.
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            a_2 transaction = f_2.g(fragmentManager, fragmentManager);
            transaction.j(IdRes.activity_settings__content, mainFragment, "main_preference_fragment_tag");
            transaction.e(false);
        } else
            mainFragment = (MainPreferenceFragment) this.getSupportFragmentManager().findFragmentByTag("main_preference_fragment_tag");
        this.setTitle(ResStrings.activity_settings_title);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits change callbacks to the period
        // when the activity is visible.
        getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    public static class MainPreferenceFragment extends PreferenceFragmentCompat implements androidx.fragment.app.ShortNames {
        /**
         * Shared with ReConfigurationCallback, which uses it to show reconfiguration errors.
         */
        public final ServerErrorHandler errorHandler;

        public MainPreferenceFragment() {
            super();
            this.errorHandler = new ServerErrorHandler();
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            if (this.E() == null)
                return;
            ((SettingsActivity) this.E()).getClass();
            ((SettingsActivity) this.E()).getClass();
            // Must be set before the preferences are inflated, so that they read and write
            // client_persist_config instead of the default file.
            this.getPreferenceManager().setSharedPreferencesName("client_persist_config");
            if (this.E() == null)
                return;
            // Clears any earlier screen, because addPreferencesFromResource adds to the current
            // screen rather than replacing it.
            this.setPreferenceScreen(null);
            ((SettingsActivity) this.E()).getClass();

            // Inflate the preference screen from XML and attach it.
            this.addPreferencesFromResource(com.jaltetec.didgah.ess.R.xml.preference_settings);

            // Unlike the other entries, this key may be missing from the XML, so it is
            // null-checked.
            Preference onboardingPreference = this.findPreference(this.N(ResStrings.preference__trial_onboarding_key));
            if (onboardingPreference != null) {
                // Only the BASE page gets a click listener on the trial onboarding preference;
                // any other page hides it.
                if (((BaseApplication) this.E().getApplication()).currentPage == AccessContext.BASE) {
                    onboardingPreference.setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 0));
                } else if (onboardingPreference.isVisible()) {
                    onboardingPreference.setVisible(false);
                }
            }
            // These keys are looked up without null checks, so the XML must define each of them or
            // a NullPointerException follows.
            this.findPreference(this.N(ResStrings.preference__re_config_key)).setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 1));
            this.findPreference(this.N(ResStrings.preference__share_log_key)).setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 2));
            this.findPreference(this.N(ResStrings.preference__privacy_policy_key)).setOnPreferenceClickListener(new SettingsPreferenceClickListener(this, 3));
            try {
                // If the package lookup fails, the version summary is left unset.
                String versionName = this.E().getPackageManager().getPackageInfo(this.E().getPackageName(), 0).versionName;
                this.findPreference(this.N(ResStrings.preference__version_key)).setSummary(versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
                //ignored, will not have a version name.
            }
            ((SettingsActivity) this.E()).getClass();
        }

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.z0();
        }

        @Override
        public final boolean onOptionsItemSelected(MenuItem item) {
            // Only the home (up) button is handled, as a back press; other items return false so
            // the activity or other fragments can handle them.
            switch (item.getItemId()) {
                case android.R.id.home:
                    if (this.E() != null) {
                        this.E().onBackPressed();
                    }
                    return true;
            }
            return false;
        }
    }
}

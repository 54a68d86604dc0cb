package com.jaltetec.didgah.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;

import androidx.appcompat.app.r0;
import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceInflater;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import resources.DrawableRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.ResStrings;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.ArrayList;

import app.configcache.SettingsPreferenceClickListener;
import core.AccessContext;
import app.error.ServerErrorHandler;

public abstract class SettingsActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * After recreation this is looked up by tag, so the tag here and at the lookup below must stay
     * identical.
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
        this.m(toolbar);
        y3_2 actionBar = this.l();
        if (actionBar != null) {
            actionBar.L0(true);
            actionBar.N0(DrawableRes.ic_back);
        }

        // This listener on the default preferences is registered in onCreate. The listener on
        // client_persist_config instead follows onStart and onStop.
        android.preference.PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
        if (savedInstanceState == null) {
            mainFragment = new MainPreferenceFragment();
            // Display the fragment as the main content.
            FragmentManager fragmentManager = this.i();
            BackStackRecord transaction = f_2.g(fragmentManager, fragmentManager);
            transaction.j(IdRes.activity_settings__content, mainFragment, "main_preference_fragment_tag");
            transaction.e(false);
        } else
            mainFragment = (MainPreferenceFragment) this.i().C("main_preference_fragment_tag");
        this.setTitle(ResStrings.activity_settings_title);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with onStop, so changes to client_persist_config are delivered only between these
        // two calls.
        getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getSharedPreferences("client_persist_config", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this);
    }

    public static class MainPreferenceFragment extends PreferenceFragmentCompat {
        public final ServerErrorHandler errorHandler;

        public MainPreferenceFragment() {
            super();
            this.errorHandler = new ServerErrorHandler();
        }

        /**
         * Builds the settings screen from R.xml.preference_settings and wires each action
         * preference to SettingsPreferenceClickListener, distinguished by index.
         */
        @Override
        public final void I0() {
            if (this.E() == null)
                return;
            ((SettingsActivity) this.E()).getClass();
            PreferenceManager preferenceManager = this.n0;
            ((SettingsActivity) this.E()).getClass();
            preferenceManager.f = "client_persist_config";
            preferenceManager.c = null;
            if (this.E() == null)
                return;
            this.J0(null);
            ((SettingsActivity) this.E()).getClass();

            // Inflate the preference screen from XML and attach it.
            PreferenceManager manager = this.n0;
            if (manager == null)
                throw new RuntimeException("This should be called after super.onCreate.");
            ContextThemeWrapper styledContext = this.r0;
            PreferenceScreen currentScreen = manager.g;
            manager.e = true;
            PreferenceInflater inflater = new PreferenceInflater(styledContext, manager);
            XmlResourceParser parser = styledContext.getResources().getXml(com.jaltetec.didgah.ess.R.xml.preference_settings);
            PreferenceGroup inflated;
            // The parser is closed in finally, so it is released even when inflation throws.
            try {
                inflated = inflater.c(parser, currentScreen);
            } finally {
                parser.close();
            }
            PreferenceScreen screen = (PreferenceScreen) inflated;
            screen.k(manager);
            SharedPreferences.Editor editor = manager.d;
            if (editor != null)
                editor.apply();
            manager.e = false;
            this.J0(screen);

            Preference onboardingPreference = this.H0(this.N(ResStrings.preference__trial_onboarding_key));
            onboardingSetup:
            {
                if (onboardingPreference != null) {
                    // Only the BASE page gets a click listener on the trial onboarding preference;
                    // any other page goes down the branch that changes K.
                    if (((BaseApplication) this.E().getApplication()).currentPage == AccessContext.BASE) {
                        onboardingPreference.t = new SettingsPreferenceClickListener(this, 0);
                    } else if (onboardingPreference.K) {
                        // Hide the trial onboarding preference and notify the adapter.
                        onboardingPreference.K = false;
                        PreferenceGroupAdapter adapter = onboardingPreference.T;
                        if (adapter != null && adapter.u.contains(onboardingPreference)) {
                            g4_2 controller = adapter.y;
                            if (!(onboardingPreference instanceof PreferenceGroup) && !controller.b) {
                                // K was set to false just above, so only the removal branch below
                                // runs here.
                                if (onboardingPreference.K) {
                                    ArrayList allPreferences = adapter.u;
                                    int size = allPreferences.size();
                                    int visibleIndex = -1;
                                    int index = 0;
                                    while (index < size) {
                                        Object item = allPreferences.get(index);
                                        index++;
                                        Preference other = (Preference) item;
                                        if (onboardingPreference.equals(other))
                                            break;
                                        if (other.K)
                                            visibleIndex++;
                                    }
                                    ArrayList visiblePreferences = adapter.t;
                                    int insertPosition = visibleIndex + 1;
                                    visiblePreferences.add(insertPosition, onboardingPreference);
                                    adapter.g(insertPosition);
                                } else {
                                    int size = adapter.t.size();
                                    int position;
                                    // If the preference is not found in adapter.t, the labeled
                                    // block is left without removing anything.
                                    for (position = 0; position < size && !onboardingPreference.equals(adapter.t.get(position)); position++) {
                                        if (position == size - 1)
                                            break onboardingSetup;
                                    }
                                    adapter.t.remove(position);
                                    adapter.h(position);
                                }
                            } else {
                                // removeCallbacks runs before post, so repeated calls leave only
                                // one pending sync.
                                PreferenceGroupAdapter groupAdapter = (PreferenceGroupAdapter) controller.c;
                                Handler handler = groupAdapter.x;
                                r0 syncRunnable = groupAdapter.z;
                                handler.removeCallbacks(syncRunnable);
                                handler.post(syncRunnable);
                            }
                        }
                    }
                }
            }
            // These lookups assume every key exists in the XML; a missing preference throws
            // NullPointerException here.
            this.H0(this.N(ResStrings.preference__re_config_key)).t = new SettingsPreferenceClickListener(this, 1);
            this.H0(this.N(ResStrings.preference__share_log_key)).t = new SettingsPreferenceClickListener(this, 2);
            this.H0(this.N(ResStrings.preference__privacy_policy_key)).t = new SettingsPreferenceClickListener(this, 3);
            try {
                String versionName = this.E().getPackageManager().getPackageInfo(this.E().getPackageName(), 0).versionName;
                this.H0(this.N(ResStrings.preference__version_key)).w(versionName);
            } catch (PackageManager.NameNotFoundException ignored) {
                //ignored, will not have a version name.
            }
            ((SettingsActivity) this.E()).getClass();
        }

        @Override
        public final void a0(Bundle savedInstanceState) {
            super.a0(savedInstanceState);
            this.z0();
        }

        @Override
        public final boolean j0(MenuItem item) {
            // The home button acts as back. Other items return false so that other handlers can
            // process them.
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

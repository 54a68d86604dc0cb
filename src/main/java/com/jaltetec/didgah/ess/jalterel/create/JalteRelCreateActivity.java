package com.jaltetec.didgah.ess.jalterel.create;

import app.dialog.JalteRelCreateFragment;

import app.dialog.SwitchConfigurationCallback;

import settings.AppSettingsProvider;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import app.access.PersonnelConfiguration;

import util.ListUtils;

import app.commutelog.CommuteLogAdapter;

/**
 * Hosts JalteRelCreateFragment in the frame container and moves it through its loading stages
 * from onReady.
 */
public class JalteRelCreateActivity extends BaseActivity {

    public JalteRelCreateFragment createFragment;

    @Override
    public final void onBackPressed() {
        // The keyboard is hidden on both paths, whether the discard dialog opens or the screen
        // closes.
        ListUtils.hideKeyboard(this);
        // Ask before leaving when the loaded form holds unsaved input
        if (createFragment != null && createFragment.loaded
                && (createFragment.getCommuteAdapter().items.size() > 0
                || createFragment.selectedPosition != createFragment.getLastSelectedStateIndex()
                || !createFragment.editTextComment.getStringText().isEmpty())) {
            ListUtils.showDiscardChangesDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgotten_log_create);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
        setTitle("");
        // The fragment is only created on a fresh start. After recreation, the one restored into
        // the container is looked up instead, so a second one is never added.
        if (savedInstanceState == null) {
            createFragment = new JalteRelCreateFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final a_2 fragmentTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
            fragmentTransaction.j(R.id.activity_forgotten_log_create__frame_layout_container, createFragment, null);
            fragmentTransaction.e(false);

        } else {
            createFragment = (JalteRelCreateFragment) getSupportFragmentManager().findFragmentById(R.id.activity_forgotten_log_create__frame_layout_container);
        }
    }

    /**
     * Advances one stage per call: it loads the personnel configuration if that is missing, else
     * loads pending data, else refreshes the adapter when the calendar setting changed. Nothing happens until the fragment is
     * attached to an activity.
     */
    @Override
    public final void onReady() {
        if (createFragment != null && createFragment.getActivity() != null) {
            if (!createFragment.loaded) {
                if (createFragment.getActivity() != null) {
                    PersonnelConfiguration.initialize(0, createFragment.getActivity(), createFragment.getActivity().getApplication(),
                            new SwitchConfigurationCallback(0, createFragment),
                            AppSettingsProvider.getInstance(createFragment.getActivity().getApplication()));
                }
            } else if (createFragment.dataPending) {
                createFragment.loadData();
            } else {
                if (createFragment.refreshHost()) {
                    CommuteLogAdapter adapter = createFragment.getCommuteAdapter();
                    // The adapter takes the fragment's calendar type before refreshing, so the
                    // dates follow the current setting.
                    adapter.calendarType = createFragment.host;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The toolbar's home button goes through onBackPressed, so unsaved input gets the same discard
     * prompt.
     */
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

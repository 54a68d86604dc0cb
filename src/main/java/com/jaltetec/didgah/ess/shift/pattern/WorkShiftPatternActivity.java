/*
 * Hosts the work shift pattern screen. onCreate sets up a toolbar with a back arrow. On a fresh
 * start it builds a WorkShiftPatternFragment carrying the pattern from the launching intent; after
 * recreation it looks up the fragment already in the container instead. onReady then starts a
 * MultiRequestTask with the fragment's reloader callback, but only while the fragment has no
 * patterns. The home button goes back.
 */
package com.jaltetec.didgah.ess.shift.pattern;

import app.itemrequest.ui.WorkCircumstanceCallback;
import app.dialog.MultiRequestTask;
import app.shift.WorkShiftPattern;
import app.shift.WorkShiftPatternFragment;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.ActionBar;

public class WorkShiftPatternActivity extends BaseActivity {

    /**
     * Set in both branches of onCreate. After recreation it is whatever findFragmentById returns
     * for the container, which can be null, so onReady checks it before use.
     */
    public WorkShiftPatternFragment patternFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shift_pattern);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        // A fresh fragment is built only without saved state. After recreation the fragment
        // manager already holds the earlier one, so it is only looked up.
        if (savedInstanceState == null) {

            // The pattern is passed on under the same key the intent used. If the extra is absent
            // the fragment receives a null pattern.
            WorkShiftPattern workShiftPattern = (WorkShiftPattern) getIntent().getSerializableExtra("key_work_shift_pattern");

            WorkShiftPatternFragment fragment = new WorkShiftPatternFragment();
            Bundle args = new Bundle();
            args.putSerializable("key_work_shift_pattern", workShiftPattern);
            fragment.y0(args);
            patternFragment = fragment;

            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 ft = f_2.g(fragmentManager, fragmentManager);
            ft.j(R.id.activity_work_shift_pattern__container, patternFragment, null);
            ft.e(false);

        } else {
            // Returns null if the container holds no fragment, a case onReady tolerates.
            patternFragment = (WorkShiftPatternFragment) getSupportFragmentManager().findFragmentById(R.id.activity_work_shift_pattern__container);
        }
    }

    @Override
    public final void onReady() {

        // Request the work circumstance only while the fragment is attached and has none yet
        if (patternFragment != null && patternFragment.patterns == null && patternFragment.E() != null) {
            FragmentActivity activity = patternFragment.E();
            WorkCircumstanceCallback callback = patternFragment.reloader;
            new MultiRequestTask(activity, activity, callback, 11).start();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // The toolbar's up arrow is treated exactly like the back key.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

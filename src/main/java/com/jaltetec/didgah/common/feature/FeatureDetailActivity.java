/*
 * Shows one feature's detail fragment, built from the OnBoardingItem and image transition name
 * passed in the intent, under a toolbar with a back arrow. It records whether the landscape layout
 * was active when first created and carries that flag across recreation in the saved state. On
 * back, matching orientation gets the default handling; a changed one just finishes.
 */
package com.jaltetec.didgah.common.feature;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.R;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.ui.BaseActivity;

public class FeatureDetailActivity extends BaseActivity {
    /**
     * Orientation at first creation, not the current one.
     */
    private boolean wasLandscape;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feature_detail);

        // Applied only above API 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BaseApplication.attachBaseContext(this, null);
        }

        Toolbar toolbar = findViewById(R.id.activity_feature_detail__toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        setTitle(R.string.activity_feature_detail_title);

        // Restored fragments are re-attached by the FragmentManager, so adding only on first
        // creation avoids duplicates.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.activity_feature_detail__content, FeatureDetailFragment.newInstance((OnBoardingItem) getIntent().getSerializableExtra("key_feature"), getIntent().getStringExtra("key_image_transition_name"))).commit();
            wasLandscape = getResources().getBoolean(R.bool.app_is_landscape);
        } else {
            // Keeps the original orientation after a rotation rather than re-reading the new one.
            wasLandscape = savedInstanceState.getBoolean("key_orientation");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("key_orientation", wasLandscape);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing the up arrow through onBackPressed applies the same orientation check.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // E.g. opened in portrait and rotated to landscape: the values differ, so finish() closes
        // without the default back handling.
        if (wasLandscape == getResources().getBoolean(R.bool.app_is_landscape))
            super.onBackPressed();
        else
            finish();
    }
}

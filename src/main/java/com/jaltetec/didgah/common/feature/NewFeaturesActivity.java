/*
 * Hosts NewFeaturesFragment under a toolbar whose home arrow behaves like the back button.
 */
package com.jaltetec.didgah.common.feature;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.R;
import com.jaltetec.didgah.common.ui.BaseActivity;

public class NewFeaturesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_features);

        // Applied only above API 25.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            BaseApplication.attachBaseContext(this, null);
        }

        Toolbar toolbar = findViewById(R.id.activity_new_features__toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        }

        setTitle(R.string.activity_new_features_title);

        // Skipped on recreation because the FragmentManager restores the fragment, which avoids
        // adding a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().add(R.id.activity_new_features__content, new NewFeaturesFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true marks the up arrow as handled so the superclass does not process it
            // again.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

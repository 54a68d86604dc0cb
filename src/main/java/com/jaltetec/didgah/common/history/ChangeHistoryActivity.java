/*
 * Sets up a screen with a toolbar whose up arrow behaves as back. On first creation only, it
 * attaches ChangeHistoryFragment to the activity_changes_history__content container.
 */
package com.jaltetec.didgah.common.history;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.ResStrings;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;

import app.changehistory.ChangeHistoryFragment;

import app.update.AppUpdateInfo;

/**
 * Hosts ChangeHistoryFragment and passes it the update info from the launching intent.
 */
public class ChangeHistoryActivity extends BaseActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_changes_history);

        // Runs only on API level 26 and above, after the layout has been set.
        if (Build.VERSION.SDK_INT > 25)
            BaseApplication.attachBaseContext(this, null);

        setSupportActionBar((Toolbar) findViewById(IdRes.toolbar));

        // The null check skips the up-arrow setup when no action bar is present.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(DrawableRes.ic_back);
        }

        setTitle(ResStrings.activity_changes_history_title);

        // On recreation the FragmentManager restores the fragment it already holds, so adding one
        // only when there is no saved state avoids a second copy.
        if (savedInstanceState == null)
        {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final a_2 fragmentTransaction;
            fragmentTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);

            final int containerResourceId = IdRes.activity_changes_history__content;
            // A missing extra yields null, which is stored in the arguments unchanged under the
            // same key.
            final AppUpdateInfo appUpdateInfo = (AppUpdateInfo) getIntent().getSerializableExtra("key_app_update");

            final Bundle arguments = new Bundle();
            arguments.putSerializable("key_app_update", appUpdateInfo);

            final y_2 fragment = new ChangeHistoryFragment();
            fragment.y0(arguments);

            fragmentTransaction.j(containerResourceId, fragment, null);
            fragmentTransaction.e(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow returns true after onBackPressed so the event is consumed;
            // other items go to the superclass.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

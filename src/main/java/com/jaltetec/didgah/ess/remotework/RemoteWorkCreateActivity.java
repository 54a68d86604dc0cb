/*
 * Hosts the screen for creating a remote-work request around one RemoteWorkCreateFragment, kept in
 * createFragment. onCreate sets a toolbar with a close icon as its up indicator. It then either
 * creates the fragment or, after recreation, looks up the fragment that the fragment manager
 * restored in the container. onReady either starts personnel configuration loading when the
 * fragment has no data yet, or rebinds already loaded data. The back key and the toolbar close
 * icon both go through onBackPressed, which guards unsaved input.
 */
package com.jaltetec.didgah.ess.remotework;

import app.access.PersonnelConfiguration;

import app.dialog.SwitchConfigurationCallback;

import settings.AppSettingsProvider;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import remotework.CommuteAdapter;
import remotework.RemoteWorkCreateFragment;

import util.ListUtils;

public class RemoteWorkCreateActivity extends BaseActivity
{
    /**
     * Set only in onCreate and read by onBackPressed and onReady; while it is null, back closes
     * directly and onReady does nothing.
     */
    public RemoteWorkCreateFragment createFragment;

    @Override
    public final void onBackPressed()
    {
        // Runs before either outcome, so the keyboard is not left open over the discard dialog or
        // the previous screen.
        ListUtils.hideSoftKeyboard(this);
        // Ask for confirmation when the user has entered data that would be lost
        if (createFragment != null && createFragment.dataLoaded && (createFragment.getCommuteAdapter().items.size() > 0
                || createFragment.selectedStateIndex != createFragment.getLastSelectedStateIndex()
                || !createFragment.commentEditText.getStringText().isEmpty()
        ))
        {
            // Example: with data loaded, no commute items and an unchanged state index, a comment
            // of "x" alone brings up the dialog. While dataLoaded is false, back always closes
            // directly.
            ListUtils.showDiscardChangesDialog(RemoteWorkCreateActivity.this);
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_work_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle("");
        // Only a fresh start creates a fragment; after recreation the manager has already restored
        // it, and a new one would be a second instance.
        if (savedInstanceState == null)
        {
            createFragment = new RemoteWorkCreateFragment();

            FragmentManager fm = getSupportFragmentManager();
            a_2 fragmentTransaction = androidx.datastore.preferences.protobuf.f_2.g(fm, fm);
            fragmentTransaction.j(R.id.activity_remote_work_create__frame_layout_container, createFragment, null);
            fragmentTransaction.e(false);
        }
        else
        {
            createFragment = (RemoteWorkCreateFragment) getSupportFragmentManager().findFragmentById(R.id.activity_remote_work_create__frame_layout_container);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Sends the close icon through the same unsaved-data check as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onReady()
    {
         // Nothing happens until both createFragment and the value of its E() call are non-null.
         if (createFragment != null && createFragment.E() != null)
         {
             if (!createFragment.dataLoaded)
             {
                 if (createFragment.E() != null)
                 {
                     PersonnelConfiguration.initialize(0, createFragment.E(), createFragment.E().getApplication(), new SwitchConfigurationCallback(5, createFragment), AppSettingsProvider.getSettings(createFragment.E().getApplication()));
                 }
             }
             else
             {
                 // With data loaded, a created view gets the data rebound. Otherwise, only when
                 // refreshHost returns true, the commute adapter takes host as its calendarType
                 // and redraws.
                 if (createFragment.viewCreated)
                 {
                     createFragment.bindLoadedData();
                 }
                 else if (createFragment.refreshHost())
                 {
                     CommuteAdapter commuteAdapter = createFragment.getCommuteAdapter();
                     commuteAdapter.calendarType = createFragment.host;

                     commuteAdapter.notifyDataSetChanged();
                 }
             }
         }
    }
}

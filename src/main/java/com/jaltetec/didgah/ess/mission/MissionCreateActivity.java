/*
 * Hosts a mission-creation fragment and asks before discarding input. The back button and the
 * close icon compare the form's fields, dates, attachments and vehicles with their starting
 * values, and any difference opens a discard dialog. On a fresh start the fragment is created;
 * after recreation it is looked up by container id. Until the fragment is initialized, onReady
 * starts a personnel configuration fetch aimed at it; afterwards it rebinds mission data when
 * isLoading or refreshHost() holds.
 */
package com.jaltetec.didgah.ess.mission;

import settings.AppSettingsProvider;

import android.app.Application;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.access.PersonnelConfiguration;
import app.files.FileListAdapter;
import app.jalterel.ConfigurationFetchCallback;
import app.mission.MissionCreateFragment;
import app.mission.MissionDurationType;
import app.mission.MissionPlacesLoader;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import util.ListUtils;

import java.util.Calendar;

public class MissionCreateActivity extends BaseActivity {

    /**
     * Null before onCreate, and null if the lookup after recreation finds no fragment.
     */
    public MissionCreateFragment missionCreateFragment;


    @Override
    public final void onBackPressed() {
        // Runs before the checks, so the keyboard closes whether the screen finishes or the dialog
        // appears.
        ListUtils.hideKeyboard(this);
        // A missing or uninitialized fragment skips every comparison, so back finishes straight
        // away.
        if (missionCreateFragment != null && missionCreateFragment.initialized) {
            // Dates are compared against the current moment: daily missions by day, hourly
            // missions by time, and other duration types not at all. The source place counts as changed
            // when it differs from the default source place. Without one, any selection but the
            // first entry counts. Accommodation, any text, a destination or state change also
            // counts.
            if (missionCreateFragment.selectedTypeIndex != missionCreateFragment.readLastMissionTypeIndex()
                    || (missionCreateFragment.draft.missionType.durationType == MissionDurationType.DAILY.getValue()
                    ? !ListUtils.isSameDay(missionCreateFragment.draft.startDate, Calendar.getInstance().getTimeInMillis())
                    || !ListUtils.isSameDay(missionCreateFragment.draft.endDate, Calendar.getInstance().getTimeInMillis())
                    : missionCreateFragment.draft.missionType.durationType == MissionDurationType.HOURLY.getValue()
                    && (!ListUtils.isSameTime(missionCreateFragment.draft.startDate, Calendar.getInstance().getTimeInMillis())
                    || !ListUtils.isSameTime(missionCreateFragment.draft.endDate, Calendar.getInstance().getTimeInMillis())))
                    || missionCreateFragment.accommodationSwitch.isChecked()
                    || !missionCreateFragment.targetOrganizationChips.getTokens().isEmpty()
                    || !missionCreateFragment.subjectEdit.getStringText().isEmpty()
                    || missionCreateFragment.defaultSourcePlaceId != null
                    && !missionCreateFragment.places.get(missionCreateFragment.sourceIndex).placeId.equals(missionCreateFragment.defaultSourcePlaceId)
                    || missionCreateFragment.defaultSourcePlaceId == null && missionCreateFragment.sourceIndex != 0
                    || missionCreateFragment.destinationIndex != 0
                    || !missionCreateFragment.destinationNameEdit.getText().toString().isEmpty()
                    || !missionCreateFragment.commentEdit.getStringText().isEmpty()
                    || missionCreateFragment.selectedStateIndex != missionCreateFragment.readLastMissionStateIndex()) {
                // Example: a daily mission whose start is today but whose end is tomorrow fails
                // isSameDay on the end date and lands here.
                ListUtils.showDiscardChangesDialog(this);
                return;
            }
            // Reached only when every field check matches. Attachments or any vehicle item also
            // count as unsaved input, and a null adapter skips its part of the check.
            FileListAdapter adapter = missionCreateFragment.attachmentRecyclerView.adapter;
            if (adapter != null && adapter.b() > 0
                    || missionCreateFragment.vehicleRecyclerView.getAdapter() != null
                    && missionCreateFragment.vehicleRecyclerView.getAdapter().getItemCount() != 0) {
                ListUtils.showDiscardChangesDialog(this);
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        setContentView(R.layout.activity_mission_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle("");

        // A fresh start creates the fragment and returns early; the lookup below runs only on
        // recreation.
        if (bundle == null) {
            this.missionCreateFragment = new MissionCreateFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 beginTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
            beginTransaction.j(R.id.activity_mission_create__frame_layout_container, this.missionCreateFragment, null);
            beginTransaction.e(false);
            return;
        }

        this.missionCreateFragment = (MissionCreateFragment) getSupportFragmentManager().findFragmentById(R.id.activity_mission_create__frame_layout_container);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The close icon goes through the same discard-changes check as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onReady() {
        // Nothing happens without a fragment or while its E() is null.
        if (missionCreateFragment != null && missionCreateFragment.E() != null) {
            // Each onReady before initialization starts a new configuration fetch, with the
            // callback bound to the fragment and the numeric codes passed as they stand.
            if (!missionCreateFragment.initialized) {
                if (missionCreateFragment.E() != null) {
                    Application application = missionCreateFragment.E().getApplication();
                    ConfigurationFetchCallback configurationFetchCallback = new ConfigurationFetchCallback(
                            11,
                            missionCreateFragment
                    );
                    PersonnelConfiguration.initialize(
                            9,
                            missionCreateFragment.E(),
                            application,
                            configurationFetchCallback,
                            AppSettingsProvider.get(application)
                    );
                }
            } else if (missionCreateFragment.isLoading || missionCreateFragment.refreshHost())
                missionCreateFragment.bindMissionData();
        }
    }
}

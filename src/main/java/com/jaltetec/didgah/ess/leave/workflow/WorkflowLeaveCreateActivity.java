/*
 * Hosts one leave-creation fragment and asks before losing the user's input. The back button and
 * the toolbar close icon both compare the fragment's current form state with its saved or default
 * values. Any difference opens a discard-changes dialog instead of finishing. On a fresh start the
 * fragment is created; after recreation it is looked up by container id. onReady either starts a
 * personnel configuration fetch whose callback is bound to the fragment, or asks the fragment to
 * populate its views.
 */
package com.jaltetec.didgah.ess.leave.workflow;

import settings.AppSettingsProvider;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.access.PersonnelConfiguration;
import app.files.FileListAdapter;
import app.jalterel.ConfigurationFetchCallback;
import app.leave2.LeaveCreateFragment2;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import db.JsonException;
import db.JsonParser;

import leave.LeaveDurationType;

import util.ListUtils;

import java.util.ArrayList;

public class WorkflowLeaveCreateActivity extends BaseActivity {

    /**
     * Taken from the launching intent, or from the last stored staff when the intent carries none;
     * set only in onCreate.
     */
    public String currentStaffId;

    /**
     * Null before onCreate runs, and also null if the lookup after recreation finds no fragment in
     * the container; every method here checks for that.
     */
    public LeaveCreateFragment2 leaveCreateFragment;


    @Override
    public final void onBackPressed() {
        // Runs before any check, so the keyboard is closed whether the screen finishes or the
        // dialog appears.
        ListUtils.hideKeyboard(this);
        if (leaveCreateFragment != null) {
            // The field comparisons run only once isDateValid is set; before that only the shift
            // count check below applies.
            if (leaveCreateFragment.isDateValid) {
                // A leave type index that differs from the saved one counts as a change and ends
                // the check at once.
                if (leaveCreateFragment.selectedLeaveTypeIndex != leaveCreateFragment.getSavedLeaveTypeIndex()) {
                    ListUtils.showDiscardChangesDialog(this);
                    return;
                }

                int selectedDurationTypeIndex = leaveCreateFragment.durationTypeValue;
                FragmentActivity activity = leaveCreateFragment.E();
                // Defaults to 0, the first entry, when E() gives no value.
                int lastDurationTypeIndex = 0;
                if (activity != null) {
                    ArrayList durationTypes = leaveCreateFragment.attachments;
                    Context context = leaveCreateFragment.E();
                    // Stays null when there is no context, no stored value or unparsable JSON;
                    // indexOf then finds no match.
                    Object lastDurationType = null;
                    if (context != null) {
                        // the last selected duration type is kept as JSON in the client config preferences
                        String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                                .getString("key_last_selected_leave_duration_type", null);
                        if (json != null) {
                            try {
                                lastDurationType = new JsonParser().fromJson(LeaveDurationType.class, json);
                            } catch (JsonException e) {
                                // a malformed value counts as no selection
                            }
                        }
                    }
                    // indexOf returns -1 for a missing or unknown type, and Math.max clamps it to
                    // 0; e.g. a stored type absent from a list of three compares as index 0.
                    lastDurationTypeIndex = Math.max(durationTypes.indexOf((LeaveDurationType) lastDurationType), 0);
                }

                // Daily and shift-based requests compare start and end with isSameDay, hourly
                // requests with isSameTime, and any other duration type skips the date comparison.
                // A changed duration or workflow index, or a non-empty comment, also counts as a
                // change.
                if (selectedDurationTypeIndex != lastDurationTypeIndex
                        || leaveCreateFragment.selectedWorkflowIndex != leaveCreateFragment.getSavedWorkflowIndex()
                        || (leaveCreateFragment.requestData.durationType != LeaveDurationType.DAILY.getValue()
                        && leaveCreateFragment.requestData.durationType != LeaveDurationType.SHIFT_BASE.getValue()
                        ? leaveCreateFragment.requestData.durationType == LeaveDurationType.HOURLY.getValue()
                        && (!ListUtils.isSameTime(leaveCreateFragment.requestData.startDate, leaveCreateFragment.startTimeMillis)
                        || !ListUtils.isSameTime(leaveCreateFragment.requestData.endDate, leaveCreateFragment.endTimeMillis))
                        : !ListUtils.isSameDay(leaveCreateFragment.requestData.startDate, leaveCreateFragment.startTimeMillis)
                        || !ListUtils.isSameDay(leaveCreateFragment.requestData.endDate, leaveCreateFragment.endTimeMillis))
                        || !leaveCreateFragment.commentEditText.getStringText().isEmpty()) {
                    ListUtils.showDiscardChangesDialog(this);
                    return;
                }

                // Reached only when every field matches; a null adapter skips this check.
                FileListAdapter adapter = leaveCreateFragment.attachmentRecyclerView.adapter;
                if (adapter != null && adapter.b() > 0) {
                    ListUtils.showDiscardChangesDialog(this);
                    return;
                }
            }

            // Checked even when isDateValid is false, so typed shift count text blocks leaving in
            // either state.
            if (!leaveCreateFragment.shiftCountEditText.getText().toString().isEmpty()) {
                ListUtils.showDiscardChangesDialog(this);
                return;
            }
        }

        // Reached when there is no fragment or no check found a difference.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_leave_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.title_activity_leave_create));

        /* get current staff id from the intent, if this is null then
         * get it from shared-preferences
         * */
        currentStaffId = getIntent().getStringExtra("key_current_staff_id");
        if (currentStaffId == null)
            currentStaffId = ESSPreferenceUtils.loadLastStaff(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // A non-null bundle means the fragment manager restores the earlier fragment itself, so a
        // new one is created only on a fresh start.
        if (bundle == null) {
            leaveCreateFragment = new LeaveCreateFragment2();

            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 beginTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
            beginTransaction.j(R.id.fragment_leave_create, leaveCreateFragment, null);
            beginTransaction.e(false);
        } else {
            leaveCreateFragment = (LeaveCreateFragment2) getSupportFragmentManager().findFragmentById(R.id.fragment_leave_create);
        }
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

    /**
     * While isDateValid is false, the personnel configuration is fetched with the fragment
     * receiving the result. Otherwise the views are populated only when isTimeValid or refreshHost() holds.
     */
    @Override
    public final void onReady() {
        // Nothing happens without a fragment or while its E() returns null.
        if (leaveCreateFragment == null || leaveCreateFragment.E() == null)
            return;

        if (!leaveCreateFragment.isDateValid)
        {
            if (leaveCreateFragment.E() != null) {
                Application application = leaveCreateFragment.E().getApplication();
                ConfigurationFetchCallback configurationFetchCallback = new ConfigurationFetchCallback(
                        8,
                        leaveCreateFragment
                );
                PersonnelConfiguration.initialize(
                        20,
                        leaveCreateFragment.E(),
                        application,
                        configurationFetchCallback,
                        AppSettingsProvider.get(application)
                );
            }
        } else if (leaveCreateFragment.isTimeValid || leaveCreateFragment.refreshHost()) {
            // Called on every onReady that passes the check, not just the first.
            leaveCreateFragment.populateViews();
        }
    }
}

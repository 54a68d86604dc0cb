/*
 * Hosts a leave-request form held in a fragment and keeps the staff id it is created for, taken
 * from the launching intent or from the last stored staff. Back and the close button both run a
 * check that compares the fragment's current leave type, duration type, dates, comment, receiver,
 * send type, attachments and shift count with the values last saved for the user. It shows a
 * discard dialog when any of them differ. Otherwise it closes normally. When the screen reports it
 * is ready, it either builds the form or starts a personnel configuration fetch whose callback
 * holds the fragment.
 */
package com.jaltetec.didgah.ess.leave;

import settings.AppSettingsProvider;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.jalterel.ConfigurationFetchCallback;
import app.access.PersonnelConfiguration;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import db.JsonException;
import db.JsonParser;

import leave.ReceiverChip;
import leave.LeaveDurationType;

import java.util.List;

import util.ListUtils;

public class LeaveCreateActivity extends BaseActivity {

    /**
     * Set to a new fragment on a first launch and found again by container id after recreation;
     * the handlers below check it for null before use.
     */
    public LeaveCreateFragment _leaveCreateFragment;
    /**
     * onReady copies this value into the fragment's receiverFilter.
     */
    public String _staffId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leave_create);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.title_activity_leave_create));

        this._staffId = getIntent().getStringExtra("key_current_staff_id");
        // A launch without the extra falls back to the staff id last saved in preferences.
        if (this._staffId == null) {
            this._staffId = ESSPreferenceUtils.loadLastStaff(this);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // Only a first launch adds a fragment; after recreation the fragment manager restores the
        // earlier one, so adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            this._leaveCreateFragment = new LeaveCreateFragment();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final androidx.fragment.app.a_2 transaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
            transaction.j(R.id.fragment_leave_create, this._leaveCreateFragment, null);
            transaction.e(false);
        } else
            this._leaveCreateFragment = (LeaveCreateFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_leave_create);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        final int id = item.getItemId();
        // The Up button, shown with a close icon, goes through the same discard check as the
        // system back action.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {

        // The keyboard is hidden before any dialog is shown or the screen closes.
        ListUtils.hideKeyboard(this);

        if (this._leaveCreateFragment != null) {
            // The field comparisons run only when isDateValid is true; the shift count check below
            // runs either way.
            if (this._leaveCreateFragment.isDateValid) {
                if (this._leaveCreateFragment.leaveTypeIndex != this._leaveCreateFragment.getLastLeaveTypeIndex()) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                // index of the duration type last saved in preferences, or the first one
                final int lastDurationTypeIndex;
                // The saved duration type is stored as JSON under
                // "key_last_selected_leave_duration_type" in the "client_config" preferences.
                if (this._leaveCreateFragment.E() == null)
                    lastDurationTypeIndex = 0;
                else {
                    final Context context = this._leaveCreateFragment.E();
                    LeaveDurationType lastDurationType = null;
                    if (context != null) {
                        final String value = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                                .getString("key_last_selected_leave_duration_type", null);
                        if (value != null) {
                            try {
                                lastDurationType = new JsonParser().fromJson(LeaveDurationType.class, value);
                            } catch (JsonException e) {
                                // unreadable value: falls back to the first duration type
                            }
                        }
                    }
                    // indexOf gives -1 when nothing was saved, when parsing failed, or when the
                    // saved type is not in the list, and max turns that into 0. For example, with
                    // the list [DAILY, HOURLY], a saved HOURLY gives 1, while no saved value gives
                    // -1, which becomes 0.
                    lastDurationTypeIndex = Math.max(this._leaveCreateFragment.durationTypes.indexOf(lastDurationType), 0);
                }

                // Daily and shift-based drafts compare only the calendar dates, hourly drafts
                // compare both date and time, and any other duration type skips the date check; a
                // non-empty comment also counts as a change.
                if (this._leaveCreateFragment.durationTypeValue != lastDurationTypeIndex ||
                        ((this._leaveCreateFragment.draft.durationType == LeaveDurationType.DAILY.getValue() || this._leaveCreateFragment.draft.durationType == LeaveDurationType.SHIFT_BASE.getValue())
                                ? !ListUtils.isSameDate(this._leaveCreateFragment.draft.startDate, this._leaveCreateFragment.startTimeMillis) || !ListUtils.isSameDate(this._leaveCreateFragment.draft.endDate, this._leaveCreateFragment.endTimeMillis)
                                : this._leaveCreateFragment.draft.durationType == LeaveDurationType.HOURLY.getValue() &&
                                (!ListUtils.isSameDateTime(this._leaveCreateFragment.draft.startDate, this._leaveCreateFragment.startTimeMillis) || !ListUtils.isSameDateTime(this._leaveCreateFragment.draft.endDate, this._leaveCreateFragment.endTimeMillis))) ||
                        !this._leaveCreateFragment.commentEditText.getStringText().isEmpty()) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                ReceiverChip secondReceiver = this._leaveCreateFragment.getLastReceiver();
                final List<ChipToken> selectedManagers = this._leaveCreateFragment.receiverChips.getTokens();
                // The receiver counts as unchanged only when the first receiver chip matches the
                // last saved receiver (or both are absent) and the send type is the saved one.
                if ((secondReceiver == null && !selectedManagers.isEmpty()) ||
                        (secondReceiver != null && selectedManagers.isEmpty()) ||
                        (secondReceiver != null && !secondReceiver.equals(selectedManagers.get(0))) ||
                        (this._leaveCreateFragment.sendTypeIndex != this._leaveCreateFragment.getLastSendTypeIndex())) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }

                // Any attachment in the list counts as unsaved work.
                if (this._leaveCreateFragment.attachmentRecyclerView.adapter != null && this._leaveCreateFragment.attachmentRecyclerView.adapter.getItemCount() > 0) {
                    ListUtils.showDiscardDialog(this);
                    return;
                }
            }

            // A typed shift count is treated as unsaved input even when the date-based checks
            // above were skipped.
            if (!this._leaveCreateFragment.shiftCountEditText.getText().toString().isEmpty()) {
                ListUtils.showDiscardDialog(this);
                return;
            }
        }

        // Reached only when no difference was found, so the screen closes without asking.
        super.onBackPressed();
    }

    @Override
    public final void onReady() {
        if (this._leaveCreateFragment == null || this._leaveCreateFragment.E() == null)
            return;

        // With valid dates, the form is built when isTimeValid is true or when refreshHost returns
        // true.
        if (this._leaveCreateFragment.isDateValid) {
            if (this._leaveCreateFragment.isTimeValid || (this._leaveCreateFragment.E() != null && this._leaveCreateFragment.refreshHost()))
                this._leaveCreateFragment.setUpForm();
        } else {
            // The receiver filter is set before the configuration fetch, so it is already in place
            // when the callback reaches the fragment.
            this._leaveCreateFragment.receiverFilter = ((LeaveCreateActivity) this._leaveCreateFragment.E())._staffId;
            if (this._leaveCreateFragment.E() == null)
                return;
            PersonnelConfiguration.initialize(20, this._leaveCreateFragment.E(),
                    this._leaveCreateFragment.E().getApplication(), new ConfigurationFetchCallback(2, this._leaveCreateFragment),
                    AppSettingsProvider.getSettings(this._leaveCreateFragment.E().getApplication()));
        }
    }
}

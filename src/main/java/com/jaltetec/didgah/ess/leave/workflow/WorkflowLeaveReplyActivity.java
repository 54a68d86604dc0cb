/*
 * Hosts the reply screen for a leave item in one of two modes chosen by the intent's key_state: 11
 * for a workflow leave and 10 for a leave request. onCreate copies the matching intent extras into
 * a new fragment's arguments and gives it the static sharedReplyData, then clears that field.
 * onReady later reads those arguments back into the fragment's fields and decides which receivers
 * may be chosen. It then either shows the receivers supplied with the reply or workflow data, or
 * asks ReceiverChip to load them with the fragment's listener as callback. Back and the close icon
 * open a discard dialog when receivers changed, or in mode 11 when the intent flags a change.
 */
package com.jaltetec.didgah.ess.leave.workflow;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.jalterel.ReplyReceiverAdapter;
import app.leave2.LeaveCallback;
import app.leave2.LeaveRequest;
import app.leave2.WorkflowLeaveInfo;
import app.leave2.WorkflowLeaveReply;
import app.leave2.WorkflowLeaveReplyFragment;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import leave.ReceiverChip;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkflowLeaveReplyActivity extends BaseActivity {


    /**
     * Stays null on a fresh start whose key_state is neither 10 nor 11; back then finishes
     * directly and onReady does nothing.
     */
    public WorkflowLeaveReplyFragment leaveReplyFragment;
    /**
     * Static handoff slot. A value stored here before the activity starts is given to a newly
     * created fragment as saveReturnValue. onCreate clears it on every run, including recreation,
     * so each stored value reaches at most one fragment.
     */
    public static Object sharedReplyData;


    @Override
    public final void onBackPressed() {
        // Without a fragment there is nothing to compare, so the screen finishes directly.
        if (leaveReplyFragment == null) {
            super.onBackPressed();
            return;
        }

        // state 10: reply to a leave request, state 11: reply to a workflow leave
        if (getIntent().getIntExtra("key_state", 0) == 10 &&
                leaveReplyFragment.hasReceiverChanges()
                ||
                getIntent().getIntExtra("key_state", 0) == 11 &&
                        (getIntent().getBooleanExtra("key_change", false) || leaveReplyFragment.hasReceiverChanges())) {
            // Example: in mode 11 with key_change true the dialog appears even with untouched
            // receivers, while in mode 10 only hasReceiverChanges decides; any other key_state
            // finishes.
            ListUtils.showDiscardChangesDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_workflow_leave_reply);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
        setTitle(R.string.title_fragment_workflow_leave_reply);

        // Only a fresh start builds a fragment; on recreation the restored one is looked up by
        // container id instead.
        if (bundle == null) {
            Intent intent = getIntent();

            // Mode 11 forwards the workflow info, reply, current leave state guid and selected
            // receivers. Mode 10 below forwards the request info and owner guid in place of the
            // workflow info and state guid.
            if ((intent.getIntExtra("key_state", 0) == 11)) {

                WorkflowLeaveInfo workflowLeaveInfo = (WorkflowLeaveInfo) intent.getSerializableExtra("key_leave_info");
                WorkflowLeaveReply leaveReply = (WorkflowLeaveReply) intent.getSerializableExtra("key_leave_reply");
                String enQCurrentLeaveStateGUID = intent.getStringExtra("key_leave_enc_current_leave_state_guid");
                ArrayList selectedLeaveReceivers = (ArrayList) intent.getSerializableExtra("key_selected_leave_receivers_card");

                // Read here because the static field is cleared at the end of onCreate.
                Object savedReturnValue = WorkflowLeaveReplyActivity.sharedReplyData;
                WorkflowLeaveReplyFragment fragment = new WorkflowLeaveReplyFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("key_state", 11);
                arguments.putSerializable("key_leave_reply", leaveReply);
                arguments.putSerializable("key_leave_info", workflowLeaveInfo);
                arguments.putSerializable("key_selected_leave_receivers_card", selectedLeaveReceivers);
                arguments.putString("key_leave_enc_current_leave_state_guid", enQCurrentLeaveStateGUID);
                fragment.y0(arguments);
                // saveReturnValue is set directly on the fragment instance rather than through the
                // arguments bundle.
                fragment.saveReturnValue = savedReturnValue;
                this.leaveReplyFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 beginTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
                beginTransaction.j(R.id.activity_workflow_Leave_reply__frame_layout_container, this.leaveReplyFragment, null);
                beginTransaction.e(false);

            }
            else if (intent.getIntExtra("key_state", 0) == 10) {
                LeaveRequest leaveRequestInfo = (LeaveRequest) intent.getSerializableExtra("key_leave_request_info");
                WorkflowLeaveReply leaveReply = (WorkflowLeaveReply) intent.getSerializableExtra("key_leave_reply");
                String ownerGuid = intent.getStringExtra("key_current_enc_owner_guid");
                ArrayList selectedLeaveReceivers = (ArrayList) intent.getSerializableExtra("key_selected_leave_receivers_card");

                Object savedReturnValue = WorkflowLeaveReplyActivity.sharedReplyData;
                WorkflowLeaveReplyFragment fragment = new WorkflowLeaveReplyFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("key_state", 10);
                arguments.putSerializable("key_leave_reply", leaveReply);
                arguments.putSerializable("key_leave_request_info", leaveRequestInfo);
                arguments.putSerializable("key_current_enc_owner_guid", ownerGuid);
                arguments.putSerializable("key_selected_leave_receivers_card", selectedLeaveReceivers);
                fragment.y0(arguments);
                fragment.saveReturnValue = savedReturnValue;
                this.leaveReplyFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 beginTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
                beginTransaction.j(R.id.activity_workflow_Leave_reply__frame_layout_container, this.leaveReplyFragment, null);
                beginTransaction.e(false);
            }


        } else {

            this.leaveReplyFragment = (WorkflowLeaveReplyFragment) getSupportFragmentManager().findFragmentById(R.id.activity_workflow_Leave_reply__frame_layout_container);

        }
        // Cleared on every creation, so a later instance gets no value unless the field is set
        // again.
        WorkflowLeaveReplyActivity.sharedReplyData = null;


    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onReady() {
        if (leaveReplyFragment == null) {
            return;
        }

        // Taken up front and passed to ReceiverChip as the callback when receivers must be loaded.
        LeaveCallback leaveCallback = leaveReplyFragment.listener;
        if (leaveReplyFragment.E() == null)
            return;
        // The first pass, while receivers are not yet shown, sets the fragment up from its
        // arguments; later passes only re-show receivers when isLoading is set.
        if (!leaveReplyFragment.isReceiversShown) {
            // A new adapter bound to the fragment is created on every first pass.
            leaveReplyFragment.receiversAdapter = new ReplyReceiverAdapter(2, leaveReplyFragment);


            if (leaveReplyFragment.getArguments() != null) {
                // actionType keeps its earlier value when the fragment has no arguments.
                leaveReplyFragment.actionType = leaveReplyFragment.getArguments().getInt("key_state");
                leaveReplyFragment.receivers = (List) leaveReplyFragment.getArguments().getSerializable("key_selected_leave_receivers_card");
            }
            // A missing receivers list becomes an empty list, so later code always finds a list.
            if (leaveReplyFragment.receivers == null)
                leaveReplyFragment.receivers = new ArrayList<>();

            leaveReplyFragment.replyModel = (WorkflowLeaveReply) leaveReplyFragment.getArguments().getSerializable("key_leave_reply");
            // In mode 11 the state guid argument is stored in the comment field. Owner guid,
            // duration type and leave type id come from the workflow info when present. Mode 10
            // takes them from the request, with the owner guid read from the arguments.
            if (leaveReplyFragment.actionType == 11) {
                leaveReplyFragment.workflowLeaveInfo = (WorkflowLeaveInfo) leaveReplyFragment.getArguments().getSerializable("key_leave_info");
                leaveReplyFragment.comment = leaveReplyFragment.getArguments().getString("key_leave_enc_current_leave_state_guid");
                if (leaveReplyFragment.workflowLeaveInfo != null) {
                    leaveReplyFragment.ownerGuid = leaveReplyFragment.workflowLeaveInfo.ownerGuid;
                    leaveReplyFragment.durationType = leaveReplyFragment.workflowLeaveInfo.durationType;
                    leaveReplyFragment.leaveTypeId = leaveReplyFragment.workflowLeaveInfo.selectedIndex;
                }
            } else if (leaveReplyFragment.actionType == 10) {
                leaveReplyFragment.requestModel = (LeaveRequest) leaveReplyFragment.getArguments().getSerializable("key_leave_request_info");
                if (leaveReplyFragment.requestModel != null) {
                    leaveReplyFragment.durationType = leaveReplyFragment.requestModel.durationType;
                    leaveReplyFragment.leaveTypeId = leaveReplyFragment.requestModel.leaveType.standardLeaveType;
                    leaveReplyFragment.ownerGuid = leaveReplyFragment.getArguments().getString("key_current_enc_owner_guid");
                }
            }

            // A reply model takes priority: its receiver type flags and showCommentBox are used.
            // The workflow info's own flags are read only when no reply model came in.
            if (leaveReplyFragment.replyModel != null) {
                leaveReplyFragment.receiversTypeFlags = leaveReplyFragment.replyModel.receiversType;
                leaveReplyFragment.canAddReceivers = leaveReplyFragment.replyModel.showCommentBox;


                // Receivers already in the model are filtered and shown at once. Without them,
                // ReceiverChip.loadCachedReceivers gets the leave type id, duration type,
                // application, listener and owner guid.
                if (leaveReplyFragment.replyModel.allowedReceivers != null) {
                    leaveReplyFragment.allReceiverItems = leaveReplyFragment.replyModel.allowedReceivers;
                    leaveReplyFragment.filterReceivers();
                    leaveReplyFragment.showReceivers();
                } else {

                    Application application = leaveReplyFragment.E().getApplication();
                    ReceiverChip.loadCachedReceivers(1, leaveReplyFragment.leaveTypeId, leaveReplyFragment.durationType, application, leaveCallback, leaveReplyFragment.ownerGuid);
                }
            } else if (leaveReplyFragment.actionType == 11) {
                // False when the workflow info is missing.
                leaveReplyFragment.canAddReceivers = (leaveReplyFragment.workflowLeaveInfo != null && leaveReplyFragment.workflowLeaveInfo.showCommentBox);
                if (leaveReplyFragment.workflowLeaveInfo != null) {
                    leaveReplyFragment.receiversTypeFlags = leaveReplyFragment.workflowLeaveInfo.receiversType;
                }
                if (leaveReplyFragment.workflowLeaveInfo != null && leaveReplyFragment.workflowLeaveInfo.allowedReceivers != null) {
                    leaveReplyFragment.allReceiverItems = leaveReplyFragment.workflowLeaveInfo.allowedReceivers;
                    leaveReplyFragment.filterReceivers();
                    leaveReplyFragment.showReceivers();
                } else {
                    Application application = leaveReplyFragment.E().getApplication();
                    ReceiverChip.loadCachedReceivers(1, leaveReplyFragment.leaveTypeId, leaveReplyFragment.durationType, application, leaveCallback, leaveReplyFragment.ownerGuid);
                }
            }
        } else {
            // isLoading is checked only on repeat passes; when it is false nothing happens.
            if (leaveReplyFragment.isLoading)
                leaveReplyFragment.showReceivers();
        }
    }
}

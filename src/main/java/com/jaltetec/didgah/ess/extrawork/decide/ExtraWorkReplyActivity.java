/*
 * Hosts one ExtraWorkReplyFragment and chooses its setup from the intent's "key_state" extra: 11
 * sends extra-work info plus the current state guid, and 10 sends a request model. On first
 * creation, onCreate copies the intent extras into a Bundle, hands over the static _attachmentData
 * and adds the fragment to the container. After recreation it finds the existing fragment instead.
 * onReady then fills the fragment once from its arguments and either shows known receivers or asks
 * ExtraWorkReceiverToken.loadReceivers for them. The back key and the toolbar home button both go
 * through onBackPressed, which asks for confirmation when there are unsaved changes.
 */
package com.jaltetec.didgah.ess.extrawork.decide;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.jalterel.ReplyReceiverAdapter;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import extrawork.ExtraWorkInfo;

import app.extrawork2.ExtraWorkTaskCallback;

import app.extrawork3.ExtraWorkReceiverToken;
import app.extrawork3.ExtraWorkReplyFragment;
import app.extrawork3.ReplyModelSnapshot;

import app.cache.extrawork.ExtraWorkModel;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public class ExtraWorkReplyActivity extends BaseActivity {

    /**
     * Stays null when key_state is neither 10 nor 11 on first creation, or when the container
     * holds no fragment after recreation, so onBackPressed and onReady check it before use.
     */
    public ExtraWorkReplyFragment _replyFragment;
    /**
     * Static, so whatever it holds when onCreate runs is put on each new fragment. Nothing here
     * clears it.
     */
    public static Object _attachmentData;

    @Override
    public final void onBackPressed() {
        if (_replyFragment == null) {
            super.onBackPressed();
            return;
        }

        // && binds tighter than ||, so this reads (state 10 and unsaved changes) or (state 11 and
        // (key_change extra or unsaved changes)). For example, state 11 with key_change true shows
        // the dialog even when the fragment reports no changes, and any other state closes at
        // once.
        if (getIntent().getIntExtra("key_state", 0) == 10 &&
                _replyFragment.hasUnsavedChanges() ||
                getIntent().getIntExtra("key_state", 0) == 11 &&
                        (getIntent().getBooleanExtra("key_change", false) || _replyFragment.hasUnsavedChanges()))
            ListUtils.showExitConfirmDialog(this);
        else
            super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_extra_work_reply);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle(R.string.activity_extra_work_reply_title);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding again would stack a second fragment; the else branch looks it up
        // instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // State 11 passes ExtraWorkInfo and the state guid, while state 10 passes an
            // ExtraWorkModel. Both pass the reply snapshot and the selected receivers.
            if (intent.getIntExtra("key_state", 0) == 11) {
                ExtraWorkInfo extraWorkInfo = (ExtraWorkInfo) intent.getSerializableExtra("key_extra_work_info");

                ReplyModelSnapshot extraWorkReplyModel = (ReplyModelSnapshot) intent.getSerializableExtra("key_extra_work_reply");

                String currentStateGuid = intent.getStringExtra("key_extra_work_enc_current_extra_work_state_guid");

                ArrayList receivers = (ArrayList) intent.getSerializableExtra("key_selected_extra_work_receivers_card");

                ExtraWorkReplyFragment fragment = new ExtraWorkReplyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_state", 11);
                bundle.putSerializable("key_extra_work_info", extraWorkInfo);
                bundle.putSerializable("key_extra_work_reply", extraWorkReplyModel);
                bundle.putString("key_extra_work_enc_current_extra_work_state_guid", currentStateGuid);
                bundle.putSerializable("key_selected_extra_work_receivers_card", receivers);
                fragment.y0(bundle);
                // Attachment data is set on a fragment field directly, not put into the bundle.
                fragment.attachmentData = _attachmentData;
                _replyFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 transaction = f_2.g(fragmentManager, fragmentManager);
                transaction.j(R.id.activity_extra_work_reply__frame_layout_container, _replyFragment, null);
                transaction.e(false);
            } else if (intent.getIntExtra("key_state", 0) == 10) {
                ExtraWorkModel model = (ExtraWorkModel) intent.getSerializableExtra("key_extra_work_request_info");

                ReplyModelSnapshot extraWorkReplyModel = (ReplyModelSnapshot) intent.getSerializableExtra("key_extra_work_reply");

                ArrayList receivers = (ArrayList) intent.getSerializableExtra("key_selected_extra_work_receivers_card");

                ExtraWorkReplyFragment fragment = new ExtraWorkReplyFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_extra_work_reply", extraWorkReplyModel);
                bundle.putSerializable("key_extra_work_request_info", model);
                bundle.putSerializable("key_selected_extra_work_receivers_card", receivers);
                bundle.putInt("key_state", 10);
                fragment.y0(bundle);
                fragment.attachmentData = _attachmentData;
                _replyFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 transaction = f_2.g(fragmentManager, fragmentManager);
                transaction.j(R.id.activity_extra_work_reply__frame_layout_container, _replyFragment, null);
                transaction.e(false);
            }
        } else
            _replyFragment = (ExtraWorkReplyFragment) getSupportFragmentManager().findFragmentById(R.id.activity_extra_work_reply__frame_layout_container);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Routing home through onBackPressed applies the same unsaved-changes check as the
            // back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first call fills the fragment from its arguments and then either renders or fetches
     * receivers. Later calls only redraw the list while the view is new (viewCreated).
     */
    @Override
    public final void onReady() {
        ExtraWorkReplyFragment fragment = _replyFragment;
        // Without a fragment there is nothing to prepare.
        if (fragment == null)
            return;
        ExtraWorkTaskCallback callback = fragment.sendCallback;
        // Nothing runs while E() returns null, because both load paths below call getApplication()
        // on its result.
        if (fragment.E() == null)
            return;
        if (!fragment.loaded) {
            // First run: read the reply state from the fragment arguments
            fragment.receiversAdapter = new ReplyReceiverAdapter(6, fragment);
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                // replyType is copied only when arguments exist. Otherwise it keeps its prior
                // value, and neither branch below matches unless that value is 10 or 11.
                fragment.replyType = arguments.getInt("key_state");
            }
            fragment.replyState = (ReplyModelSnapshot) fragment.getArguments().getSerializable("key_extra_work_reply");
            fragment.receivers = (List) fragment.getArguments().getSerializable("key_selected_extra_work_receivers_card");
            // An empty list stands in for missing receivers, so later code never meets null here.
            if (fragment.receivers == null) {
                fragment.receivers = new ArrayList<>();
            }
            int state = fragment.replyType;
            if (state == 11) {
                // For state 11 the owner guid goes into text and durationType comes from the info.
                // Both later become the arguments to loadReceivers.
                fragment.replyDetail = (ExtraWorkInfo) fragment.getArguments().getSerializable("key_extra_work_info");
                fragment.recordGuidText = fragment.getArguments().getString("key_extra_work_enc_current_extra_work_state_guid");
                ExtraWorkInfo extraWorkInfo = fragment.replyDetail;
                if (extraWorkInfo != null) {
                    fragment.durationType = extraWorkInfo.durationType;
                    fragment.text = extraWorkInfo.ownerGuid;
                }
            } else if (state == 10) {
                ExtraWorkModel requestInfo = (ExtraWorkModel) fragment.getArguments().getSerializable("key_extra_work_request_info");
                fragment.replyRequest = requestInfo;
                if (requestInfo != null) {
                    fragment.durationType = requestInfo.durationType;
                    // A new request has no owner yet, so the receivers are those of the default
                    // staff.
                    fragment.text = "";
                }
            }
            ReplyModelSnapshot extraWorkReply = fragment.replyState;
            // A reply snapshot takes priority over ExtraWorkInfo for the actions, the comment-box
            // flag and the receiver list.
            if (extraWorkReply != null) {
                fragment.allowedActions = extraWorkReply.ReceiversType;
                fragment.editable = extraWorkReply.ShowCommentBox;
                ArrayList allowedReceivers = extraWorkReply.AllowedReceivers;
                // If allowed receivers are already known, the view is rendered directly. Otherwise
                // they are fetched with the fragment's callback for the owner and duration type
                // set above.
                if (allowedReceivers != null) {
                    fragment.allItems = allowedReceivers;
                    // The list is filtered before it is shown, so the adapter sees only the
                    // filtered items.
                    fragment.filterReceivers();
                    fragment.showReceivers();
                    return;
                }
                // Receivers are requested with the callback read from fragment.sendCallback at the
                // start, using the owner text and duration type set above.
                ExtraWorkReceiverToken.loadReceivers(fragment.E().getApplication(), callback, fragment.text, fragment.durationType);
                return;
            }
            // With no snapshot, only state 11 continues. State 10 then sets nothing more and loads
            // nothing.
            if (fragment.replyType == 11) {
                ExtraWorkInfo extraWorkInfo = fragment.replyDetail;
                // editable is false when the info is missing.
                fragment.editable = extraWorkInfo != null && extraWorkInfo.showCommentBox;
                if (extraWorkInfo != null) {
                    fragment.allowedActions = extraWorkInfo.receiversType;
                    fragment.allItems = extraWorkInfo.allowedReceivers;
                    fragment.filterReceivers();
                    fragment.showReceivers();
                    return;
                }
                // Reached only when replyDetail is null, so text and durationType were not set
                // above and keep whatever values the fragment already had.
                ExtraWorkReceiverToken.loadReceivers(fragment.E().getApplication(), callback, fragment.text, fragment.durationType);
            }
        } else if (fragment.viewCreated) {
            // After the first pass, later calls only redraw, and only while viewCreated is true.
            fragment.showReceivers();
        }
    }
}

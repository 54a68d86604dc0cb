package com.jaltetec.didgah.ess.extrawork.decide;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import callback.IndexedCallback;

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

/**
 * Hosts the reply fragment for key_state 10 or 11. With any other key_state, a fresh start adds no
 * fragment and _replyFragment stays null.
 */
public class ExtraWorkReplyActivity extends BaseActivity {

    /**
     * Set in onCreate, either newly built or looked up after recreation. It can stay null, so
     * onBackPressed and onReady both check for that.
     */
    public ExtraWorkReplyFragment _replyFragment;
    /**
     * Static. It is read only when a new fragment is built in onCreate; the restore branch does
     * not set it again.
     */
    public static Object _attachmentData;

    @Override
    public final void onBackPressed() {
        if (_replyFragment == null) {
            super.onBackPressed();
            return;
        }

        // && binds tighter than ||. In state 10, only unsaved changes in the fragment trigger the
        // confirmation. In state 11, a true key_change extra also triggers it. Other states go
        // straight back.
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

        // The fragment is only built on a fresh start. After recreation the container already
        // holds the restored fragment, so it is looked up by container id instead of being added a
        // second time.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // State 11 forwards the extra work info and the current state guid. State 10 instead
            // forwards the request info and has no state guid.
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
                // Passed as a field, not through the arguments bundle.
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
        // The toolbar home button, shown with the close icon, goes through onBackPressed, so the
        // same unsaved-changes check applies.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first call fills the fragment from its arguments and then either renders or fetches
     * receivers. Later calls only refresh the view once dataLoaded is set.
     */
    @Override
    public final void onReady() {
        ExtraWorkReplyFragment fragment = _replyFragment;
        if (fragment == null)
            return;
        ExtraWorkTaskCallback callback = fragment.callback;
        // fetchReceivers below needs E().getApplication(), so nothing is done while E() is null.
        if (fragment.E() == null)
            return;
        if (!fragment.initialized) {
            // First run: read the reply state from the fragment arguments
            fragment.actionCallback = new IndexedCallback(6, fragment);
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                fragment.state = arguments.getInt("key_state");
            }
            fragment.extraWorkReply = (ReplyModelSnapshot) fragment.getArguments().getSerializable("key_extra_work_reply");
            fragment.selectedReceivers = (List) fragment.getArguments().getSerializable("key_selected_extra_work_receivers_card");
            // A missing receivers list becomes an empty list, so later code can treat
            // selectedReceivers as non-null.
            if (fragment.selectedReceivers == null) {
                fragment.selectedReceivers = new ArrayList<>();
            }
            int state = fragment.state;
            if (state == 11) {
                fragment.extraWorkInfo = (ExtraWorkInfo) fragment.getArguments().getSerializable("key_extra_work_info");
                fragment.currentStateGuid = fragment.getArguments().getString("key_extra_work_enc_current_extra_work_state_guid");
                ExtraWorkInfo extraWorkInfo = fragment.extraWorkInfo;
                if (extraWorkInfo != null) {
                    fragment.workflowInstanceNodeGuid = extraWorkInfo.workflowInstanceNodeGuid;
                    fragment.stateGuid = extraWorkInfo.stateGuid;
                }
            } else if (state == 10) {
                ExtraWorkModel requestInfo = (ExtraWorkModel) fragment.getArguments().getSerializable("key_extra_work_request_info");
                fragment.extraWorkRequestInfo = requestInfo;
                if (requestInfo != null) {
                    fragment.workflowInstanceNodeGuid = requestInfo.workflowInstanceNodeGuid;
                    // State 10 carries no state of its own, so stateGuid is the empty string and
                    // only the node guid comes from the request.
                    fragment.stateGuid = "";
                }
            }
            // When a reply snapshot exists, its receivers type, comment box flag and allowed
            // receivers take precedence over extraWorkInfo.
            ReplyModelSnapshot extraWorkReply = fragment.extraWorkReply;
            if (extraWorkReply != null) {
                fragment.receiversType = extraWorkReply.receiversType;
                fragment.showCommentBox = extraWorkReply.showCommentBox;
                ArrayList allowedReceivers = extraWorkReply.allowedReceivers;
                // If allowed receivers are already known, the view is rendered directly. Otherwise
                // they are fetched with the fragment's callback, using the state and node guids
                // set above.
                if (allowedReceivers != null) {
                    fragment.allowedReceivers = allowedReceivers;
                    fragment.setupReceivers();
                    fragment.updateView();
                    return;
                }
                ExtraWorkReceiverToken.fetchReceivers(fragment.E().getApplication(), callback, fragment.stateGuid, fragment.workflowInstanceNodeGuid);
                return;
            }
            // This fallback applies only to state 11 without a snapshot. In state 10 without a
            // snapshot, nothing more happens here.
            if (fragment.state == 11) {
                ExtraWorkInfo extraWorkInfo = fragment.extraWorkInfo;
                // The comment box is hidden when the info is missing.
                fragment.showCommentBox = extraWorkInfo != null && extraWorkInfo.showCommentBox;
                if (extraWorkInfo != null) {
                    fragment.receiversType = extraWorkInfo.receiversType;
                    fragment.allowedReceivers = extraWorkInfo.allowedReceivers;
                    fragment.setupReceivers();
                    fragment.updateView();
                    return;
                }
                ExtraWorkReceiverToken.fetchReceivers(fragment.E().getApplication(), callback, fragment.stateGuid, fragment.workflowInstanceNodeGuid);
            }
        } else if (fragment.dataLoaded) {
            fragment.updateView();
        }
    }
}

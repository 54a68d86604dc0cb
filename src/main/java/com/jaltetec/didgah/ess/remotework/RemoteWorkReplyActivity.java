/*
 * Hosts the screen for replying to or forwarding a remote-work request through
 * RemoteWorkReplyFragment. The intent's "key_state" extra picks the mode. State 11 copies a
 * RemoteWorkInfo, a reply state, two encrypted identifiers and the selected receiver groups into
 * the fragment's arguments. State 10 copies a RemoteWorkRequestData in place of the info and
 * identifiers. onReady later reads those arguments back into fragment fields, takes receiver
 * settings from the reply state or, in state 11, from the request info, and shows the receiver
 * list. Back and the toolbar close icon share onBackPressed, which asks before discarding receiver
 * edits.
 */
package com.jaltetec.didgah.ess.remotework;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.jalterel.ReplyReceiverAdapter;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import remotework.RemoteWorkInfo;
import remotework.RemoteWorkReplyFragment;
import remotework.RemoteWorkReplyState;
import remotework.RemoteWorkRequestData;

import util.ListUtils;

public class RemoteWorkReplyActivity extends BaseActivity
{
    /**
     * Set in onCreate only for key_state 10 or 11, or by lookup after recreation. For any other
     * state it stays null, so back closes directly and onReady does nothing.
     */
    public RemoteWorkReplyFragment replyFragment;

    @Override
    public final void onBackPressed()
    {
        if (replyFragment == null)
        {
            super.onBackPressed();
            return;
        }

        // Ask for confirmation when leaving would discard changes
        if (getIntent().getIntExtra("key_state", 0) == 10 && replyFragment.hasReceiverChanges() ||
                getIntent().getIntExtra("key_state", 0) == 11 &&
                        (getIntent().getBooleanExtra("key_change", false)
                                || replyFragment.hasReceiverChanges()))
        {
            // && binds tighter than ||, so the dialog shows in state 10 when receivers changed. In
            // state 11 it shows when the intent's "key_change" flag is true or receivers changed.
            // Example: state 10 with key_change true but no receiver changes closes directly.
            ListUtils.showDiscardChangesDialog(RemoteWorkReplyActivity.this);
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
        setContentView(R.layout.activity_remote_work_reply);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        setTitle(R.string.title_fragment_remote_work_reply);
        // Only a fresh start builds the fragment from intent extras; after recreation the restored
        // fragment keeps its arguments and is looked up instead.
        if (savedInstanceState == null)
        {
            Intent intent = getIntent();
            // State 11 carries the full request info plus the encrypted current-state guid and
            // signature id. Extras missing from the intent are copied into the bundle as null.
            if (intent.getIntExtra("key_state", 0) == 11)
            {
                RemoteWorkInfo remoteWorkInfo = (RemoteWorkInfo) intent.getSerializableExtra("key_remote_work_info");
                RemoteWorkReplyState remoteWorkReplyState = (RemoteWorkReplyState) intent.getSerializableExtra("key_remote_work_reply");
                String encStateGuid = intent.getStringExtra("key_remote_work_enc_current_remote_work_state_guid");
                String encSignatureID = intent.getStringExtra("key_remote_work_enc_signature_id");
                ArrayList<?> listReceiverGroups = (ArrayList<?>) intent.getSerializableExtra("key_selected_remote_work_receivers_card");
                replyFragment = new RemoteWorkReplyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("key_state", 11);
                bundle.putSerializable("key_remote_work_info", remoteWorkInfo);
                bundle.putSerializable("key_remote_work_reply", remoteWorkReplyState);
                bundle.putString("key_remote_work_enc_current_remote_work_state_guid", encStateGuid);
                bundle.putString("key_remote_work_enc_signature_id", encSignatureID);
                bundle.putSerializable("key_selected_remote_work_receivers_card", listReceiverGroups);
                replyFragment.y0(bundle);

                FragmentManager fm = getSupportFragmentManager();
                a_2 fragmentTransaction = androidx.datastore.preferences.protobuf.f_2.g(fm, fm);
                fragmentTransaction.j(R.id.activity_remote_work_reply__frame_layout_container, replyFragment, null);
                fragmentTransaction.e(false);
            }
            else if (intent.getIntExtra("key_state", 0) == 10)
            {
                RemoteWorkRequestData remoteWorkRequestInfo = (RemoteWorkRequestData) intent.getSerializableExtra("key_remote_work_request_info");
                RemoteWorkReplyState remoteWorkReplyState = (RemoteWorkReplyState) intent.getSerializableExtra("key_remote_work_reply");
                ArrayList<?> listReceiverGroups = (ArrayList<?>) intent.getSerializableExtra("key_selected_remote_work_receivers_card");
                replyFragment = new RemoteWorkReplyFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_remote_work_reply", remoteWorkReplyState);
                bundle.putSerializable("key_remote_work_request_info", remoteWorkRequestInfo);
                bundle.putInt("key_state", 10);
                bundle.putSerializable("key_selected_remote_work_receivers_card", listReceiverGroups);
                replyFragment.y0(bundle);

                FragmentManager fm = getSupportFragmentManager();
                a_2 fragmentTransaction = androidx.datastore.preferences.protobuf.f_2.g(fm, fm);
                fragmentTransaction.j(R.id.activity_remote_work_reply__frame_layout_container, replyFragment, null);
                fragmentTransaction.e(false);
            }
        }
        else
        {
            // Takes the fragment the manager restored in the container; this is null if none was
            // there.
            replyFragment = (RemoteWorkReplyFragment) getSupportFragmentManager().findFragmentById(R.id.activity_remote_work_reply__frame_layout_container);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Sends the close icon through the same discard check as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onReady()
    {
        // Nothing happens until both replyFragment and the value of its E() call are non-null.
        if (replyFragment != null && replyFragment.E() != null)
        {
            // While recyclerShown is false, the fragment's fields are rebuilt from its arguments.
            // Once it is true, the list is only shown again, and only when loading is set.
            if (!replyFragment.recyclerShown)
            {
                // Restore the fragment state from its arguments
                replyFragment.receiversAdapter = new ReplyReceiverAdapter(4, replyFragment);
                // When args is null, requestType keeps its current value and the only change is an
                // empty receiverGroups list.
                Bundle args = replyFragment.getArguments();
                RemoteWorkReplyState remoteWorkReplyState = null;
                if (args != null)
                {
                    replyFragment.requestType = args.getInt("key_state");
                    remoteWorkReplyState = (RemoteWorkReplyState) replyFragment.getArguments().getSerializable("key_remote_work_reply");
                    replyFragment.receiverGroups = (List) replyFragment.getArguments().getSerializable("key_selected_remote_work_receivers_card");
                }
                // A missing receivers argument becomes an empty list, so the fragment never holds
                // a null receiverGroups after this point.
                if (replyFragment.receiverGroups == null)
                {
                    replyFragment.receiverGroups = new ArrayList<>();
                }
                // The request info and the encrypted state guid are read only in state 11; the
                // request data is read only in state 10.
                if (replyFragment.requestType == 11)
                {
                    if (replyFragment.getArguments() != null)
                    {
                        replyFragment.requestInfo = (RemoteWorkInfo) replyFragment.getArguments().getSerializable("key_remote_work_info");
                        replyFragment.requestTypeTag = replyFragment.getArguments().getString("key_remote_work_enc_current_remote_work_state_guid");
                    }
                }
                else if (replyFragment.requestType == 10)
                {
                    if (replyFragment.getArguments() != null)
                    {
                        replyFragment.workflowHolder = (RemoteWorkRequestData) replyFragment.getArguments().getSerializable("key_remote_work_request_info");
                    }
                }
                // A reply state takes precedence. Its receiversType, showCommentBox and
                // allowedReceivers fill replyFlags, canAddReceivers and selectedReceivers, and the
                // method returns before the request info is consulted.
                if (remoteWorkReplyState != null)
                {
                    replyFragment.replyFlags = remoteWorkReplyState.receiversType;
                    replyFragment.canAddReceivers = remoteWorkReplyState.showCommentBox;
                    replyFragment.selectedReceivers = remoteWorkReplyState.allowedReceivers;
                    // Called after the three fields are set and before showReceiverList, the same
                    // order used in the state 11 fallback below.
                    replyFragment.filterReceivers();

                    replyFragment.showReceiverList();
                    return;
                }
                // Without a reply state, only state 11 has a fallback. canAddReceivers comes from
                // showForwardCommentBox and is false when info is null. The list is shown only
                // when info exists; in state 10 nothing is shown here.
                if (replyFragment.requestType == 11)
                {
                    RemoteWorkInfo info = replyFragment.requestInfo;
                    replyFragment.canAddReceivers = info != null && info.showForwardCommentBox;
                    if (info != null)
                    {
                        replyFragment.replyFlags = info.receiversType;
                        replyFragment.selectedReceivers = info.allowedReceivers;
                        replyFragment.filterReceivers();

                        replyFragment.showReceiverList();
                    }
                }
            }
            else if (replyFragment.loading)
            {
                replyFragment.showReceiverList();
            }
        }
    }
}

/*
 * Hosts the mission reply screen in one of two modes chosen by the intent's key_state: 11 for a
 * workflow mission and 10 for a mission request. On a fresh start onCreate copies the matching
 * intent extras into a new fragment's arguments; on recreation it finds the restored fragment by
 * container id. On its first pass onReady loads those arguments into the fragment's fields and
 * sets the allowed receiver types and the accommodation flag. It then either shows receivers
 * supplied with the reply or mission info, or requests them through MissionReceiverChip with the
 * fragment's callback. Back and the close icon open a discard dialog when there are pending
 * changes, or in mode 11 when the intent flags a change.
 */
package com.jaltetec.didgah.ess.mission;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.jalterel.ReplyReceiverAdapter;
import app.mission.MissionCallback;
import app.mission.MissionInfo;
import app.mission.MissionReceiverChip;
import app.mission.MissionReply;
import app.mission.MissionReplyFragment;
import app.mission.MissionRequestData;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MissionReplyActivity extends BaseActivity {


    /**
     * Stays null on a fresh start whose key_state is neither 10 nor 11; back then finishes
     * directly and onReady returns at once.
     */
    public MissionReplyFragment missionReplyFragment;


    @Override
    public final void onBackPressed() {
        if (missionReplyFragment == null) {
            super.onBackPressed();
            return;
        }

        // state 10: reply to a mission request, state 11: reply to a workflow mission
        if (getIntent().getIntExtra("key_state", 0) == 10 &&
                missionReplyFragment.hasPendingChanges()
                ||
                getIntent().getIntExtra("key_state", 0) == 11 &&
                        (getIntent().getBooleanExtra("key_change", false) || missionReplyFragment.hasPendingChanges())) {
            // Example: mode 11 with key_change true asks even without pending changes; any
            // key_state other than 10 or 11 finishes at once.
            ListUtils.showDiscardChangesDialog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mission_reply);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
        setTitle(R.string.title_fragment_mission_reply);

        // Only a fresh start builds a fragment; on recreation the restored one is looked up
        // instead.
        if (bundle == null) {
            Intent intent = getIntent();

            // Mode 11 forwards the mission info, reply, state guid, signature id and selected
            // receivers. Mode 10 forwards only the request data, reply and selected receivers, so
            // no owner id reaches the fragment in that mode.
            if ((intent.getIntExtra("key_state", 0) == 11)) {

                MissionInfo workflowMissionInfo = (MissionInfo) intent.getSerializableExtra("key_mission_info");
                MissionReply missionReply = (MissionReply) intent.getSerializableExtra("key_mission_reply");
                String enQCurrentMissionStateGUID = intent.getStringExtra("key_mission_enc_current_mission_state_guid");
                String signatureId = intent.getStringExtra("key_mission_enc_signature_id");
                ArrayList selectedMissionReceivers = (ArrayList) intent.getSerializableExtra("key_selected_mission_receivers_card");

                MissionReplyFragment fragment = new MissionReplyFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("key_state", 11);
                arguments.putSerializable("key_mission_info", workflowMissionInfo);
                arguments.putSerializable("key_mission_reply", missionReply);
                arguments.putString("key_mission_enc_current_mission_state_guid", enQCurrentMissionStateGUID);
                arguments.putString("key_mission_enc_signature_id", signatureId);
                arguments.putSerializable("key_selected_mission_receivers_card", selectedMissionReceivers);
                fragment.y0(arguments);
                this.missionReplyFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 beginTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
                beginTransaction.j(R.id.activity_mission_reply__frame_layout_container, this.missionReplyFragment, null);
                beginTransaction.e(false);

            }
            else if (intent.getIntExtra("key_state", 0) == 10) {


                MissionRequestData missionRequestInfo = (MissionRequestData) intent.getSerializableExtra("key_mission_request_info");
                MissionReply missionReply = (MissionReply) intent.getSerializableExtra("key_mission_reply");
                ArrayList selectedMissionReceivers = (ArrayList) intent.getSerializableExtra("key_selected_mission_receivers_card");

                MissionReplyFragment fragment = new MissionReplyFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("key_mission_reply", missionReply);
                arguments.putSerializable("key_mission_request_info", missionRequestInfo);
                arguments.putSerializable("key_selected_mission_receivers_card", selectedMissionReceivers);
                arguments.putInt("key_state", 10);
                fragment.y0(arguments);
                this.missionReplyFragment = fragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 beginTransaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
                beginTransaction.j(R.id.activity_mission_reply__frame_layout_container, this.missionReplyFragment, null);
                beginTransaction.e(false);
            }


        } else {

            this.missionReplyFragment = (MissionReplyFragment) getSupportFragmentManager().findFragmentById(R.id.activity_mission_reply__frame_layout_container);

        }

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
        if (missionReplyFragment == null) {
            return;
        }

        // Taken before the E() check and used as the callback when receivers must be loaded.
        MissionCallback missionCallback = missionReplyFragment.callback;
        if (missionReplyFragment.E() == null)
            return;
        // The first pass, while receivers are not visible, builds state from the arguments; later
        // passes only re-show receivers once receiversLoaded is set.
        if (!missionReplyFragment.receiversVisible) {
            // A new adapter bound to the fragment is created on every first pass.
            missionReplyFragment.receiverAdapter = new ReplyReceiverAdapter(3, missionReplyFragment);
            // Stays null without arguments, which skips the reply-model branch below.
            MissionReply missionReply = null;
            if (missionReplyFragment.getArguments() != null) {
                // requestKind keeps its earlier value when there are no arguments.
                missionReplyFragment.requestKind = missionReplyFragment.getArguments().getInt("key_state");
                missionReplyFragment.receiverGroups = (List) missionReplyFragment.getArguments().getSerializable("key_selected_mission_receivers_card");
                missionReply = (MissionReply) missionReplyFragment.getArguments().getSerializable("key_mission_reply");
            }

            // A missing receiver list is replaced by an empty one.
            if (missionReplyFragment.receiverGroups == null)
                missionReplyFragment.receiverGroups = new ArrayList<>();
            // Mode 11 reads the mission info, state guid and signature id. Duration type, standard
            // type and owner id come from the mission info when it is present.
            if (missionReplyFragment.requestKind == 11) {

                missionReplyFragment.missionInfo = (MissionInfo) missionReplyFragment.getArguments().getSerializable("key_mission_info");
                missionReplyFragment.stateGuid = missionReplyFragment.getArguments().getString("key_mission_enc_current_mission_state_guid");
                missionReplyFragment.signatureId = missionReplyFragment.getArguments().getString("key_mission_enc_signature_id");
                if (missionReplyFragment.missionInfo != null) {
                    missionReplyFragment.durationType = missionReplyFragment.missionInfo.missionDurationType;
                    missionReplyFragment.standardType = missionReplyFragment.missionInfo.standardMissionType;
                    missionReplyFragment.ownerId = missionReplyFragment.missionInfo.ownerId;
                }
            } else if (missionReplyFragment.requestKind == 10) {
                missionReplyFragment.requestData = (MissionRequestData) missionReplyFragment.getArguments().getSerializable("key_mission_request_info");
                if (missionReplyFragment.requestData != null) {
                    missionReplyFragment.durationType = missionReplyFragment.requestData.missionType.durationType;
                    missionReplyFragment.standardType = missionReplyFragment.requestData.missionType.standardType;
                    missionReplyFragment.ownerId = "";

                }

            }
            // A reply takes priority over the mission info: its receiversType and showCommentBox
            // set allowedTypes and accommodation.
            if (missionReply != null) {
                missionReplyFragment.allowedTypes = missionReply.receiversType;
                missionReplyFragment.accommodation = missionReply.showCommentBox;

                // Receivers included in the reply are filtered and shown at once. Otherwise
                // loadReceiverList gets the application twice, the owner id, standard type,
                // duration type and the callback.
                if (missionReply.allowedReceivers != null) {
                    missionReplyFragment.allReceivers = missionReply.allowedReceivers;
                    missionReplyFragment.filterReceivers();
                    missionReplyFragment.showReceivers();
                } else {
                    MissionReceiverChip.loadReceiverList(missionReplyFragment.E().getApplication(), missionReplyFragment.E().getApplication(), missionReplyFragment.ownerId, missionReplyFragment.standardType, missionReplyFragment.durationType, missionCallback);

                }
            } else if (missionReplyFragment.requestKind == 11) {
                // Without a reply, mode 11 uses showForwardCommentBox, which is false when the
                // info is missing; mode 10 without a reply sets up nothing further.
                missionReplyFragment.accommodation = (missionReplyFragment.missionInfo != null && missionReplyFragment.missionInfo.showForwardCommentBox);
                if (missionReplyFragment.missionInfo != null) {
                    missionReplyFragment.allowedTypes = missionReplyFragment.missionInfo.receiversType;
                }
                if (missionReplyFragment.missionInfo != null && missionReplyFragment.missionInfo.allowedReceivers != null) {
                    missionReplyFragment.allReceivers = missionReplyFragment.missionInfo.allowedReceivers;
                    missionReplyFragment.filterReceivers();
                    missionReplyFragment.showReceivers();
                } else {
                    MissionReceiverChip.loadReceiverList(missionReplyFragment.E().getApplication(), missionReplyFragment.E().getApplication(), missionReplyFragment.ownerId, missionReplyFragment.standardType, missionReplyFragment.durationType, missionCallback);
                }
            }
        } else {
            // receiversLoaded is checked only on repeat passes; when it is false nothing is shown.
            if (missionReplyFragment.receiversLoaded)
                missionReplyFragment.showReceivers();
        }
    }
}

/*
 * Opens the reply screen in one of two modes, chosen by the key_state extra (11 or 10), and
 * prepares its fragment's receiver list. On first creation onCreate builds a JalteRelReplyFragment
 * from that mode's extras; after recreation it finds the restored fragment by its container ID.
 * onReady copies the fragment's arguments into its fields. It then takes the receivers from the
 * reply data, from the log info in mode 11, or from a default shared preferences entry that is
 * passed to a DecryptTask. replyFragment is the state shared by onCreate, onReady and
 * onBackPressed, and the back check combines the intent's key_state with the fragment's
 * hasChanges.
 */
package com.jaltetec.didgah.ess.jalterel.decide;

import app.dialog.JalteRelRequest;

import app.dialog.JalteRelCallback;

import android.app.Application;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import app.jalterel.JalteRelReceiverCallback;
import app.jalterel.JalteRelReplyData;
import app.jalterel.ReplyReceiverAdapter;
import app.jalterel.JalteRelReplyFragment;

import detail.JalteRelInfo;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelReceiverModel;
import com.google.android.gms.internal.measurement.c5_2;

import storage.crypto.DecryptTask;
import storage.crypto.CipherType;

import java.util.ArrayList;
import java.util.List;

import app.configcache.CacheExceptionForwarder;
import app.configcache.DataResponseCallback;

import util.ListUtils;

/**
 * Hosts JalteRelReplyFragment for key_state 11 or 10. The launching intent's extras are copied
 * into the fragment's arguments under the same keys.
 */
public class JalteRelReplyActivity extends BaseActivity {

    /**
     * Set only in onCreate. It stays null when key_state is neither 11 nor 10, and then onReady
     * does nothing and back navigation is never intercepted.
     */
    public JalteRelReplyFragment replyFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgotten_log_reply);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }
        setTitle(R.string.title_fragment_forgotten_log_reply);
        // A null state means first creation, so only then is a fragment built and added; otherwise
        // the already restored one is looked up in the else branch.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Mode 11 carries the log info, reply data, two GUID strings and the selected
            // receivers. Each extra is copied into the arguments unchanged, and it is null when
            // the extra was absent.
            if (intent.getIntExtra("key_state", 0) == 11) {
                JalteRelInfo jalteRelInfo = (JalteRelInfo) intent
                        .getSerializableExtra("key_forgotten_log_info");
                JalteRelReplyData jalteRelReplyData = (JalteRelReplyData) intent
                        .getSerializableExtra("key_forgotten_log_reply");
                String stateGUID = intent.getStringExtra("key_forgotten_log_enc_current_forgotten_log_state_guid");
                String requestGUID = intent.getStringExtra("key_forgotten_log_enc_signature_id");
                ArrayList selectedReceivers = (ArrayList) intent
                        .getSerializableExtra("key_selected_forgotten_log_receivers_card");

                JalteRelReplyFragment detailFragment = new JalteRelReplyFragment();
                Bundle args = new Bundle();
                args.putInt("key_state", 11);
                args.putSerializable("key_forgotten_log_info", jalteRelInfo);
                args.putSerializable("key_forgotten_log_reply", jalteRelReplyData);
                args.putString("key_forgotten_log_enc_current_forgotten_log_state_guid", stateGUID);
                args.putString("key_forgotten_log_enc_signature_id", requestGUID);
                args.putSerializable("key_selected_forgotten_log_receivers_card", selectedReceivers);
                detailFragment.setArguments(args);
                replyFragment = detailFragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 fragmentTransaction =
                        androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
                fragmentTransaction.j(R.id.activity_forgotten_log_reply__frame_layout_container,
                        replyFragment, null);
                fragmentTransaction.e(false);

            } else if (intent.getIntExtra("key_state", 0) == 10) {
                JalteRelRequest jalteRelRequest =
                        (JalteRelRequest) intent.getSerializableExtra("key_forgotten_log_request_info");
                JalteRelReplyData jalteRelReplyData = (JalteRelReplyData) intent
                        .getSerializableExtra("key_forgotten_log_reply");
                ArrayList selectedReceivers = (ArrayList) intent
                        .getSerializableExtra("key_selected_forgotten_log_receivers_card");
                JalteRelReplyFragment addFragment = new JalteRelReplyFragment();
                Bundle args = new Bundle();
                args.putSerializable("key_forgotten_log_reply", jalteRelReplyData);
                args.putSerializable("key_forgotten_log_request_info", jalteRelRequest);
                args.putInt("key_state", 10);
                args.putSerializable("key_selected_forgotten_log_receivers_card", selectedReceivers);
                addFragment.setArguments(args);
                replyFragment = addFragment;
                FragmentManager fragmentManager = getSupportFragmentManager();
                a_2 fragmentTransaction =
                        androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
                fragmentTransaction.j(R.id.activity_forgotten_log_reply__frame_layout_container,
                        replyFragment, null);
                fragmentTransaction.e(false);
            }
        } else {
            // After recreation the field starts out null, so the restored fragment must be found
            // again here before onReady or onBackPressed can use it.
            replyFragment = (JalteRelReplyFragment) getSupportFragmentManager().findFragmentById(
                    R.id.activity_forgotten_log_reply__frame_layout_container);
        }
    }

    /**
     * While isDataLoaded is false, it rebuilds the receiver adapter, copies arguments into the
     * fragment's fields and sets the receiver list from the first source available. While it is
     * true, it only calls showReceiverList, and only once the fragment's view exists. Nothing runs
     * before the fragment is attached to an activity.
     */
    @Override
    public final void onReady() {
        JalteRelReplyFragment fragment = replyFragment;
        if (fragment != null) {
            // Captured up front because both cache paths hand it, with the cache key, to
            // JalteRelReceiverCallback.
            JalteRelCallback callback = fragment.completionCallback;
            if (fragment.getActivity() != null) {
                if (!fragment.isDataLoaded) {
                    fragment.receiversAdapter = new ReplyReceiverAdapter(0, fragment);
                    BaseBundle arguments = fragment.getArguments();
                    JalteRelReplyData replyData;
                    if (arguments != null) {
                        // Bundle.getInt yields 0 for a missing key. That value matches neither
                        // mode, so only the reply-data path can still fill the receivers.
                        fragment.requestType = arguments.getInt("key_state");
                        replyData = (JalteRelReplyData) fragment.getArguments().getSerializable("key_forgotten_log_reply");
                        fragment.receiverGroups = (List) fragment.getArguments().getSerializable("key_selected_forgotten_log_receivers_card");
                    } else {
                        replyData = null;
                    }
                    // From here on receiverGroups is never null; a missing extra becomes an
                    // empty list.
                    if (fragment.receiverGroups == null) {
                        fragment.receiverGroups = new ArrayList<>();
                    }
                    int state = fragment.requestType;
                    if (state == 11) {
                        Bundle fragmentArguments = fragment.getArguments();
                        if (fragmentArguments != null) {
                            fragment.jalteRelDetail = (JalteRelInfo) fragmentArguments.getSerializable("key_forgotten_log_info");
                            fragment.logSubject = fragment.getArguments().getString("key_forgotten_log_enc_current_forgotten_log_state_guid");
                        }
                        // logReason becomes the log info's owner ID, which the cache paths below
                        // use as the preference key.
                        JalteRelInfo info = fragment.jalteRelDetail;
                        if (info != null) {
                            fragment.logReason = info.ownerId;
                        }
                    } else if (state == 10) {
                        Bundle fragmentArguments = fragment.getArguments();
                        if (fragmentArguments != null) {
                            fragment.jalteRelReply = (JalteRelRequest) fragmentArguments.getSerializable("key_forgotten_log_request_info");
                        }
                        if (fragment.jalteRelReply != null) {
                            fragment.logReason = "";
                        }
                    }
                    // Receivers come from the reply data or the log info; otherwise they are read from the encrypted cache
                    if (replyData != null) {
                        fragment.receiverFlags = replyData.receiversType;
                        fragment.isEditable = replyData.showCommentBox;
                        ArrayList receivers = replyData.allowedReceivers;
                        // When the reply data has an allowed-receivers list, that list becomes the
                        // full set and is filtered and shown, and the cache is not read.
                        if (receivers != null) {
                            fragment.allReceivers = receivers;
                            fragment.applyReceiverFilter();
                            fragment.showReceiverList();
                            return;
                        }
                        // Without that list, the receivers come from the cache under logReason,
                        // which in mode 11 is the log info's owner ID. Nothing at all is loaded
                        // when the application is null.
                        Application application = fragment.getActivity().getApplication();
                        String cacheKey = fragment.logReason;
                        JalteRelReceiverCallback receiverCallback = new JalteRelReceiverCallback(callback, application, cacheKey);
                        if (application != null) {
                            DataResponseCallback dataCallback = new DataResponseCallback(0, receiverCallback, JalteRelReceiverModel[].class);
                            // The receivers entry is read from the default shared preferences
                            // under cacheKey. When there is no entry, dataCallback gets
                            // deliverResult(null, 1) and no decryption starts.
                            String cachedValue = PreferenceManager.getDefaultSharedPreferences(application).getString(cacheKey, null);
                            if (TextUtils.equals(cachedValue, null)) {
                                dataCallback.deliverResult(null, 1);
                                return;
                            }
                            c5_2 cipher = c5_2.C(CipherType.AES);
                            CacheExceptionForwarder forwarder = new CacheExceptionForwarder(dataCallback);
                            // The stored string goes to DecryptTask along with the forwarder that
                            // wraps dataCallback, given in two argument positions. onReady returns
                            // right after start.
                            new DecryptTask(cipher, (BaseApplication) application, forwarder, 1, application, cachedValue, forwarder, 1).start();
                            return;
                        }
                    } else if (fragment.requestType == 11) {
                        JalteRelInfo info = fragment.jalteRelDetail;
                        fragment.isEditable = info != null && info.showCommentBox;
                        if (info != null) {
                            fragment.receiverFlags = info.receiversType;
                            fragment.allReceivers = info.allowedReceivers;
                            fragment.applyReceiverFilter();
                            fragment.showReceiverList();
                            return;
                        }
                        // Reached only when jalteRelDetail is null, so logReason was not set from
                        // the owner ID in this call.
                        Application application = fragment.getActivity().getApplication();
                        String cacheKey = fragment.logReason;
                        JalteRelReceiverCallback receiverCallback = new JalteRelReceiverCallback(callback, application, cacheKey);
                        if (application != null) {
                            DataResponseCallback dataCallback = new DataResponseCallback(0, receiverCallback, JalteRelReceiverModel[].class);
                            String cachedValue = PreferenceManager.getDefaultSharedPreferences(application).getString(cacheKey, null);
                            if (TextUtils.equals(cachedValue, null)) {
                                dataCallback.deliverResult(null, 1);
                                return;
                            }
                            c5_2 cipher = c5_2.C(CipherType.AES);
                            CacheExceptionForwarder forwarder = new CacheExceptionForwarder(dataCallback);
                            new DecryptTask(cipher, (BaseApplication) application, forwarder, 1, application, cachedValue, forwarder, 1).start();
                            return;
                        }
                    }
                } else if (fragment.viewCreated) {
                    fragment.showReceiverList();
                }
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's close icon arrives as android.R.id.home and goes through the same discard
        // check as the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // A null fragment means key_state was neither 11 nor 10, so back leaves without asking.
        if (replyFragment == null) {
            super.onBackPressed();
            return;
        }
        // && binds tighter than ||, so the dialog appears for mode 10 with hasChanges, or for mode
        // 11 with either the key_change extra or hasChanges. Example: key_state 11 with key_change
        // true and no edits still asks, while key_state 10 with no edits leaves at once.
        if (getIntent().getIntExtra("key_state", 0) == 10
                && replyFragment.hasChanges() || getIntent()
                .getIntExtra("key_state", 0) == 11
                && (getIntent().getBooleanExtra("key_change", false) || replyFragment.hasChanges())) {
            ListUtils.showDiscardChangesDialog(this);
        } else {
            super.onBackPressed();
        }
    }
}

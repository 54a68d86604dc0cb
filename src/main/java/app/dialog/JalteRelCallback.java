/*
 * Delivers request results back to whichever object created the callback, picking one of three
 * request screens or a cartable list by the integer type fixed at construction. Each override
 * casts owner to the class for its type, then updates that owner's fields, starts the next request
 * with the owner's requestCallback, or sets a result and finishes the activity. On the detail
 * screen the calls chain: Z or f0 store the loaded info and reload states with operation 2. The
 * states arrive in c0, which filters them by that info's selectable guids and then either shows
 * the detail or starts a JalteRelInfoLoader. Many handlers check getActivity() first, so a result
 * that reaches a detached fragment changes nothing on screen.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.text.TextUtils;
import android.widget.Toast;

import error.ErrorInfo;
import app.compat2.UiCompat;
import app.jalterel.FinalDecideParams;
import app.jalterel.JalteRelReplyData;
import app.jalterel.JalteRelReplyFragment;
import app.jalterel.ReceiverGroup;
import jalterel.JalteRelController;
import app.commutelog.JalteRelStateStore;
import logging.AppLogger;
import cartable.CartableFragment;
import detail.JalteRelDetailFragment;
import detail.JalteRelInfo;
import detail.JalteRelInfoLoader;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.jalterel.decide.JalteRelReplyActivity;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Owner class by type: 0 is JalteRelCreateFragment, 1 is JalteRelReplyFragment, 2 is
 * JalteRelDetailFragment. Any other type in onExceptionOccurred needs a
 * JalteRelController. Every other override acts only for its listed types and does nothing for
 * the rest.
 */
public final class JalteRelCallback extends g_2 {
    /**
     * Chooses the branch that runs in every override. It is final, so one instance serves a single
     * owner kind for its whole life.
     */
    public final int type;
    /**
     * Held as Object and cast in each branch, so a type that does not match the owner's class
     * throws ClassCastException on the first callback.
     */
    public final Object owner;

    public JalteRelCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * For the reply screen, puts its receiverGroups into a result Bundle, shows the success toast,
     * calls progressDialog.G0(false, false), returns RESULT_OK with the bundle and finishes the
     * activity. When the fragment has no activity, the result is dropped.
     */
    @Override
    public void Y() {
        switch (type) {
            case 1: {
                JalteRelReplyFragment self = (JalteRelReplyFragment) this.owner;

                if (self.getActivity() != null) {
                    Bundle data = new Bundle();
                    // The receiverGroups list must be Serializable at runtime, or this cast throws
                    // before anything is shown.
                    data.putSerializable("key_selected_forgotten_log_receivers_card", (Serializable) self.receiverGroups);

                    Toast.makeText(self.getActivity(), R.string.fragment_forgotten_log_reply__operation_successful, Toast.LENGTH_SHORT).show();

                    if (self.progressDialog != null) {
                        // Any exception from G0 is swallowed, so the result is still set and the
                        // activity still finishes.
                        try {
                            self.progressDialog.G0(false, false);

                        } catch (Exception e) {
                            // ignored
                        }
                    }

                    // The result must be set before finish, or the caller would not receive
                    // RESULT_OK and these extras.
                    self.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(data));
                    self.getActivity().finish();
                }
                break;
            }
        }
    }

    /**
     * For the create screen, a completed reply saves the selection, shows a toast and closes the
     * screen. Any other reply opens JalteRelReplyActivity for result with request code 2, passing
     * the request, this reply and the receiver groups stored in preferences.
     */
    @Override
    public void a0(JalteRelReplyData reply) {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;

                if (self.getActivity() != null) {
                    if (reply.completed) {
                        self.saveSelection(true);

                        Toast.makeText(self.getActivity(), R.string.fragment_forgotten_log_create__operation_successful, Toast.LENGTH_SHORT).show();

                        self.dismissProgressDialog();

                        self.getActivity().finish();
                    } else {
                        if (self.getActivity() != null) {
                            Intent intent = new Intent(self.getActivity(), JalteRelReplyActivity.class);

                            ReceiverGroup[] groups = ESSPreferenceUtils.loadRequestJalteRelReplyReceiverCards(self.getActivity());
                            // Falls back to an empty list when nothing is stored, the array is
                            // empty, or the first group's receivers are null. For example, one
                            // group with null receivers gives an empty list even if later groups
                            // have receivers. Arrays.asList returns a fixed-size list backed by
                            // the array.
                            self.selectedReceivers = groups == null || groups.length == 0 || groups[0].receivers == null ? new ArrayList<>() : Arrays.asList(groups);

                            intent.putExtra("key_state", 10);
                            intent.putExtra("key_forgotten_log_request_info", self.request);
                            intent.putExtra("key_forgotten_log_reply", reply);
                            intent.putExtra("key_selected_forgotten_log_receivers_card", (Serializable) self.selectedReceivers);
                            // Started from the fragment rather than the activity, so the
                            // fragment's onActivityResult receives request code 2.
                            self.startActivityForResult(intent, 2);
                        }

                        // The progress dialog is dismissed on this branch whether or not the reply
                        // screen was started.
                        self.dismissProgressDialog();
                    }
                }

                break;
            }
        }
    }

    /**
     * Handles the reply screen exactly as Y does: it packs the receiver groups, shows the toast,
     * calls G0 with errors swallowed, then sets RESULT_OK and finishes.
     */
    @Override
    public void b0() {
        switch (type) {
            case 1: {
                JalteRelReplyFragment self = (JalteRelReplyFragment) this.owner;

                if (self.getActivity() != null) {
                    Bundle data = new Bundle();
                    data.putSerializable("key_selected_forgotten_log_receivers_card", (Serializable) self.receiverGroups);

                    Toast.makeText(self.getActivity(), R.string.fragment_forgotten_log_reply__operation_successful, Toast.LENGTH_SHORT).show();

                    if (self.progressDialog != null) {
                        try {
                            self.progressDialog.G0(false, false);

                        } catch (Exception e) {
                            // ignored
                        }
                    }

                    self.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(data));
                    self.getActivity().finish();
                }
                break;
            }
        }
    }

    /**
     * Receives the loaded list of states. The create screen stores the list as it is and calls
     * loadData. The detail screen also narrows the list to the states this request allows. It then
     * either shows the detail directly or first loads the request info when an alert of a
     * request-flow type is attached.
     */
    @Override
    public void c0(ArrayList states) {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;
                self.allStates = states;
                self.loadData();
                break;
            }

            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                self.stateItems = states;

                // An empty result leaves self.states holding its previous value. jalteRelInfo
                // must already be loaded, because its guid list is read here.
                if (!self.stateItems.isEmpty()) {
                    // Keep the loaded states that this request may move to, in the request's order.
                    List<String> guids = self.jalteRelInfo.selectableStateGuids;
                    // Example: with guids [A, C] and loaded states [C, B, A], the result is [A,
                    // C]. B is dropped, and a guid with no matching state adds nothing. A state
                    // whose id appears twice in the loaded list is added twice.
                    ArrayList<JalteRelStateStore> availableStates = new ArrayList<>();

                    for (String guid : guids) {
                        for (Object item : states) {
                            JalteRelStateStore state = (JalteRelStateStore) item;
                            if (guid.equals(state.stateId)) {
                                availableStates.add(state);
                            }
                        }
                    }

                    self.states = availableStates;
                }

                if (self.getActivity() != null) {
                    // The detail is shown at once when alertId or referenceEntityType is empty, or
                    // when the type is neither of the two flow names. Only those two types, when
                    // an alert is present, start an info load, and its result comes back through
                    // requestCallback.
                    if (TextUtils.isEmpty(self.alertId) || TextUtils.isEmpty(self.referenceEntityType) ||
                            !(self.referenceEntityType.equals("JalteRelRequestFlow") ||
                                    self.referenceEntityType.equals("JalteRelRequestWorkflowUseCase"))) {
                        self.showDetail();
                    } else {
                        new JalteRelInfoLoader(self.getActivity(), self.requestCallback, self.alertId, self.getActivity()).start();
                    }
                }

                break;
            }
        }
    }

    /**
     * Stores the loaded info on the detail screen and reloads states with operation 2. c0 later
     * reads this info's selectable guids, so the info has to be assigned before that load starts.
     */
    @Override
    public void Z(JalteRelInfo info) {
        switch (type) {
            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                if (self.getActivity() != null) {
                    self.jalteRelInfo = info;
                    // The node guid in the loaded info is overwritten with jalteRelId before
                    // states are reloaded with operation 2.
                    self.jalteRelInfo.workflowNodeGuid = self.jalteRelId;

                    if (self.getActivity() != null) {
                        JalteRelStateStore.loadStates(2, self.getActivity(), self.requestCallback);
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the final-decide success toast and passes control to the detail screen's
     * onFinalDecideCompleted.
     */
    @Override
    public void j0() {
        switch (type) {
            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                if (self.getActivity() != null) {
                    Toast.makeText(self.getActivity(), R.string.fragment_forgotten_log_detail__successful_final_decide, Toast.LENGTH_SHORT).show();

                    self.onFinalDecideCompleted();
                }
                break;
            }
        }
    }

    /**
     * Picks one of three outcomes for a decide reply on the detail screen. A completed reply ends
     * the same way as j0. A reply with showForwardCommand set shows the forward button, and first
     * retitles the page if a title was sent. Any other reply opens the reply screen. completed is
     * tested first, so a reply with both flags set counts as completed.
     */
    @Override
    public void i0(JalteRelReplyData reply) {
        switch (type) {
            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                if (self.getActivity() != null) {
                    self.jalteRelReply = reply;

                    if (self.jalteRelReply.completed) {
                        Toast.makeText(self.getActivity(), R.string.fragment_forgotten_log_detail__successful_final_decide, Toast.LENGTH_SHORT).show();

                        self.onFinalDecideCompleted();
                    } else if (self.jalteRelReply.showForwardCommand) {
                        if (!TextUtils.isEmpty(self.jalteRelReply.pageTitle)) {
                            // An empty pageTitle leaves the current title in place.
                            self.stateManager.setTitle(UiCompat.getJalteRelTitle(self.getActivity(), self.jalteRelReply.pageTitle));
                        }

                        self.showForwardButton();
                        self.dismissProgressDialog();
                    } else {
                        self.dismissProgressDialog();
                        self.openReplyScreen();
                    }
                }
                break;
            }
        }
    }

    /**
     * Builds FinalDecideParams from the loaded info, the comment text and the chosen state, then
     * starts a JalteRelRequest whose outcome returns through requestCallback. jalteRelInfo must
     * already be loaded, and selectedStateIndex must be a valid index into states, or the get call
     * throws.
     */
    @Override
    public void e0() {
        switch (type) {
            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                if (self.getActivity() != null) {
                    FinalDecideParams params = new FinalDecideParams();
                    params.jalteRelGuid = self.jalteRelInfo.jalteRelGuid;
                    // This is the jalteRelId that Z or f0 copied into the info, not the node guid
                    // the loaded info carried.
                    params.workflowInstanceNodeGuid = self.jalteRelInfo.workflowNodeGuid;
                    params.personnelBaseId = self.jalteRelInfo.personnelBaseId;
                    params.personnelFullName = self.jalteRelInfo.personnelFullName;
                    params.receivers = self.jalteRelInfo.allowedReceivers;
                    params.jalteRelTimes = self.jalteRelInfo.jalteRelTimes;
                    params.comments = self.commentEditText.getText().toString();
                    // The index refers to the filtered list that c0 built, not to the full list of
                    // loaded states.
                    params.stateGuid = self.states.get(self.selectedStateIndex).stateId;
                    params.isCorrection = self.jalteRelInfo.isCorrection;
                    params.isAdhoc = self.jalteRelInfo.isAdhoc;

                    new app.jalterel.JalteRelRequest(self.getActivity(), self.getActivity(), params, self.requestCallback).start();
                }
                break;
            }
        }
    }

    /**
     * For the detail screen, shows the detail directly, with no activity check.
     */
    @Override
    public void W() {
        switch (type) {
            case 2: {
                ((JalteRelDetailFragment) this.owner).showDetail();
                break;
            }
        }
    }

    /**
     * Stores the full receiver list on the reply screen, then rebuilds the displayed list from it.
     */
    @Override
    public void h0(ArrayList receivers) {
        switch (type) {
            case 1: {
                JalteRelReplyFragment self = (JalteRelReplyFragment) this.owner;
                self.allReceivers = receivers;
                // receivers are stored first, then applyReceiverFilter runs before showReceiverList.
                self.applyReceiverFilter();
                self.showReceiverList();
                break;
            }
        }
    }

    /**
     * For the create screen, starts a JalteRelTask for the current request with operation 1 and
     * the owner's requestCallback, but only while the fragment is attached.
     */
    @Override
    public void d0() {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;
                if (self.getActivity() != null) {
                    new JalteRelTask(self.request, self.getActivity(), self.getActivity(), self.requestCallback, 1).start();
                }

                break;
            }
        }
    }

    /**
     * Stores the save data on the create screen even when detached. With an activity present, it
     * then either loads states with operation 1 or, when the data is empty, shows an error and
     * leaves the screen.
     */
    @Override
    public void g0(JalteRelSaveParams data) {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;
                self.jalteRelData = data;
                if (self.getActivity() != null) {
                    // A null result, or one with no entries, shows an error and goes back instead
                    // of loading states. encSelectableStateGuids must be non-null whenever data is.
                    if (self.jalteRelData != null && !self.jalteRelData.encSelectableStateGuids.isEmpty()) {
                        JalteRelStateStore.loadStates(1, self.getActivity(), self.requestCallback);
                    } else {
                        Toast.makeText(self.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();

                        self.dismissProgressDialog();
                        // Navigates back because nothing usable was loaded for the form.
                        self.getActivity().onBackPressed();
                    }
                }
                break;
            }
        }
    }

    /**
     * Handled the same way as Z: stores the info, replaces its node guid with jalteRelId, and
     * reloads states with operation 2.
     */
    @Override
    public void f0(JalteRelInfo info) {
        switch (type) {
            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                if (self.getActivity() != null) {
                    self.jalteRelInfo = info;
                    self.jalteRelInfo.workflowNodeGuid = self.jalteRelId;

                    if (self.getActivity() != null) {
                        JalteRelStateStore.loadStates(2, self.getActivity(), self.requestCallback);
                    }
                }
                break;
            }
        }
    }

    /**
     * Reports a failed operation to the owner. The create and reply screens dismiss their progress
     * dialogs and show the error. The detail screen treats operation 7 as non-fatal and dismisses
     * its progress dialog in both cases. Any other type resets the cartable list's display and
     * shows the error.
     */
    @Override
    public final void onExceptionOccurred(int operationId, ErrorInfo err) {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;
                self.dismissProgressDialog();
                self.stateHelper.showError(self.getActivity(), err, "JalteRelCreateFragment$JalteRelCallback.onExceptionOccurred()");
                break;
            }

            case 1: {
                JalteRelReplyFragment self = (JalteRelReplyFragment) this.owner;
                // Uses the same swallowed G0 call as Y, so showError still runs if G0 throws.
                if (self.progressDialog != null) {
                    try {
                        self.progressDialog.G0(false, false);

                    } catch (Exception e) {
                        // Ignored
                    }
                }

                self.selectionState.showError(self.getActivity(), err, "JalteRelReplyFragment$JalteRelCallback.onExceptionOccurred():" + operationId);
                break;
            }

            case 2: {
                JalteRelDetailFragment self = (JalteRelDetailFragment) this.owner;
                // For operation 7 the error is only logged, and the detail is shown from what is
                // already loaded. Any other id, for example 3, goes to loadCallback.showError.
                if (operationId == 7) {
                    AppLogger.getInstance().log("JalteRelDetailFragment$JalteRelCallback.onExceptionOccurred():" + operationId, err);
                    self.showDetail();
                } else {
                    self.loadCallback.showError(self.getActivity(), err, "JalteRelDetailFragment$JalteRelCallback.onExceptionOccurred():" + operationId);
                }

                self.dismissProgressDialog();

                break;
            }

            default: {
                JalteRelController self = (JalteRelController) this.owner;
                CartableFragment cartableFragment = self.fragment;
                // showContent runs for every operation id, so the list leaves its loading display
                // even for errors that are not refreshes.
                cartableFragment.itemsRecyclerView.showContent();

                // Only when the failed id equals CartableFragment.refreshCount is a null page
                // added with flags true and false and the refresh indicator stopped.
                if (operationId == CartableFragment.refreshCount) {
                    cartableFragment.itemsRecyclerView.addPageItems(null, true, false);
                    cartableFragment.itemsRecyclerView.setRefreshing(false);
                }

                self.errorHandler.showError(cartableFragment.getActivity(),
                        err, "JalteRelCartableController.fillListItems()");
                break;
            }
        }
    }
}

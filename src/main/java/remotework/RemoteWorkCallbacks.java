/*
 * Delivers the results of background tasks to one of four screens, chosen by kind, and casts
 * target to that screen's type inside each callback. Every override except onExceptionOccurred
 * acts only for the kinds it lists and does nothing for the others. onExceptionOccurred handles
 * every kind and treats any kind other than 0, 1 or 2 as the reply fragment. For the create
 * screen, k0 stores the initial data and requests states, x0 stores the states and binds, y0 sends
 * the request, and v0 acts on the reply. For the detail screen, j0 or u0 store the loaded info and
 * request states, and x0 orders those states before it either starts RemoteWorkInfoLoader or binds
 * the detail.
 */
package remotework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.compat2.UiCompat;
import error.ErrorInfo;
import logging.AppLogger;
import cartable.CartableFragment;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.jaltetec.didgah.ess.remotework.RemoteWorkReplyActivity;
import com.google.android.gms.internal.measurement.y3_2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// kind selects the owner: 0 cartable controller, 1 create fragment, 2 detail fragment, 3 reply fragment
public final class RemoteWorkCallbacks extends y3_2 {

    /**
     * Fixed at construction. If target's type does not match this value, every acting branch fails
     * on its cast with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public RemoteWorkCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void b0() {
        // Any kind other than 2 ignores this callback.
        switch (kind) {
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                f.bindRemoteWorkDetail();
                break;
            }
        }
    }

    @Override
    public void f0() {
        switch (kind) {
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                // Builds the final decision from the loaded info, the typed comment and the chosen
                // state. It starts RemoteWorkDecideTask with the fragment's own actionHandler, so
                // the outcome comes back through that handler.
                if (f.E() != null) {
                    FragmentActivity activity = f.E();
                    RemoteWorkCallbacks handler = f.actionHandler;
                    RemoteWorkFinalDecideInfo info = new RemoteWorkFinalDecideInfo();
                    RemoteWorkInfo remoteWorkInfo = f.remoteWorkInfo;
                    info.remoteWorkGuid = remoteWorkInfo.remoteWorkGuid;
                    info.workflowInstanceNodeGuid = remoteWorkInfo.workflowInstanceNodeGuid;
                    info.personnelBaseId = remoteWorkInfo.personnelBaseId;
                    info.personnelFullName = remoteWorkInfo.personnelFullName;
                    info.remoteWorkTimes = remoteWorkInfo.remoteWorkTimes;
                    info.comments = f.commentInput.getText().toString();
                    // Needs stateItems to be non-null and selectedStateIndex to be in range; for
                    // example, index 2 with two items throws IndexOutOfBoundsException.
                    info.stateGuid = f.stateItems.get(f.selectedStateIndex).stateId;
                    info.isCorrection = f.remoteWorkInfo.isCorrection;
                    new RemoteWorkDecideTask(activity, activity, info, handler).start();
                }
                break;
            }
        }
    }

    @Override
    public void j0(RemoteWorkInfo value) {
        switch (kind) {
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                if (f.E() != null) {
                    // The value is stored even when it is null, so a null result replaces the
                    // previous info before the toast and goBack run.
                    f.remoteWorkInfo = value;
                    if (f.remoteWorkInfo != null) {
                        // Overwrites the node id from the response with the fragment's remoteId,
                        // so later decisions send the fragment's id.
                        f.remoteWorkInfo.workflowInstanceNodeGuid = f.remoteId;
                        if (f.E() != null) {
                            RemoteWorkState.loadStates(2, f.E(), f.actionHandler);
                        }
                    } else {
                        Toast.makeText(f.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        f.goBack();
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores the data on the fragment even when E() is null. When the data is null or data.r is an
     * empty List, it shows an error, dismisses progress and calls onBackPressed; otherwise it
     * loads states through requestCallback.
     */
    @Override
    public void k0(androidx.fragment.app.g_2 data) {
        switch (kind) {
            case 1: {
                RemoteWorkCreateFragment f = (RemoteWorkCreateFragment) this.target;
                f.loadedData = data;
                if (f.E() != null) {
                    // The null check must come first, or reading r would throw
                    // NullPointerException.
                    if (f.loadedData == null || ((List) f.loadedData.r).isEmpty()) {
                        Toast.makeText(f.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        f.dismissProgressDialog();
                        f.E().onBackPressed();
                    } else {
                        RemoteWorkState.loadStates(1, f.E(), f.requestCallback);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void l0(RemoteWorkReplyState remoteWorkReply) {
        switch (kind) {
            // A completed reply ends with a success toast and returnToMain. A reply with
            // showForwardCommand retitles the page when a title is given and shows the forward
            // button. Any other reply opens the reply activity. Only the last two paths dismiss
            // the progress dialog.
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                if (f.E() != null) {
                    f.remoteWorkReply = remoteWorkReply;
                    // The reply must be non-null here, or reading completed throws
                    // NullPointerException.
                    if (f.remoteWorkReply.completed) {
                        Toast.makeText(f.E(), R.string.fragment_remote_work_detail__successful_final_decide, Toast.LENGTH_SHORT).show();
                        f.returnToMain();
                    } else if (f.remoteWorkReply.showForwardCommand) {
                        if (!TextUtils.isEmpty(f.remoteWorkReply.pageTitle)) {
                            f.stateManager.setTitle(UiCompat.getRemoteWorkTitle(f.E(), f.remoteWorkReply.pageTitle));
                        }
                        f.showForwardButton();
                        f.dismissProgressDialog();
                    } else {
                        f.dismissProgressDialog();
                        f.openReplyActivity();
                    }
                }
                break;
            }
        }
    }

    /**
     * Same ending as the completed branch of l0: a success toast and a return to main, for kind 2
     * only.
     */
    @Override
    public void n0() {
        switch (kind) {
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                if (f.E() != null) {
                    Toast.makeText(f.E(), R.string.fragment_remote_work_detail__successful_final_decide, Toast.LENGTH_SHORT).show();
                    f.returnToMain();
                }
                break;
            }
        }
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        // This is the one callback that handles every kind; a kind outside 0 to 2 falls to default
        // and is treated as the reply fragment.
        switch (kind) {
            case 0: {
                RemoteWorkCartableController c = (RemoteWorkCartableController) this.target;
                c.fragment.itemsRecyclerView.showContent();
                // The list refresh is cleared only when requestCode equals the current
                // refreshCount, the counter that attach bumps for each request. An error from any
                // other code still shows its message but leaves the refreshing state alone.
                if (requestCode == CartableFragment.refreshCount) {
                    c.fragment.itemsRecyclerView.addPageItems(null, true, false);
                    c.fragment.itemsRecyclerView.setRefreshing(false);
                }
                c.requestHelper.showError(c.fragment.E(), errorInfo, "RemoteWorkCartableController.fillListItems()");
                break;
            }
            case 1: {
                RemoteWorkCreateFragment f = (RemoteWorkCreateFragment) this.target;
                f.dismissProgressDialog();
                f.initHelper.showError(f.E(), errorInfo, "RemoteWorkCreateFragmentRemoteWorkCallback.onExceptionOccurred()");
                break;
            }
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                // A failure with request code 7 is only logged, and the detail is bound anyway;
                // any other code shows its error through decideCallback.
                if (requestCode == 7) {
                    AppLogger.getInstance().logError("RemoteWorkDetailFragment$RemoteWorkCallback.onExceptionOccurred():" + requestCode, errorInfo);
                    f.bindRemoteWorkDetail();
                } else {
                    f.decideCallback.showError(f.E(), errorInfo, "RemoteWorkDetailFragment$RemoteWorkCallback.onExceptionOccurred():" + requestCode);
                }
                // Runs on both paths, after the error is handled.
                f.dismissProgressDialog();
                break;
            }
            default: {
                RemoteWorkReplyFragment f = (RemoteWorkReplyFragment) this.target;
                if (f.progressDialog != null) {
                    // Any exception from G0 is swallowed, so showError below still runs.
                    try {
                        f.progressDialog.G0(false, false);
                    } catch (Exception ignored) {
                    }
                }
                f.dialogHelper.showError(
f.E(), errorInfo, "RemoteWorkReplyFragment$RemoteWorkCallback.onExceptionOccurred():" + requestCode);
                break;
            }
        }
    }

    /**
     * For kind 3, packs receiverGroups into the result under the card key, shows a toast, closes
     * the progress dialog, and finishes E() with RESULT_OK.
     */
    @Override
    public void t0() {
        switch (kind) {
            case 3: {
                RemoteWorkReplyFragment f = (RemoteWorkReplyFragment) this.target;
                if (f.E() != null) {
                    Bundle bundle = new Bundle();
                    // The cast needs receiverGroups to be Serializable at runtime; the ArrayList
                    // it starts as is Serializable.
                    bundle.putSerializable("key_selected_remote_work_receivers_card", (Serializable) f.receiverGroups);
                    Toast.makeText(f.E(), R.string.fragment_remote_work_reply__operation_successful, Toast.LENGTH_SHORT).show();
                    if (f.progressDialog != null) {
                        try {
                            f.progressDialog.G0(false, false);
                        } catch (Exception ignored) {
                        }
                    }
                    Intent intent = new Intent().putExtras(bundle);
                    f.E().setResult(Activity.RESULT_OK, intent);
                    f.E().finish();
                }
                break;
            }
        }
    }

    /**
     * Same handling as j0: the value is stored, the node id is replaced with remoteId, and states
     * are loaded, or a null value gives an error toast and goBack.
     */
    @Override
    public void u0(RemoteWorkInfo value) {
        switch (kind) {
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                if (f.E() != null) {
                    f.remoteWorkInfo = value;
                    if (f.remoteWorkInfo != null) {
                        f.remoteWorkInfo.workflowInstanceNodeGuid = f.remoteId;
                        if (f.E() != null) {
                            RemoteWorkState.loadStates(2, f.E(), f.actionHandler);
                        }
                    } else {
                        Toast.makeText(f.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        f.goBack();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void v0(RemoteWorkReplyState result) {
        switch (kind) {
            case 1: {
                RemoteWorkCreateFragment f = (RemoteWorkCreateFragment) this.target;
                if (f.E() != null) {
                    // A null result shows an error toast and dismisses the progress dialog.
                    if (result == null) {
                        Toast.makeText(f.E(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
                        f.dismissProgressDialog();
                    } else if (result.completed) {
                        f.saveSelection(true);
                        Toast.makeText(f.E(), R.string.fragment_remote_work_create__operation_successful, Toast.LENGTH_SHORT).show();
                        f.dismissProgressDialog();
                        f.E().finish();
                    } else {
                        if (f.E() != null) {
                            // Any other reply continues in RemoteWorkReplyActivity with key_state
                            // 10, the request, the reply and the stored receiver cards, started
                            // through F0 with request code 2.
                            Intent intent = new Intent(f.E(), RemoteWorkReplyActivity.class);
                            ReceiverGroup[] cards = ESSPreferenceUtils.loadRequestRemoteWorkReplyReceiverCards(f.E());
                            // Stored cards are used only when the array is non-empty and its first
                            // card has receivers; for example, one card with null receivers gives
                            // an empty list.
                            f.selectedReceivers = cards != null && cards.length != 0 && cards[0].receivers != null ? Arrays.asList(cards) : new ArrayList<>();
                            intent.putExtra("key_state", 10);
                            intent.putExtra("key_remote_work_request_info", f.remoteWorkRequest);
                            intent.putExtra("key_remote_work_reply", result);
                            intent.putExtra("key_selected_remote_work_receivers_card", (Serializable) f.selectedReceivers);
                            f.F0(intent, 2);
                        }
                        f.dismissProgressDialog();
                    }
                }
                break;
            }
        }
    }

    /**
     * Identical to t0 for kind 3: the groups are returned with RESULT_OK and the activity
     * finishes.
     */
    @Override
    public void w0() {
        switch (kind) {
            case 3: {
                RemoteWorkReplyFragment f = (RemoteWorkReplyFragment) this.target;
                if (f.E() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_selected_remote_work_receivers_card", (Serializable) f.receiverGroups);
                    Toast.makeText(f.E(), R.string.fragment_remote_work_reply__operation_successful, Toast.LENGTH_SHORT).show();
                    if (f.progressDialog != null) {
                        try {
                            f.progressDialog.G0(false, false);
                        } catch (Exception ignored) {
                        }
                    }
                    Intent intent = new Intent().putExtras(bundle);
                    f.E().setResult(Activity.RESULT_OK, intent);
                    f.E().finish();
                }
                break;
            }
        }
    }

    @Override
    public void x0(ArrayList result) {
        switch (kind) {
            case 1: {
                RemoteWorkCreateFragment f = (RemoteWorkCreateFragment) this.target;
                // The states are stored before bindLoadedData runs.
                f.allStates = result;
                f.bindLoadedData();
                break;
            }
            case 2: {
                RemoteWorkDetailFragment f = (RemoteWorkDetailFragment) this.target;
                f.stateList = result;
                // result must be non-null. stateItems is replaced only when result is non-empty,
                // so an empty result keeps the previous stateItems.
                if (f.stateList.size() > 0) {
                    // Keep the loaded states in the order of the selectable state ids
                    List<String> guids = f.remoteWorkInfo.selectableStateGuids;
                    ArrayList<RemoteWorkState> selectable = new ArrayList<>();
                    // A guid that is listed twice adds its state twice, and guids with no matching
                    // state are skipped; for example, guids [B, A] with states [A, B, C] give [B,
                    // A].
                    for (String id : guids) {
                        for (Object o : result) {
                            RemoteWorkState s = (RemoteWorkState) o;
                            if (id.equals(s.stateId)) {
                                selectable.add(s);
                            }
                        }
                    }
                    f.stateItems = selectable;
                }
                if (f.E() != null) {
                    // Only alerts whose reference type is one of the two RemoteWorkRequest types
                    // reload the info through RemoteWorkInfoLoader; anything else binds at once.
                    if (!TextUtils.isEmpty(f.alertId) && !TextUtils.isEmpty(f.referenceEntityType) && (f.referenceEntityType.equals("RemoteWorkRequestFlow") || f.referenceEntityType.equals("RemoteWorkRequestWorkflowUseCase"))) {
                        new RemoteWorkInfoLoader(f.E(), f.actionHandler, f.alertId, f.E()).start();
                    } else {
                        f.bindRemoteWorkDetail();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void y0() {
        switch (kind) {
            case 1: {
                RemoteWorkCreateFragment f = (RemoteWorkCreateFragment) this.target;
                if (f.E() != null) {
                    // Sends remoteWorkRequest with requestCallback and a last argument of 1, where
                    // the reply fragment passes 2.
                    new RemoteWorkRequestTask(f.remoteWorkRequest, f.E(), f.E(), f.requestCallback, 1).start();
                }
                break;
            }
        }
    }
}

/*
 * Receives the results of the extra-work requests and routes each one to the screen stored in
 * owner; kind tells which screen that is. Every callback switches on kind and casts owner to
 * match. A callback whose kind has no case does nothing, except that onExceptionOccurred sends
 * every unlisted kind to the detail screen. Steps chain through these methods. For the detail
 * screen, the loaded info leads to a load of states, the states are filtered, and then the screen
 * is bound or loaded by alert. For the create screen, the workflow info leads to a load of states
 * and then to building the views, and a submit request either sends the model or uploads its
 * attachments first.
 */
package app.extrawork2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.cache.extrawork.ExtraWorkCreateFragment;
import app.cache.extrawork.ExtraWorkSubmitTask;
import app.extrawork.ExtraWorkStateCache;
import app.extrawork3.ExtraWorkFinalDecideParams;
import app.extrawork3.ExtraWorkReplyFragment;
import app.extrawork3.ExtraWorkRequestTask;
import app.extrawork3.ExtraWorkReceiverToken;
import app.extrawork3.ReceiverGroup;
import app.extrawork3.ReplyModelSnapshot;
import app.file.AttachmentUploadable;
import app.network.handler.FileToken;
import app.leave2.WorkflowConnectionListener;
import app.compat2.UiCompat;
import leave.FragmentResultCallback;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.extrawork.decide.ExtraWorkReplyActivity;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import error.ErrorInfo;
import extrawork.ExtraWorkDetailFragment;
import extrawork.ExtraWorkInfo;
import extrawork.ExtraWorkLoadTask;
import callback.InnRequestView;
import logging.AppLogger;
import cartable.CartableFragment;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ExtraWorkTaskCallback
    extends InnRequestView
{
    /**
     * Values in use: 0 is the list delegate, 1 the create fragment, 2 the reply fragment and 3 the
     * detail fragment. A kind that does not match owner's real type fails with ClassCastException
     * at the first cast.
     */
    public final int kind;
    public final Object owner;

    public ExtraWorkTaskCallback(final int kind, final Object owner)
    {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, final ErrorInfo error)
    {
        switch (kind)
        {
            case 0:
                final ExtraWorkListDelegate cartableController = (ExtraWorkListDelegate) owner;
                final CartableFragment cartableFragment = cartableController.fragment;
                // Content is shown again for every failed request, whatever its request code.
                cartableFragment.itemsRecyclerView.showContent();

                // Only a failure whose request code equals CartableFragment.refreshCount appends a
                // null page and stops the refresh indicator. Other codes leave the pages and the
                // refresh state alone.
                if (requestCode == CartableFragment.refreshCount)
                {
                    cartableFragment.itemsRecyclerView.addPageItems(null, true, false);
                    cartableFragment.itemsRecyclerView.setRefreshing(false);
                }

                // The string passed to showError names the failing call site.
                cartableController.errorResolver
                    .showError(cartableFragment.E(), error, "ExtraWorkCartableController.fillListItems()");
                break;

            case 1:
                final ExtraWorkCreateFragment extraWorkCreateFragment = (ExtraWorkCreateFragment) owner;
                extraWorkCreateFragment.dismissLoading();

                extraWorkCreateFragment.selectionHelper
                    .showError(extraWorkCreateFragment.E(), error, "ExtraWorkCreateFragment$ExtraWorkLogCallback.onExceptionOccurred()");
                break;

            case 2:
                final ExtraWorkReplyFragment ews1 = (ExtraWorkReplyFragment) owner;
                // Any exception thrown while hiding the progress dialog is swallowed, so the error
                // below is still shown.
                try
                {
                    if (ews1.progressDialog != null)
                        ews1.progressDialog.G0(false, false);
                }
                catch (final Exception ignored)
                {
                }
                ews1.errorMessageResolver
                    .showError(ews1.E(), error, "ExtraWorkReplyFragment$ExtraWorkCallback.onExceptionOccurred()");
                break;

            default:
                // Every kind other than 0, 1 and 2 ends up here, so owner must be an
                // ExtraWorkDetailFragment.
                final ExtraWorkDetailFragment ewd = (ExtraWorkDetailFragment) owner;
                // A failure of request code 7 is only logged, and the screen is bound with what it
                // already holds. Any other code shows the error to the user.
                if (requestCode == 7)
                {
                    AppLogger.getInstance()
                        .logError("ExtraWorkDetailFragment$ExtraWorkCallback.onExceptionOccurred():" + requestCode, error);
                    ewd.bindData();
                }
                else
                {
                    ewd.reviewHelper
                        .showError(ewd.E(), error, "ExtraWorkDetailFragment$ExtraWorkCallback.onExceptionOccurred():" + requestCode);
                }
                // The progress dialog is dismissed in both branches.
                ewd.dismissProgressDialog();
                break;
        }
    }

    @Override
    public final void onDateAvailabilityConfirmed()
    {
        switch (kind)
        {
            case 3:
                final ExtraWorkDetailFragment ewd = (ExtraWorkDetailFragment) owner;
                // When E() yields null, no request is sent.
                if (ewd.E() != null)
                {
                    final FragmentActivity activity = ewd.E();
                    final ExtraWorkFinalDecideParams params = new ExtraWorkFinalDecideParams();
                    final ExtraWorkInfo info = ewd.extraWorkInfo;
                    // Preconditions: extraWorkInfo must already be loaded, and selectedStateIndex
                    // must be a valid index into extraWorkStates. Otherwise a NullPointerException
                    // or an IndexOutOfBoundsException is thrown.
                    params.extraWorkGuid = info.extraWorkGuid;
                    // This is the extraWorkId that onExtraWorkInfoLoaded copied into
                    // workflowNodeGuid.
                    params.workflowInstanceNodeGuid = info.workflowNodeGuid;
                    params.personnelBaseId = info.personnelBaseId;
                    params.personnelFullName = info.personnelFullName;
                    params.startDate = info.startDate;
                    params.comments = ewd.commentEditText.getText().toString();
                    // selectedStateIndex indexes the filtered extraWorkStates list, not the full
                    // states list. DialogClickListener sets it from the clicked row of that same
                    // list.
                    params.stateGuid = ((ExtraWorkStateCache) ewd.extraWorkStates.get(ewd.selectedStateIndex)).guid;
                    params.isCorrection = info.isCorrection;
                    params.durationType = info.durationType;
                    params.isAdhoc = info.isAdhoc;
                    params.saveReturnValue = info.saveReturnValue;
                    new ExtraWorkRequestTask(activity, activity, params, ewd.loadCallback).start();
                }
                break;
        }
    }

    @Override
    public final void onAlertMarkedAsRead()
    {
        switch (kind)
        {
            case 3:
                ((ExtraWorkDetailFragment) owner).bindData();
                break;
        }
    }

    @Override
    public final void onReceiversReceived(final ArrayList<ExtraWorkReceiverToken> receiverGroups)
    {
        switch (kind)
        {
            case 2:
                final ExtraWorkReplyFragment ordinary = (ExtraWorkReplyFragment) owner;
                // The received list replaces allItems first; then the receivers are filtered and
                // shown.
                ordinary.allItems = receiverGroups;
                ordinary.filterReceivers();
                ordinary.showReceivers();
                break;
        }
    }

    @Override
    public final void onRequestSent(final ReplyModelSnapshot reply)
    {
        switch (kind)
        {
            case 1:
                final ExtraWorkCreateFragment ce = (ExtraWorkCreateFragment) owner;
                if (ce.E() != null)
                {
                    // A completed request resets the form, shows a toast and closes the activity.
                    // Otherwise the reply activity is opened to pick receivers.
                    if (reply.Completed)
                    {
                        ce.reset(true);
                        Toast.makeText(ce.E(), R.string.fragment_extra_work_create__operation_successful, Toast.LENGTH_SHORT).show();
                        ce.dismissLoading();
                        ce.E().finish();
                    }
                    else
                    {
                        if (ce.E() != null)
                        {
                            final Intent intent = new Intent(ce.E(), ExtraWorkReplyActivity.class);
                            final ReceiverGroup[] receiverCards = ESSPreferenceUtils.loadRequestExtraWorkReplyReceiverCards(ce.E());
                            // Saved cards are used only when the array is non-empty and the first
                            // card has items; otherwise the list is empty. Arrays.asList returns a
                            // fixed-size list backed by the array.
                            ce.selectedReceivers = (receiverCards == null || receiverCards.length == 0 || receiverCards[0].items == null) ? new ArrayList<>() : Arrays.asList(receiverCards);
                            intent.putExtra("key_state", 10);
                            intent.putExtra("key_extra_work_request_info", ce.workModel);
                            // The reply also travels with the intent. Its SaveReturnValue is
                            // handed over through a static field of the activity instead.
                            intent.putExtra("key_extra_work_reply", reply);
                            ExtraWorkReplyActivity._attachmentData = reply.SaveReturnValue;
                            // The reply screen sends its receivers back under this same key when a
                            // reply or forward succeeds.
                            intent.putExtra("key_selected_extra_work_receivers_card", (Serializable) ce.selectedReceivers);
                            ce.F0(intent, 5);
                        }
                        ce.dismissLoading();
                    }
                }
                break;
        }
    }

    @Override
    public final void onInitiationRequestInfoLoaded(final WorkflowConnectionListener extraWorkResult)
    {
        switch (kind)
        {
            case 1:
                final ExtraWorkCreateFragment ce = (ExtraWorkCreateFragment) owner;
                // The result is stored before the E() check, so it is kept even when nothing else
                // runs.
                ce.extraWorkResult = extraWorkResult;
                if (ce.E() != null)
                {
                    // States load only when the workflow result has items. Otherwise a long toast
                    // shows, loading is dismissed and the screen goes
                    // back.
                    if (ce.extraWorkResult != null && !ListUtils.isEmpty((List) ce.extraWorkResult.selectableStateGuids))
                    {
                        // The create fragment's hotKeyListener receives the loaded states.
                        ExtraWorkStateCache.loadExtraWorkStates(ce.E(), ce.hotKeyListener);
                    }
                    else
                    {
                        Toast.makeText(ce.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        ce.dismissLoading();
                        ce.E()
                            .onBackPressed();
                    }
                }
                break;
        }
    }

    @Override
    public final void onFinalDecideSaved()
    {
        switch (kind)
        {
            case 3:
                final ExtraWorkDetailFragment ewd = (ExtraWorkDetailFragment) owner;
                if (ewd.E() != null)
                {
                    Toast.makeText(ewd.E(), R.string.fragment_extra_work_detail__successful_final_decide, Toast.LENGTH_SHORT)
                        .show();
                    ewd.navigateBack();
                }
                break;
        }
    }

    @Override
    public final void onReplySent()
    {
        switch (kind)
        {
            case 2:
                final ExtraWorkReplyFragment ews1 = (ExtraWorkReplyFragment) owner;
                if (ews1.E() != null)
                {
                    final Bundle data = new Bundle();
                    // The receivers go back to the caller in the result intent under the same key
                    // that the create screen used to pass them in.
                    data.putSerializable("key_selected_extra_work_receivers_card", (Serializable) ews1.receivers);
                    Toast.makeText(ews1.E(), R.string.fragment_extra_work_reply__operation_successful, Toast.LENGTH_SHORT)
                        .show();
                    try
                    {
                        if (ews1.progressDialog != null)
                            ews1.progressDialog.G0(false, false);
                    }
                    catch (final Exception ignored)
                    {
                    }
                    ews1.E()
                        .setResult(Activity.RESULT_OK, new Intent().putExtras(data));
                    ews1.E()
                        .finish();
                }
                break;
        }
    }

    @Override
    public final void onReplyReceived(final ReplyModelSnapshot reply)
    {
        switch (kind)
        {
            case 3:
                final ExtraWorkDetailFragment ewd = (ExtraWorkDetailFragment) owner;
                if (ewd.E() != null)
                {
                    ewd.reply = reply;
                    // Three outcomes follow. A completed reply closes the screen, a reply that
                    // allows forwarding switches to forward mode, and any other reply opens the
                    // reply activity.
                    if (reply.Completed)
                    {
                        Toast.makeText(ewd.E(), R.string.fragment_extra_work_detail__successful_final_decide, Toast.LENGTH_SHORT)
                            .show();
                        ewd.navigateBack();
                    }
                    else if (reply.ShowForwardCommand)
                    {
                        // The title changes only when PageTitle is non-empty.
                        if (!TextUtils.isEmpty(reply.PageTitle))
                            ewd.presenter.setTitle(UiCompat.getExtraWorkTitle(ewd.E(), ewd.reply.PageTitle));
                        ewd.showForwardMode();
                        ewd.dismissProgressDialog();
                    }
                    else
                    {
                        ewd.dismissProgressDialog();
                        ewd.openReplyActivity();
                    }
                }
                break;
        }
    }

    @Override
    public final void onForwardSent()
    {
        switch (kind)
        {
            case 2:
                // This does the same as onReplySent: a toast, hiding the dialog with exceptions
                // swallowed, returning the receivers as the result, then finishing.
                final ExtraWorkReplyFragment ews = (ExtraWorkReplyFragment) owner;
                if (ews.E() != null)
                {
                    final Bundle data = new Bundle();
                    data.putSerializable("key_selected_extra_work_receivers_card", (Serializable) ews.receivers);
                    Toast.makeText(ews.E(), R.string.fragment_extra_work_reply__operation_successful, Toast.LENGTH_SHORT)
                        .show();
                    try
                    {
                        if (ews.progressDialog != null)
                            ews.progressDialog.G0(false, false);
                    }
                    catch (final Exception ignored)
                    {
                    }
                    ews.E()
                        .setResult(Activity.RESULT_OK, new Intent().putExtras(data));
                    ews.E()
                        .finish();
                }
                break;
        }
    }

    @Override
    public final void onExtraWorkStatesLoaded(final ArrayList<ExtraWorkStateCache> extraWorkStates)
    {
        switch (kind)
        {
            case 1:
                final ExtraWorkCreateFragment ce = (ExtraWorkCreateFragment) owner;
                // On the create screen the loaded states are stored and then the views are built
                // from them.
                ce.selectableWorkStates = extraWorkStates;
                ce.initializeViews();
                break;

            case 3:
                final ExtraWorkDetailFragment ewd = (ExtraWorkDetailFragment) owner;
                // states keeps the full list. extraWorkStates gets only the states whose guid is
                // in selectableStateGuids, in guid order. For example, guids [B, A] over states
                // [A, B, C] give [B, A]. A guid that is listed twice adds its state twice. When
                // the loaded list is empty, extraWorkStates keeps its old value.
                ewd.states = extraWorkStates;
                if (!extraWorkStates.isEmpty())
                {
                    final List<String> stateGuids = ewd.extraWorkInfo.selectableStateGuids;
                    final ArrayList<ExtraWorkStateCache> selectableStates = new ArrayList<>();
                    for (final String guid : stateGuids)
                    {
                        for (final ExtraWorkStateCache state : extraWorkStates)
                        {
                            if (guid.equals(state.guid))
                                selectableStates.add(state);
                        }
                    }
                    ewd.extraWorkStates = selectableStates;
                }
                if (ewd.E() != null)
                {
                    // When alertId and referenceEntityType are both non-empty and the type is one
                    // of these two names, the request is loaded by alert id. Otherwise the screen
                    // is bound with the info it already has.
                    if (!TextUtils.isEmpty(ewd.alertId) && !TextUtils.isEmpty(ewd.referenceEntityType) && (ewd.referenceEntityType.equals("ExtraWorkRequestFlow") || ewd.referenceEntityType.equals("ExtraWorkRequestWorkflowUseCase")))
                        new ExtraWorkLoadTask(ewd.E(), ewd.loadCallback, ewd.alertId, ewd.E()).start();
                    else
                        ewd.bindData();
                }
                break;
        }
    }

    @Override
    public final void onSubmitRequested()
    {
        switch (kind)
        {
            case 1:
                final ExtraWorkCreateFragment ce = (ExtraWorkCreateFragment) owner;
                if (ce.E() != null)
                {
                    // With no file adapter, or when the adapter's b() is not positive, the model
                    // is submitted directly. Otherwise the adapter's files are uploaded first,
                    // with a kind 5 FragmentResultCallback that wraps this callback.
                    if (ce.attachmentRecyclerView.getFileAdapter() == null || ce.attachmentRecyclerView.getFileAdapter().b() <= 0)
                        new ExtraWorkSubmitTask(ce.workModel, ce.t0(), ce.t0(), ce.hotKeyListener, 0).start();
                    else
                    {
                        final WorkflowConnectionListener workflowResult = ce.extraWorkResult;
                        FileToken fileToken;
                        String token;
                        // The upload token comes from the workflow result's fileToken. It stays
                        // null when there is no result or no token.
                        if (workflowResult != null && (fileToken = (FileToken) workflowResult.fileToken) != null)
                            token = fileToken.getAttachmentToken();
                        else
                            token = null;
                        AttachmentUploadable.startUpload(3, ce.E(), new FragmentResultCallback(5, this), ce.attachmentRecyclerView.getFileAdapter().files, token);
                    }
                }
                break;
        }
    }

    @Override
    public final void onExtraWorkInfoLoaded(final ExtraWorkInfo extraWorkInfo)
    {
        switch (kind)
        {
            case 3:
                final ExtraWorkDetailFragment ewd = (ExtraWorkDetailFragment) owner;
                if (ewd.E() != null)
                {
                    ewd.extraWorkInfo = extraWorkInfo;
                    if (extraWorkInfo != null)
                    {
                        // The loaded info's workflowNodeGuid is overwritten with the fragment's
                        // extraWorkId before the states are requested.
                        extraWorkInfo.workflowNodeGuid = ewd.extraWorkId;
                        if (ewd.E() != null)
                            ExtraWorkStateCache.loadExtraWorkStates(ewd.E(), ewd.loadCallback);
                    }
                    else
                    {
                        // A null info shows a long error toast and leaves the screen.
                        Toast.makeText(ewd.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        ewd.goBack();
                    }
                }
                break;
        }
    }
}

package app.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.file.AttachmentUploader;
import app.leave.AttachmentUploadCallback;
import app.leave2.WorkflowConnectionListener;
import app.network.handler.FileToken;
import callback.InnRequestView;
import cartable.CartableFragment;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.mission.MissionReplyActivity;
import error.ErrorInfo;
import logging.AppLogger;
import text.TextFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Routes one set of request callbacks to one screen, chosen by kind: 0 is
 * MissionCartableController, 1 MissionCreateFragment, 2 MissionDetailFragment and 3
 * MissionReplyFragment. target must have the class that matches kind, or the cast in a handler
 * throws ClassCastException. A handler whose kind it does not serve returns without doing
 * anything.
 */
public final class RemoteWorkCallback
    extends InnRequestView
{

    /**
     * Fixed at construction. It picks both the cast of target and which case runs in every
     * handler.
     */
    public final int kind;
    public final Object target;

    public RemoteWorkCallback(int _kind, Object obj)
    {
        super();
        kind = _kind;
        target = obj;
    }

    @Override
    public void runWorkflow()
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                // A response can arrive after the fragment has left its activity. In that case the
                // step is skipped and no further request is started.
                if(fragment.getActivity() != null)
                {
                    FragmentActivity activity = fragment.getActivity();
                    MissionAction action = fragment.actionRequest;
                    RemoteWorkCallback missionCallback = fragment.missionCallback;
                    new MissionActionTask(activity, activity, action, missionCallback).start();
                }
            }
            break;
        }
    }

    @Override
    public void onDecisionSuccess()
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    Toast.makeText(fragment.getActivity(), R.string.fragment_mission_detail__successful_final_decide, 0).show();
                    fragment.onDecisionCompleted();
                }
            }
            break;
        }
    }

    /**
     * Has three outcomes. A completed reply closes the decision. A forward command shows the
     * forward UI. Anything else opens the reply form.
     */
    @Override
    public void onDecisionResult(MissionReply missionreply)
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    // Stored before branching, because the title message below reads
                    // fragment.reply rather than the parameter.
                    fragment.reply = missionreply;
                    if(missionreply.completed)
                    {
                        if(fragment.getActivity() != null)
                            Toast.makeText(fragment.getActivity(), R.string.fragment_mission_detail__successful_final_decide, 0).show();
                        fragment.onDecisionCompleted();
                    } else
                    if(missionreply.showForwardCommand)
                    {
                        // An empty title leaves the current message as it is, so showForward still
                        // runs.
                        if(!TextUtils.isEmpty(missionreply.pageTitle))
                            fragment.messageView.setMessage(TextFormatter.format(fragment.getActivity(), fragment.reply.pageTitle));
                        fragment.showForward();
                        fragment.hideLoading();
                    } else
                    {
                        fragment.hideLoading();
                        fragment.showReplyForm();
                    }
                }
            }
            break;
        }
    }

    /**
     * Before a create request is sent, any attached files are uploaded first. The upload callback
     * of kind 3 wraps this object, so it can resume from here. With no files, the request is
     * submitted at once in mode 1.
     */
    @Override
    public void loadAttachments()
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                if(fragment.getActivity() != null)
                {
                    // A missing adapter and an empty file list both count as no attachments.
                    if(fragment.attachmentView.getFileAdapter() != null && fragment.attachmentView.getFileAdapter().getItemCount() > 0)
                    {
                        FragmentActivity activity = fragment.getActivity();
                        AttachmentUploadCallback uploadCallback = new AttachmentUploadCallback(3, this);
                        List files = fragment.attachmentView.getFileAdapter().files;
                        WorkflowConnectionListener connection = fragment.connection;
                        FileToken fileToken;
                        String token;
                        // The upload gets a null token when there is no connection or the
                        // connection holds no token.
                        if(connection != null && (fileToken = (FileToken)connection.token) != null)
                            token = fileToken.getValue();
                        else
                            token = null;
                        AttachmentUploader.upload(11, activity, uploadCallback, files, token);
                    } else
                    {
                        MissionRequestInfo requestInfo = fragment.requestInfo;
                        FragmentActivity activity = fragment.requireActivity();
                        RemoteWorkCallback missionCallback = fragment.missionCallback;
                        new MissionRequestTask(requestInfo, activity, activity, missionCallback, 1).start();
                    }
                }
            }
            break;
        }
    }

    /**
     * Create screen: when the list is empty, the screen shows an error and is left. Otherwise the
     * default place source is read and options are loaded. Detail screen: when the list is empty,
     * loading is marked as failed.
     */
    @Override
    public void onListLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                if(fragment.getActivity() != null)
                {
                    fragment.listItems = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        Context context = fragment.getActivity();
                        // The file name is a non-empty literal, so the "client_config" file is
                        // always read, never the default preferences. The value is null when no
                        // default is stored.
                        fragment.defaultPlaceSource = context != null
                                ? (TextUtils.isEmpty("client_config")
                                ? PreferenceManager.getDefaultSharedPreferences(context)
                                : context.getSharedPreferences("client_config", 0))
                                .getString("key_default_mission_place_source", null) : null;
                        MissionOption.load(13, fragment.getActivity(), fragment.missionCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.hideLoading();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                RemoteWorkCallback missionCallback = fragment.missionCallback;
                if(fragment.getActivity() != null)
                {
                    fragment.listItems = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        String workflowType = fragment.workflowType;
                        // A null or "MissionRequestWorkflowUseCase" type starts the detail task in
                        // mode 0. "MissionRequestFlow" starts it in mode 1. Any other type starts
                        // no task.
                        if(workflowType != null && !workflowType.equals("MissionRequestWorkflowUseCase"))
                        {
                            if(fragment.workflowType.equals("MissionRequestFlow"))
                            {
                                FragmentActivity activity = fragment.getActivity();
                                String missionId = fragment.missionId;
                                new MissionDetailTask(activity, missionId, activity, missionCallback, 1).start();
                            }
                        } else
                        {
                            FragmentActivity activity = fragment.getActivity();
                            String missionId = fragment.missionId;
                            new MissionDetailTask(activity, missionId, activity, missionCallback, 0).start();
                        }
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.onLoadFailed();
                    }
                }
            }
            break;
        }
    }

    /**
     * Returns the selected receivers to the calling activity as RESULT_OK (-1), then finishes it.
     */
    @Override
    public void onReplySuccess()
    {
        switch (kind) {
        default:
            return;

        case 3: // '\003'
            {
                MissionReplyFragment fragment = (MissionReplyFragment)target;
                if(fragment.getActivity() != null)
                {
                    Bundle bundle = new Bundle();
                    // The cast throws if the receiver list's runtime type is not Serializable.
                    bundle.putSerializable("key_selected_mission_receivers_card", (Serializable)fragment.selectedReceivers);
                    Toast.makeText(fragment.getActivity(), R.string.fragment_mission_reply__operation_successful, 0).show();
                    androidx.fragment.app.o_2 dialog = fragment.progressDialog;
                    if(dialog != null)
                    {
                        // Exceptions from the dialog call are dropped, so setting the result and
                        // finishing still happen.
                        try
                        {
                            dialog.G0(false, false);
                        }
                        catch(Exception exception) { }
                    }
                    fragment.getActivity().setResult(-1, new Intent().putExtras(bundle));
                    fragment.getActivity().finish();
                }
            }
            break;
        }
    }

    /**
     * Create screen: settings are stored even when the fragment is detached. Null settings abort
     * the screen before any data load is started.
     */
    @Override
    public void onMetadataLoaded(MissionSettings missionsettings)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.settings = missionsettings;
                if(fragment.getActivity() != null)
                {
                    if(fragment.settings != null)
                    {
                        MissionDataLoader.load(10, fragment.getActivity(), fragment.missionCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.hideLoading();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    fragment.settings = missionsettings;
                    MissionDataLoader.load(1, fragment.getActivity(), fragment.missionCallback);
                }
            }
            break;
        }
    }

    /**
     * Detail screen: the mission's listed candidates are matched against the loaded list. Then, in
     * that order, signatures are loaded, or options, or loading is finished.
     */
    @Override
    public void onCandidatesLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.candidates = arraylist;
                if(fragment.getActivity() != null)
                {
                    if(!fragment.candidates.isEmpty())
                    {
                        MissionSettings.load(12, fragment.getActivity(), fragment.missionCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.hideLoading();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    fragment.candidates = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        List candidateIds = fragment.missionInfo.candidateIds;
                        ArrayList selected = new ArrayList<>();
                        // keep the loaded candidates whose id the mission lists
                        for(String id : (List<String>)candidateIds)
                        {
                            // The inner loop does not stop at the first match. A candidate id that
                            // appears twice in the loaded list is selected twice. For example, ids
                            // [a] with loaded [a, a] gives selected [a, a]. Order follows
                            // candidateIds.
                            int size = arraylist.size();
                            int index = 0;
                            while(index < size)
                            {
                                Object item = arraylist.get(index);
                                index++;
                                MissionCandidate candidate = (MissionCandidate)item;
                                if(id.equals(candidate.id))
                                    selected.add(candidate);
                            }
                        }
                        fragment.selectedCandidates = selected;
                        // Signatures are requested only when at least one candidate matched and
                        // the mission requires a signature.
                        if(!selected.isEmpty() && fragment.missionInfo.signatureRequired)
                            Signature.getSignatures(13, fragment.getActivity().getApplication(), fragment.signatureCallback);
                        else
                        if(!fragment.missionInfo.options.isEmpty())
                            MissionOption.load(5, fragment.getActivity(), fragment.missionCallback);
                        else
                            MissionDetailFragment.onAllDataLoaded(fragment);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.onLoadFailed();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void runPlaceTask()
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                if(fragment.getActivity() != null)
                {
                    MissionRequestInfo requestInfo = fragment.requestInfo;
                    FragmentActivity activity = fragment.getActivity();
                    RemoteWorkCallback missionCallback = fragment.missionCallback;
                    new MissionRequestTask(requestInfo, activity, activity, missionCallback, 2).start();
                }
            }
            break;
        }
    }

    @Override
    public void runDetailTask()
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    MissionInfo missionInfo = fragment.missionInfo;
                    FragmentActivity activity = fragment.getActivity();
                    RemoteWorkCallback missionCallback = fragment.missionCallback;
                    new MissionInfoTask(missionInfo, activity, activity, missionCallback, 0).start();
                }
            }
            break;
        }
    }

    /**
     * There is no activity check here, and list may be null. Receivers are stored before
     * setupReceivers and updateViews read them.
     */
    @Override
    public void onRecipientsLoaded(List list)
    {
        switch (kind) {
        default:
            return;

        case 3: // '\003'
            {
                MissionReplyFragment fragment = (MissionReplyFragment)target;
                fragment.receivers = list;
                fragment.setupReceivers();
                fragment.updateViews();
            }
            break;
        }
    }

    /**
     * The create screen shows its form once vehicle types arrive. This is the last load in its
     * chain.
     */
    @Override
    public void onVehicleTypesLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.vehicleTypes = arraylist;
                fragment.showForm();
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    ArrayList vehicles = fragment.missionInfo.vehicles;
                    int size = vehicles.size();
                    int index = 0;
                    while(index < size)
                    {
                        Object item = vehicles.get(index);
                        index++;
                        MissionVehicle vehicle = (MissionVehicle)item;
                        // Every vehicle is first reset to the "none" title, so an id with no
                        // matching type never keeps a stale title. vehicleTypeId must be non-null.
                        vehicle.vehicleTypeTitle = fragment.getString(R.string.fragment_mission_create__vehicle_type_none);
                        int typeCount = arraylist.size();
                        int typeIndex = 0;
                        while(typeIndex < typeCount)
                        {
                            Object type = arraylist.get(typeIndex);
                            typeIndex++;
                            VehicleType vehicleType = (VehicleType)type;
                            // The first type with the same id wins. For example, id 7 against
                            // types [7 "Car", 7 "Van"] gives "Car".
                            if(vehicle.vehicleTypeId.equals(vehicleType.id))
                            {
                                vehicle.vehicleTypeTitle = vehicleType.title;
                                break;
                            }
                        }
                    }
                    MissionCandidate.load(4, fragment.getActivity(), fragment.missionCallback);
                }
            }
            break;
        }
    }

    /**
     * Matches onDetailReceived. Vehicle types are resolved only when the mission has vehicles.
     * Both paths end with the candidates load (4).
     */
    @Override
    public void onDetailRequestLoaded(MissionInfo missioninfo)
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                RemoteWorkCallback missionCallback = fragment.missionCallback;
                if(fragment.getActivity() != null)
                {
                    fragment.missionInfo = missioninfo;
                    // The fragment's id overwrites whatever id the response carried.
                    missioninfo.missionId = fragment.missionId;
                    if(!missioninfo.vehicles.isEmpty())
                        VehicleType.load(14, fragment.getActivity(), missionCallback);
                    else
                        MissionCandidate.load(4, fragment.getActivity(), missionCallback);
                }
            }
            break;
        }
    }

    @Override
    public void onDetailReceived(MissionInfo missioninfo)
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                RemoteWorkCallback missionCallback = fragment.missionCallback;
                if(fragment.getActivity() != null)
                {
                    fragment.missionInfo = missioninfo;
                    missioninfo.missionId = fragment.missionId;
                    if(!missioninfo.vehicles.isEmpty())
                        VehicleType.load(14, fragment.getActivity(), missionCallback);
                    else
                        MissionCandidate.load(4, fragment.getActivity(), missionCallback);
                }
            }
            break;
        }
    }

    /**
     * Stored before the activity check. A null connection or an empty item list aborts the create
     * screen.
     */
    @Override
    public void onReceiversLoaded(WorkflowConnectionListener workflowconnectionlistener)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.connection = workflowconnectionlistener;
                if(fragment.getActivity() != null)
                {
                    WorkflowConnectionListener connection = fragment.connection;
                    if(connection != null && !((List)connection.items).isEmpty())
                    {
                        MissionCandidate.load(19, fragment.getActivity(), fragment.missionCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.hideLoading();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;
        }
    }

    /**
     * settings is read without a null check. On the create screen, onMetadataLoaded has already
     * left the screen when settings were null.
     */
    @Override
    public void onEntriesLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.entries = arraylist;
                RemoteWorkCallback missionCallback = fragment.missionCallback;
                if(fragment.getActivity() != null)
                {
                    if(!fragment.entries.isEmpty())
                    {
                        if(fragment.settings.useListItems)
                            MissionListItem.load(14, fragment.getActivity(), missionCallback);
                        else
                            MissionOption.load(13, fragment.getActivity(), missionCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.hideLoading();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                RemoteWorkCallback missionCallback = fragment.missionCallback;
                if(fragment.getActivity() != null)
                {
                    fragment.entries = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        // List items are loaded first. Without them, the workflow type picks the
                        // detail task exactly as in onListLoaded.
                        if(fragment.settings.useListItems)
                        {
                            MissionListItem.load(11, fragment.getActivity(), missionCallback);
                        } else
                        {
                            String workflowType = fragment.workflowType;
                            if(workflowType != null && !workflowType.equals("MissionRequestWorkflowUseCase"))
                            {
                                if(fragment.workflowType.equals("MissionRequestFlow"))
                                {
                                    FragmentActivity activity = fragment.getActivity();
                                    String missionId = fragment.missionId;
                                    new MissionDetailTask(activity, missionId, activity, missionCallback, 1).start();
                                }
                            } else
                            {
                                FragmentActivity activity = fragment.getActivity();
                                String missionId = fragment.missionId;
                                new MissionDetailTask(activity, missionId, activity, missionCallback, 0).start();
                            }
                        }
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, 1).show();
                        fragment.onLoadFailed();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onOptionsLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.options = arraylist;
                ArrayList activeOptions = fragment.activeOptions;
                if(fragment.getActivity() != null)
                {
                    // activeOptions is rebuilt only for a non-empty result, so an empty result
                    // keeps its previous contents. Vehicle types are loaded either way.
                    if(!fragment.options.isEmpty())
                    {
                        activeOptions.clear();
                        for(MissionOption option : (List<MissionOption>)fragment.options)
                        {
                            // Keeps only active options whose title is not blank. title must be
                            // non-null.
                            if(option.active && !option.title.trim().isEmpty())
                                activeOptions.add(option);
                        }
                    }
                    VehicleType.load(16, fragment.getActivity(), fragment.missionCallback);
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                fragment.options = arraylist;
                MissionDetailFragment.onAllDataLoaded(fragment);
            }
            break;
        }
    }

    /**
     * Same steps as onReplySuccess.
     */
    @Override
    public void onReplyCompleted()
    {
        switch (kind) {
        default:
            return;

        case 3: // '\003'
            {
                MissionReplyFragment fragment = (MissionReplyFragment)target;
                if(fragment.getActivity() != null)
                {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_selected_mission_receivers_card", (Serializable)fragment.selectedReceivers);
                    Toast.makeText(fragment.getActivity(), R.string.fragment_mission_reply__operation_successful, 0).show();
                    androidx.fragment.app.o_2 dialog = fragment.progressDialog;
                    if(dialog != null)
                    {
                        try
                        {
                            dialog.G0(false, false);
                        }
                        catch(Exception exception) { }
                    }
                    fragment.getActivity().setResult(-1, new Intent().putExtras(bundle));
                    fragment.getActivity().finish();
                }
            }
            break;
        }
    }

    /**
     * A completed reply marks the mission done and closes the screen. Otherwise the reply screen
     * opens in state 10, and its result comes back to the fragment under request code 21.
     */
    @Override
    public void onReplyDecided(MissionReply missionreply)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                if(fragment.getActivity() != null)
                {
                    if(missionreply.completed)
                    {
                        fragment.setCompleted(true);
                        Toast.makeText(fragment.getActivity(), R.string.fragment_mission_create__operation_successful, 0).show();
                        fragment.hideLoading();
                        fragment.getActivity().finish();
                    } else
                    {
                        if(fragment.getActivity() != null)
                        {
                            Intent intent = new Intent(fragment.getActivity(), MissionReplyActivity.class);
                            intent.putExtra("key_state", 10);
                            intent.putExtra("key_mission_request_info", fragment.requestInfo);
                            intent.putExtra("key_mission_reply", missionreply);
                            intent.putExtra("key_selected_mission_receivers_card", (Serializable)fragment.selectedReceivers);
                            fragment.startActivityForResult(intent, 21);
                        }
                        fragment.hideLoading();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onExceptionOccurred(int i, ErrorInfo errorinfo)
    {
        switch (kind) {
        case 0: // '\0'
            {
                MissionCartableController controller = (MissionCartableController)target;
                CartableFragment cartablefragment = controller.fragment;
                cartablefragment.itemsRecyclerView.hideLoading();
                // attach tags each request with the latest refreshCount. A failure from an older
                // request therefore only hides loading and does not clear the list of a newer one.
                if(i == CartableFragment.refreshCount)
                {
                    cartablefragment.itemsRecyclerView.setItems(null, true, false);
                    cartablefragment.itemsRecyclerView.setRefreshing(false);
                }
                controller.listHelper.handleError(cartablefragment.getActivity(), errorinfo, "MissionCartableController.fillListItems()");
            }
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.hideLoading();
                fragment.errorResolver.handleError(fragment.getActivity(), errorinfo, "mission_create_fragment_tag$MissionCallback.onExceptionOccurred():" + i);
            }
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                // Failure 16 is only logged. Loading is not hidden and no error is shown.
                if(i == 16)
                {
                    AppLogger.getInstance().log("mission_detail_fragment_tag$MissionCallback.onExceptionOccurred():" + i, errorinfo);
                } else
                {
                    fragment.hideLoading();
                    fragment.errorResolver.handleError(fragment.getActivity(), errorinfo, "mission_detail_fragment_tag$MissionCallback.onExceptionOccurred():" + i);
                }
            }
            return;

        // Any kind other than 0 to 2 is treated as the reply screen.
        default:
            {
                MissionReplyFragment fragment = (MissionReplyFragment)target;
                androidx.fragment.app.o_2 dialog = fragment.progressDialog;
                if(dialog != null)
                {
                    try
                    {
                        dialog.G0(false, false);
                    }
                    catch(Exception exception) { }
                }
                fragment.errorResolver.handleError(fragment.getActivity(), errorinfo, "MissionReplyFragment$MissionCallback.onExceptionOccurred()");
            }
            return;
        }
    }
}

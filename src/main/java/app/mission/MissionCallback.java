/*
 * Routes the results of mission network requests back to the screen or controller that started
 * them. The kind field decides how target is cast: 0 is the cartable controller, 1 the create
 * screen, 2 the detail screen and 3 the reply screen. Most handlers do nothing for kinds they have
 * no case for. On the create and detail screens the handlers form a loading chain. Each one stores
 * what arrived on the fragment and then starts the next load with the fragment's own callback, so
 * the next result lands in another method here. An empty or null result shows an error toast and
 * leaves the screen, and most handlers skip all work once the fragment has lost its activity.
 */
package app.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.file.AttachmentUploadable;
import app.compat2.UiCompat;
import app.leave2.WorkflowConnectionListener;
import app.network.handler.FileToken;
import callback.InnRequestView;
import cartable.CartableFragment;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.mission.MissionReplyActivity;
import error.ErrorInfo;
import logging.AppLogger;
import leave.FragmentResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MissionCallback
    extends InnRequestView
{

    /**
     * Chooses the branch in every handler. It must match the runtime type of target, or the cast
     * in that branch throws ClassCastException.
     */
    public final int kind;
    /**
     * The screen or controller that results are written to. It is set once in the constructor and
     * never replaced.
     */
    public final Object target;

    public MissionCallback(int _kind, Object obj)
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
                // A fragment that has been detached has no activity, so no request is started when
                // there is no screen left to receive the answer.
                if(fragment.getActivity() != null)
                {
                    FragmentActivity activity = fragment.getActivity();
                    MissionInfo action = fragment.mission;
                    MissionCallback missionCallback = fragment.replyHandler;
                    // The confirm request goes out for the fragment's current mission, and
                    // replyHandler is the callback that receives its outcome.
                    new MissionConfirmRequest(action, activity, activity, missionCallback, 0).start();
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
                    Toast.makeText(fragment.getActivity(), R.string.fragment_mission_detail__successful_final_decide, Toast.LENGTH_SHORT).show();
                    // This is the same completion path that onDecisionResult takes for a completed
                    // reply.
                    fragment.onDecisionCompleted();
                }
            }
            break;
        }
    }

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
                    // The reply is stored before branching. The title lookup below reads it back
                    // through fragment.missionReply, which is the same object.
                    fragment.missionReply = missionreply;
                    // There are three outcomes. A completed reply ends the decision as
                    // onDecisionSuccess does. A reply asking for forwarding reveals the forward
                    // button and replaces the title only when pageTitle is non-empty. Anything
                    // else opens the reply screen. Example: completed false, showForwardCommand
                    // true and an empty pageTitle keep the current title and only show the button.
                    if(missionreply.completed)
                    {
                        if(fragment.getActivity() != null)
                            Toast.makeText(fragment.getActivity(), R.string.fragment_mission_detail__successful_final_decide, Toast.LENGTH_SHORT).show();
                        fragment.onDecisionCompleted();
                    } else
                    if(missionreply.showForwardCommand)
                    {
                        if(!TextUtils.isEmpty(missionreply.pageTitle))
                            fragment.detailPresenter.setTitle(UiCompat.getMissionTitle(fragment.getActivity(), fragment.missionReply.pageTitle));
                        fragment.showForwardButton();
                        fragment.dismissProgress();
                    } else
                    {
                        fragment.dismissProgress();
                        fragment.openReplyScreen();
                    }
                }
            }
            break;
        }
    }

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
                    // Attached files are uploaded first, and the upload result goes to a
                    // FragmentResultCallback built around this object. With no adapter or an empty
                    // one, the draft is submitted at once as a MissionRequestTask in mode 1.
                    if(fragment.attachmentRecyclerView.getFileAdapter() != null && fragment.attachmentRecyclerView.getFileAdapter().getItemCount() > 0)
                    {
                        FragmentActivity activity = fragment.getActivity();
                        FragmentResultCallback uploadCallback = new FragmentResultCallback(3, this);
                        List files = fragment.attachmentRecyclerView.getFileAdapter().files;
                        WorkflowConnectionListener connection = fragment.missionData;
                        FileToken fileToken;
                        String token;
                        // The token comes from the initiation info stored by
                        // onInitiationRequestInfoLoaded. When that info or its file token is
                        // missing, null is passed as the token.
                        if(connection != null && (fileToken = (FileToken)connection.fileToken) != null)
                            token = fileToken.getAttachmentToken();
                        else
                            token = null;
                        AttachmentUploadable.startUpload(11, activity, uploadCallback, files, token);
                    } else
                    {
                        MissionRequestData requestInfo = fragment.draft;
                        FragmentActivity activity = fragment.requireActivity();
                        MissionCallback missionCallback = fragment.submitCallback;
                        new MissionRequestTask(requestInfo, activity, activity, missionCallback, 1).start();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onMissionPlacesLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                if(fragment.getActivity() != null)
                {
                    // The list is stored even when it is empty, before the check below.
                    fragment.places = arraylist;
                    // A non-empty place list leads to loading target organizations (request 13).
                    // An empty one shows an error, dismisses progress and backs out through
                    // onBackPressed.
                    if(!arraylist.isEmpty())
                    {
                        Context context = fragment.getActivity();
                        // The value is null when no default is stored.
                        fragment.defaultSourcePlaceId = context != null
                                ? context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                                .getString("key_default_mission_place_source", null) : null;
                        // onMissionStatesLoaded takes this same step when places do not come from
                        // a group, so both create paths meet at the target organization load.
                        TargetOrganizationChip.loadTargetOrganizations(13, fragment.getActivity(), fragment.submitCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.dismissProgress();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                MissionCallback missionCallback = fragment.replyHandler;
                if(fragment.getActivity() != null)
                {
                    fragment.placeOptions = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        String workflowType = fragment.referenceEntityType;
                        // The workflow type picks the detail request. Null or
                        // "MissionRequestWorkflowUseCase" starts MissionInfoRequest in mode 0,
                        // "MissionRequestFlow" starts it in mode 1, and any other type starts
                        // nothing, so the chain stops here. Example: "MissionRequestFlow" fails
                        // the outer test, passes the inner equals and sends mode 1.
                        if(workflowType != null && !workflowType.equals("MissionRequestWorkflowUseCase"))
                        {
                            if(fragment.referenceEntityType.equals("MissionRequestFlow"))
                            {
                                FragmentActivity activity = fragment.getActivity();
                                String missionId = fragment.missionId;
                                new MissionInfoRequest(activity, missionId, activity, missionCallback, 1).start();
                            }
                        } else
                        {
                            FragmentActivity activity = fragment.getActivity();
                            String missionId = fragment.missionId;
                            new MissionInfoRequest(activity, missionId, activity, missionCallback, 0).start();
                        }
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        // The detail screen leaves through its own closeScreen, while the create
                        // screen uses onBackPressed.
                        fragment.closeScreen();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onMissionFinalDecided()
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
                    // The selected receiver groups go back to the caller under the same key the
                    // create screen uses when it opens the reply activity.
                    bundle.putSerializable("key_selected_mission_receivers_card", (Serializable)fragment.receiverGroups);
                    Toast.makeText(fragment.getActivity(), R.string.fragment_mission_reply__operation_successful, Toast.LENGTH_SHORT).show();
                    androidx.fragment.app.o_2 dialog = fragment.progressDialog;
                    if(dialog != null)
                    {
                        // Any exception from the dialog call is swallowed, so the result is still
                        // set and the activity still finishes.
                        try
                        {
                            dialog.G0(false, false);
                        }
                        catch(Exception exception) { }
                    }
                    // setResult must run before finish for the caller to receive RESULT_OK with
                    // this bundle.
                    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                    fragment.getActivity().finish();
                }
            }
            break;
        }
    }

    @Override
    public void onMetadataLoaded(MissionSettings missionsettings)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                // The settings are assigned before the activity check, so they are kept even when
                // the fragment is detached.
                fragment.missionOptions = missionsettings;
                if(fragment.getActivity() != null)
                {
                    // A null settings object ends creation with an error. Otherwise mission states
                    // load next (request 10), and onMissionStatesLoaded reads
                    // missionOptions.selectPlaceFromGroup, so this field must be set first.
                    if(fragment.missionOptions != null)
                    {
                        MissionState.loadStates(10, fragment.getActivity(), fragment.submitCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.dismissProgress();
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
                    // Kept as placeInfo. onMissionStatesLoaded reads
                    // placeInfo.selectPlaceFromGroup, so in the detail chain this handler must run
                    // before that one.
                    fragment.placeInfo = missionsettings;
                    MissionState.loadStates(1, fragment.getActivity(), fragment.replyHandler);
                }
            }
            break;
        }
    }

    @Override
    public void onCandidatesLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.allMissionTypes = arraylist;
                if(fragment.getActivity() != null)
                {
                    // A non-empty type list continues with mission settings (request 12). An empty
                    // list aborts creation.
                    if(!fragment.allMissionTypes.isEmpty())
                    {
                        MissionSettings.loadSettings(12, fragment.getActivity(), fragment.submitCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.dismissProgress();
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
                    fragment.fieldSettings = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        // statusOptions was filled by onMissionStatesLoaded earlier in the detail
                        // chain, so that handler must already have run.
                        List candidateIds = fragment.mission.selectableStateGuids;
                        ArrayList selected = new ArrayList<>();
                        // keep the loaded states whose guid the mission lists as selectable
                        for(String id : (List<String>)candidateIds)
                        {
                            int size = fragment.statusOptions.size();
                            int index = 0;
                            // Every state whose guid equals the id is kept, with no early exit,
                            // and ids are visited in the mission's order. Example: ids ["b", "a"]
                            // over states with guids a, b and c give [b, a]. A guid shared by two
                            // states adds both.
                            while(index < size)
                            {
                                Object item = fragment.statusOptions.get(index);
                                index++;
                                MissionState candidate = (MissionState)item;
                                if(id.equals(candidate.guid))
                                    selected.add(candidate);
                            }
                        }
                        fragment.missionStates = selected;
                        // A non-empty selection on a mission that needs a signature fetches
                        // signatures first. Failing that, a target organization guid triggers the
                        // organization load (request 5). With neither, the fragment refreshes
                        // itself directly.
                        if(!selected.isEmpty() && fragment.mission.needSignature)
                            Signature.getSignatures(13, fragment.getActivity().getApplication(), fragment.signatureCallback);
                        else
                        if(!TextUtils.isEmpty(fragment.mission.targetOrganizationGuid))
                            TargetOrganizationChip.loadTargetOrganizations(5, fragment.getActivity(), fragment.replyHandler);
                        else
                            MissionDetailFragment.refreshFromAlert(fragment);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.closeScreen();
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
                    MissionRequestData requestInfo = fragment.draft;
                    FragmentActivity activity = fragment.getActivity();
                    MissionCallback missionCallback = fragment.submitCallback;
                    // This is the same task as the no-attachment path of loadAttachments, but in
                    // mode 2. Both send the draft with submitCallback as the receiver.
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
                    MissionFinalDecideParams params = fragment.replyParams;
                    FragmentActivity activity = fragment.getActivity();
                    MissionCallback missionCallback = fragment.replyHandler;
                    // The task is built from whatever replyParams holds at this moment, so the
                    // fragment has to fill it first.
                    new MissionReplyTask(activity, activity, params, missionCallback).start();
                }
            }
            break;
        }
    }

    @Override
    public void onRecipientsLoaded(List list)
    {
        switch (kind) {
        default:
            return;

        case 3: // '\003'
            {
                MissionReplyFragment fragment = (MissionReplyFragment)target;
                // The list can be null, because MissionReceiverListTask passes null when it has no
                // application. It is stored before filterReceivers and showReceivers run.
                fragment.allReceivers = list;
                fragment.filterReceivers();
                fragment.showReceivers();
            }
            break;
        }
    }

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
                // The create chain starts no further load from here. The form is bound using the
                // lists stored by the earlier handlers.
                fragment.bindMissionData();
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                if(fragment.getActivity() != null)
                {
                    ArrayList vehicles = fragment.mission.missionVehicles;
                    int size = vehicles.size();
                    int index = 0;
                    while(index < size)
                    {
                        Object item = vehicles.get(index);
                        index++;
                        MissionVehicle vehicle = (MissionVehicle)item;
                        // Each vehicle first gets the "none" title and then takes the title of the
                        // first type with the same guid. The break leaves only the inner loop.
                        // Example: a vehicle with guid g and types [(h, Bus), (g, Van)] ends up
                        // titled Van, while a vehicle with no match keeps the none text.
                        vehicle.title = fragment.getString(R.string.fragment_mission_create__vehicle_type_none);
                        int typeCount = arraylist.size();
                        int typeIndex = 0;
                        while(typeIndex < typeCount)
                        {
                            Object type = arraylist.get(typeIndex);
                            typeIndex++;
                            MissionVehicleType vehicleType = (MissionVehicleType)type;
                            if(vehicle.guid.equals(vehicleType.guid))
                            {
                                vehicle.title = vehicleType.title;
                                break;
                            }
                        }
                    }
                    // Mission types (request 4) load only after vehicle titles are resolved. The
                    // detail handlers take this same step directly when the mission has no
                    // vehicles.
                    MissionType.loadTypes(4, fragment.getActivity(), fragment.replyHandler);
                }
            }
            break;
        }
    }

    @Override
    public void onDetailRequestLoaded(MissionInfo missioninfo)
    {
        switch (kind) {
        default:
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                MissionCallback missionCallback = fragment.replyHandler;
                if(fragment.getActivity() != null)
                {
                    fragment.mission = missioninfo;
                    // The loaded mission is tagged with the screen's missionId as its workflow
                    // node guid.
                    missioninfo.workflowInstanceNodeGuid = fragment.missionId;
                    // Vehicle types are fetched only when the mission lists vehicles. Otherwise
                    // the chain goes straight to mission types.
                    if(!missioninfo.missionVehicles.isEmpty())
                        MissionVehicleType.loadVehicleTypes(14, fragment.getActivity(), missionCallback);
                    else
                        MissionType.loadTypes(4, fragment.getActivity(), missionCallback);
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
                MissionCallback missionCallback = fragment.replyHandler;
                if(fragment.getActivity() != null)
                {
                    // Same steps as onDetailRequestLoaded: store the mission, tag it with
                    // missionId, then load vehicle types or mission types.
                    fragment.mission = missioninfo;
                    missioninfo.workflowInstanceNodeGuid = fragment.missionId;
                    if(!missioninfo.missionVehicles.isEmpty())
                        MissionVehicleType.loadVehicleTypes(14, fragment.getActivity(), missionCallback);
                    else
                        MissionType.loadTypes(4, fragment.getActivity(), missionCallback);
                }
            }
            break;
        }
    }

    @Override
    public void onInitiationRequestInfoLoaded(WorkflowConnectionListener workflowconnectionlistener)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                // Stored before the activity check. loadAttachments later reads its fileToken.
                fragment.missionData = workflowconnectionlistener;
                if(fragment.getActivity() != null)
                {
                    WorkflowConnectionListener connection = fragment.missionData;
                    // Creation needs at least one selectable state. With none, or with no info at
                    // all, an error is shown and the screen backs out. Otherwise mission types
                    // load (request 19).
                    if(connection != null && !((List)connection.selectableStateGuids).isEmpty())
                    {
                        MissionType.loadTypes(19, fragment.getActivity(), fragment.submitCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.dismissProgress();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onMissionStatesLoaded(ArrayList arraylist)
    {
        switch (kind) {
        default:
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.allMissionStates = arraylist;
                MissionCallback missionCallback = fragment.submitCallback;
                if(fragment.getActivity() != null)
                {
                    if(!fragment.allMissionStates.isEmpty())
                    {
                        // missionOptions was set by onMetadataLoaded, which starts this load only
                        // after checking that it is not null. Places load (request 14) only when
                        // they come from a group; otherwise the chain goes straight to target
                        // organizations (request 13).
                        if(fragment.missionOptions.selectPlaceFromGroup)
                            MissionPlacesLoader.loadPlaces(14, fragment.getActivity(), missionCallback);
                        else
                            TargetOrganizationChip.loadTargetOrganizations(13, fragment.getActivity(), missionCallback);
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.dismissProgress();
                        fragment.getActivity().onBackPressed();
                    }
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                MissionCallback missionCallback = fragment.replyHandler;
                if(fragment.getActivity() != null)
                {
                    // Kept as statusOptions. onCandidatesLoaded later filters it against the
                    // mission's selectable state guids.
                    fragment.statusOptions = arraylist;
                    if(!arraylist.isEmpty())
                    {
                        // List items are loaded first. Without them, the workflow type picks the
                        // detail task exactly as in onMissionPlacesLoaded.
                        if(fragment.placeInfo.selectPlaceFromGroup)
                        {
                            MissionPlacesLoader.loadPlaces(11, fragment.getActivity(), missionCallback);
                        } else
                        {
                            String workflowType = fragment.referenceEntityType;
                            if(workflowType != null && !workflowType.equals("MissionRequestWorkflowUseCase"))
                            {
                                if(fragment.referenceEntityType.equals("MissionRequestFlow"))
                                {
                                    FragmentActivity activity = fragment.getActivity();
                                    String missionId = fragment.missionId;
                                    new MissionInfoRequest(activity, missionId, activity, missionCallback, 1).start();
                                }
                            } else
                            {
                                FragmentActivity activity = fragment.getActivity();
                                String missionId = fragment.missionId;
                                new MissionInfoRequest(activity, missionId, activity, missionCallback, 0).start();
                            }
                        }
                    } else
                    {
                        Toast.makeText(fragment.getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                        fragment.closeScreen();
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
                fragment.targetOrganizationOptions = arraylist;
                ArrayList activeOptions = fragment.targetOrganizations;
                if(fragment.getActivity() != null)
                {
                    if(!fragment.targetOrganizationOptions.isEmpty())
                    {
                        // Clearing happens only for a non-empty result, so an empty one leaves
                        // targetOrganizations as it was. Options are kept when they are required
                        // and their title is not blank. For example, a required option titled "  "
                        // is dropped.
                        activeOptions.clear();
                        for(TargetOrganizationChip option : (List<TargetOrganizationChip>)fragment.targetOrganizationOptions)
                        {
                            if(option.required && !option.title.trim().isEmpty())
                                activeOptions.add(option);
                        }
                    }
                    // Vehicle types load next (request 16), whatever the options held.
                    MissionVehicleType.loadVehicleTypes(16, fragment.getActivity(), fragment.submitCallback);
                }
            }
            break;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                // On the detail screen this ends the chain: the options are stored and the
                // fragment refreshes, with no activity check.
                fragment.stateOptions = arraylist;
                MissionDetailFragment.refreshFromAlert(fragment);
            }
            break;
        }
    }

    /**
     * Same steps as onMissionFinalDecided.
     */
    @Override
    public void onMissionSaved()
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
                    bundle.putSerializable("key_selected_mission_receivers_card", (Serializable)fragment.receiverGroups);
                    Toast.makeText(fragment.getActivity(), R.string.fragment_mission_reply__operation_successful, Toast.LENGTH_SHORT).show();
                    androidx.fragment.app.o_2 dialog = fragment.progressDialog;
                    if(dialog != null)
                    {
                        try
                        {
                            dialog.G0(false, false);
                        }
                        catch(Exception exception) { }
                    }
                    fragment.getActivity().setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
                    fragment.getActivity().finish();
                }
            }
            break;
        }
    }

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
                    // A completed reply saves the selections, reports success and closes the
                    // activity. Otherwise the reply activity opens with state 10, the draft, this
                    // reply and the selected receivers, under request code 21.
                    if(missionreply.completed)
                    {
                        fragment.saveSelections(true);
                        Toast.makeText(fragment.getActivity(), R.string.fragment_mission_create__operation_successful, Toast.LENGTH_SHORT).show();
                        fragment.dismissProgress();
                        fragment.getActivity().finish();
                    } else
                    {
                        if(fragment.getActivity() != null)
                        {
                            Intent intent = new Intent(fragment.getActivity(), MissionReplyActivity.class);
                            intent.putExtra("key_state", 10);
                            intent.putExtra("key_mission_request_info", fragment.draft);
                            intent.putExtra("key_mission_reply", missionreply);
                            intent.putExtra("key_selected_mission_receivers_card", (Serializable)fragment.selectedReceivers);
                            fragment.startActivityForResult(intent, 21);
                        }
                        // Progress is dismissed on this path as well, after the reply activity has
                        // been launched.
                        fragment.dismissProgress();
                    }
                }
            }
            break;
        }
    }

    @Override
    public final void onExceptionOccurred(int i, ErrorInfo errorinfo)
    {
        // Unlike the other handlers, the default branch here casts target to MissionReplyFragment,
        // so kind 3 and any unlisted kind land there.
        switch (kind) {
        case 0: // '\0'
            {
                MissionCartableController controller = (MissionCartableController)target;
                CartableFragment cartablefragment = controller.fragment;
                cartablefragment.itemsRecyclerView.showContent();
                // Only the newest list request resets the list. attach in
                // MissionCartableController uses the incremented refreshCount as the request id,
                // so an older request's failure only shows the error. Example: requests 4 and 5
                // are started, 4 fails after 5 began, and 4 != 5 skips the reset.
                if(i == CartableFragment.refreshCount)
                {
                    cartablefragment.itemsRecyclerView.addPageItems(null, true, false);
                    cartablefragment.itemsRecyclerView.setRefreshing(false);
                }
                controller.listHelper.showError(cartablefragment.getActivity(), errorinfo, "MissionCartableController.fillListItems()");
            }
            return;

        case 1: // '\001'
            {
                MissionCreateFragment fragment = (MissionCreateFragment)target;
                fragment.dismissProgress();
                // The request id is appended to the tag that goes with the error.
                fragment.initializer.showError(fragment.getActivity(), errorinfo, "mission_create_fragment_tag$MissionCallback.onExceptionOccurred():" + i);
            }
            return;

        case 2: // '\002'
            {
                MissionDetailFragment fragment = (MissionDetailFragment)target;
                // Request 16 fails quietly. It is only logged, and the progress and error display
                // are left untouched.
                if(i == 16)
                {
                    AppLogger.getInstance().log("mission_detail_fragment_tag$MissionCallback.onExceptionOccurred():" + i, errorinfo);
                } else
                {
                    fragment.dismissProgress();
                    fragment.fileDownloadHandler.showError(fragment.getActivity(), errorinfo, "mission_detail_fragment_tag$MissionCallback.onExceptionOccurred():" + i);
                }
            }
            return;

        default:
            {
                MissionReplyFragment fragment = (MissionReplyFragment)target;
                androidx.fragment.app.o_2 dialog = fragment.progressDialog;
                if(dialog != null)
                {
                    try
                    {
                        // Exceptions from the dialog call are swallowed, so the error is still
                        // shown.
                        dialog.G0(false, false);
                    }
                    catch(Exception exception) { }
                }
                fragment.errorListener.showError(fragment.getActivity(), errorinfo, "MissionReplyFragment$MissionCallback.onExceptionOccurred()");
            }
            return;
        }
    }
}

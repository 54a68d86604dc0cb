/*
 * Fetches one mission configuration resource from the mission API, chosen by type, then caches it
 * and reports it to an InnRequestView. sendRequest builds the URL and picks the response class for
 * the type. onResult casts the response to that same class, converts it into item objects, stores
 * the raw models in SettingsStore under a per-type key and calls the matching listener method.
 * Types 0 to 4 are places, settings, states, target organizations and mission types, and any other
 * value means vehicle types. onError treats every type the same way.
 */
package app.mission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.ess.mission.model.MissionPlaceModel;
import com.jaltetec.didgah.ess.mission.model.MissionSettingsModel;
import com.jaltetec.didgah.ess.mission.model.MissionStateModel;
import com.jaltetec.didgah.ess.mission.model.MissionTargetOrganizationModel;
import com.jaltetec.didgah.ess.mission.model.MissionTypeModel;
import com.jaltetec.didgah.ess.mission.model.MissionVehicleTypeModel;

import java.util.ArrayList;

import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import callback.InnRequestView;
import app.urls.ApiUrls;
import util.ListUtils;

public final class MissionConfigCallback extends NetworkHandler
{
    /**
     * Selects the branch in all three callbacks, so a given value must request and cast the same
     * model class: type 2, for example, asks for MissionStateModel[] and casts the result to
     * MissionStateModel[].
     */
    public final int type;
    public final Context context;
    public final InnRequestView listener10;
    /**
     * Used only on the error path, where it is passed on together with the exception and the
     * listener.
     */
    public final int code;

    public MissionConfigCallback(
            @NonNull Context context,
            @NonNull Context context1,
            @NonNull InnRequestView listener10,
            int code,
            int type)
    {
        // The first context goes only to the superclass; the second is kept and used for the HTTP
        // client and the settings store.
        super(context);

        this.type = type;
        this.context = context1;
        this.listener10 = listener10;
        this.code = code;
    }

    @Override
    public final void onResult(@NonNull Object object)
    {
        switch (type)
        {
            case 0:
                MissionPlaceModel[] missionPlaceModels = (MissionPlaceModel[]) object;
                // The result type of fromModels is taken from the declared list type, so each
                // branch gets its own item class.
                ArrayList<MissionPlacesLoader> missionPlacesItems = ListUtils.fromModels(missionPlaceModels);
                // The raw model array is saved, not the converted list; MissionPlacesLoader reads
                // this key back and parses it as MissionPlaceModel[] before deciding whether to
                // fetch again.
                new SettingsStore(null, 10).putObject(context, "key_mission_places", missionPlaceModels);
                listener10.onMissionPlacesLoaded(missionPlacesItems);
                break;
            case 1:
                MissionSettingsModel missionSettingsModel = (MissionSettingsModel) object;
                // Settings arrive as a single object rather than an array, so they are wrapped
                // directly instead of going through fromModels.
                MissionSettings missionSettings = new MissionSettings(missionSettingsModel);
                new SettingsStore(null, 10).putObject(context, "key_mission_settings", missionSettingsModel);
                listener10.onMetadataLoaded(missionSettings);
                break;
            case 2:
                MissionStateModel[] missionStateModels = (MissionStateModel[]) object;
                ArrayList<MissionState> missionStateItems = ListUtils.fromModels(missionStateModels);
                new SettingsStore(null, 10).putObject(context, "key_mission_states", missionStateModels);
                listener10.onMissionStatesLoaded(missionStateItems);
                break;
            case 3:
                MissionTargetOrganizationModel[] missionTargetOrganizationModels = (MissionTargetOrganizationModel[]) object;
                ArrayList<TargetOrganizationChip> targetOrganizationItems = ListUtils.fromModels(missionTargetOrganizationModels);
                new SettingsStore(null, 10).putObject(context, "key_mission_target_organization", missionTargetOrganizationModels);
                listener10.onOptionsLoaded(targetOrganizationItems);
                break;
            case 4:
                MissionTypeModel[] missionTypeModels = (MissionTypeModel[]) object;
                ArrayList<MissionType> missionTypeItems = ListUtils.fromModels(missionTypeModels);
                new SettingsStore(null, 10).putObject(context, "key_mission_types", missionTypeModels);
                listener10.onCandidatesLoaded(missionTypeItems);
                break;
            // Catches every type outside 0 to 4, not just one value, so an unexpected type is
            // handled as vehicle types both here and in sendRequest.
            default:
                MissionVehicleTypeModel[] missionVehicleTypeModels = (MissionVehicleTypeModel[]) object;
                // These are the MissionVehicleType items that AddVehicleDialogFragment lists in
                // its spinner.
                ArrayList<MissionVehicleType> vehicleTypeItems = ListUtils.fromModels(missionVehicleTypeModels);
                new SettingsStore(null, 10).putObject(context, "key_mission_vehicle_types", missionVehicleTypeModels);
                listener10.onVehicleTypesLoaded(vehicleTypeItems);
                break;
        }
    }

    @Override
    public final void sendRequest()
    {
        switch (type)
        {
            case 0:
                // Each path is appended to the mission base URL from ApiUrls, and the class passed
                // with it must match the cast in the same branch of onResult.
                String missionPlacesUrl=ApiUrls.getMissionUrl() + "/Configuration/MissionPlaces" ;
                CookieHttpClient.getInstanceForContext(context)
                        .get(missionPlacesUrl,
                                MissionPlaceModel[].class, this, this);
                break;
            case 1:
                String missionSettingUrl=ApiUrls.getMissionUrl() + "/Configuration/MissionSetting";
                CookieHttpClient.getInstanceForContext(context)
                        .get(missionSettingUrl,
                                MissionSettingsModel.class, this, this);
                break;
            case 2:
                String missionStateUrl=ApiUrls.getMissionUrl() + "/Configuration/MissionState";
                CookieHttpClient.getInstanceForContext(context)
                        .get(missionStateUrl,
                                MissionStateModel[].class, this, this);
                break;
            case 3:
                String missionTargetOrganizationsUrl=ApiUrls.getMissionUrl() + "/Configuration/MissionTargetOrganizations";
                CookieHttpClient.getInstanceForContext(context)
                        .get(missionTargetOrganizationsUrl,
                                MissionTargetOrganizationModel[].class, this, this);
                break;
            case 4:
                String missionTypeModelsUrl=ApiUrls.getMissionUrl() + "/Configuration/MissionTypes";
                CookieHttpClient.getInstanceForContext(context)
                        .get(missionTypeModelsUrl,
                                MissionTypeModel[].class, this, this);
                break;
            default:
                String missionVehicleTypesUrl=ApiUrls.getMissionUrl() + "/Configuration/MissionVehicleType";
                CookieHttpClient.getInstanceForContext(context)
                        .get(missionVehicleTypesUrl,
                                MissionVehicleTypeModel[].class, this, this);
                break;
        }
    }

    @Override
    public final void onError(@Nullable Exception exception)
    {

        // All six branches make the identical call, so the type has no effect on how a failure is
        // reported.
        switch (type)
        {
        case 0:
            androidx.datastore.preferences.protobuf.f_2.B(exception, listener10, code);
            break;
        case 1:
            androidx.datastore.preferences.protobuf.f_2.B(exception, listener10, code);
            break;
        case 2:
            androidx.datastore.preferences.protobuf.f_2.B(exception, listener10, code);
            break;
        case 3:
            androidx.datastore.preferences.protobuf.f_2.B(exception, listener10, code);
            break;
        case 4:
            androidx.datastore.preferences.protobuf.f_2.B(exception, listener10, code);
            break;
        default:
            androidx.datastore.preferences.protobuf.f_2.B(exception, listener10, code);
            break;
        }
    }
}

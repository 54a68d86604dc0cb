/*
 * Reads mission settings from a JSON copy in default shared preferences. When nothing usable is
 * cached, it falls back to a server fetch through MissionConfigCallback with kind 1. The result
 * reaches the callback as a MissionSettings whose three flags are false wherever the model leaves
 * them null.
 */
package app.mission;

import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.mission.model.MissionSettingsModel;

import app.mission.MissionCallback;
import db.JsonException;
import db.JsonParser;

public final class MissionSettings {
	public final boolean selectPlaceFromGroup;
	public final boolean targetOrganizationRequired;
	public final boolean confirmBeforeApprove;

	public MissionSettings(MissionSettingsModel model) {
		final Boolean bool = model.SelectMissionPlaceFromMissionGroupDefinition;
		// A null Boolean means false, so a partly filled model does not throw on unboxing.
		this.selectPlaceFromGroup = bool != null ? bool : false;

		final Boolean bool1 = model.TargetOrganizationIsRequiredForMissionRequest;
		this.targetOrganizationRequired = bool1 != null ? bool1 : false;

		final Boolean bool2 = model.ConfirmBeforApproveIfWeDontSelectSignature;
		this.confirmBeforeApprove = bool2 != null ? bool2 : false;
	}

	public static void loadSettings(int param, FragmentActivity activity, MissionCallback callback) {
		// Cached settings are used when present, otherwise they are fetched from the server
		MissionSettingsModel model = null;
		if (activity != null) {
			final String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_mission_settings", null);
			if (json != null) {
				try {
					model = new JsonParser().fromJson(MissionSettingsModel.class, json);
				} catch (JsonException ignored) {
				}
			}
		}

		// A cached model without ConfirmBeforApproveIfWeDontSelectSignature counts as unusable and
		// is refetched. So is JSON the catch leaves as a null model, and so is a null activity.
		if (model == null || model.ConfirmBeforApproveIfWeDontSelectSignature == null)
			(new MissionConfigCallback(activity, activity, callback, param, 1)).start();
		else
			callback.onMetadataLoaded(new MissionSettings(model));
	}
}

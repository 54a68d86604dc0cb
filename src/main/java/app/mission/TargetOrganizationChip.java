/*
 * Represents a target organization as a single-select chip with a location background and dropdown
 * icon, labelled by its title. The static loader reads the organizations from a JSON cache in
 * default shared preferences and reports them through onOptionsLoaded. It falls back to
 * MissionConfigCallback with kind 3 when the cache is missing or unparseable, or when its first
 * entry lacks a guid.
 */
package app.mission;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.mission.model.MissionTargetOrganizationModel;

import java.util.ArrayList;

import app.mission.MissionCallback;
import util.ListUtils;
import db.JsonException;
import db.JsonParser;

public final class TargetOrganizationChip extends ChipToken {
	public String title;
	public String guid;
	public boolean required;

	/**
	 * param is passed unchanged to the server fetch.
	 */
	public static void loadTargetOrganizations(int param, FragmentActivity activity, MissionCallback callback) {
		// Cached organizations are used when present, otherwise they are fetched from the server
		MissionTargetOrganizationModel[] models = null;
		if (activity != null) {
			final String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_mission_target_organization", null);
			if (json != null) {
				try {
					models = new JsonParser().fromJson(MissionTargetOrganizationModel[].class, json);
				} catch (JsonException ignored) {
				}
			}
		}
		final ArrayList list = ListUtils.exchangeArray(models);
		// Only the first element's guid is checked.
		if (ListUtils.isEmpty(list) || ((TargetOrganizationChip) list.get(0)).guid == null)
			(new MissionConfigCallback(activity, activity, callback, param, 3)).start();
		else
			callback.onOptionsLoaded(list);
	}

	@Override
	public final SelectMode getMode() {
		return SelectMode.SINGLE;
	}

	@Override
	public final int getBackgroundRes() {
		return R.drawable.chip_background_location;
	}

	@Override
	public final String getLabel() {
		return title;
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_dropdown_location;
	}

	@Override
	public boolean equals(Object obj) {
		// TextUtils.equals treats two null guids as equal. Unlike the other mission types, this
		// comparison does not throw on a null guid.
		return obj instanceof TargetOrganizationChip && TextUtils.equals(guid, ((TargetOrganizationChip) obj).guid);
	}
}

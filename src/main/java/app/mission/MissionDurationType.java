/*
 * Maps the two mission duration kinds to a title string resource and to the integer code that
 * mission records compare against, 1 for daily and 2 for hourly.
 */
package app.mission;

import android.content.Context;

import com.jaltetec.didgah.ess.R;

public enum MissionDurationType {

	DAILY(R.string.fragment_mission_create__mission_duration_type_daily, 1),
	HOURLY(R.string.fragment_mission_create__mission_duration_type_hourly, 2);

	private final int titleResourceId;
	private final int value;

	MissionDurationType(int titleResourceId, int value) {
		this.titleResourceId = titleResourceId;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public String getTitle(Context context) {
		// A null context yields an empty string instead of a lookup.
		if (context != null)
			return context.getString(titleResourceId);
		return "";
	}
}

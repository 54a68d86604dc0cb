/*
 * Supplies the mission icon and text resources that the EmptyStateFragment base displays.
 */
package app.mission;

import com.jaltetec.didgah.ess.R;

import app.attachment.EmptyStateFragment;

public class MissionEmptyFragment extends EmptyStateFragment {

	@Override
	public final int getIconResId() {
		return R.drawable.ic_mission;
	}

	@Override
	public final int getMessageResId() {
		return R.string.fragment_empty_mission__text;
	}
}

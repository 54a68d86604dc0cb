/*
 * Handles a dialog button press on the mission detail screen by starting a MissionConfirmRequest
 * for the fragment's mission and then showing a progress dialog.
 */
package app.mission;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import dialog.ServerErrorHandler;

public final class MissionConfirmListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final ServerErrorHandler owner;

	public MissionConfirmListener(ServerErrorHandler owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MissionDetailFragment fragment;
		FragmentActivity activity;
		// Kind 0 passes 1 as the request's last argument and every other kind passes 0. The
		// branches are otherwise identical, and neither sends anything when E() returns null. The
		// pressed button index is not consulted.
		switch (kind) {
			case 0:  fragment = (MissionDetailFragment) owner.target;
				if (fragment.E() != null) {
					activity = fragment.E();
					new MissionConfirmRequest(fragment.mission, activity, activity, fragment.replyHandler, 1).start();
					fragment.showProgressDialog();
				}
				break;
			default: fragment = (MissionDetailFragment) owner.target;
				if (fragment.E() != null) {
					activity = fragment.E();
					new MissionConfirmRequest(fragment.mission, activity, activity, fragment.replyHandler, 0).start();
					fragment.showProgressDialog();
				}
				break;
		}
	}
}

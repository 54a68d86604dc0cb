/*
 * Carries out one of two actions on a MissionDetailFragment. Kind 0 opens the reply screen. Any
 * other kind gathers the comment, the chosen signature and state, and the mission's fields into
 * MissionFinalDecideParams, and stores them as replyParams. It then starts a server request and
 * shows a progress dialog.
 */
package app.mission;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.signature.Signature;

import java.util.ArrayList;

import app.util.ActionCallback;

public final class MissionSubmitListener implements ActionCallback {

	public final int kind;
	public final MissionDetailFragment fragment;

	public MissionSubmitListener(MissionDetailFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		switch (kind) {
			case 0:
				fragment.openReplyScreen();
				return;
			default: {
				final MissionCallback handler = fragment.replyHandler;
				final MissionFinalDecideParams params = new MissionFinalDecideParams();
				params.comments = fragment.commentEdit.getText().toString();
				final ArrayList signatures = fragment.signatures;
				// With no signatures loaded, signatureId keeps its default. Otherwise
				// selectedSignatureIndex must be a valid index into the list.
				if (!signatures.isEmpty())
					params.signatureId = ((Signature) signatures.get(fragment.selectedSignatureIndex)).encSignId;
				// selectedStateIndex must be a valid index into missionStates, or this throws.
				params.stateGuid = fragment.missionStates.get(fragment.selectedStateIndex).guid;
				final MissionInfo mission = fragment.mission;
				params.missionDurationType = mission.missionDurationType;
				params.personnelBaseId = mission.personnelBaseId;
				params.workflowInstanceNodeGuid = mission.workflowInstanceNodeGuid;
				params.missionGuid = mission.missionGuid;
				params.missionTypeGuid = mission.missionTypeGuid;
				params.startDate = mission.startDate;
				params.standardMissionType = mission.standardMissionType;
				// needSignature travels as isValid, which MissionReplyTask sends in its
				// needSignature query parameter.
				params.isValid = mission.needSignature;
				params.isAdhoc = mission.isAdhoc;
				params.isCorrection = mission.isCorrection;
				params.personnelFullName = mission.personnelFullName;
				fragment.replyParams = params;
				final FragmentActivity activity = fragment.E();
				// Ask the server first when the settings require confirmation before approving
				if (fragment.placeInfo.confirmBeforeApprove)
					new MissionReplyTask(params, activity, activity, handler).start();
				else
					new MissionConfirmRequest(mission, activity, activity, handler, 0).start();
				// The progress dialog is shown right after either request starts.
				fragment.showProgressDialog();
				return;
			}
		}
	}
}

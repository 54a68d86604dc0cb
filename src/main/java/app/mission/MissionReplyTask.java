/*
 * Sends one of two mission decision requests and reports back through MissionCallback. Kind 0, set
 * by the first constructor, issues the ConfirmBeforApproveIfWeDontSelectSignature GET. Kind 1, set
 * by the second, posts the reply model to Mission/Reply. sendRequest, onResult and onError all
 * switch on the same kind. The two constructors differ only in argument order and the kind they
 * set.
 */
package app.mission;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.mission.MissionCallback;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import com.jaltetec.didgah.ess.mission.model.MissionReplyModel;

public final class MissionReplyTask extends NetworkHandler {
	public final MissionCallback callback;
	public final Context context;
	public final MissionFinalDecideParams request;
	public final int kind;

	public MissionReplyTask(MissionFinalDecideParams request, FragmentActivity activity, FragmentActivity activity1, MissionCallback callback) {
		super(activity);
		this.kind = 0;
		this.request = request;
		this.context = activity1;
		this.callback = callback;
	}

	public MissionReplyTask(FragmentActivity activity, FragmentActivity activity1, MissionFinalDecideParams request, MissionCallback callback) {
		super(activity);
		this.kind = 1;
		this.context = activity1;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void sendRequest() {
		switch (kind) {
			case 0:  execute(request, context);
				return;
			default: executeReply(request, context);
		}
	}

	private void execute(MissionFinalDecideParams request, Context context) {
		final String stateGuid = request.stateGuid;
		final String signatureId = request.signatureId;
		final boolean isValid = request.isValid;

		// The params' isValid value is sent as the needSignature parameter, rendered as true or
		// false. The state and signature values go in as given.
		final String url = ApiUrls.getMissionUrl() + "/Mission/ConfirmBeforApproveIfWeDontSelectSignature?encStateGuid=" + stateGuid + "&encSignatureID=" + signatureId + "&needSignature=" + isValid;

		CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
	}

	private void executeReply(MissionFinalDecideParams request, Context context) {
		final String url = ApiUrls.getMissionUrl() + "/Mission/Reply";

		CookieHttpClient.getInstanceForContext(context).postJson(url, request.toModel(), MissionReplyModel.class, this, this);
	}

	@Override
	public void onResult(Object result) {
		switch (kind) {
			// A kind 0 success ignores the response body and only calls runWorkflow. Kind 1 wraps
			// the MissionReplyModel in a MissionReply.
			case 0:  callback.runWorkflow();
				return;
			default: callback.onDecisionResult(new MissionReply((MissionReplyModel) result));
		}
	}

	@Override
	public void onError(Exception exception) {
		switch (kind) {
			// Errors are handed to f_2.B with tag 12 for kind 0 and tag 7 for kind 1.
			case 0:  androidx.datastore.preferences.protobuf.f_2.B(exception, callback, 12);
				break;
			default: androidx.datastore.preferences.protobuf.f_2.B(exception, callback, 7);
				break;
		}
	}
}

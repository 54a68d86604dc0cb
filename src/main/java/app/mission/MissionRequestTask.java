/*
 * Runs one of three mission request calls chosen by kind and reports through MissionCallback. Kind
 * 0 posts the request to ValidateRequest, and kind 1 queries ConfirmExistTimeRecords for the date
 * range. Any other kind posts to ResumeRequest and returns a MissionReply. The second context is
 * used for HTTP, while the first goes to NetworkHandler.
 */
package app.mission;

import android.content.Context;

import app.mission.MissionCallback;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import util.ListUtils;

import com.jaltetec.didgah.ess.mission.model.MissionReplyModel;

public final class MissionRequestTask extends NetworkHandler {
	public final MissionCallback callback;
	public final MissionRequestData requestData;
	public final Context context;
	public final int kind;

	public MissionRequestTask(MissionRequestData requestData, Context context, Context context1, MissionCallback callback, int kind) {
		super(context);
		this.kind = kind;
		this.requestData = requestData;
		this.context = context1;
		this.callback = callback;
	}

	@Override
	public void sendRequest() {
		switch (kind) {
			case 0:  execute(requestData, context);
				return;
			case 1:  executePlaceQuery(requestData, context);
				return;
			default: executeOnReceiverFieldChangeRequest(requestData, context);
		}
	}

	private void execute(MissionRequestData requestData, Context context) {
		final String url = ApiUrls.getMissionUrl() + "/Mission/ValidateRequest";

		CookieHttpClient.getInstanceForContext(context).post(url, requestData.toRequestInfoModel(), this, this);

	}

	private void executePlaceQuery(MissionRequestData requestData, Context context) {

		// missionType must be non-null here, or this throws NullPointerException. Both dates are
		// sent with their time part whatever the duration type.
		final int durationType = requestData.missionType.durationType;
		final String startDate = ListUtils.formatDateTime(true, requestData.startDate);
		final String endDate = ListUtils.formatDateTime(true, requestData.endDate);

		// The query carries missionDurationType, startDate and endDate, for example
		// missionDurationType=2 for an hourly type.
		final String url = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder().append(ApiUrls.getMissionUrl())
				.append("/Mission/ConfirmExistTimeRecords?missionDurationType=").append(durationType)
				.append("&startDate=").append(startDate), "&endDate=", endDate);

		CookieHttpClient.getInstanceForContext(context).getString(url, this, this);

	}

	private void executeOnReceiverFieldChangeRequest(MissionRequestData requestData, Context context) {
		final String url = ApiUrls.getMissionUrl() + "/Mission/ResumeRequest";

		CookieHttpClient.getInstanceForContext(context).postJson(url, requestData.toRequestInfoModel(), MissionReplyModel.class, this, this);

	}

	@Override
	public void onResult(Object result) {
		switch (kind) {
			// Kinds 0 and 1 ignore the response body. Success only advances the caller to
			// loadAttachments or runPlaceTask.
			case 0:  callback.loadAttachments();
				return;
			case 1:  callback.runPlaceTask();
				return;
			default: callback.onReplyDecided(new MissionReply((MissionReplyModel) result));
		}
	}

	@Override
	public void onError(Exception exception) {
		switch (kind) {
			// Error tags are 11 for kind 0, 15 for kind 1 and 20 for any other kind.
			case 0:  androidx.datastore.preferences.protobuf.f_2.B(exception, callback, 11);
				break;
			case 1:  androidx.datastore.preferences.protobuf.f_2.B(exception, callback, 15);
				break;
			default: androidx.datastore.preferences.protobuf.f_2.B(exception, callback, 20);
				break;
		}
	}
}

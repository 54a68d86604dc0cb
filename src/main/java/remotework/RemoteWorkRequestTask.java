/*
 * Posts a remote-work request to one of three endpoints under ServiceUrls.timeKeeperUrl, chosen by
 * requestType: 0 validates, 1 resumes, and any other value saves. Each request sends the model
 * built by requestData.toRequestInfo. The result or error is sent to a different callback method
 * for each type.
 */
package remotework;

import android.content.Context;

import androidx.datastore.preferences.protobuf.f_2;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkReplyModel;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

public final class RemoteWorkRequestTask extends NetworkHandler
{
	public final int requestType;
	public final RemoteWorkRequestData requestData;
	public final y3_2 callback;
	public final Context context;

	/**
	 * networkContext goes to the superclass, while stringContext is used to get the HTTP client
	 * instance.
	 */
	public RemoteWorkRequestTask(RemoteWorkRequestData inRequestData, Context networkContext, Context stringContext, y3_2 inCallback, int type)
	{
		super(networkContext);

		requestType = type;
		requestData = inRequestData;
		context = stringContext;
		callback = inCallback;
	}

	@Override
	public final void sendRequest()
	{
		switch (requestType)
		{
			default:
			{
				// Any request type other than 0 or 1 goes to the save endpoint.
				String url = f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/RemoteWork/RemoteWork/Save");
				CookieHttpClient.getInstanceForContext(context).post(url, requestData.toRequestInfo(), this, this);
				break;
			}
			case 1:
			{
				String resumeUrl = f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/RemoteWork/RemoteWork/ResumeRequest");
				// Only the resume request uses postJson with RemoteWorkReplyModel, so only type 1
				// receives a typed result in onResult.
				CookieHttpClient.getInstanceForContext(context).postJson(resumeUrl, requestData.toRequestInfo(), RemoteWorkReplyModel.class, this, this);
				break;
			}
			case 0:
			{
				String validateUrl = f_2.r(new StringBuilder(), ServiceUrls.timeKeeperUrl, "/RemoteWork/RemoteWork/ValidateRequest");
				CookieHttpClient.getInstanceForContext(context).post(validateUrl, requestData.toRequestInfo(), this, this);
				break;
			}
		}
	}

	@Override
	public final void onResult(Object result)
	{
		switch (requestType)
		{
			default:
				callback.w0();
				break;
			case 1:
				// A null result reaches v0 as a null state rather than an empty one.
				RemoteWorkReplyState state = null;
				if (result != null)
				{
					state = new RemoteWorkReplyState((RemoteWorkReplyModel) result);
				}
				callback.v0(state);
				break;
			case 0:
				callback.y0();
				break;
		}
	}

	@Override
	public final void onError(Exception e)
	{
		// Each type reports a fixed code with the wrapped error: 3 for validate, 5 for resume, and
		// 1 for save and any other type.
		ErrorInfo errorInfo = new ErrorInfo(e);

		switch (requestType)
		{
			default:
				callback.onExceptionOccurred(1, errorInfo);
				break;
			case 1:
				callback.onExceptionOccurred(5, errorInfo);
				break;
			case 0:
				callback.onExceptionOccurred(3, errorInfo);
				break;
		}
	}
}

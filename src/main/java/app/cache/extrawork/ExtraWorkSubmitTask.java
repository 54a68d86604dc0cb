/*
 * Each mode posts the same body, model.toRequestInfo(), through the cookie client for the given
 * context. onResult and onError branch on the same mode, so one task instance serves one step
 * only. A new step needs a new task with another mode.
 */
package app.cache.extrawork;

import android.content.Context;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkReplyModel;

import app.extrawork2.ExtraWorkTaskCallback;
import app.extrawork3.ReplyModelSnapshot;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import error.ErrorInfo;

/**
 * Sends an extra-work request in three steps, chosen by mode: 1 validates it, 0 resumes it (the
 * server answers whether receivers are still to be chosen), and any other mode saves it with the
 * chosen receivers. Each step reports to its own callback event and error code.
 */
public final class ExtraWorkSubmitTask extends NetworkHandler
{
    public final ExtraWorkModel model;
    public final Context context;
    public final ExtraWorkTaskCallback callback;
    public final int mode;

    /**
     * networkContext goes to the NetworkHandler base, while context picks the CookieHttpClient
     * instance used in sendRequest; the two may differ.
     */
    public ExtraWorkSubmitTask(ExtraWorkModel model, Context networkContext, Context context, ExtraWorkTaskCallback callback, int mode)
    {
        super(networkContext);
        this.model = model;
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void sendRequest()
    {
        final CookieHttpClient client = CookieHttpClient.getInstanceForContext(context);
        switch (mode)
        {
            case 1:
                client.post(ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/ValidateRequest", model.toRequestInfo(), this, this);
                break;
            case 0:
                // Only the resume step names a reply class. The validate and save posts give no
                // type, and their onResult branches ignore the result.
                client.postJson(ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/ResumeRequest", model.toRequestInfo(), ExtraWorkReplyModel.class, this, this);
                break;
            default:
                client.post(ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/Save", model.toRequestInfo(), this, this);
                break;
        }
    }

    @Override
    public final void onResult(Object result)
    {
        switch (mode)
        {
            case 1:
                callback.onSubmitRequested();
                break;
            case 0:
                final ExtraWorkReplyModel reply = (ExtraWorkReplyModel) result;
                // A null reply reaches the callback as null, not as an empty snapshot.
                callback.onRequestSent(reply == null ? null : new ReplyModelSnapshot(reply));
                break;
            default:
                callback.onReplySent();
                break;
        }
    }

    @Override
    public final void onError(Exception e)
    {
        // Error codes follow the step: validate (mode 1) gives 3, resume (mode 0) gives 5, and a
        // save under any other mode, e.g. 2, gives 1.
        callback.onExceptionOccurred(mode == 1 ? 3 : mode == 0 ? 5 : 1, new ErrorInfo(e));
    }
}

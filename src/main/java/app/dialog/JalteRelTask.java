/*
 * Sends one of three JalteRel calls for a request and routes the outcome to one callback; the
 * taskType given at construction picks both the endpoint and how the reply is handled. Type 0
 * posts to ValidateRequest, type 1 posts to ResumeRequest and reads a JSON reply as
 * JalteRelReplyModel, and any other value posts to Save. Each call sends a model freshly built
 * from the request. sendRequest, onResult and onError all switch on the same field, so a task's
 * endpoint, result branch and error branch always match.
 */
package app.dialog;

import android.content.Context;

import error.ErrorInfo;
import app.jalterel.JalteRelReplyData;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelReplyModel;

public final class JalteRelTask extends NetworkHandler {

    public final int taskType;
    public final JalteRelRequest request;
    public final Context context;
    public final android.support.v4.media.session.g_2 callback;

    /**
     * The first context goes to the superclass, while appContext is kept in the context field and
     * is the one sendRequest uses to get the HTTP client; a caller may pass the same object for
     * both.
     */
    public JalteRelTask(JalteRelRequest request, Context context, Context appContext,
            android.support.v4.media.session.g_2 callback, int taskType) {
        super(context);
        this.taskType = taskType;
        this.request = request;
        this.context = appContext;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        switch (taskType) {
            case 0:
                // Validate and save replies must be Strings: any other type fails this cast with
                // ClassCastException before the callback runs.
                result = (String) result;
                callback.d0();
                break;
            case 1:
                // Only the resume call yields a structured reply, because postJson was given
                // JalteRelReplyModel.class; it is wrapped in JalteRelReplyData before reaching the
                // callback.
                JalteRelReplyModel model = (JalteRelReplyModel) result;
                JalteRelReplyData data = new JalteRelReplyData(model);
                callback.a0(data);
                break;
            default:
                result = (String) result;
                callback.b0();
                break;
        }
    }

    @Override
    public final void onError(Exception ex) {
        // Each branch wraps the exception in ErrorInfo and passes a code that differs by task
        // type: 3 for validate, 5 for resume, 2 for save.
        switch (taskType) {
            case 0:
                ErrorInfo errorInfo0 = new ErrorInfo(ex);
                callback.onExceptionOccurred(3, errorInfo0);
                break;
            case 1:
                ErrorInfo errorInfo1 = new ErrorInfo(ex);
                callback.onExceptionOccurred(5, errorInfo1);
                break;
            default:
                ErrorInfo errorInfo2 = new ErrorInfo(ex);
                callback.onExceptionOccurred(2, errorInfo2);
                break;
        }
    }

    @Override
    public final void sendRequest() {
        switch (taskType) {
            case 0: {
                int apiVersion = ApiUrls.apiVersion;
                String jalteRelValidateRequestUrl = androidx.datastore.preferences.protobuf.f_2.r(
                        new StringBuilder(), ServiceUrls.essUrl, "/JalteRel/JalteRel/ValidateRequest");
                CookieHttpClient.getInstanceForContext(context)
                        .post(jalteRelValidateRequestUrl, request.createModel(), this, this);
                break;
            }
            case 1: {
                int apiVersion = ApiUrls.apiVersion;
                String jalteRelResumeRequestUrl = androidx.datastore.preferences.protobuf.f_2.r(
                        new StringBuilder(), ServiceUrls.essUrl, "/JalteRel/JalteRel/ResumeRequest");
                // postJson with a reply class is what makes onResult receive a model here, whereas
                // the other two branches use post and get a String.
                CookieHttpClient.getInstanceForContext(context)
                        .postJson(jalteRelResumeRequestUrl, request.createModel(), JalteRelReplyModel.class,
                                this, this);
                break;
            }
            default: {
                int apiVersion = ApiUrls.apiVersion;
                String jalteRelSaveUrl = androidx.datastore.preferences.protobuf.f_2.r(
                        new StringBuilder(), ServiceUrls.essUrl, "/JalteRel/JalteRel/Save");
                CookieHttpClient.getInstanceForContext(context)
                        .post(jalteRelSaveUrl, request.createModel(), this, this);
                break;
            }
        }
    }
}

/*
 * Sends a FinalDecideParams to the time keeper service in one of two modes, chosen by which
 * constructor is used. The constructor taking the owner first sets mode2 to 1: it POSTs JSON to
 * the Reply endpoint and wraps the JalteRelReplyModel answer in JalteRelReplyData. The constructor
 * taking the params first sets mode2 to 0 and PUTs to FinalDecide. onResult and onError switch on
 * the same field, so each request reports through the branch that matches how it was sent.
 */
package app.jalterel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.dialog.JalteRelCallback;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelReplyModel;

import error.ErrorInfo;

public final class JalteRelRequest extends NetworkHandler {

    public final android.support.v4.media.session.g_2 callback;

    public final FinalDecideParams decision;

    public final Context context;

    public final int mode2;

    /**
     * Selects mode 1, the Reply call.
     */
    public JalteRelRequest(FragmentActivity owner, FragmentActivity context, FinalDecideParams params, JalteRelCallback callback) {
        super(owner);
        this.mode2 = 1;
        this.context = context;
        this.decision = params;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        switch (this.mode2) {
            case 1:
                JalteRelReplyData data = new JalteRelReplyData((JalteRelReplyModel) result);
                this.callback.i0(data);
                return;
            default:
                String value = (String) result;
                this.callback.Y();
        }
    }

    @Override
    public final void sendRequest() {
        switch (this.mode2) {
            case 1:
                String url1 = ServiceUrls.timeKeeperUrl + "/JalteRel/JalteRel/Reply";
                CookieHttpClient client1 = CookieHttpClient.getInstanceForContext(this.context);
                client1.postJson(url1, this.decision.toModel(), JalteRelReplyModel.class, this, this);
                return;
            default:
                String url2 = ServiceUrls.timeKeeperUrl + "/JalteRel/JalteRel/FinalDecide";
                CookieHttpClient client2 = CookieHttpClient.getInstanceForContext(this.context);
                // toModel runs at send time, so any change made to the params after construction
                // is still sent.
                client2.put(url2, this.decision.toModel(), this, this);
        }
    }

    @Override
    public final void onError(Exception exception) {
        switch (this.mode2) {
            case 1:
                ErrorInfo info1 = new ErrorInfo(exception);
                // Errors are reported with code 3 in Reply mode and code 0 in FinalDecide mode, so
                // the two calls differ by code alone.
                this.callback.onExceptionOccurred(3, info1);
                return;
            default:
                ErrorInfo info2 = new ErrorInfo(exception);
                this.callback.onExceptionOccurred(0, info2);
        }
    }

    /**
     * Only the parameter order sets this constructor apart from the other one; it selects mode 0,
     * the FinalDecide call.
     */
    public JalteRelRequest(FinalDecideParams params, FragmentActivity owner, FragmentActivity context, JalteRelCallback callback) {
        super(owner);
        this.mode2 = 0;
        this.decision = params;
        this.context = context;
        this.callback = callback;
    }
}

/*
 * Runs one of three GET requests chosen by mode4 and routes the reply back through a single
 * callback. Mode 0 fetches a JalteRelInfoModel by workflow node guid from JalteRel/Get, mode 1
 * fetches one by record guid from OpenAlert, and any other mode, including the 2 set by the
 * shorter constructor, calls the URL from ApiUrls.getMarkAlertAsReadUrl as a string. Modes 0 and 1
 * wrap the model in JalteRelInfo and pass it on, mode 0 through callback.Z and mode 1 through
 * callback.f0, while the string reply is not read. Failures report codes 1, 4 and 7 for the three
 * modes.
 */
package detail;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelInfoModel;

import app.urls.ApiUrls;
import app.dialog.JalteRelCallback;
import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;

public final class JalteRelInfoLoader extends NetworkHandler {

    public final android.support.v4.media.session.g_2 callback;
    public final Context context;
    public final String guid;
    public final int mode4;

    /**
     * Fixes mode4 at 2. Unlike the other constructor, callback comes second and context last, so
     * argument order differs between the two.
     */
    public JalteRelInfoLoader(FragmentActivity activity,
                                  JalteRelCallback callback, String jalteRelNodeGuid, FragmentActivity context) {
        super(activity);
        mode4 = 2;
        this.callback = callback;
        guid = jalteRelNodeGuid;
        this.context = context;
    }

    /**
     * Modes 0 and 1 select the two fetches; any other value selects the mark-as-read call.
     */
    public JalteRelInfoLoader(FragmentActivity activity, String logGuid,
                                  FragmentActivity context, JalteRelCallback callback, int mode) {
        super(activity);
        mode4 = mode;
        guid = logGuid;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        switch (mode4) {
            case 0:
                // The cast relies on the client decoding the reply into the JalteRelInfoModel
                // class passed in sendRequest.
                JalteRelInfoModel requestInfoModel7 = (JalteRelInfoModel) result;

                // In mode 0, an exception while building JalteRelInfo is reported with code 1,
                // the same code as a network failure. Mode 1 has no such guard.
                try {
                    JalteRelInfo requestInfo7 = new JalteRelInfo(requestInfoModel7);
                    callback.Z(requestInfo7);
                } catch (Exception e) {
                    callback.onExceptionOccurred(1, new ErrorInfo(e));
                }
                break;
            case 1:
                JalteRelInfoModel requestInfoModel5 = (JalteRelInfoModel) result;

                JalteRelInfo requestInfo5 = new JalteRelInfo(requestInfoModel5);
                callback.f0(requestInfo5);
                break;
            default:
                // The mark-as-read result object is not read; W is called with no arguments.
                callback.W();
                break;
        }

    }

    @Override
    public final void sendRequest() {

        switch (mode4) {
            case 0:
                CookieHttpClient.getInstanceForContext(context).get(
                        ServiceUrls.baseUrl + "/JalteRel/JalteRel/Get?encWorkflowInstanceNodeGuid=" + guid,
                        JalteRelInfoModel.class, this, this);
                break;
            case 1:

                CookieHttpClient.getInstanceForContext(context).get(
                        ServiceUrls.baseUrl + "/JalteRel/JalteRel/OpenAlert?encRecordGuid=" + guid,
                        JalteRelInfoModel.class, this, this);
                break;
            default:
                String url = ApiUrls.getMarkAlertAsReadUrl(guid);
                CookieHttpClient.getInstanceForContext(context).getString(url, this, this);
                break;
        }

    }

    @Override
    public final void onError(Exception e) {
        switch (mode4) {
            case 0:
                ErrorInfo errorInfo = new ErrorInfo(e);
                callback.onExceptionOccurred(1, errorInfo);
                break;
            case 1:
                ErrorInfo errorInfo2 = new ErrorInfo(e);
                callback.onExceptionOccurred(4, errorInfo2);
                break;
            default:
                ErrorInfo errorInfo3 = new ErrorInfo(e);
                callback.onExceptionOccurred(7, errorInfo3);
                break;
        }
    }
}

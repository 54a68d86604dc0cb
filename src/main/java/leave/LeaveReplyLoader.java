/*
 * Fetches the reply settings for one leave state id with a GET request and turns the answer into a
 * ListState. The ListState goes to callback.showItemRequest with the requestCode, which the detail
 * screen uses as the decisionItems index. Failures go to onExceptionOccurred with the same code.
 */
package leave;

import android.content.Context;

import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import com.jaltetec.didgah.ess.itemrequest.ListState;
import com.jaltetec.didgah.ess.leave.model.LeaveReplyModel;

/**
 * The task of getting the reply settings of a leave state.
 */
public final class LeaveReplyLoader extends NetworkHandler {

    public final int id;
    public final Context context;
    public final LeaveView callback;
    public final int requestCode;

    public LeaveReplyLoader(Context handler, int id, Context context, LeaveView callback, int requestCode) {
        super(handler);
        this.id = id;
        this.context = context;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    @Override
    public final void onResult(Object result) {
        // The cast matches the model class that sendRequest asks the client to parse.
        LeaveReplyModel model = (LeaveReplyModel) result;

        // selectedIndex holds the allowed receiver types, restoreTokens whether the next receiver is used.
        ListState receiverModel = new ListState();
        receiverModel.selectedIndex = model.ReceiversType;
        receiverModel.restoreTokens = model.ShowNextReceiver;

        // The requestCode passed through tells showItemRequest which decision item this reply
        // belongs to.
        callback.showItemRequest(requestCode, receiverModel);
    }

    @Override
    public final void sendRequest() {
        int serverVersion = ApiUrls.serverVersion;
        // The state id goes into the query string of the Leave/Reply endpoint.
        String url = ApiUrls.getLeaveUrl() + "/Leave/Reply?stateID=" + id;
        CookieHttpClient.getInstanceForContext(context).get(url, LeaveReplyModel.class, this, this);
    }

    @Override
    public final void onError(Exception e) {
        // The exception is wrapped in an ErrorInfo and reported under the same requestCode, so the
        // callback can tell which chain step failed.
        callback.onExceptionOccurred(requestCode, new ErrorInfo(e));
    }
}

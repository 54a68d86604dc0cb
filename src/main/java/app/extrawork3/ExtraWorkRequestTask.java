/*
 * Sends an ExtraWorkFinalDecideParams to the server in one of two modes, fixed by which
 * constructor is used. Mode 0 posts to FinalDecide and reports onForwardSent. Mode 1 posts JSON to
 * Reply, wraps the ExtraWorkReplyModel response in a ReplyModelSnapshot and reports
 * onReplyReceived. Failures go to onExceptionOccurred with request id 0 or 3, so the callback can
 * tell the two apart. The constructors differ only in argument order, and that order alone selects
 * the mode.
 */
package app.extrawork3;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkFinalDecideModel;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkReplyModel;

import app.extrawork2.ExtraWorkTaskCallback;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import error.ErrorInfo;
import callback.InnRequestView;

public final class ExtraWorkRequestTask extends NetworkHandler
{
    public final ExtraWorkFinalDecideParams params;
    public final Context context;
    public final InnRequestView callback;
    /**
     * 0 means final decide. Any other value means reply, and the constructors only ever set 1.
     */
    public final int mode;

    /**
     * Putting params first selects mode 0. activity is handed to the base handler, and
     * networkTaskContext is the context for the HTTP client.
     */
    public ExtraWorkRequestTask(final ExtraWorkFinalDecideParams params, final FragmentActivity activity, final FragmentActivity networkTaskContext, final ExtraWorkTaskCallback callback)
    {
        super(activity);
        mode = 0;

        this.params = params;
        context = networkTaskContext;
        this.callback = callback;
    }

    /**
     * Putting activity first selects mode 1, the reply request.
     */
    public ExtraWorkRequestTask(final FragmentActivity activity, final FragmentActivity networkTaskContext, final ExtraWorkFinalDecideParams params, final ExtraWorkTaskCallback callback)
    {
        super(activity);
        mode = 1;
        this.context = networkTaskContext;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public final void sendRequest()
    {
        switch (mode)
        {
            case 0:
            {
                final String url = ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/FinalDecide";
                final ExtraWorkFinalDecideModel model = params.toModel();
                // Mode 0 uses post without a response class, and onResult treats its body as a
                // String.
                CookieHttpClient.getInstanceForContext(context).post(url, model, this, this);
                break;
            }

            default:
            {
                final String url = ServiceUrls.personnelSystemUrl + "/ExtraWork/ExtraWork/Reply";
                final ExtraWorkFinalDecideModel model = params.toModel();
                CookieHttpClient.getInstanceForContext(context).postJson(url, model, ExtraWorkReplyModel.class, this, this);
                break;
            }
        }
    }

    @Override
    public final void onResult(final Object result)
    {
        switch (mode)
        {
            case 0:
            {
                final String message = (String) result;
                callback.onForwardSent();
                break;
            }

            default:
            {
                final ExtraWorkReplyModel input = (ExtraWorkReplyModel) result;
                ReplyModelSnapshot output = null;
                // A null reply body is passed on as a null snapshot rather than being wrapped.
                if (input != null)
                {
                    output = new ReplyModelSnapshot(input);
                }
                callback.onReplyReceived(output);
                break;
            }
        }
    }

    @Override
    public final void onError(final Exception e)
    {
        switch (mode)
        {
            case 0:
            {
                final ErrorInfo errorInfo = new ErrorInfo(e);
                // Request id 0 marks a final-decide failure, and the reply branch below uses 3.
                callback.onExceptionOccurred(0, errorInfo);
                break;
            }

            default:
            {
                final ErrorInfo errorInfo = new ErrorInfo(e);
                callback.onExceptionOccurred(3, errorInfo);
                break;
            }
        }
    }
}

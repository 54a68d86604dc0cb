/*
 * Runs one of two GET requests chosen by type: 0 asks for the data to start a leave request, and
 * any other value asks for the available leave types. For type 0, the reply's workflow guids,
 * selectable states, page title, adhoc flag and optional file token are gathered in a
 * WorkflowConnectionListener. When the callback's action is 0, they are handed to the
 * LeaveCreateFragment2 target and its request data, and loading of leave types follows. For other
 * types, the reply's strings go to callback.showStates, and failures map to error code 31 or 23.
 */
package app.leave2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.network.handler.CookieHttpClient;
import app.network.handler.FileToken;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;

import com.jaltetec.didgah.ess.leave.model.LeaveInitiationRequestInfoModel;

import error.ErrorInfo;

import java.util.Arrays;

public final class LeaveTypesLoader extends NetworkHandler
{
    /**
     * Selects the endpoint, the response class and the branch in onResult and onError; it is fixed
     * at construction so all three agree.
     */
    public final int type;
    public final Context context;
    public final LeaveCallback callback;

    public LeaveTypesLoader(FragmentActivity activity, FragmentActivity context, LeaveCallback callback, int type)
    {
        super(activity);
        this.type = type;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        switch(type)
        {
            case 0:
            {
                final LeaveInitiationRequestInfoModel model = (LeaveInitiationRequestInfoModel)result;
                final WorkflowConnectionListener listener = new WorkflowConnectionListener();
                listener.workflowInstanceGuid = model.WorkflowInstanceGuid;
                listener.workflowInstanceNodeGuid = model.WorkflowInstanceNodeGuid;
                listener.selectableStateGuids = model.SelectableStateGuids;
                listener.pageTitle = model.PageTitle;
                listener.adhoc = model.IsAdhoc;
                // The file token is wrapped only when the reply contains one; otherwise it stays
                // null.
                if(model.FileToken != null)
                {
                    listener.fileToken = new FileToken(model.FileToken);
                }
                // Only action 0 uses the reply; any other action leaves it unused.
                switch(this.callback.action)
                {
                    case 0:
                    {
                        final LeaveCreateFragment2 fragment = (LeaveCreateFragment2)callback.target;
                        fragment.userCalendar = listener;
                        final LeaveRequest requestData = fragment.requestData;
                        // The listener fields are typed Object, hence the casts back to String.
                        requestData.workflowInstanceGuid = (String)listener.workflowInstanceGuid;
                        requestData.workflowInstanceNodeGuid = (String)listener.workflowInstanceNodeGuid;
                        requestData.isAdhoc = listener.adhoc;
                        FragmentActivity activity = fragment.E();
                        // Without an activity the leave types are not loaded and the flow stops
                        // here.
                        if(activity != null)
                        {
                            // Request id 21 goes with the fragment's taskCallback; loadLeaveTypes
                            // may answer from the cache at once or start a LeaveConfigTask.
                            LeaveType.loadLeaveTypes(21, activity, fragment.taskCallback);
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            default:
            {
                // Arrays.asList wraps the array as a fixed-size list, so states cannot be added or
                // removed through it.
                callback.showStates(Arrays.asList((String[])result));
                return;
            }
        }
    }

    @Override
    public final void sendRequest()
    {
        switch(type)
        {
            case 0:
            {
                final int defaultValue = ApiUrls.DEFAULT_VALUE;
                final String endpointUrl = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/InitializeRequest");
                // The reply is parsed as LeaveInitiationRequestInfoModel, the type onResult casts
                // to in case 0.
                CookieHttpClient.getInstanceForContext(context).get(endpointUrl, LeaveInitiationRequestInfoModel.class, this, this);
                return;
            }
            default:
            {
                final int defaultValue = ApiUrls.DEFAULT_VALUE;
                final String endpointUrl = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Configuration/AvailableLeaveTypes");
                // String[] here matches the cast in onResult's default branch.
                CookieHttpClient.getInstanceForContext(context).get(endpointUrl, String[].class, this, this);
            }
        }
    }

    @Override
    public final void onError(Exception ex)
    {
        switch(type)
        {
            case 0:
            {
                // Code 31 is reported for the initialisation request and 23 for the leave type
                // request.
                callback.onExceptionOccurred(31, new ErrorInfo(ex));
                return;
            }
            default:
            {
                callback.onExceptionOccurred(23, new ErrorInfo(ex));
            }
        }
    }
}

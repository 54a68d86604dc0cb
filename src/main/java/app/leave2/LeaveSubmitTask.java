/*
 * Sends one of four leave-request calls chosen by mode and reports the outcome through a
 * LeaveCallback. Modes 0 and 1 issue GETs to confirmation URLs built from the request's start and
 * end as date-time strings, with the duration type between them. Mode 2 posts the request's info
 * model to "/Leave/ValidateRequest", and any other mode posts it to "/Leave/ResumeRequest"
 * expecting a LeaveReplyModel. Each mode reports errors under its own fixed code. Successes in
 * modes 0 to 2 only trigger a callback display method, while the resume reply decides whether the
 * create screen finishes or hands over to WorkflowLeaveReplyActivity.
 */
package app.leave2;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.model.LeaveReplyModel;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveCreateActivity;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveReplyActivity;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import error.ErrorInfo;
import app.network.handler.CookieHttpClient;
import app.network.handler.NetworkHandler;
import app.urls.ApiUrls;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class LeaveSubmitTask extends NetworkHandler {

    /**
     * Read only when sendRequest runs, so whatever state it holds at that moment is what gets
     * sent.
     */
    public final LeaveRequest request;
    public final Context context;
    public final LeaveCallback callback;

    public LeaveSubmitTask(LeaveRequest request, Context appContext, Context context, LeaveCallback callback, int mode) {
        super(appContext);
        this.mode = mode;
        this.request = request;
        this.context = context;
        this.callback = callback;
    }

    /**
     * 0 and 1 select the two confirmation GETs, 2 the validation post, and every other value the
     * resume post.
     */
    public final int mode;

    @Override
    public final void sendRequest() {

        switch (mode) {
            case 0:
                if (true) {
                    int n = request.durationType;
                    // The duration type sits between the two dates in the argument list; in this
                    // branch start and end are formatted as date-time even for daily requests.
                    String url = ApiUrls.getConfirmExistTimeRecordsUrl(
                              ListUtils.formatDateTime(true, request.startDate),
                              n,
                              ListUtils.formatDateTime(true, request.endDate));
                        CookieHttpClient.getInstanceForContext(context).getString(url, LeaveSubmitTask.this, LeaveSubmitTask.this);
                }
                break;
            case 1:
                if (true) {
                    int n = request.durationType;
                    String url = ApiUrls.getConfirmLeaveRequestForNextYearUrl(ListUtils.formatDateTime(true, request.startDate), n, ListUtils.formatDateTime(true, request.endDate));
                    CookieHttpClient.getInstanceForContext(context).getString(url, LeaveSubmitTask.this, LeaveSubmitTask.this);
                }
                break;
            case 2:
                if (true) {
                    int d = ApiUrls.DEFAULT_VALUE;
                    String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/ValidateRequest");
                    // The validation post names no reply type, and onResult treats its result as a
                    // String.
                    CookieHttpClient.getInstanceForContext(context).post(url, request.toRequestInfoModel(), LeaveSubmitTask.this, LeaveSubmitTask.this);
                }
                break;
            default:
                if (true) {
                    int d = ApiUrls.DEFAULT_VALUE;
                    String url = androidx.datastore.preferences.protobuf.f_2.q(new StringBuilder(), "/Leave/ResumeRequest");
                    // This post names LeaveReplyModel, which is what lets onResult cast the resume
                    // result to it.
                    CookieHttpClient.getInstanceForContext(context).postJson(url, request.toRequestInfoModel(), LeaveReplyModel.class, LeaveSubmitTask.this, LeaveSubmitTask.this);
                }
        }
    }

    @Override
    public final void onError(Exception e) {
        // Each mode reports under its own code: 0 gives 26, 1 gives 27, 2 gives 22, and anything
        // else gives 32.
        switch (mode) {
            case 0: callback.onExceptionOccurred(26, new ErrorInfo(e)); return;
            case 1: callback.onExceptionOccurred(27, new ErrorInfo(e)); return;
            case 2: callback.onExceptionOccurred(22, new ErrorInfo(e)); return;
            default: callback.onExceptionOccurred(32, new ErrorInfo(e));
        }
    }

    @Override
    public final void onResult(Object result) {
        String value;
        switch (mode) {
            // In modes 0 to 2 success alone decides the outcome, and the callback receives no part
            // of the response.
            case 0:
                value = (String) result;
                callback.showPrintable();
                return;
            case 1:
                value = (String) result;
                callback.showAlert();
                return;
            case 2:
                value = (String) result;
                callback.showEmptyState();
                return;
            default:
                value = null;
        }

        // Result of the resume request
        LeaveReplyModel model = (LeaveReplyModel) result;
        WorkflowLeaveReply reply = new WorkflowLeaveReply(model);

        // Only action 0 acts on the resume reply; any other action does nothing with it.
        switch (this.callback.action) {
            case 0:
                if (true) {
                    // With action 0 the callback's target has to be a LeaveCreateFragment2, or
                    // this cast throws.
                    LeaveCreateFragment2 f = (LeaveCreateFragment2) this.callback.target;
                    // When E() returns null the method stops here without dismissing the progress
                    // dialog.
                    if (f.E() == null) break;
                    // A completed reply saves the selections, confirms with a toast, dismisses the
                    // dialog and finishes the screen.
                    if (reply.completed) {
                        f.saveSelections(true);
                        Toast.makeText(f.E(), R.string.fragment_leave_create__operation_successful, Toast.LENGTH_SHORT).show();
                        f.dismissProgressDialog();
                        f.E().finish();
                    } else {
                        if (f.E() != null) {
                            Intent intent = new Intent(f.E(), WorkflowLeaveReplyActivity.class);
                            LeaveReceiver[] allReceivers = ESSPreferenceUtils.loadRequestWorkflowLeaveReplyReceiverCards(f.E());
                            // Stored receiver cards are reused only when there is at least one and
                            // the first has items; otherwise the fragment starts from an empty
                            // selection.
                            if (allReceivers != null && allReceivers.length != 0 && allReceivers[0].items != null) {
                                f.selectedReceivers = Arrays.asList(allReceivers);
                            } else {
                                f.selectedReceivers = new ArrayList();
                            }

                            intent.putExtra("key_leave_reply", reply);
                            // saveReturnValue travels through a static field of
                            // WorkflowLeaveReplyActivity rather than through the Intent extras.
                            WorkflowLeaveReplyActivity.sharedReplyData = reply.saveReturnValue;
                            intent.putExtra("key_state", 10);
                            intent.putExtra("key_leave_request_info", f.requestData);
                            intent.putExtra("key_selected_leave_receivers_card", (Serializable) f.selectedReceivers);
                            intent.putExtra("key_current_enc_owner_guid", ((WorkflowLeaveCreateActivity) f.E()).currentStaffId);
                            f.F0(intent, 10);
                        }
                        // Runs whether or not the reply screen was launched.
                        f.dismissProgressDialog();
                    }
                }
                break;
            default:
                break;
        }
    }
}

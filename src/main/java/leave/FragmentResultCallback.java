/*
 * Continues a submission once its attachments are uploaded, or routes an upload failure back to
 * the screen. For each kind it finds the screen fragment, either directly in target or one hop
 * away through a callback object. It stores the uploaded list on that screen's request model, then
 * starts the screen's submit task with the screen's own result callback. Failures go to that same
 * result callback, so upload errors and submit errors reach one handler.
 */
package leave;

import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import java.util.List;

import app.cache.extrawork.ExtraWorkCreateFragment;
import app.cache.extrawork.ExtraWorkSubmitTask;
import app.dranobex.ApiCallback;
import app.dranobex.DranoBexCreateFragment;
import error.ErrorInfo;
import app.extrawork2.ExtraWorkTaskCallback;
import app.leave2.LeaveCreateFragment2;
import app.leave2.LeaveSubmitTask;
import app.mission.MissionCallback;
import app.mission.MissionCreateFragment;
import app.mission.MissionRequestTask;
import app.welfare.inn.BankReceiptEditFragment;
import app.work.DranoBexListener;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;

public final class FragmentResultCallback extends DranoBexListener
{
    /**
     * Decides how target is unwrapped. For kinds 1 and 4, target is the fragment itself. For the
     * other kinds it is a callback whose owner or target field holds the fragment.
     */
    public final int kind;
    /**
     * Typed as Object because its class differs by kind. If target does not match kind, the first
     * callback throws ClassCastException.
     */
    public final Object target;

    public FragmentResultCallback(int kind, Object target)
    {
        super();
        this.kind = kind;
        this.target = target;
    }
    /**
     * Each branch skips the submit when the fragment has no activity, because every task is built
     * with that activity as both of its contexts.
     */
    @Override
    public final void onFilesUploaded(final List items) {
        switch (kind) {
            case 0:
                final LeaveCreateFragment fragment = (LeaveCreateFragment) ((LeaveCallback) target).owner;
                if (fragment.getActivity() != null) {
                    // The uploaded items replace the draft's attachments before the draft is
                    // handed to the task, and the draft is passed by reference.
                    final LeaveRequestDraft requestInfoModel = fragment.draft;
                    requestInfoModel.attachments = (items);
                    // LeaveRequestCallback kind 1 sends a GET built from the draft's dates and
                    // duration type. On success it calls showPrintable on leaveCallback.
                    new LeaveRequestCallback(requestInfoModel, fragment.getActivity(), fragment.getActivity(), fragment.leaveCallback, 1).start();
                }
                break;
            case 1:
                final BankReceiptEditFragment fragment2 = (BankReceiptEditFragment) target;
                if (fragment2.getActivity() == null) break;
                // modification is both changed here and passed to the task, so the task sees these
                // items.
                fragment2.modification.attachments = items;

                final ItemRequestTask service = new ItemRequestTask(
                    fragment2.getActivity(),
                    fragment2.getActivity(),
                    fragment2.modification,
                    fragment2.itemRequestCallback,
                    16);

                service.start();
                break;
            case 2:
                // For kind 2, target is an app.leave2.LeaveCallback whose target is the fragment.
                final LeaveCreateFragment2 fragment3 = (LeaveCreateFragment2) ((app.leave2.LeaveCallback) target).target;
                if (fragment3.getActivity() != null) {
                    fragment3.requestData.attachments = items;
                    new LeaveSubmitTask(fragment3.requestData, fragment3.getActivity(), fragment3.getActivity(), fragment3.taskCallback, 0).start();
                }
                break;
            case 3:
                final MissionCreateFragment fragment4 = (MissionCreateFragment) ((MissionCallback) target).target;
                if (fragment4.getActivity() != null) {
                    fragment4.draft.attachments = items;
                    new MissionRequestTask(fragment4.draft, fragment4.getActivity(), fragment4.getActivity(), fragment4.submitCallback, 1).start();
                }
                break;
            case 4:
                final DranoBexCreateFragment fragment5 = (DranoBexCreateFragment) target;
                if (fragment5.getActivity() != null) {
                    fragment5.saveEntity.attachments = items;
                    new ApiCallback(fragment5.getActivity(), fragment5.getActivity(), fragment5.saveEntity, fragment5.resultCallback, 0).start();
                }
                break;
            default:
                final ExtraWorkCreateFragment fragment6 = (ExtraWorkCreateFragment) ((ExtraWorkTaskCallback) target).owner;
                if (fragment6.getActivity() != null) {
                    fragment6.workModel.attachments = items;
                    new ExtraWorkSubmitTask(fragment6.workModel, fragment6.getActivity(), fragment6.getActivity(), fragment6.hotKeyListener, 0).start();
                }
                break;
        }
    }

    /**
     * Passes serviceType and the error through unchanged to the same callback the submit task
     * reports to.
     */
    @Override
    public final void onExceptionOccurred(final int serviceType, final ErrorInfo exceptionModel) {
        switch (kind) {
            case 0:
                ((LeaveCreateFragment) ((LeaveCallback) target).owner).leaveCallback.onExceptionOccurred(serviceType, exceptionModel);
                break;
            case 1:
                ((BankReceiptEditFragment) target).itemRequestCallback.onExceptionOccurred(serviceType, exceptionModel);
                break;
            case 2:
                ((LeaveCreateFragment2) ((app.leave2.LeaveCallback) target).target).taskCallback.onExceptionOccurred(serviceType, exceptionModel);
                break;
            case 3:
                ((MissionCreateFragment) ((MissionCallback) target).target).submitCallback.onExceptionOccurred(serviceType, exceptionModel);
                break;
            case 4:
                ((DranoBexCreateFragment) target).resultCallback.onExceptionOccurred(serviceType, exceptionModel);
                break;
            default:
                ((ExtraWorkCreateFragment) ((ExtraWorkTaskCallback) target).owner).hotKeyListener.onExceptionOccurred(serviceType, exceptionModel);
                break;
        }
    }
}

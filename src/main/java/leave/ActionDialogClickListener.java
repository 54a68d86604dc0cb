/*
 * Starts a leave-related server request once the user confirms a dialog, then shows the fragment's
 * progress dialog. The constructor's type picks the request: 0 submits the leave draft through
 * LeaveRequestCallback with code 2, 1 sends the draft's summary through ItemRequestTask with code
 * 7, and any other value submits the draft through LeaveRequestCallback with code 3. Each branch
 * takes the LeaveCreateFragment from the handler's target and passes the fragment's leaveCallback
 * to the task it starts.
 */
package leave;

import android.content.DialogInterface;

import dialog.ServerErrorHandler;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Only 0 and 1 have their own branch; any other value, such as 5, falls through to the code-3
     * submission.
     */
    private final int type;
    private final ServerErrorHandler fragment;

    public ActionDialogClickListener(ServerErrorHandler fragment, int type)
    {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (type)
        {
            case 0:
            {
                LeaveCreateFragment leaveCreateFragment = (LeaveCreateFragment) fragment.target;
                // Without an activity there is no context to pass to the task, so the click is
                // dropped before a request starts or progress is shown.
                if (leaveCreateFragment.getActivity() == null)
                    return;

                new LeaveRequestCallback(leaveCreateFragment.draft, leaveCreateFragment.getActivity(), leaveCreateFragment.getActivity(), leaveCreateFragment.leaveCallback, 2).start();
                leaveCreateFragment.showProgressDialog();
                break;
            }
            case 1:
            {
                LeaveCreateFragment leaveCreateFragment = (LeaveCreateFragment) fragment.target;
                if (leaveCreateFragment.getActivity() == null)
                    return;

                new ItemRequestTask(leaveCreateFragment.draft.toSummary(), leaveCreateFragment.getActivity(), leaveCreateFragment.getActivity(), leaveCreateFragment.leaveCallback, 7).start();
                leaveCreateFragment.showProgressDialog();
                break;
            }
            default:
            {
                LeaveCreateFragment leaveCreateFragment = (LeaveCreateFragment) fragment.target;
                if (leaveCreateFragment.getActivity() == null)
                    return;

                new LeaveRequestCallback(leaveCreateFragment.draft, leaveCreateFragment.getActivity(), leaveCreateFragment.getActivity(), leaveCreateFragment.leaveCallback, 3).start();
                leaveCreateFragment.showProgressDialog();
                break;
            }
        }
    }
}

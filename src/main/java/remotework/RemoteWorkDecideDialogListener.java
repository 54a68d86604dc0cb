/*
 * Reacts to a button in a decision dialog of the remote work detail screen, reaching that screen
 * through the ServerErrorHandler's target. Case 0 starts the denying confirmation task with the
 * fragment's actionHandler and shows progress. Any other caseId reports an unsuccessful final
 * decision and leaves the screen through goBack.
 */
package remotework;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import dialog.ServerErrorHandler;
import com.jaltetec.didgah.ess.R;

public final class RemoteWorkDecideDialogListener implements DialogInterface.OnClickListener {

    public final int caseId;
    public final ServerErrorHandler helper;

    public RemoteWorkDecideDialogListener(ServerErrorHandler helper, int i) {
        this.caseId = i;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (caseId) {
            case 0:
                // The handler's target must be a RemoteWorkDetailFragment, otherwise this cast
                // throws ClassCastException.
                RemoteWorkDetailFragment fragment = (RemoteWorkDetailFragment) helper.target;
                if (fragment.getActivity() != null) {
                    RemoteWorkInfo remoteWorkInfo = fragment.remoteWorkInfo;
                    FragmentActivity activity = fragment.getActivity();
                    RemoteWorkCallbacks actionHandler = fragment.actionHandler;
                    // Kind 1 denies the request whose date is locked and ends its flow.
                    new RemoteWorkConfirmTask(remoteWorkInfo, activity, activity, actionHandler, 1).start();
                    fragment.showProgressDialog();
                    return;
                }
                return;
            // The pressed button index is never read, so each branch does the same thing whichever
            // button was pressed.
            default:
                RemoteWorkDetailFragment fragment2 = (RemoteWorkDetailFragment) helper.target;
                if (fragment2.getActivity() != null) {
                    Toast.makeText(fragment2.getActivity(), R.string.fragment_remote_work_detail__unsuccessful_final_decide, Toast.LENGTH_SHORT)
                            .show();
                    fragment2.goBack();
                    return;
                }
        }
    }
}

/*
 * Handles a dialog button press for the leave detail screen, acting on the LeaveDetailFragment
 * that the host ServerErrorHandler points at. Mode 0 shows a failed-decision toast and closes the
 * detail. Any other mode starts a LeaveDenyTask for the current leave and then shows the progress
 * dialog. Both paths do nothing once the fragment is no longer attached to an activity.
 */
package app.leave2;

import android.content.DialogInterface;
import android.widget.Toast;

import dialog.ServerErrorHandler;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import leave.LeaveDenyTask;

public final class LeaveDetailActionListener
        implements DialogInterface.OnClickListener {

    /**
     * 0 reports a failed final decision; any other value starts a task for the current leave.
     */
    public final int mode;
    /**
     * host.target must be a LeaveDetailFragment, or the casts in onClick fail.
     */
    public final ServerErrorHandler host;

    public LeaveDetailActionListener(ServerErrorHandler host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                final LeaveDetailFragment fragment = (LeaveDetailFragment) this.host.target;
                if (fragment.getActivity() != null) {
                    Toast.makeText(
                            fragment.getActivity(),
                            R.string.fragment_leave_detail__unsuccessful_final_decide,
                            Toast.LENGTH_SHORT
                    ).show();
                    fragment.closeDetail();
                }
                break;
            default:
                final LeaveDetailFragment fragment2 = (LeaveDetailFragment) this.host.target;
                if (fragment2.getActivity() != null) {
                    // The guid comes from the loaded leave when one is set. Otherwise it comes
                    // from the activity's saved state under enc_leave_id, which yields null when
                    // that key is absent.
                    String leaveId = fragment2.leave != null ?
                            fragment2.leave.leaveGuid : ((MainActivity) fragment2.getActivity()).savedState.getString("enc_leave_id");
                    // The fragment's alertCallback goes to the task. The progress dialog is shown
                    // only after start has been called.
                    new LeaveDenyTask(
                            fragment2.getActivity(),
                            fragment2.alertCallback,
                            leaveId,
                            fragment2.getActivity(),
                            1
                    ).start();
                    fragment2.showProgress();
                }
                break;
        }

    }
}

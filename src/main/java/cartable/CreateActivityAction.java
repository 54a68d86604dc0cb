/*
 * Launches the screen for creating a new request of the kind chosen by type when execute runs.
 * Most types build an Intent for a create activity from the fragment's E() and hand it to the
 * fragment's E0; type 2 shows a dialog instead, and type 3 adds the current staff's id. Any type
 * outside 0 to 8 opens the time record screen.
 */
package cartable;

import android.content.Intent;

import androidx.fragment.app.y_2;

import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.ess.extrawork.create.ExtraWorkCreteActivity;
import com.jaltetec.didgah.ess.jalterel.create.JalteRelCreateActivity;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestActivity;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveCreateActivity;
import com.jaltetec.didgah.ess.mission.MissionCreateActivity;
import com.jaltetec.didgah.ess.remotework.RemoteWorkCreateActivity;
import com.jaltetec.didgah.ess.shift.changeshift.ChangeShiftActivity;
import com.jaltetec.didgah.ess.timerecord.create.TimeRecordCreateActivity;
import com.jaltetec.didgah.ess.welfare.inn.InnRequestCreateActivity;

import app.loan.CalculateTotalInstallmentsDialogFragment;
import app.util.ActionCallback;

public final class CreateActivityAction implements ActionCallback {

    public final CartableFragment fragment;
    public final int type;

    public CreateActivityAction(CartableFragment cartableFragment, int i) {
        this.type = i;
        this.fragment = cartableFragment;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            // Type 0 opens the shift change screen.
            case 0: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), ChangeShiftActivity.class));
                return;
            }
            case 1: {
                y_2 host = this.fragment;
                // Type 1 reuses the item request screen with key_create_mode set to true.
                host.E0(new Intent(host.E(), ItemRequestActivity.class).putExtra("key_create_mode", true));
                return;
            }
            case 2: {
                y_2 host = this.fragment;
                // Type 2 shows the installments dialog under its tag, and does nothing when E() is
                // null.
                if (host.E() != null) {
                    new CalculateTotalInstallmentsDialogFragment().J0(host.E().getSupportFragmentManager(), "calculate_total_monthly_installments_amount_dialog_tag");
                    return;
                }
                return;
            }
            case 3: {
                CartableFragment cartableFragment = this.fragment;
                // Type 3 reads the current staff through the presenter's fragment; when it is null
                // the staff id extra is null.
                Staff currentStaff = cartableFragment.presenter.fragment.getCurrentStaff();
                Intent intent = new Intent(cartableFragment.E(), WorkflowLeaveCreateActivity.class);
                intent.putExtra("key_current_staff_id", currentStaff != null ? currentStaff.encId : null);
                cartableFragment.E0(intent);
                return;
            }
            case 4: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), MissionCreateActivity.class));
                return;
            }
            case 5: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), JalteRelCreateActivity.class));
                return;
            }
            case 6: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), RemoteWorkCreateActivity.class));
                return;
            }
            case 7: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), ExtraWorkCreteActivity.class));
                return;
            }
            case 8: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), InnRequestCreateActivity.class));
                return;
            }
            // Any type not listed, including negatives and values above 8, opens the time record
            // screen.
            default: {
                y_2 host = this.fragment;
                host.E0(new Intent(host.E(), TimeRecordCreateActivity.class));
                return;
            }
        }
    }
}

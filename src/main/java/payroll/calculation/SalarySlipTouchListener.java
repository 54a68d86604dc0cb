/*
 * Touch listener for the two radio options of the archive search panel, routing each finger lift
 * through the activity's access check. Kind 0 checks personalAccess with the personal-slips
 * command and passes SalarySlipCallback kind 1, which checks fullAccessButton. Any other kind
 * checks otherAccess with the other-slips command and passes kind 0, which checks
 * partialAccessButton.
 */
package payroll.calculation;

import android.view.MotionEvent;
import android.view.View;

import app.access.PersonnelCommand;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class SalarySlipTouchListener implements View.OnTouchListener {

    public final int kind;
    public final PayrollArchiveSearchFragment owner;

    public SalarySlipTouchListener(PayrollArchiveSearchFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    // The radio button is only checked once the access check has passed.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 0: {
                // Returning true consumes the event, so the radio button's own touch handling does
                // not check it.
                boolean handled = true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (owner.host.E() == null) {
                        // Without an activity the event is left unhandled and falls through to the
                        // button's own touch handling.
                        handled = false;
                    } else {
                        ((BaseActivity) owner.host.E()).handleAccessResult(owner.personalAccess,
                                PersonnelCommand.ViewPersonalSalarySlips, new SalarySlipCallback(owner, 1));
                    }
                }
                return handled;
            }
            default: {
                // Same flow as kind 0, using otherAccess and the other-slips command.
                boolean handled = true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (owner.host.E() == null) {
                        handled = false;
                    } else {
                        ((BaseActivity) owner.host.E()).handleAccessResult(owner.otherAccess,
                                PersonnelCommand.ViewOtherSalarySlips, new SalarySlipCallback(owner, 0));
                    }
                }
                return handled;
            }
        }
    }
}

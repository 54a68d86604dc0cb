/*
 * Handles a dialog click in one of two ways chosen by mode, using the untyped target and payload
 * given at construction. Mode 0 treats the target as a BankReceiptAdapter and the payload as a
 * string key, and starts an InnRequestActionLoader with the adapter's handler. Any other mode
 * treats the target as an IncorrectPatternFragment and the payload as a ChoiceHolder, stores the
 * picked shift and redraws that one row.
 */
package app.welfare.inn;

import android.content.Context;
import android.content.DialogInterface;

import app.changeshift.IncorrectPatternFragment;
import app.changeshift.ChoiceHolder;
import app.changeshift.ShiftInfo;
import app.changeshift.ShiftItem;
import app.model.SettingsStore;

import java.io.Serializable;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;
    public final Serializable payload;
    /**
     * In mode 0 this is passed to the loader; in other modes it is the adapter position of the
     * shift row to refresh.
     */
    public final int requestCode;

    public DialogClickListener(Object target, Serializable payload, int requestCode, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ShiftInfo shiftInfo;
        int requestCode = this.requestCode;
        Serializable payload = this.payload;
        Object target = this.target;
        // Mode 0 starts a request action from the bank receipt list; any other mode applies a shift choice.
        switch (this.mode) {
            case 0:
                BankReceiptAdapter bankReceiptAdapter = (BankReceiptAdapter) target;
                String key = (String) payload;
                Context context = bankReceiptAdapter.context;
                // Without a context no loader starts, and this branch leaves the dialog open.
                if (context != null) {
                    new InnRequestActionLoader(context, context, new SettingsStore(key, 0), bankReceiptAdapter.actionHandler, requestCode, 0).start();
                }
                break;
            default:
                IncorrectPatternFragment incorrectPatternFragment = (IncorrectPatternFragment) target;
                ChoiceHolder choiceHolder = (ChoiceHolder) payload;
                if (which == 0) {
                    shiftInfo = null;
                } else {
                    // The first dialog entry means "no shift", so the list is offset by one.
                    shiftInfo = new ShiftInfo((ShiftItem) incorrectPatternFragment.shifts.get(which - 1));
                }
                // Example: which 3 stores a copy of shifts entry 2, while which 0 clears the
                // alternative shift to null.
                choiceHolder.alternativeShift = shiftInfo;
                // Only the row at requestCode is redrawn, then the dialog is dismissed.
                incorrectPatternFragment.shiftAdapter.notifyItemChanged(requestCode);
                dialogInterface.dismiss();
                break;
        }
    }
}

/*
 * Shows a spinner ProgressDialog that the user cannot cancel. Callers set indeterminate and
 * message before showing it, and onCreateDialog reads both when it builds the dialog, tinting an
 * indeterminate spinner with the theme's colorAccent. setMessage updates a dialog that already
 * exists; otherwise it only stores the text for onCreateDialog.
 */
package app.attachment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

public class ProgressDialogFragment extends androidx.fragment.app.o_2 {

    public ProgressDialog progressDialog;
    public boolean indeterminate = true;
    public String message;

    public final boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * A live update passes the text unchanged, whereas onCreateDialog runs it through
     * util.ListUtils.formatMessage.
     */
    public final void setMessage(String str) {
        message = str;
        if (progressDialog != null) progressDialog.setMessage(str);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        B0();
        progressDialog = new ProgressDialog(G());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setProgressNumberFormat(null);
        progressDialog.setIndeterminate(indeterminate);
        // The number label is always turned off, and the percent label is turned off too when the
        // progress is indeterminate.
        if (indeterminate) progressDialog.setProgressPercentFormat(null);
        progressDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        Dialog dialog;
        if ((dialog = getDialog()) != null) dialog.setCancelable(false);
        if (message != null) progressDialog.setMessage(util.ListUtils.formatMessage(E(), message));
        if (indeterminate) {
            ProgressDialog dialog1 = progressDialog;
            Context context = G();
            TypedValue value = new TypedValue();
            // A ProgressBar made only for this supplies its default indeterminate drawable, which
            // is tinted and then given to the dialog.
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(true);
            Drawable progressBar = bar.getIndeterminateDrawable();
            context.getTheme().resolveAttribute(app.R.attr.colorAccent, value, true);
            // value.data holds the resolved accent colour, and MULTIPLY keeps the drawable's
            // shading while colouring it.
            progressBar.setColorFilter(value.data, PorterDuff.Mode.MULTIPLY);
            dialog1.setIndeterminateDrawable(progressBar);
        }
        return progressDialog;
    }

    @Override
    public final void e0() {
        Dialog dialog;
        // When a dialog exists and M() is true, its dismiss message is cleared before the
        // superclass call, so a later dismissal sends no message.
        if ((dialog = getDialog()) != null && M()) dialog.setDismissMessage(null);
        super.e0();
    }
}

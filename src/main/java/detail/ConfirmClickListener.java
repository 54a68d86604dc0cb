/*
 * Handles a dialog button press for the forgotten log detail fragment held in holder.target. Type
 * 0 shows a toast and goes back, and any other type restarts the date check in mode 1 with a
 * progress dialog. The pressed button index is ignored, and both branches do nothing when E()
 * returns null.
 */
package detail;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.R;

import dialog.ServerErrorHandler;

/**
 * Dialog button handler; holder.target must be a JalteRelDetailFragment, or the cast throws
 * ClassCastException.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {

  /**
   * Zero selects the toast-and-back branch; every other value, negatives included, selects the
   * date check.
   */
  public final int type;

  public final ServerErrorHandler holder;

  public ConfirmClickListener(ServerErrorHandler handler, int i) {
      this.type = i;
      this.holder = handler;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
      switch (type) {
          case 0: {
              JalteRelDetailFragment fragmentCapture = (JalteRelDetailFragment) holder.target;
              if (fragmentCapture.E() != null) {
                  Toast.makeText(fragmentCapture.E(), R.string.fragment_forgotten_log_detail__unsuccessful_final_decide, Toast.LENGTH_SHORT).show();
                  fragmentCapture.goBack();
              }
              break;
          }
          default: {
              JalteRelDetailFragment fragmentCapture = (JalteRelDetailFragment) holder.target;
              if (fragmentCapture.E() != null) {
                  FragmentActivity activity = fragmentCapture.E();
                  // Mode 1 here differs from the 0 that ApplyCallback passes, and results reach
                  // fragmentCapture.requestCallback.
                  JalteRelDateCheckTask checkTask = new JalteRelDateCheckTask(fragmentCapture.jalteRelInfo, activity, activity, fragmentCapture.requestCallback, 1);
                  checkTask.start();
                  fragmentCapture.showProgressDialog();
              }
              break;
          }
      }
  }
}

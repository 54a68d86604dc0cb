/*
 * Action that ActionClickListener hands to handleAccessResult: type 0 starts the date check task
 * in mode 0 and then shows a progress dialog, and any other type opens the reply screen.
 */
package detail;

import androidx.fragment.app.FragmentActivity;

import app.util.ActionCallback;

public final class ApplyCallback implements ActionCallback {

  public final int type;
  public final JalteRelDetailFragment owner;

  public ApplyCallback(JalteRelDetailFragment fragment, int type) {
    this.type = type;
    this.owner = fragment;
  }

  @Override
  public final void execute() {
      switch (type) {
          case 0:
              FragmentActivity activity = owner.E();
              new JalteRelDateCheckTask(owner.jalteRelInfo, activity, activity, owner.requestCallback, 0).start();
              owner.showProgressDialog();
              break;
          default:
              owner.openReplyScreen();
              break;
      }
  }
}

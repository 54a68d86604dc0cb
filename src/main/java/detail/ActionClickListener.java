package detail;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.access.PersonnelCommand;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.dialog.DialogClickListener;

import app.commutelog.JalteRelStateStore;

import app.attachment.ListDialogFragment;

import util.ListUtils;

/**
 * Click handler for the forgotten log detail actions; the type selects the action.
 */
public final class ActionClickListener implements View.OnClickListener {

  /**
   * Action selector: 0 starts the apply flow after the ApplyJalteRel access check, 1 shows the
   * option chooser, 2 the hot key list, and any other value opens the reply screen after the same
   * access check.
   */
  public final int type;
  public final JalteRelDetailFragment owner;

  public ActionClickListener(JalteRelDetailFragment fragment, int type) {
    this.type = type;
    this.owner = fragment;
  }

  @Override
  public final void onClick(View view) {
      switch (type) {
          case 0:
              // The cast to BaseActivity and the keyboard call both need E(); when it is null the
              // click does nothing.
              if (owner.E() != null) {
                  ListUtils.hideKeyboard(owner.E());
                  ((BaseActivity) owner.E()).handleAccessResult(owner.accessChecker.checkTimeKeeper610001Alt2(owner.applicationConfig), PersonnelCommand.ApplyJalteRel, new ApplyCallback(owner, 0));
              }
              break;
          case 1:
              // Titles are built in states order, so selectedStateIndex points at the same entry
              // in the chooser and in owner.states.
              String[] titles = new String[owner.states.size()];
              for (int i = 0; i < owner.states.size(); i++) {
                  titles[i] = owner.states.get(i).stateDescription;
              }
              AlertDialog.Builder builder = new AlertDialog.Builder(owner.E());
              builder.setSingleChoiceItems(titles, owner.selectedStateIndex, new DialogClickListener(3, owner));
              builder.show();
              break;
          case 2:
              String[] hotKeys = owner.hotKeys.toArray(new String[0]);
              if (owner.E() != null) {
                  ListUtils.hideKeyboard(owner.E());
                  ListDialogFragment listDialog = new ListDialogFragment();
                  listDialog.setItems(hotKeys, owner);
                  listDialog.showDividers = true;
                  listDialog.cancelableOnTouchOutside = true;
                  listDialog.J0(owner.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
              }
              break;
          default:
              if (owner.E() != null) {
                  ListUtils.hideKeyboard(owner.E());
                  ((BaseActivity) owner.E()).handleAccessResult(owner.accessChecker.checkTimeKeeper610001Alt2(owner.applicationConfig), PersonnelCommand.ApplyJalteRel, new ApplyCallback(owner, 1));
              }
              break;
      }
  }
}

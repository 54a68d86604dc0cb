/*
 * Handles the create screen's action buttons, and the kind fixed at construction picks which
 * action runs. Kind 0 starts a new commute entry timed to the current minute and opens the
 * adapter's date picker, but only while fewer than six entries exist. Kind 1 shows a single-choice
 * dialog of the screen's selectedStates, and DialogClickListener kind 0 handles the pick. Any
 * other kind shows a list dialog of comment hot keys, and DialogItemClickListener kind 0 inserts
 * the picked key. Each path hides the keyboard before it opens anything.
 */
package app.dialog;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import app.attachment.ListDialogFragment;
import app.commutelog.CommuteLogAdapter;
import app.commutelog.JalteRelStateStore;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Button handler for JalteRelCreateFragment. Kind 0 adds a commute entry, kind 1 opens the
 * state picker, and any other kind opens the comment hot-key list.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final JalteRelCreateFragment owner;

    public ActionClickListener(JalteRelCreateFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0:

                JalteRelCreateFragment f = owner;

                // The keyboard is hidden before the size check, so a click that hits the limit
                // still closes the keyboard.
                ListUtils.hideKeyboard(f.E());

                // Six entries is the cap. Once items holds six or more, the click returns without
                // touching the adapter.
                if (f.getCommuteAdapter().items.size() >= 6) {
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                // Seconds and milliseconds are cleared to start the entry on a whole minute, so
                // 08:15:42.500 becomes 08:15:00.000.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);

                CommuteLogAdapter adapter = f.getCommuteAdapter();

                // The truncated time is stored on the adapter and also passed as the picker's
                // starting value.
                adapter.pendingMillis = calendar.getTimeInMillis();

                adapter.showDatePicker(adapter.pendingMillis);

                break;

            case 1:

                JalteRelCreateFragment d = owner;

                ArrayList<JalteRelStateStore> jalteRelCreateStates = d.selectedStates;

                // If E() is null, neither the keyboard nor the dialog is touched, and the click
                // does nothing.
                if (d.E() != null) {

                    ListUtils.hideKeyboard(d.E());

                    String[] stateDescriptionItems = new String[jalteRelCreateStates.size()];

                    for (int i = 0; i < jalteRelCreateStates.size(); i++) {
                        // Entry i of the array matches position i of selectedStates, so the
                        // `which` reported back indexes the same state.
                        stateDescriptionItems[i] = jalteRelCreateStates.get(i).stateDescription;
                    }

                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(d.E());

                    // The current selectedPosition is preselected, and DialogClickListener kind 0
                    // writes the new choice back into this fragment.
                    dialogBuilder.setSingleChoiceItems(stateDescriptionItems, d.selectedPosition, new DialogClickListener(0, d));

                    dialogBuilder.show();

                }

                break;

            default:

                JalteRelCreateFragment fh = owner;

                String[] tmp = (String[]) fh.commentHotKeys.toArray(new String[0]);

                if (fh.E() != null) {

                    ListUtils.hideKeyboard(fh.E());

                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    // The same tmp array is both shown and given to the item listener, so the
                    // clicked index maps back to the text that was displayed.
                    listDialogFragment.setItems(tmp, new DialogItemClickListener(0, fh, tmp));
                    listDialogFragment.showDividers = true;
                    listDialogFragment.cancelableOnTouchOutside = true;
                    // The dialog is shown through the activity's support fragment manager under
                    // the tag "tag_dialog_select_hot_key".
                    listDialogFragment.J0(fh.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");

                }

                break;

        }
    }
}

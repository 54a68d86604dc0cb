/*
 * Positive-button handler for warning dialogs, with behaviour chosen by the type code. The
 * receiver cases remove the listed items from the group in holder. They then dismiss the target's
 * alertDialog and pass the same group to O(true) through onActivityResult under
 * "key_added_receivers", with P() as the first argument. Type 3 instead inserts the hot key at the
 * clicked position into a field of a mission creation form and dismisses the clicked dialog.
 */
package app.jalterel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.ui.CustomEditText;

import app.leave2.LeaveReceiver;

import java.util.ArrayList;

public final class ResultClickListener implements DialogInterface.OnClickListener {

    public final int type; // 0 forgotten log, 1 leave, 2 mission, 3 hot key insertion, 4 remote work, other extra work
    public final Fragment target;
    /**
     * Holds either a receiver group to trim or, for type 3, the EditText whose tag picks the
     * target field.
     */
    public final Object holder;
    /**
     * Either the list of receivers to drop from the group or, for type 3, the String array indexed
     * by the clicked position.
     */
    public final Object items;

    public ResultClickListener(final Fragment target, final Object holder, final Object items, final int type) {
        this.type = type;
        this.target = target;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int position) {

        switch (this.type) {
            case 0:
                final ReceiverGroup jalterel = (ReceiverGroup) holder;

                final ArrayList<JalteRelReceiverChip> missingJalteRelReceivers = (ArrayList<JalteRelReceiverChip>) items;
                // removeAll changes the group in place and matches by equals, so the delivered
                // group no longer contains the repeats.
                jalterel.receivers.removeAll(missingJalteRelReceivers);

                ((AddReceiverDialogFragment) target).alertDialog.dismiss();
                // Delivery is skipped when O(true) is null, but the dialog has already been
                // dismissed.
                if (((AddReceiverDialogFragment) target).O(true) != null) {
                    ((AddReceiverDialogFragment) target).O(true).onActivityResult(((AddReceiverDialogFragment) target).P(), Activity.RESULT_OK, (new Intent()).putExtra("key_added_receivers", jalterel));
                }
                break;
            case 1:
                final LeaveReceiver leave = (LeaveReceiver) holder;

                final ArrayList<?> missingLeaveReceivers = (ArrayList<?>) items;
                // Same steps as case 0; the leave group keeps its receivers in "items".
                leave.items.removeAll(missingLeaveReceivers);

                ((app.leave2.AddReceiverDialogFragment) target).alertDialog.dismiss();
                if (((app.leave2.AddReceiverDialogFragment) target).O(true) != null) {
                    ((app.leave2.AddReceiverDialogFragment) target).O(true).onActivityResult(((app.leave2.AddReceiverDialogFragment) target).P(), Activity.RESULT_OK, (new Intent()).putExtra("key_added_receivers", leave));
                }
                break;
            case 2:
                final app.mission.ReceiverGroup mission = (app.mission.ReceiverGroup) holder;

                final ArrayList<?> missingMissionReceivers = (ArrayList<?>) items;
                // Same steps as case 0, applied to the mission receiver group.
                mission.receivers.removeAll(missingMissionReceivers);

                ((app.mission.AddMissionReceiverDialog) target).alertDialog.dismiss();
                if (((app.mission.AddMissionReceiverDialog) target).O(true) != null) {
                    ((app.mission.AddMissionReceiverDialog) target).O(true).onActivityResult(((app.mission.AddMissionReceiverDialog) target).P(), Activity.RESULT_OK, (new Intent()).putExtra("key_added_receivers", mission));
                }
                break;
            case 3:
                app.mission.MissionCreateFragment MissionCreateFragment = (app.mission.MissionCreateFragment) target;

                // Only "tag_comment" and "tag_subject" select a field; any other tag inserts
                // nothing, though the dialog is still dismissed.
                String editTextTag = (String) ((EditText) holder).getTag();
                String item = ((String[]) items)[position];

                CustomEditText editText = null;
                if ("tag_comment".equals(editTextTag))
                    editText = MissionCreateFragment.commentEdit;
                else if ("tag_subject".equals(editTextTag))
                    editText = MissionCreateFragment.subjectEdit;

                // Inserts at the cursor: with "ab|c" and item "X", the text becomes "abXc".
                if (editText != null && editText.getText() != null)
                    editText.getText().insert(editText.getSelectionStart(), item);

                // Dismisses the clicked dialog, not a fragment's alertDialog as the receiver cases
                // do.
                dialog.dismiss();
                break;
            case 4:
                final remotework.ReceiverGroup remotework = (remotework.ReceiverGroup) holder;

                final ArrayList<?> missingRemoteWorkReceivers = (ArrayList<?>) items;
                // Same steps as case 0, applied to the remote-work receiver group.
                remotework.receivers.removeAll(missingRemoteWorkReceivers);

                ((remotework.AddRemoteWorkReceiverDialog) target).alertDialog.dismiss();
                if (((remotework.AddRemoteWorkReceiverDialog) target).O(true) != null) {
                    ((remotework.AddRemoteWorkReceiverDialog) target).O(true).onActivityResult(((remotework.AddRemoteWorkReceiverDialog) target).P(), Activity.RESULT_OK, (new Intent()).putExtra("key_added_receivers", remotework));
                }
                break;
            default:
                // Any code outside 0 to 4 is handled as an extra-work group, which keeps its
                // receivers in "items".
                final app.extrawork3.ReceiverGroup extraWork = (app.extrawork3.ReceiverGroup) holder;

                final ArrayList<?> missingExtraWorkReceivers = (ArrayList<?>) items;
                extraWork.items.removeAll(missingExtraWorkReceivers);

                ((app.extrawork3.AddExtraWorkReceiverDialog) target).alertDialog.dismiss();
                if (((app.extrawork3.AddExtraWorkReceiverDialog) target).O(true) != null) {
                    ((app.extrawork3.AddExtraWorkReceiverDialog) target).O(true).onActivityResult(((app.extrawork3.AddExtraWorkReceiverDialog) target).P(), Activity.RESULT_OK, (new Intent()).putExtra("key_added_receivers", extraWork));
                }
                break;
        }

    }
}

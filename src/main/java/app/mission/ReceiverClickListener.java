/*
 * Click handler for AddMissionReceiverDialog, where type chooses what a click does. Type 0 opens a
 * list of the dialog's hot keys. Any other type checks the current selection and, if the selection
 * passes, closes the dialog and delivers the chosen ReceiverGroup. The check compares the new
 * chips with the dialog's selectedReceivers, stopping at a second to receiver and listing cc
 * receivers already present before anything is delivered.
 */
package app.mission;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import app.jalterel.ResultClickListener;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class ReceiverClickListener implements View.OnClickListener {

    public final int type;
    public final AddMissionReceiverDialog target;

    public ReceiverClickListener(AddMissionReceiverDialog addMissionReceiverDialog, int i) {
        this.type = i;
        this.target = addMissionReceiverDialog;
    }

    @Override
    public final void onClick(View view) {
        ReceiverGroup receiverGroup = null;
        int i = this.type;
        AddMissionReceiverDialog addMissionReceiverDialog = this.target;
        switch (i) {
            case 0: {
                // hotKeys is read before the activity check; the dialog only shows the button
                // using type 0 when hotKeys is non-empty.
                String[] strArr = (String[]) addMissionReceiverDialog.hotKeys.toArray(new String[0]);
                if (addMissionReceiverDialog.getActivity() == null) {
                    return;
                }
                // The keyboard is hidden before the list opens; each hot key becomes a list item,
                // and the item listener gets the dialog and the same array.
                ListUtils.hideKeyboard(addMissionReceiverDialog.getActivity());
                ListDialogFragment listDialogFragment = new ListDialogFragment();
                listDialogFragment.setItems(strArr, new DialogItemClickListener(6, addMissionReceiverDialog, strArr));
                listDialogFragment.showDividers = true;
                listDialogFragment.cancelableOnTouchOutside = true;
                listDialogFragment.show(addMissionReceiverDialog.getActivity().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                return;
            }
            default: {
                if (addMissionReceiverDialog.getActivity() != null) {
                    // An empty selection shows a toast and leaves receiverGroup null, so the click
                    // ends without closing the dialog; otherwise the group takes the chips and the
                    // comment text as its title.
                    ArrayList ccReceivers = addMissionReceiverDialog.getSelectedReceivers();
                    if (!ccReceivers.isEmpty()) {
                        String text = addMissionReceiverDialog.commentEdit.getText().toString();
                        receiverGroup = new ReceiverGroup();
                        receiverGroup.receivers = ccReceivers;
                        receiverGroup.title = text;
                    } else {
                        Toast.makeText(addMissionReceiverDialog.getActivity(), R.string.dialog_fragment_add_mission_receiver__no_receiver_selected, Toast.LENGTH_SHORT).show();
                    }
                }
                if (receiverGroup != null) {
                    if (addMissionReceiverDialog.getActivity() != null) {
                        final List<MissionReceiverChip> repetitiveCcReceivers = new ArrayList<>();
                        final List<MissionReceiverChip> ccReceivers = receiverGroup.receivers;
                        ArrayList selectedReceivers = addMissionReceiverDialog.selectedReceivers;
                        // With no receivers chosen before, nothing can clash, so the group is
                        // delivered at once.
                        if (selectedReceivers == null || selectedReceivers.isEmpty()) {
                            addMissionReceiverDialog.alertDialog.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("key_added_receivers", receiverGroup);
                            // Hands the intent to onActivityResult on the object O(true) returns,
                            // with the dialog's target request code and -1, the value of
                            // Activity.RESULT_OK.
                            addMissionReceiverDialog.O(true).onActivityResult(addMissionReceiverDialog.getTargetRequestCode(), -1, intent);
                            return;
                        }
                        // Receiver types: 1 = to, 2 = cc
                        for (MissionReceiverChip receiver : ccReceivers) {
                            // A cc chip counts as repeated when an earlier receiver has the same
                            // encStaffId and is also type 2, and it is added once per such match;
                            // bcc chips are not checked.
                            if (receiver.receiverStaffType == 2) {
                                List<MissionReceiverChip> selectedCcReceivers = addMissionReceiverDialog.selectedReceivers;
                                for (MissionReceiverChip selectedCcReceiver : selectedCcReceivers) {
                                    if (receiver.encStaffId.equals(selectedCcReceiver.encStaffId) && receiver.receiverStaffType == selectedCcReceiver.receiverStaffType) {
                                        repetitiveCcReceivers.add(receiver);
                                    }
                                }
                            } else if (receiver.receiverStaffType == 1) {
                                // Any existing type-1 receiver blocks a new to chip: a message
                                // dialog with only a negative button is shown and nothing is
                                // delivered. This is checked as the chips are met, so it can stop
                                // the click before the repeat list is shown.
                                List<MissionReceiverChip> selectedToReceivers = addMissionReceiverDialog.selectedReceivers;
                                for (MissionReceiverChip selectedToReceiver : selectedToReceivers) {
                                    if (selectedToReceiver.receiverStaffType == 1) {
                                        ListDialogFragment listDialogFragment = new ListDialogFragment();
                                        listDialogFragment.message = addMissionReceiverDialog.getString(R.string.dialog_fragment_add_mission_receiver__dialog_multiple_to_receivers_message);
                                        String negativeText = (addMissionReceiverDialog.getString(R.string.dialog_fragment_add_mission_receiver__dialog_multiple_to_receivers_button_negative));
                                        DialogClickListener listener = new DialogClickListener(16, addMissionReceiverDialog);
                                        listDialogFragment.negativeText = negativeText;
                                        listDialogFragment.negativeListener = listener;
                                        listDialogFragment.show(addMissionReceiverDialog.getActivity().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                                        return;
                                    }
                                }
                            }
                        }
                        // Repeats are listed by staffTitle under the message after a blank line.
                        // The positive button, whose listener gets the group and the repeats, is
                        // offered only when some chips are new: with 3 chips of which 1 repeats it
                        // shows, with 2 of 2 it is null. The negative button has no listener.
                        if (!repetitiveCcReceivers.isEmpty()) {
                            ListDialogFragment listDialogFragment = new ListDialogFragment();
                            StringBuilder stringBuilder = new StringBuilder(addMissionReceiverDialog.getString(R.string.dialog_fragment_add_mission_receiver__dialog_repetitive_receivers_message));
                            StringBuilder receivers = new StringBuilder();
                            receivers.append("\n");
                            for (MissionReceiverChip future : repetitiveCcReceivers) {
                                receivers.append("\n").append(future.staffTitle);
                            }
                            stringBuilder.append(receivers.toString());
                            listDialogFragment.message = stringBuilder.toString();
                            listDialogFragment.positiveText = repetitiveCcReceivers.size() != ccReceivers.size() ? addMissionReceiverDialog.getString(R.string.dialog_fragment_add_mission_receiver__dialog_repetitive_receivers_button_positive) : null;
                            listDialogFragment.positiveListener = new ResultClickListener(addMissionReceiverDialog, receiverGroup, repetitiveCcReceivers, 2);
                            listDialogFragment.negativeText = addMissionReceiverDialog.getString(R.string.dialog_fragment_add_mission_receiver__dialog_repetitive_receivers_button_negative);
                            listDialogFragment.negativeListener = null;
                            listDialogFragment.show(addMissionReceiverDialog.getActivity().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                            return;
                        }
                    }
                    // Reached when no check above stopped the click: the dialog is closed and the
                    // group is delivered as above.
                    addMissionReceiverDialog.alertDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("key_added_receivers", receiverGroup);
                    addMissionReceiverDialog.O(true).onActivityResult(addMissionReceiverDialog.getTargetRequestCode(), -1, intent);
                    return;
                }
                return;
            }
        }
    }
}

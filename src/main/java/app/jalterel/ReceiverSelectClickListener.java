/*
 * Handles clicks in the receiver-adding dialog. Type 0 opens a list of the owner's hot keys. Other
 * types collect receiver chips into a group named by the comment text and check the group against
 * the receivers the owner already holds. Finding a type-1 clash or repeated type-2 receivers opens
 * a warning dialog and returns early, leaving the owner's dialog open. Otherwise the owner's
 * dialog is dismissed and the group goes to O(true) through onActivityResult under
 * "key_added_receivers".
 */
package app.jalterel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import util.ListUtils;

public final class ReceiverSelectClickListener implements View.OnClickListener {

    public final int type; // 0: pick a hot key, otherwise: confirm the selected receivers
    public final AddReceiverDialogFragment owner;

    public ReceiverSelectClickListener(final AddReceiverDialogFragment owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        switch (this.type) {
            case 0:

                // The same array is given to the item listener, so a clicked position maps back to
                // the hot-key string shown there.
                final String[] array = (String[]) owner.hotKeys.toArray(new String[0]);

                // Nothing happens when E() is null.
                if (owner.E() != null) {
                    ListUtils.hideKeyboard(owner.E());
                    final ListDialogFragment listDialogFragment = new ListDialogFragment();
                    listDialogFragment.setItems(array, new DialogItemClickListener(1, owner, array));
                    listDialogFragment.showDividers = true;
                    listDialogFragment.cancelableOnTouchOutside = true;
                    listDialogFragment.J0(owner.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
                break;
            default:

                // The group stays null when E() is null or no chips were collected; then nothing
                // is delivered and the dialog remains open.
                ReceiverGroup receiverGroup = null;

                if (owner.E() != null) {

                    final ArrayList<JalteRelReceiverChip> passedReceiversChip = owner.collectReceivers();

                    if (!passedReceiversChip.isEmpty()) {

                        String title = owner.commentEdit.getText().toString();

                        receiverGroup = new ReceiverGroup();
                        receiverGroup.receivers = passedReceiversChip;
                        receiverGroup.groupName = title;

                    } else {

                        Toast.makeText(owner.E(), com.jaltetec.didgah.ess.R.string.dialog_fragment_add_forgotten_log_receiver__no_receiver_selected, Toast.LENGTH_SHORT).show();
                    }
                }

                if (receiverGroup != null) {

                    // Repeat checks run only when the owner already holds receivers; otherwise the
                    // group is delivered unchecked.
                    if (owner.E() != null && null != owner.selectedReceivers && !owner.selectedReceivers.isEmpty()) {

                        ArrayList<JalteRelReceiverChip> repetitiveReceivers = new ArrayList<>();
                        for (JalteRelReceiverChip r : (List<JalteRelReceiverChip>) receiverGroup.receivers) {
                            // A type-2 receiver counts as a repeat when an existing receiver has
                            // the same encStaffId and type. It is added once for every such match.
                            if (r.receiverStaffType == 2) {


                                for (JalteRelReceiverChip receiverStaff : (List<JalteRelReceiverChip>) owner.selectedReceivers) {

                                    if (r.encStaffId.equals(receiverStaff.encStaffId) && r.receiverStaffType == receiverStaff.receiverStaffType) {
                                        repetitiveReceivers.add(r);
                                    }
                                }
                            } else if (r.receiverStaffType == 1) {
                                // A type-1 receiver clashes with any existing type-1 receiver,
                                // whatever its staff id.
                                boolean exists = false;
                                for (JalteRelReceiverChip receiverStaff : (List<JalteRelReceiverChip>) owner.selectedReceivers) {

                                    if (receiverStaff.receiverStaffType == 1) {
                                        exists = true;
                                        break;
                                    }
                                }
                                // The first clash shows the warning and returns at once, so later
                                // receivers are not checked and nothing is delivered.
                                if (exists) {
                                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                                    listDialogFragment.message = owner.N(com.jaltetec.didgah.ess.R.string.dialog_fragment_add_forgotten_log_receiver__dialog_multiple_to_receivers_message);
                                    listDialogFragment.positiveTextRes = 0;
                                    String buttonNeutral = owner.N(com.jaltetec.didgah.ess.R.string.dialog_fragment_add_forgotten_log_receiver__dialog_multiple_to_receivers_button_negative);

                                    listDialogFragment.negativeText = buttonNeutral;
                                    listDialogFragment.negativeListener = new DialogClickListener(2, owner);
                                    listDialogFragment.J0(owner.E().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                                    return;
                                }
                            }
                        }

                        // Repeats are reported in one dialog only when no type-1 clash returned
                        // earlier.
                        if (!repetitiveReceivers.isEmpty()) {
                            ListDialogFragment listDialogFragment = new ListDialogFragment();
                            String message = owner.N(com.jaltetec.didgah.ess.R.string.dialog_fragment_add_forgotten_log_receiver__dialog_repetitive_receivers_message);
                            String buttonPositive;

                            // When every new receiver is a repeat, removing them would leave
                            // nothing to add, so no positive text is set. Example: 3 new with 1
                            // repeat gets a positive text; 3 new with 3 repeats gets null.
                            if (repetitiveReceivers.size() != receiverGroup.receivers.size())
                                buttonPositive = owner.N(com.jaltetec.didgah.ess.R.string.dialog_fragment_add_forgotten_log_receiver__dialog_repetitive_receivers_button_positive);
                            else
                                buttonPositive = null;

                            // The message gets a blank line after the base text, then one
                            // staffTitle per line for each repeat.
                            message += (new StringBuilder()).append("\n").toString();
                            for (JalteRelReceiverChip r : repetitiveReceivers) {
                                message += (new StringBuilder()).append("\n").append(r.staffTitle).toString();
                            }
                            listDialogFragment.message = message;
                            listDialogFragment.positiveTextRes = 0;

                            listDialogFragment.positiveText = buttonPositive;
                            // ResultClickListener type 0 removes these repeats from the group and
                            // then delivers the rest.
                            listDialogFragment.positiveListener = new ResultClickListener(owner, receiverGroup, repetitiveReceivers, 0);

                            String buttonNeutral = owner.N(com.jaltetec.didgah.ess.R.string.dialog_fragment_add_forgotten_log_receiver__dialog_repetitive_receivers_button_negative);

                            listDialogFragment.negativeText = buttonNeutral;
                            listDialogFragment.negativeListener = null;
                            listDialogFragment.J0(owner.E().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                            return;
                        }
                    }

                    // Dismissed before delivering, matching the order used in ResultClickListener.
                    owner.alertDialog.dismiss();
                    // The result is only delivered when O(true) is non-null; the dialog is
                    // dismissed either way.
                    if (owner.O(true) != null) {
                        owner.O(true).onActivityResult(owner.P(), Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", receiverGroup));
                    }
                }
                break;
        }
    }
}

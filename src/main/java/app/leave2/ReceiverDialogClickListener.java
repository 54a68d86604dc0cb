/*
 * Handles two buttons of AddReceiverDialogFragment, chosen by type. Type 0 accepts the picked
 * receivers: it builds a LeaveReceiver from getReceivers and the comment text, refuses an empty
 * pick with a toast, then checks the pick against the already selected receivers. A second To
 * receiver opens a blocking message. Cc receivers already present open a list of their names with
 * an optional add button handled by ResultClickListener. In both cases the dialog stays open. Only
 * when no check stops it does it dismiss the dialog and deliver the receiver through
 * onActivityResult. Any other type opens the hot key list.
 */
package app.leave2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import app.jalterel.ResultClickListener;

import leave.ReceiverChip;

import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public final class ReceiverDialogClickListener implements View.OnClickListener
{
    /**
     * 0 for the accept action; AddReceiverDialogFragment creates type 1 for the hot key button,
     * which falls into the default branch.
     */
    public final int type;
    public final AddReceiverDialogFragment dialog;

    public ReceiverDialogClickListener(AddReceiverDialogFragment dialog, int type)
    {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        switch(type)
        {
            case 0:
            {
                LeaveReceiver receiver = null;

                // Without E() the receiver stays null and the method returns below with no toast.
                if(dialog.E() != null)
                {
                    ArrayList<ReceiverChip> addingReceivers = dialog.getReceivers();
                    if(!addingReceivers.isEmpty())
                    {
                        // The comment may be empty; it is stored in receiverName, the same field
                        // the dialog reads back when editing.
                        String comment = dialog.commentEditText.getText().toString();

                        receiver = new LeaveReceiver();
                        receiver.items = addingReceivers;
                        receiver.receiverName = comment;
                    }
                    else
                    {
                        Toast.makeText(dialog.E(), R.string.dialog_fragment_add_leave_receiver__no_receiver_selected, Toast.LENGTH_SHORT).show();
                    }
                }

                // Only add valid receiver
                if(receiver == null)
                {
                    return;
                }

                // Show and concat appropriate message
                if(dialog.E() != null && dialog.selectedReceivers != null && !dialog.selectedReceivers.isEmpty())
                {
                    // Repetitive receiver (receiver types: 1 = to, 2 = cc)
                    ArrayList<ReceiverChip> repetitiveToReceivers = new ArrayList<>();
                    for(ReceiverChip chip : (List<ReceiverChip>)receiver.items)
                    {
                        // Bcc chips are neither compared nor blocked; only Cc and To are checked.
                        if(chip.receiverStaffType == 2)
                        {
                            for(Object item : dialog.selectedReceivers)
                            {
                                ReceiverChip selectedChip = (ReceiverChip)item;
                                // A Cc chip counts as a repeat when a selected receiver has the
                                // same staffGuid and is also Cc. Example: a selected Cc with guid
                                // X and a new Cc with guid X is a repeat, while a selected To with
                                // guid X is not.
                                if(chip.staffGuid.equals(selectedChip.staffGuid) && chip.receiverStaffType == selectedChip.receiverStaffType)
                                {
                                    repetitiveToReceivers.add(chip);
                                }
                            }
                        }
                        else if(chip.receiverStaffType == 1)
                        {
                            for(Object item : dialog.selectedReceivers)
                            {
                                ReceiverChip selectedChip = (ReceiverChip)item;
                                // Any selected To receiver, whoever it is, blocks a new To
                                // receiver, since only one is allowed.
                                if(selectedChip.receiverStaffType == 1)
                                {
                                    ListDialogFragment dialogFragment = new ListDialogFragment();
                                    dialogFragment.message = dialog.N(R.string.dialog_fragment_add_leave_receiver__dialog_multiple_to_receivers_message);
                                    dialogFragment.messageRes = 0;

                                    String buttonCancel = dialog.N(R.string.dialog_fragment_add_leave_receiver__dialog_multiple_to_receivers_button_negative);
                                    DialogClickListener cancelListener = new DialogClickListener(14, dialog);
                                    dialogFragment.negativeText = buttonCancel;
                                    dialogFragment.negativeListener = cancelListener;
                                    dialogFragment.J0(dialog.E().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                                    // Returning here skips the dismiss, so the picker stays open
                                    // for the pick to be changed.
                                    return;
                                }
                            }
                        }
                    }

                    if(!repetitiveToReceivers.isEmpty())
                    {
                        ListDialogFragment dialogFragment = new ListDialogFragment();
                        StringBuilder messageBuilder = new StringBuilder()
                            .append(dialog.N(R.string.dialog_fragment_add_leave_receiver__dialog_repetitive_receivers_message));
                        // The names part starts with a newline and each name adds another, so the
                        // message is followed by a blank line and then one name per line.
                        StringBuilder namesBuilder = new StringBuilder("\n");
                        for(ReceiverChip chip : repetitiveToReceivers)
                        {
                            namesBuilder.append("\n");
                            namesBuilder.append(chip.staffTitle);
                        }

                        dialogFragment.message = messageBuilder.append(namesBuilder.toString()).toString();
                        dialogFragment.messageRes = 0;

                        // Adding the rest is offered only when not all receivers are repetitive
                        String addButtonText = null;
                        // Example: three new receivers with one repeat leave the add button text
                        // set; two new receivers that are both repeats leave it null, since
                        // nothing else would be added.
                        if(repetitiveToReceivers.size() != receiver.items.size())
                        {
                            addButtonText = dialog.N(R.string.dialog_fragment_add_leave_receiver__dialog_repetitive_receivers_button_positive);
                        }

                        LeaveReceiver finalReceiver2 = receiver;
                        // The listener gets the full receiver, the repeats list and type 1.
                        ResultClickListener addListener = new ResultClickListener(dialog, finalReceiver2, repetitiveToReceivers, 1);
                        dialogFragment.positiveText = addButtonText;
                        dialogFragment.positiveListener = addListener;

                        dialogFragment.negativeText = dialog.N(R.string.dialog_fragment_add_leave_receiver__dialog_repetitive_receivers_button_negative);
                        // The negative button gets no listener.
                        dialogFragment.negativeListener = null;
                        dialogFragment.J0(dialog.E().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                        return;
                    }
                }

                // Reached only when the receiver passed every check.
                dialog.alertDialog.dismiss();

                LeaveReceiver finalReceiver = receiver;
                if(dialog.O(true) != null)
                {
                    // P() goes in the request code position, and the receiver travels as the
                    // key_added_receivers extra with RESULT_OK.
                    dialog.O(true).onActivityResult(dialog.P(), Activity.RESULT_OK, new Intent().putExtra("key_added_receivers", finalReceiver));
                }
                return;
            }
            default:
            {
                // hotKeys is non-empty here because the button is shown only in that case; the
                // same array is given to the list and to its DialogItemClickListener.
                String[] hotKeyArray = (String[])dialog.hotKeys.toArray(new String[0]);
                if(dialog.E() != null)
                {
                    // The keyboard is hidden before the list opens.
                    ListUtils.hideKeyboard(dialog.E());
                    ListDialogFragment dialogFragment = new ListDialogFragment();
                    dialogFragment.setItems(hotKeyArray, new DialogItemClickListener(5, dialog, hotKeyArray));
                    dialogFragment.showDividers = true;
                    dialogFragment.cancelableOnTouchOutside = true;
                    dialogFragment.J0(dialog.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
            }
        }
    }
}

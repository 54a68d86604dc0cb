/*
 * Click handler for AddExtraWorkReceiverDialog, with two modes. Mode 0 confirms the choice: it
 * gathers the selected receivers into a ReceiverGroup and checks them against the receivers chosen
 * earlier. It then either shows a warning dialog and keeps the receiver dialog open, or dismisses
 * it and delivers the group through onActivityResult. Any other mode opens the hot-key picker
 * list.
 */
package app.extrawork3;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import app.attachment.ListDialogFragment;
import app.dialog.DialogItemClickListener;
import app.jalterel.ResultClickListener;
import app.update.DialogClickListener;
import util.ListUtils;

public final class ReceiverDialogClickListener implements View.OnClickListener
{
    public final int mode;
    public final AddExtraWorkReceiverDialog dialog;

    public ReceiverDialogClickListener(final AddExtraWorkReceiverDialog dialog, final int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (mode)
        {
            case 0:
            {
                final AddExtraWorkReceiverDialog dialog = this.dialog;
                final ReceiverGroup addedReceivers;
                // When E() returns null, no group is built and the click does nothing.
                if (dialog.E() != null)
                {
                    final ArrayList<ExtraWorkReceiverToken> receivers = dialog.getSelectedReceivers();
                    // An empty selection shows a toast and leaves the dialog open.
                    if (!receivers.isEmpty())
                    {
                        final String comment = dialog.commentEditText.getText().toString();
                        addedReceivers = new ReceiverGroup();
                        addedReceivers.items = receivers;
                        // The comment text is stored as the group's name, which is what the dialog
                        // reads back when editing.
                        addedReceivers.name = comment;
                    }
                    else
                    {
                        Toast.makeText(dialog.E(), R.string.dialog_fragment_add_extra_work_receiver__no_receiver_selected, Toast.LENGTH_SHORT).show();
                        addedReceivers = null;
                    }
                }
                else
                {
                    addedReceivers = null;
                }
                if (addedReceivers == null)
                {
                    return;
                }
                if (dialog.E() != null)
                {
                    final List<ExtraWorkReceiverToken> selectedReceivers = dialog.selectedReceivers;
                    // Validation runs only when receivers were chosen earlier; otherwise the group
                    // is accepted directly.
                    if (selectedReceivers != null && !selectedReceivers.isEmpty())
                    {
                        // validate
                        final List<ExtraWorkReceiverToken> repetitiveReceivers = new ArrayList<>();

                        for (final ExtraWorkReceiverToken buildingReceiver : (List<ExtraWorkReceiverToken>) addedReceivers.items)
                        {
                            // Only cc (2) and to (1) receivers are checked, so bcc receivers are
                            // never flagged.
                            switch (buildingReceiver.receiverStaffType)
                            {
                                case 2:
                                {
                                    for (final ExtraWorkReceiverToken compareToken : dialog.selectedReceivers)
                                    {
                                        // A cc receiver counts as repetitive when an earlier entry
                                        // has the same staffGuid and type 2. The loop does not
                                        // stop at a match, so every matching earlier entry adds
                                        // the receiver once more.
                                        if (TextUtils.equals(buildingReceiver.staffGuid, compareToken.staffGuid) && buildingReceiver.receiverStaffType == compareToken.receiverStaffType)
                                        {
                                            repetitiveReceivers.add(buildingReceiver);
                                        }
                                    }
                                    break;
                                }
                                case 1:
                                {
                                    for (ExtraWorkReceiverToken token : dialog.selectedReceivers)
                                    {
                                        // Any earlier to receiver stops the confirm at once. A
                                        // message with only a negative button is shown, and the
                                        // click returns before the cc results are used.
                                        if (token.receiverStaffType == 1)
                                        {
                                            ListDialogFragment dialogFragment = new ListDialogFragment();

                                            dialogFragment.message = dialog.N(R.string.dialog_fragment_add_extra_work_receiver__dialog_multiple_to_receivers_message);
                                            dialogFragment.messageRes = 0;

                                            dialogFragment.negativeText = dialog.N(R.string.dialog_fragment_add_extra_work_receiver__dialog_multiple_to_receivers_button_negative);
                                            dialogFragment.negativeListener = new DialogClickListener(2, dialog);
                                            dialogFragment.J0(dialog.E().getSupportFragmentManager(), AddExtraWorkReceiverDialog.TO_RECEIVER_REPETITIVE_DIALOG_TAG);
                                            return;
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        // Example: adding cc receivers A and B when A is already a cc. The message
                        // is the header, then "\n\n" and A's title. Because 1 of the 2 is
                        // repetitive, a positive button is offered; when every added receiver is
                        // repetitive, positiveText is null.
                        if (!repetitiveReceivers.isEmpty())
                        {
                            // create repetitiveReceivers list and show it to user
                            StringBuilder dialogMessage = new StringBuilder();
                            dialogMessage.append(dialog.N(R.string.dialog_fragment_add_extra_work_receiver__dialog_repetitive_receivers_message));
                            StringBuilder repetitiveTitlesBuilder = new StringBuilder();
                            repetitiveTitlesBuilder.append("\n");
                            for (ExtraWorkReceiverToken token : repetitiveReceivers)
                            {
                                repetitiveTitlesBuilder.append("\n");
                                repetitiveTitlesBuilder.append(token.staffTitle);
                            }

                            dialogMessage.append(repetitiveTitlesBuilder.toString());
                            ListDialogFragment dialogFragment = new ListDialogFragment();

                            dialogFragment.message = dialogMessage.toString();
                            dialogFragment.messageRes = 0;
                            final String positiveButton;
                            if (repetitiveReceivers.size() != addedReceivers.items.size())
                            {
                                positiveButton = dialog.N(R.string.dialog_fragment_add_extra_work_receiver__dialog_repetitive_receivers_button_positive);
                            }
                            else
                            {
                                positiveButton = null;
                            }
                            dialogFragment.positiveText = positiveButton;
                            // The positive listener is given both the whole group and the list of
                            // repetitive receivers.
                            dialogFragment.positiveListener = new ResultClickListener(dialog, addedReceivers, repetitiveReceivers, 5);
                            dialogFragment.negativeText = dialog.N(R.string.dialog_fragment_add_extra_work_receiver__dialog_repetitive_receivers_button_negative);
                            // The negative button has no listener, and the receiver dialog has not
                            // been dismissed at this point.
                            dialogFragment.negativeListener = null;
                            dialogFragment.J0(dialog.E().getSupportFragmentManager(), AddExtraWorkReceiverDialog.TO_RECEIVER_REPETITIVE_DIALOG_TAG);
                            return;
                        }
                    }
                }


                // Reached only with a non-empty group that passed validation or had nothing to
                // compare against. The dialog is dismissed first. Then, if O(true) is non-null,
                // its onActivityResult receives RESULT_OK with the group under
                // KEY_ADDED_RECEIVERS.
                dialog.alertDialog.dismiss();
                final Intent result = new Intent().putExtra(AddExtraWorkReceiverDialog.KEY_ADDED_RECEIVERS, addedReceivers);
                if (dialog.O(true) != null)
                {
                    dialog.O(true).onActivityResult(dialog.P(), Activity.RESULT_OK, result);
                }

                break;
            }

            default:
            {
                final AddExtraWorkReceiverDialog dialog = this.dialog;

                // The conversion runs before the null check, so hotKeys must be non-null. toArray
                // into a String array throws ArrayStoreException if any element is not a String.
                final String[] items = (String[]) dialog.hotKeys.toArray(new String[0]);
                if (dialog.E() == null)
                {
                    return;
                }
                ListUtils.hideKeyboard(dialog.E());
                ListDialogFragment dialogFragment = new ListDialogFragment();
                // The same items array is given to the list and to its click listener.
                dialogFragment.setItems(items, new DialogItemClickListener(15, dialog, items));
                dialogFragment.showDividers = true;
                dialogFragment.cancelableOnTouchOutside = true;
                dialogFragment.J0(dialog.E().getSupportFragmentManager(), AddExtraWorkReceiverDialog.SELECT_HOTKEY_DIALOG_TAG);

                break;
            }
        }
    }
}

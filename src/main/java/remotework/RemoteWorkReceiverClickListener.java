/*
 * Handles clicks in the add-remote-work-receiver dialog: mode 0 confirms the selection, and any
 * other mode opens a hot key picker. On confirm, the chosen receivers and comment text are packed
 * into a ReceiverGroup and checked against the host's selectedReceivers. The group is then either
 * delivered through onActivityResult under key_added_receivers with result code -1
 * (Activity.RESULT_OK) or held back behind a warning dialog. Warnings cover a second type-1
 * receiver and type-2 receivers whose staff id is already present.
 */
package remotework;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import app.jalterel.ResultClickListener;
import util.ListUtils;

public final class RemoteWorkReceiverClickListener implements View.OnClickListener {
    
    /**
     * 0 for the confirm action; any other value opens the hot key list.
     */
    public final int mode;

    public final AddRemoteWorkReceiverDialog owner;

    public RemoteWorkReceiverClickListener(AddRemoteWorkReceiverDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                AddRemoteWorkReceiverDialog host = owner;
                ReceiverGroup group;
                // Without an activity no group is built. With one, an empty selection shows a
                // toast and leaves group null, which ends the click.
                if (host.getActivity() != null) {
                    ArrayList<RemoteWorkReceiver> receivers = host.getSelectedReceivers();
                    if (!receivers.isEmpty()) {
                        String commentText = host.commentEditText.getText().toString();
                        ReceiverGroup receiverGroup = new ReceiverGroup();
                        receiverGroup.receivers = receivers;
                        // The comment text typed in the dialog becomes the group's title.
                        receiverGroup.title = commentText;
                        group = receiverGroup;
                    } else {
                        Toast toast = Toast.makeText(
                                host.getActivity(),
                                R.string.dialog_fragment_add_remote_work_receiver__no_receiver_selected,
                                Toast.LENGTH_SHORT
                        );
                        toast.show();
                        group = null;
                    }
                } else {
                    group = null;
                }
                if (group == null) {
                    return;
                }
                if (host.getActivity() == null) {
                    host.alertDialog.dismiss();

                    if (host.O(true) != null) {
                        Intent intent = new Intent().putExtra("key_added_receivers", group);
                        host.O(true).onActivityResult(host.getTargetRequestCode(), -1, intent);
                    }
                    return;
                }
                ArrayList<RemoteWorkReceiver> selectedReceivers = host.selectedReceivers;
                // Duplicate checks run only when the host already holds receivers; otherwise the
                // group is delivered straight away.
                if (selectedReceivers != null && !selectedReceivers.isEmpty()) {
                    ArrayList<RemoteWorkReceiver> repetitiveReceivers = new ArrayList<>();
                    for (RemoteWorkReceiver it : (List<RemoteWorkReceiver>) group.receivers) {
                        // A type-2 receiver counts as repeated when an existing receiver has the
                        // same staffId and type. It is added once per match, so a staff member
                        // listed twice among existing receivers is added twice.
                        if (it.receiverType == 2) {
                            for (RemoteWorkReceiver theReceiver : host.selectedReceivers) {
                                if (it.staffId.equals(theReceiver.staffId) && it.receiverType == theReceiver.receiverType) {
                                    repetitiveReceivers.add(it);
                                }
                            }
                        } else if (it.receiverType == 1) {
                            // For a type-1 receiver, any existing type-1 receiver stops the whole
                            // confirm: a dialog with only a negative button is shown and nothing
                            // is delivered. This return can happen before later receivers have
                            // been checked for repeats.
                            Iterator<RemoteWorkReceiver> iterator2 = host.selectedReceivers.iterator();
                            while (iterator2.hasNext()) {
                                if (iterator2.next().receiverType == 1) {
                                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                                    listDialogFragment.message =
                                            host.getString(R.string.dialog_fragment_add_remote_work_receiver__dialog_multiple_to_receivers_message);
                                    listDialogFragment.messageRes = 0;
                                    DialogClickListener listener = new DialogClickListener(21, host);
                                    String buttonText =
                                            host.getString(R.string.dialog_fragment_add_remote_work_receiver__dialog_multiple_to_receivers_button_negative);
                                    listDialogFragment.negativeText = buttonText;
                                    listDialogFragment.negativeListener = listener;
                                    listDialogFragment.show(host.getActivity().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                                    return;
                                }
                            }
                        }
                    }
                    // Message layout: the resource text, a blank line, then one staffTitle per
                    // line. Titles A and B give the text, an empty line, A, then B.
                    if (!repetitiveReceivers.isEmpty()) {
                        ListDialogFragment listDialogFragment = new ListDialogFragment();
                        String str = host.getString(R.string.dialog_fragment_add_remote_work_receiver__dialog_repetitive_receivers_message);
                        StringBuilder sb = new StringBuilder(str);
                        StringBuilder sb2 = new StringBuilder("\n");
                        Iterator<RemoteWorkReceiver> iterator3 = repetitiveReceivers.iterator();
                        while (iterator3.hasNext()) {
                            sb2.append("\n");
                            sb2.append(iterator3.next().staffTitle);
                        }
                        sb.append(sb2.toString());
                        listDialogFragment.message = sb.toString();
                        listDialogFragment.messageRes = 0;
                        // The positive button is offered only when the repeat count differs from
                        // the group size. For example, 3 selected with 1 repeat gives 1 versus 3,
                        // so it appears, while 2 of 2 repeated gives null text.
                        // ResultClickListener receives the group and the repeats, and the negative
                        // button has no listener.
                        String text = repetitiveReceivers.size() != group.receivers.size() ?
                                host.getString(R.string.dialog_fragment_add_remote_work_receiver__dialog_repetitive_receivers_button_positive) :
                                null;
                        ResultClickListener listener = new ResultClickListener(host, group, repetitiveReceivers, 4);
                        listDialogFragment.positiveText = text;
                        listDialogFragment.positiveListener = listener;
                        String cancelText = host.getString(R.string.dialog_fragment_add_remote_work_receiver__dialog_repetitive_receivers_button_negative);
                        listDialogFragment.negativeText = cancelText;
                        listDialogFragment.negativeListener = null;
                        listDialogFragment.show(host.getActivity().getSupportFragmentManager(), "tag_dialog_allowed_receivers");
                        return;
                    }
                }
                // No conflicts: close the dialog and deliver the group with result code -1 and the
                // host's target request code, provided O(true) returns non-null.
                host.alertDialog.dismiss();
                if (host.O(true) != null) {
                    Intent intent = new Intent().putExtra("key_added_receivers", group);
                    host.O(true).onActivityResult(host.getTargetRequestCode(), -1, intent);
                }
                return;
            }
            default: {
                AddRemoteWorkReceiverDialog host = owner;
                // The hot key array is built before the activity check and is passed both to the
                // list items and to DialogItemClickListener.
                int len = host.hotKeys.size();
                String[] keysArr = (String[]) host.hotKeys.toArray(new String[len]);
                if (host.getActivity() != null) {
                    // The keyboard is hidden before the picker opens. The list is shown with
                    // dividers and marked cancelable on an outside touch.
                    ListUtils.hideKeyboard(host.getActivity());
                    ListDialogFragment hotKeyFragment = new ListDialogFragment();
                    DialogItemClickListener listener = new DialogItemClickListener(9, host, keysArr);
                    hotKeyFragment.setItems(keysArr, listener);
                    hotKeyFragment.showDividers = true;
                    hotKeyFragment.cancelableOnTouchOutside = true;
                    FragmentManager fragmentManager = host.getActivity().getSupportFragmentManager();
                    String uniqueTag = "tag_dialog_select_hot_key";
                    hotKeyFragment.show(fragmentManager, uniqueTag);
                }
            }
        }
    }

}

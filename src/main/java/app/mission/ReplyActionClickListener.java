/*
 * Handles the taps on the mission detail screen, with kind choosing the action. Kinds 0 and 1
 * expand and collapse the extra information, 2 and 5 run the apply-mission access check, 3 and 4
 * open single-choice lists for the state and the signature, and any other value opens the hot key
 * list. Choices from the lists go back to the fragment through OptionSelectListener.
 */
package app.mission;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.ui.BaseActivity;

import java.util.ArrayList;

import app.access.PersonnelCommand;
import app.attachment.ListDialogFragment;
import util.ListUtils;

public final class ReplyActionClickListener implements View.OnClickListener {
    /**
     * 0 expand, 1 collapse, 2 and 5 submit, 3 state, 4 signature; any other value opens the hot
     * key list.
     */
    public final int kind;
    public final MissionDetailFragment owner;

    public ReplyActionClickListener(MissionDetailFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                MissionDetailFragment fragment = owner;
                // Expanding hides both the expand button and
                // the attachment icon.
                fragment.extraInfoLayout.setVisibility(View.VISIBLE);
                fragment.expandButton.setVisibility(View.GONE);
                fragment.hasAttachmentImage.setVisibility(View.GONE);
                break;
            }
            case 1: {
                MissionDetailFragment fragment = owner;
                fragment.extraInfoLayout.setVisibility(View.GONE);
                ArrayList attachments = fragment.mission.attachments;
                // On collapse the attachment icon comes back only when the mission has at least
                // one attachment; a null list counts as none.
                if (attachments == null || attachments.isEmpty()) {
                    fragment.hasAttachmentImage.setVisibility(View.GONE);
                } else {
                    fragment.hasAttachmentImage.setVisibility(View.VISIBLE);
                }
                fragment.expandButton.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                MissionDetailFragment fragment = owner;
                if (fragment.E() == null) {
                    break;
                } else {
                    ListUtils.hideKeyboard(fragment.E());
                    ((BaseActivity) fragment.E()).handleAccessResult(fragment.accessChecker.checkPersonnelPair510023And510025Alt(fragment.accessConfig), PersonnelCommand.ApplyMissionRequest, new MissionSubmitListener(fragment, 1));
                    break;
                }
            }
            case 3: {
                MissionDetailFragment fragment = owner;
                if (fragment.E() == null) {
                    break;
                } else {
                    String[] titles = new String[fragment.missionStates.size()];
                    for (int i = 0; i < fragment.missionStates.size(); i++) {
                        titles[i] = fragment.missionStates.get(i).title;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.E());
                    // The checked item is selectedStateIndex, and OptionSelectListener kind 1
                    // receives the chosen state.
                    builder.setSingleChoiceItems(titles, fragment.selectedStateIndex, new OptionSelectListener(fragment, 1));
                    builder.show();
                    break;
                }
            }
            case 4: {
                MissionDetailFragment fragment = owner;
                ArrayList signatures = fragment.signatures;
                if (fragment.E() == null) {
                    break;
                } else {
                    String[] titles = new String[signatures.size()];
                    for (int i = 0; i < signatures.size(); i++) {
                        titles[i] = ((Signature) signatures.get(i)).title;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.E());
                    // The checked item is selectedSignatureIndex, and OptionSelectListener kind 0
                    // receives the chosen signature.
                    builder.setSingleChoiceItems(titles, fragment.selectedSignatureIndex, new OptionSelectListener(fragment, 0));
                    builder.show();
                    break;
                }
            }
            case 5: {
                MissionDetailFragment fragment = owner;
                if (fragment.E() == null) {
                    break;
                } else {
                    ListUtils.hideKeyboard(fragment.E());
                    ((BaseActivity) fragment.E()).handleAccessResult(fragment.accessChecker.checkPersonnelPair510023And510025Alt(fragment.accessConfig), PersonnelCommand.ApplyMissionRequest, new MissionSubmitListener(fragment, 0));
                    break;
                }
            }
            default: {
                MissionDetailFragment fragment = owner;
                // The items array is built before the E() check, so selectionItems must not be
                // null even when no dialog is opened.
                String[] items = (String[]) fragment.selectionItems.toArray(new String[0]);
                if (fragment.E() == null) {
                    break;
                } else {
                    ListUtils.hideKeyboard(fragment.E());
                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    // The fragment is passed alongside the items, and the list can be closed by a
                    // touch outside it.
                    listDialogFragment.setItems(items, fragment);
                    listDialogFragment.showDividers = true;
                    listDialogFragment.cancelableOnTouchOutside = true;
                    listDialogFragment.J0(fragment.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                    break;
                }
            }
        }
    }
}

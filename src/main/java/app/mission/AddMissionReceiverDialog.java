/*
 * Lets the user pick mission receivers in up to three token fields (to, cc and bcc) plus an
 * optional comment, and hands them back as a ReceiverGroup. newInstance packs the allowed receiver
 * lists, flags, hot keys, any group being edited and the receivers already chosen into the
 * arguments bundle. onCreate reads them back into the public fields, and onCreateDialog must run
 * after it because it builds the views from those fields. getSelectedReceivers reads the visible
 * token fields. ReceiverClickListener combines that result with the comment text,
 * selectedReceivers and alertDialog to check the choice and deliver the result.
 */
package app.mission;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import app.attachment.ListDialogFragment;
import app.jalterel.DialogShowListener;
import app.jalterel.DismissClickListener;
import app.jalterel.ReceiverCallback;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddMissionReceiverDialog extends ListDialogFragment {

    public TokenCompleteTextView bccChips;
    public ImageView bccImage;
    public View bccDivider;
    public ImageButton addHotKeyButton;
    public EditText commentEdit;
    public ImageView commentImage;
    public TokenCompleteTextView ccChips;
    public ImageView ccImage;
    public View ccDivider;
    /**
     * Receivers already on the mission before this dialog opened; onCreate replaces the default
     * from the arguments. A type-1 chip here hides the to field, and ReceiverClickListener checks
     * new chips against this list for repeats.
     */
    public ArrayList selectedReceivers = new ArrayList();
    public View toDivider;
    public TokenCompleteTextView toChips;
    public ImageView toImage;
    public List hotKeys;
    /**
     * Set at the end of every onCreateDialog run; only while it is false are the chips of
     * editingReceiver copied into the fields, so a second run on the same instance does not add
     * them twice.
     */
    public boolean receiversLoaded;
    /**
     * Group being edited, or null for a new one; its receivers and title prefill the fields.
     */
    public ReceiverGroup editingReceiver;
    public boolean showCommentBox;
    /**
     * Bit mask of which fields may appear (1 to, 2 cc, 4 bcc); for example 6 shows cc and bcc
     * only.
     */
    public int receiverTypes;
    public AlertDialog alertDialog;

    public List allowedToReceivers = new ArrayList<>();
    public List allowedCcReceivers = new ArrayList<>();
    public List allowedBccReceivers = new ArrayList<>();

    /**
     * The editing group is stored only when non-null, so onCreate reads null for it otherwise;
     * hotKeys is cast to Serializable, so the list passed must implement it or the cast throws.
     */
    public static AddMissionReceiverDialog newInstance(ArrayList allowedToReceivers, ArrayList allowedCcReceivers, ArrayList allowedBccReceivers, boolean showCommentBox, int receiverType, List hotKeys,
                                                        ReceiverGroup editingReceiver, ArrayList selectedReceivers) {
        AddMissionReceiverDialog dialog = new AddMissionReceiverDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_allowed_to_receivers", allowedToReceivers);
        bundle.putSerializable("key_allowed_cc_receivers", allowedCcReceivers);
        bundle.putSerializable("key_allowed_bcc_receivers", allowedBccReceivers);
        bundle.putBoolean("key_show_comment_box", showCommentBox);
        bundle.putSerializable("key_hot_key", (Serializable) hotKeys);
        bundle.putInt("KEY_RECEIVER_TYPES", receiverType);
        if (editingReceiver != null) {
            bundle.putSerializable("key_editing_receiver", editingReceiver);
        }
        bundle.putSerializable("key_selected_receivers", selectedReceivers);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        final View root = View.inflate(getActivity(), R.layout.dialog_fragment_add_mission_receiver, null);

        toChips = root.findViewById(R.id.dialog_fragment_add_mission_receiver__chips_to);
        ccChips = root.findViewById(R.id.dialog_fragment_add_mission_receiver__chips_cc);
        bccChips = root.findViewById(R.id.dialog_fragment_add_mission_receiver__chips_bcc);

        toImage = root.findViewById(R.id.dialog_fragment_add_mission_receiver__image_view_to);
        ccImage = root.findViewById(R.id.dialog_fragment_add_mission_receiver__image_view_cc);
        bccImage = root.findViewById(R.id.dialog_fragment_add_mission_receiver__image_view_bcc);

        toDivider = root.findViewById(R.id.dialog_fragment_add_mission_receiver__divider_to);
        ccDivider = root.findViewById(R.id.dialog_fragment_add_mission_receiver__divider_cc);
        bccDivider = root.findViewById(R.id.dialog_fragment_add_mission_receiver__divider_bcc);

        commentEdit = root.findViewById(R.id.dialog_fragment_add_mission_receiver__edit_text_comment);
        addHotKeyButton = root.findViewById(R.id.dialog_fragment_add_mission_receiver__image_button_add_hot_key);
        commentImage = root.findViewById(R.id.dialog_fragment_add_mission_receiver__image_view_comment);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(t0());
        alertDialogBuilder.setTitle(R.string.dialog_fragment_add_mission_receiver__add_receiver);
        alertDialogBuilder.setNegativeButton(R.string.dialog_fragment_add_mission_receiver__cancel, new DismissClickListener(2));
        // The positive button gets no click listener here; alertDialog is kept so
        // ReceiverClickListener can dismiss it itself once its checks pass.
        alertDialogBuilder.setPositiveButton(R.string.dialog_fragment_add_mission_receiver__ok, null);
        alertDialogBuilder.setView(root);
        alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, 3));

        // Without an activity the dialog is returned with none of the fields below configured.
        if (getActivity() == null) {
            return alertDialog;
        }

        commentEdit.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
        commentImage.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
        // One listener instance is shared by all three token fields.
        ReceiverCallback tokenListener = new ReceiverCallback(6, this);

        // Receiver types are bit flags: 1 = to, 2 = cc, 4 = bcc; only one "to" receiver is allowed.
        boolean isToVisible = true;
        // A type-1 chip already among selectedReceivers hides the to field whatever receiverTypes
        // says; the first match is enough, so the loop stops there.
        for (MissionReceiverChip chip : (List<MissionReceiverChip>) selectedReceivers) {
            if (chip.receiverStaffType == 1) {
                toChips.setVisibility(View.GONE);
                toImage.setVisibility(View.GONE);
                toDivider.setVisibility(View.GONE);
                isToVisible = false;
                break;
            }
        }

        // The to field accepts at most one token; with receiverTypes 3 and no existing to
        // receiver, both to and cc are shown.
        if (isToVisible && (receiverTypes & 1) == 1) {
            toChips.setItems(allowedToReceivers);
            toChips.setTokenLimit(1);
            toChips.shouldFocusOnAdd = false;
            toChips.setVisibility(View.VISIBLE);
            toImage.setVisibility(View.VISIBLE);
            toDivider.setVisibility(View.VISIBLE);
            toChips.setTokenListener(tokenListener);
        } else {
            toChips.setVisibility(View.GONE);
            toImage.setVisibility(View.GONE);
            toDivider.setVisibility(View.GONE);
        }

        if ((receiverTypes & 2) == 2) {
            ccChips.setItems(allowedCcReceivers);
            ccChips.setVisibility(View.VISIBLE);
            ccImage.setVisibility(View.VISIBLE);
            ccDivider.setVisibility(View.VISIBLE);
            ccChips.shouldFocusOnAdd = false;
            ccChips.setTokenListener(tokenListener);
        } else {
            ccChips.setVisibility(View.GONE);
            ccImage.setVisibility(View.GONE);
            ccDivider.setVisibility(View.GONE);
        }

        if ((receiverTypes & 4) == 4) {
            bccChips.setItems(allowedBccReceivers);
            bccChips.setVisibility(View.VISIBLE);
            bccImage.setVisibility(View.VISIBLE);
            bccDivider.setVisibility(View.VISIBLE);
            bccChips.shouldFocusOnAdd = false;
            bccChips.setTokenListener(tokenListener);
        } else {
            bccChips.setVisibility(View.GONE);
            bccImage.setVisibility(View.GONE);
            bccDivider.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            // The hot key button appears only when the comment box is shown and at least one hot
            // key exists; otherwise the comment field drops the end margin beside the button,
            // which assumes its parent is a GridLayout.
            if (!showCommentBox || ListUtils.isNullOrEmpty(hotKeys)) {
                addHotKeyButton.setVisibility(View.GONE);
                final GridLayout.LayoutParams layout = (GridLayout.LayoutParams) commentEdit.getLayoutParams();
                layout.setMarginEnd(0);
                commentEdit.setLayoutParams(layout);
            } else {
                addHotKeyButton.setVisibility(View.VISIBLE);
                addHotKeyButton.setOnClickListener(new ReceiverClickListener(this, 0));
            }
        }

        ReceiverGroup receiverGroup = editingReceiver;
        // Chips whose type is not 1, 2 or 4 are skipped; a chip is still added to a field hidden
        // above, and getSelectedReceivers later ignores hidden fields.
        if (receiverGroup != null && !receiversLoaded) {
            for (MissionReceiverChip chip : (List<MissionReceiverChip>) receiverGroup.receivers) {
                if (chip.receiverStaffType == 1) {
                    toChips.addToken(chip);
                } else if (chip.receiverStaffType == 2) {
                    ccChips.addToken(chip);
                } else if (chip.receiverStaffType == 4) {
                    bccChips.addToken(chip);
                }
            }
            commentEdit.setText(editingReceiver.title);
        }
        receiversLoaded = true;

        return alertDialog;
    }

    /**
     * Builds a new list in to, cc, bcc order from the visible fields only, making a new
     * MissionReceiverChip from each token and stamping it with the type of the field it came from
     * (1, 2 or 4), so the token objects keep their own type. With one to token and two cc tokens
     * the result holds three chips typed 1, 2, 2; with all fields hidden it is empty.
     */
    public final ArrayList getSelectedReceivers() {
        final ArrayList receivers = new ArrayList<>();

        if (toChips.getVisibility() == View.VISIBLE) {
            List<ChipToken> tokens = toChips.getTokens();
            if (tokens != null) {
                for (ChipToken chipToken : tokens) {
                    final MissionReceiverChip missionReceiverChip = new MissionReceiverChip((MissionReceiverChip) chipToken);
                    missionReceiverChip.receiverStaffType = 1;
                    receivers.add(missionReceiverChip);
                }
            }
        }
        if (ccChips.getVisibility() == View.VISIBLE) {
            List<ChipToken> tokens = ccChips.getTokens();
            if (tokens != null) {
                for (ChipToken chipToken : tokens) {
                    final MissionReceiverChip missionReceiverChip = new MissionReceiverChip((MissionReceiverChip) chipToken);
                    missionReceiverChip.receiverStaffType = 2;
                    receivers.add(missionReceiverChip);
                }
            }
        }
        if (bccChips.getVisibility() == View.VISIBLE) {
            List<ChipToken> tokens = bccChips.getTokens();
            if (tokens != null) {
                for (ChipToken chipToken : tokens) {
                    final MissionReceiverChip missionReceiverChip = new MissionReceiverChip((MissionReceiverChip) chipToken);
                    missionReceiverChip.receiverStaffType = 4;
                    receivers.add(missionReceiverChip);
                }
            }
        }

        return receivers;
    }

    /**
     * Runs B0() and then, only when arguments exist, replaces the field defaults with the bundled
     * values; missing keys give null lists, false for the comment box and 0 for receiverTypes,
     * which hides all three fields.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        B0();

        final Bundle extras = getArguments();
        if (extras != null) {
            allowedToReceivers = (List) extras.getSerializable("key_allowed_to_receivers");
            allowedCcReceivers = (List) extras.getSerializable("key_allowed_cc_receivers");
            allowedBccReceivers = (List) extras.getSerializable("key_allowed_bcc_receivers");
            showCommentBox = extras.getBoolean("key_show_comment_box", false);
            hotKeys = (List) extras.getSerializable("key_hot_key");
            receiverTypes = extras.getInt("KEY_RECEIVER_TYPES", 0);
            editingReceiver = (ReceiverGroup) extras.getSerializable("key_editing_receiver");
            selectedReceivers = (ArrayList) extras.getSerializable("key_selected_receivers");
        }
    }
}

/*
 * Builds a receiver picker whose to, cc and bcc chip fields appear according to the receiverTypes
 * bit mask. Each field is filled with its own allowed list, and all three share one
 * ReceiverCallback. State lives in public fields so ReceiverDialogClickListener can read the
 * chips, comment box, hot keys and already selected receivers, and can dismiss alertDialog. When
 * an existing receiver is being edited, its chips are sorted back into the fields by type and its
 * receiverName fills the comment box, once per instance because of initialized. getReceivers turns
 * the tokens in the visible fields into typed ReceiverChip objects for the caller.
 */
package app.leave2;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import app.attachment.ListDialogFragment;
import app.jalterel.DialogShowListener;
import app.jalterel.DismissClickListener;
import app.jalterel.ReceiverCallback;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import leave.ReceiverChip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

/**
 * Dialog for picking to, cc and bcc receivers plus an optional comment. newInstance stores the
 * arguments, and a0 reads them back before onCreateDialog builds the dialog.
 */
public class AddReceiverDialogFragment
    extends ListDialogFragment
{
    // ------------------------------ FIELDS ------------------------------

    public List allowedToReceivers = new ArrayList<>();
    public List allowedCcReceivers = new ArrayList<>();
    public List allowedBccReceivers = new ArrayList<>();

    /**
     * Kept so ReceiverDialogClickListener can dismiss it after the OK checks pass; it is
     * reassigned on every onCreateDialog call.
     */
    public AlertDialog alertDialog;
    /**
     * getReceivers also uses each chip field's visibility as a switch, so a hidden field
     * contributes nothing even if it holds tokens.
     */
    public TokenCompleteTextView toChips;
    public TokenCompleteTextView ccChips;
    public TokenCompleteTextView bccChips;
    public ImageView toImageView;
    public ImageView ccImageView;
    public ImageView bccImageView;
    public View toDivider;
    public View ccDivider;
    public View bccDivider;
    public EditText commentEditText;
    public ImageButton addHotKeyButton;
    public ImageView commentImageView;
    /**
     * Set at the end of the first onCreateDialog run that has a non-null E(), so later runs on the
     * same instance do not add the editing receiver's chips and comment again.
     */
    public boolean initialized;
    /**
     * Strings offered by the hot key button. The button shows only when the comment box is shown
     * and this list is non-empty, which also keeps ReceiverDialogClickListener's toArray call away
     * from a null list.
     */
    public List hotKeys;
    /**
     * Null when adding. Otherwise its items are sorted into the fields by receiverStaffType, and
     * its receiverName becomes the comment text.
     */
    public LeaveReceiver editingReceiver;
    /**
     * Bit mask of the fields to show: 1 to, 2 cc, 4 bcc. For example, 5 shows to and bcc and hides
     * cc; 0, the default when the key is missing, hides all three.
     */
    public int receiverTypes;
    public boolean showCommentBox;
    /**
     * Receivers already chosen before this dialog opened. Any entry of type 1 hides the To field,
     * and ReceiverDialogClickListener compares new picks against this list to find repeats.
     */
    public ArrayList selectedReceivers = new ArrayList<>();

    // ------------------------ Creators ------------------------

    public static AddReceiverDialogFragment newInstance(ArrayList allowedToReceivers, ArrayList allowedCcReceivers, ArrayList allowedBccReceivers, boolean showComment,
        int receiverTypes, List hotKeys, LeaveReceiver editingReceiver, ArrayList selectedReceivers)
    {
        AddReceiverDialogFragment fragment = new AddReceiverDialogFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_RECEIVER_TYPES", receiverTypes);
        args.putBoolean("key_show_comment_box", showComment);
        // The list is cast to Serializable for the Bundle, so hotKeys must be null or a List
        // implementation that is Serializable; otherwise this line throws ClassCastException.
        args.putSerializable("key_hot_key", (Serializable)hotKeys);
        args.putSerializable("key_allowed_to_receivers", allowedToReceivers);
        args.putSerializable("key_allowed_cc_receivers", allowedCcReceivers);
        args.putSerializable("key_allowed_bcc_receivers", allowedBccReceivers);

        // The key is written only for a non-null receiver; a0 then reads null from the missing
        // key, and that null is what marks add mode.
        if(editingReceiver != null)
        {
            args.putSerializable("key_editing_receiver", editingReceiver);
        }
        args.putSerializable("key_selected_receivers", selectedReceivers);
        fragment.y0(args);
        return fragment;
    }

    // ------------------------ HANDLE METHODS ------------------------

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated without a parent because the builder attaches it as the dialog content below.
        View dialogView = View.inflate(E(), R.layout.dialog_fragment_add_leave_receiver, null);

        // Initialise the views
        toChips = (TokenCompleteTextView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__chips_to);
        ccChips = (TokenCompleteTextView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__chips_cc);
        bccChips = (TokenCompleteTextView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__chips_bcc);
        toImageView = (ImageView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__image_view_to);
        ccImageView = (ImageView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__image_view_cc);
        bccImageView = (ImageView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__image_view_bcc);
        toDivider = dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__divider_to);
        ccDivider = dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__divider_cc);
        bccDivider = dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__divider_bcc);
        commentEditText = (EditText)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__edit_text_comment);
        addHotKeyButton = (ImageButton)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__image_button_add_hot_key);
        commentImageView = (ImageView)dialogView.findViewById(R.id.dialog_fragment_add_leave_receiver__image_view_comment);

        // Create dialog
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(t0());

        // Initialise the dialog
        alertDialogBuilder.setTitle(R.string.dialog_fragment_add_leave_receiver__add_receiver);
        alertDialogBuilder.setNegativeButton(R.string.dialog_fragment_add_leave_receiver__cancel, new DismissClickListener(1));
        // The builder gives OK no click handler. The accepting logic sits in the type 0 branch of
        // ReceiverDialogClickListener, which dismisses alertDialog itself only once its checks
        // pass.
        alertDialogBuilder.setPositiveButton(R.string.dialog_fragment_add_leave_receiver__ok, null);

        alertDialogBuilder.setView(dialogView); // Set the view of the dialog
        alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, 2));

        // All view setup depends on E() being non-null. If it is null, the dialog is returned with
        // the layout's default visibility and initialized stays false, so a later call still runs
        // the edit prefill.
        if(E() != null)
        {
            // Show/hide comment box
            commentEditText.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
            commentImageView.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);

            // Set up
            ReceiverCallback tokenListener = new ReceiverCallback(5, this);

            // Receiver types are bit flags: 1 = to, 2 = cc, 4 = bcc
            boolean toUsed = false;
            // Only one To receiver is allowed overall: if any already selected receiver has type
            // 1, the To field is hidden even when bit 1 is set in receiverTypes.
            for(Object item : selectedReceivers)
            {
                ReceiverChip selectedChip = (ReceiverChip)item;
                if(selectedChip.receiverStaffType == 1)
                {
                    toUsed = true;
                    break;
                }
            }

            // Example: receiverTypes 3 with no selected To receiver shows To and Cc; the same mask
            // with a selected To receiver shows only Cc.
            if(!toUsed && (receiverTypes & 1) == 1)
            {
                toChips.setItems(allowedToReceivers);
                // With a limit of one token, a new pick can add at most one To receiver.
                toChips.setTokenLimit(1);
                toChips.allowDuplicates = false;
                toChips.setVisibility(View.VISIBLE);
                toImageView.setVisibility(View.VISIBLE);
                toDivider.setVisibility(View.VISIBLE);

                toChips.setTokenListener(tokenListener);
            }
            else
            {
                // Hiding the field also drops its tokens from getReceivers, which checks
                // visibility.
                toChips.setVisibility(View.GONE);
                toImageView.setVisibility(View.GONE);
                toDivider.setVisibility(View.GONE);
            }

            // Cc receivers
            if((receiverTypes & 2) == 2)
            {
                // Unlike To, Cc and Bcc set no token limit, so several receivers can be picked
                // there.
                ccChips.setItems(allowedCcReceivers);
                ccChips.setVisibility(View.VISIBLE);
                ccImageView.setVisibility(View.VISIBLE);
                ccDivider.setVisibility(View.VISIBLE);
                ccChips.allowDuplicates = false;

                ccChips.setTokenListener(tokenListener);
            }
            else
            {
                ccChips.setVisibility(View.GONE);
                ccImageView.setVisibility(View.GONE);
                ccDivider.setVisibility(View.GONE);
            }

            // Bcc receivers
            if((receiverTypes & 4) == 4)
            {
                bccChips.setItems(allowedBccReceivers);
                bccChips.setVisibility(View.VISIBLE);
                bccImageView.setVisibility(View.VISIBLE);
                bccDivider.setVisibility(View.VISIBLE);

                bccChips.allowDuplicates = false;
                bccChips.setTokenListener(tokenListener);
            }
            else
            {
                bccChips.setVisibility(View.GONE);
                bccImageView.setVisibility(View.GONE);
                bccDivider.setVisibility(View.GONE);
            }

            // Add hot key button
            if(E() != null)
            {
                // The hot key button fills the comment, so it is offered only with the comment box
                // and a non-empty hotKeys list.
                if(showCommentBox && !ListUtils.isNullOrEmpty(hotKeys))
                {
                    addHotKeyButton.setVisibility(View.VISIBLE);
                    // Type 1 reaches the default branch of ReceiverDialogClickListener, which
                    // opens the hot key list.
                    addHotKeyButton.setOnClickListener(new ReceiverDialogClickListener(this, 1));
                }
                else
                {
                    addHotKeyButton.setVisibility(View.GONE);
                    // update layout
                    GridLayout.LayoutParams params = (GridLayout.LayoutParams)commentEditText.getLayoutParams();
                    // With the button gone, the comment field's end margin is cleared so the field
                    // can take the freed space.
                    params.setMarginEnd(0);
                    commentEditText.setLayoutParams(params);
                }
            }

            // Edit action
            if(editingReceiver != null && !initialized)
            {
                // Each chip goes to the field matching its receiverStaffType of 4, 2 or 1; a chip
                // with any other type is not shown.
                for(ReceiverChip chip : (List<ReceiverChip>)editingReceiver.items)
                {
                    if(chip.receiverStaffType == 4)
                    {
                        bccChips.addToken(chip);
                    }
                    else if(chip.receiverStaffType == 2)
                    {
                        ccChips.addToken(chip);
                    }
                    else if(chip.receiverStaffType == 1)
                    {
                        toChips.addToken(chip);
                    }
                }

                // receiverName carries the comment, matching how ReceiverDialogClickListener
                // stores the comment text when it builds a LeaveReceiver.
                commentEditText.setText(editingReceiver.receiverName);
            }

            initialized = true;
        }

        // Return the dialog
        return alertDialog;
    }

    @Override
    public final void a0(Bundle savedInstanceState)
    {
        // The superclass runs first; argument parsing follows.
        super.a0(savedInstanceState);

        this.B0();

        // With no arguments every field keeps its initial value: empty allowed lists, an empty
        // selected list, no editing receiver, no comment box and a zero type mask.
        Bundle args = this.getArguments();

        if(args != null)
        {
            allowedToReceivers = (List)args.getSerializable("key_allowed_to_receivers");
            allowedCcReceivers = (List)args.getSerializable("key_allowed_cc_receivers");
            allowedBccReceivers = (List)args.getSerializable("key_allowed_bcc_receivers");
            // This replaces the field's empty list with whatever was stored, so a null passed to
            // newInstance arrives here as null.
            selectedReceivers = (ArrayList)args.getSerializable("key_selected_receivers");
            editingReceiver = (LeaveReceiver)args.getSerializable("key_editing_receiver");

            // Missing keys fall back to false and 0, which hide the comment box and all chip
            // fields.
            showCommentBox = args.getBoolean("key_show_comment_box", false);
            receiverTypes = args.getInt("KEY_RECEIVER_TYPES", 0);
            hotKeys = (List)args.getSerializable("key_hot_key");
        }
    }

    /**
     * Collects the picked receivers in to, cc, bcc order. Each token is cast to ReceiverChip, a
     * new ReceiverChip is built from it, and that new object is stamped with its field's type (1,
     * 2 or 4), so the token itself is not changed. Example: one To token and two Cc tokens yield
     * three chips typed 1, 2, 2. If no visible field has tokens, the list is empty, and
     * ReceiverDialogClickListener rejects it with a toast.
     */
    public final ArrayList getReceivers()
    {
        ArrayList chips = new ArrayList<>();

        ReceiverChip chip;
        // If Show TO was visible
        if(toChips.getVisibility() == View.VISIBLE)
        {
            List<ChipToken> toChipList = toChips.getTokens();
            // A null token list is treated like an empty one.
            if(toChipList != null)
            {
                for(ChipToken item : toChipList)
                {
                    // Specify the right type
                    chip = (ReceiverChip)item;
                    chip = new ReceiverChip(chip);
                    chip.receiverStaffType = 1;
                    chips.add(chip);
                }
            }
        }

        // If Show CC was visible
        if(ccChips.getVisibility() == View.VISIBLE)
        {
            List<ChipToken> ccChipList = ccChips.getTokens();
            if(ccChipList != null)
            {
                for(ChipToken item : ccChipList)
                {
                    // Specify the right type
                    chip = (ReceiverChip)item;
                    chip = new ReceiverChip(chip);
                    chip.receiverStaffType = 2;
                    chips.add(chip);
                }
            }
        }

        // If Show BCC was visible
        if(bccChips.getVisibility() == View.VISIBLE)
        {
            List<ChipToken> bccChipList = bccChips.getTokens();
            if(bccChipList != null)
            {
                for(ChipToken item : bccChipList)
                {
                    // Specify the right type
                    chip = (ReceiverChip)item;
                    chip = new ReceiverChip(chip);
                    chip.receiverStaffType = 4;
                    chips.add(chip);
                }
            }
        }

        return chips;
    }
}

/*
 * Builds a dialog for picking JalteRel receivers into up to three chip fields, To, Cc and Bcc,
 * plus an optional comment. newInstance packs the allowed receiver lists, flags and any group
 * being edited into an argument bundle under fixed keys. a0 reads them back into fields, and H0
 * then inflates the layout, shows or hides each field from the receiverTypes bit mask and fills
 * the chips. All visible chip fields share one ReceiverCallback of kind 0. It enables the positive
 * button when a token is added and disables it when a removal leaves collectReceivers empty.
 * collectReceivers turns the chips into copies stamped with their field's staff type.
 */
package app.jalterel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import androidx.appcompat.app.AlertDialog;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddReceiverDialogFragment extends app.attachment.ListDialogFragment {

    public TokenCompleteTextView bccChips;

    public ImageView bccIcon;

    public View bccDivider;

    public TokenCompleteTextView ccChips;

    public ImageView ccIcon;

    public View ccDivider;

    public EditText commentEdit;

    public ImageButton addHotKeyButton;

    public ImageView commentIcon;

    public TokenCompleteTextView toChips;

    public ImageView toIcon;

    public View toDivider;

    /**
     * Receivers already chosen elsewhere. H0 iterates this list without a null check and casts
     * each element to JalteRelReceiverChip, and any entry with staff type 1 keeps the To field
     * hidden.
     */
    public ArrayList selectedReceivers = new ArrayList();

    public List allowedToReceivers = new ArrayList();

    public List allowedCcReceivers = new ArrayList();

    public List allowedBccReceivers = new ArrayList();

    public List hotKeys;

    public boolean showCommentBox;

    /**
     * Set at the end of H0, so a group being edited is copied into the chips only on the first
     * call for this instance. It is not written to the argument bundle.
     */
    public boolean initialized;

    /**
     * Bit mask of the fields to show: 1 To, 2 Cc, 4 Bcc. For example, 5 shows To and Bcc and hides
     * Cc.
     */
    public int receiverTypes;

    public ReceiverGroup editingReceiver;

    public AlertDialog alertDialog;

    public static AddReceiverDialogFragment newInstance(ArrayList allowedToArray,
                                                        ArrayList allowedCcArray,
                                                        ArrayList allowedBccArray,
                                                        boolean showCommentBox,
                                                        int allowedReceivers,
                                                        List hotKeys,
                                                        ReceiverGroup editingReceiver,
                                                        ArrayList selectedReceivers) {
        AddReceiverDialogFragment fragment = new AddReceiverDialogFragment();
        Bundle arguments = new Bundle();
        // The keys written here must match the ones read in a0 exactly; a key spelled differently
        // leaves that field at its default.
        arguments.putSerializable("key_allowed_to_receivers", allowedToArray);
        arguments.putSerializable("key_allowed_cc_receivers", allowedCcArray);
        arguments.putSerializable("key_allowed_bcc_receivers", allowedBccArray);
        arguments.putBoolean("key_show_comment_box", showCommentBox);
        // The cast throws ClassCastException when the given hot key list does not implement
        // Serializable.
        arguments.putSerializable("key_hot_key", (Serializable) hotKeys);
        arguments.putInt("KEY_RECEIVER_TYPES", allowedReceivers);
        // This key is left out when there is no group, so a0 reads null back and H0 skips the
        // prefill.
        if (editingReceiver != null)
            arguments.putSerializable("key_editing_receiver", editingReceiver);
        arguments.putSerializable("key_selected_receivers", selectedReceivers);
        fragment.y0(arguments);
        return fragment;
    }

    @Override
    public final Dialog H0(Bundle savedInstanceState) {
        View rootView = View.inflate(E(), R.layout.dialog_fragment_add_forgotten_log_receiver, null);

        this.toChips = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__chips_to);
        this.ccChips = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__chips_cc);
        this.bccChips = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__chips_bcc);
        this.toIcon = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__image_view_to);
        this.ccIcon = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__image_view_cc);
        this.bccIcon = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__image_view_bcc);
        this.toDivider = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__divider_to);
        this.ccDivider = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__divider_cc);
        this.bccDivider = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__divider_bcc);
        this.commentEdit = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__edit_text_comment);
        this.addHotKeyButton = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__image_button_add_hot_key);
        this.commentIcon = rootView.findViewById(R.id.dialog_fragment_add_forgotten_log_receiver__image_view_comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(t0());
        builder.setTitle(R.string.dialog_fragment_add_forgotten_log_receiver__add_receiver);
        builder.setNegativeButton(R.string.dialog_fragment_add_forgotten_log_receiver__cancel, new DismissClickListener(0));
        // The positive button is created without a click listener; ReceiverCallback toggles its
        // enabled state through alertDialog as chips change.
        builder.setPositiveButton(R.string.dialog_fragment_add_forgotten_log_receiver__ok, null);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // The dialog is stored before any chip gets a listener, because ReceiverCallback kind 0
        // reaches the positive button through this field.
        this.alertDialog = dialog;
        dialog.setOnShowListener(new DialogShowListener(this, 0));

        // When E() returns null, the dialog is returned with every field at its layout default and
        // no listeners on the chips.
        if (E() == null) {
            return this.alertDialog;
        }

        this.commentEdit.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
        this.commentIcon.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);

        // One listener is shared by all three chip fields, so removing a token from any field
        // re-checks the combined list returned by collectReceivers.
        ReceiverCallback callback = new ReceiverCallback(0, this);
        // The To field stays hidden once a To receiver has already been chosen.
        boolean hasTo = false;
        for (Object selected : this.selectedReceivers) {
            // Staff type 1 marks a To receiver, the same value collectReceivers stamps on tokens
            // from the To field.
            if (((JalteRelReceiverChip) selected).receiverStaffType == 1) {
                hasTo = true;
                break;
            }
        }
        if (!hasTo && (receiverTypes & 1) == 1 /* To */) {
            this.toChips.setItems(this.allowedToReceivers);
            // The To field accepts a single token; no limit is set on Cc or Bcc.
            this.toChips.setTokenLimit(1);
            this.toChips.guessEnabled = false;
            this.toChips.setVisibility(View.VISIBLE);
            this.toIcon.setVisibility(View.VISIBLE);
            this.toDivider.setVisibility(View.VISIBLE);
            this.toChips.setTokenListener(callback);
        } else {
            this.toChips.setVisibility(View.GONE);
            this.toIcon.setVisibility(View.GONE);
            this.toDivider.setVisibility(View.GONE);
        }
        // Each bit is tested on its own, so any mix of fields can appear; with receiverTypes 0 all
        // three fields are hidden.
        if ((receiverTypes & 2) == 2 /* Cc */) {
            this.ccChips.setItems(this.allowedCcReceivers);
            this.ccChips.setVisibility(View.VISIBLE);
            this.ccIcon.setVisibility(View.VISIBLE);
            this.ccDivider.setVisibility(View.VISIBLE);
            this.ccChips.guessEnabled = false;
            this.ccChips.setTokenListener(callback);
        } else {
            this.ccChips.setVisibility(View.GONE);
            this.ccIcon.setVisibility(View.GONE);
            this.ccDivider.setVisibility(View.GONE);
        }
        if ((receiverTypes & 4) == 4 /* Bcc */) {
            this.bccChips.setItems(this.allowedBccReceivers);
            this.bccChips.setVisibility(View.VISIBLE);
            this.bccIcon.setVisibility(View.VISIBLE);
            this.bccDivider.setVisibility(View.VISIBLE);
            this.bccChips.guessEnabled = false;
            this.bccChips.setTokenListener(callback);
        } else {
            this.bccChips.setVisibility(View.GONE);
            this.bccIcon.setVisibility(View.GONE);
            this.bccDivider.setVisibility(View.GONE);
        }
        if (E() != null) {
            // The hot key button appears only when the comment box is shown and at least one hot
            // key exists.
            if (showCommentBox && !ListUtils.isEmpty(this.hotKeys)) {
                this.addHotKeyButton.setVisibility(View.VISIBLE);
                this.addHotKeyButton.setOnClickListener(new ReceiverSelectClickListener(this, 0));
            } else {
                this.addHotKeyButton.setVisibility(View.GONE);
                // With the button hidden, the comment box's end margin is set to zero. The cast
                // throws ClassCastException unless the comment view's layout params are
                // GridLayout.LayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (GridLayout.LayoutParams) this.commentEdit.getLayoutParams();
                layoutParams.setMarginEnd(0);
                this.commentEdit.setLayoutParams(layoutParams);
            }
        }
        if (this.editingReceiver != null && !this.initialized) {
            // Each receiver goes to the chip field matching its staff type 1, 2 or 4, and any
            // other value is skipped. Tokens are added even to a field hidden above, but
            // collectReceivers ignores hidden fields.
            for (JalteRelReceiverChip receiver : (List<JalteRelReceiverChip>) this.editingReceiver.receivers) {
                switch (receiver.receiverStaffType) {
                    case 1:
                        this.toChips.addToken(receiver);
                        break;
                    case 2:
                        this.ccChips.addToken(receiver);
                        break;
                    case 4:
                        this.bccChips.addToken(receiver);
                }
            }
            // The group name is restored into the comment box even when that box is hidden.
            this.commentEdit.setText(this.editingReceiver.groupName);
        }
        this.initialized = true;
        return this.alertDialog;
    }

    /**
     * Builds a new list from the visible chip fields in the order To, Cc, Bcc; a hidden field
     * contributes nothing even if it holds tokens. Each token is copied through the
     * JalteRelReceiverChip copy constructor, and only the copy gets the field's staff type.
     * Example: one To chip and two Cc chips give three entries typed 1, 2, 2.
     */
    public final ArrayList collectReceivers() {
        ArrayList receivers = new ArrayList();
        if (this.toChips.getVisibility() == View.VISIBLE) {
            List tokens = this.toChips.getTokens();
            // A null token list adds nothing for this field, the same as an empty one.
            if (tokens != null) {
                Iterator tokenIterator = tokens.iterator();
                while (tokenIterator.hasNext()) {
                    JalteRelReceiverChip t = (JalteRelReceiverChip) tokenIterator.next();
                    // Throws NullPointerException on a null token before any copy is made; the Cc
                    // and Bcc loops do the same.
                    t.getClass();
                    JalteRelReceiverChip receiver = new JalteRelReceiverChip(t);
                    receiver.receiverStaffType = 1;
                    receivers.add(receiver);
                }
            }
        }
        if (this.ccChips.getVisibility() == View.VISIBLE) {
            List tokens2 = this.ccChips.getTokens();
            if (tokens2 != null) {
                Iterator tokenIterator = tokens2.iterator();
                while (tokenIterator.hasNext()) {
                    JalteRelReceiverChip t = (JalteRelReceiverChip) tokenIterator.next();
                    t.getClass();
                    JalteRelReceiverChip receiver = new JalteRelReceiverChip(t);
                    receiver.receiverStaffType = 2;
                    receivers.add(receiver);
                }
            }
        }
        if (this.bccChips.getVisibility() == View.VISIBLE) {
            List tokens3 = this.bccChips.getTokens();
            if (tokens3 != null) {
                Iterator tokenIterator = tokens3.iterator();
                while (tokenIterator.hasNext()) {
                    JalteRelReceiverChip t = (JalteRelReceiverChip) tokenIterator.next();
                    t.getClass();
                    JalteRelReceiverChip receiver = new JalteRelReceiverChip(t);
                    receiver.receiverStaffType = 4;
                    receivers.add(receiver);
                }
            }
        }
        return receivers;
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        B0();
        // The arguments come from newInstance. With no bundle, every field keeps its initializer,
        // so receiverTypes stays 0 and the three allowed lists stay empty.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.allowedToReceivers = (List) arguments.getSerializable("key_allowed_to_receivers");
            this.allowedCcReceivers = (List) arguments.getSerializable("key_allowed_cc_receivers");
            this.allowedBccReceivers = (List) arguments.getSerializable("key_allowed_bcc_receivers");
            this.showCommentBox = arguments.getBoolean("key_show_comment_box", false);
            this.hotKeys = (List) arguments.getSerializable("key_hot_key");
            this.receiverTypes = arguments.getInt("KEY_RECEIVER_TYPES", 0);
            this.editingReceiver = (ReceiverGroup) arguments.getSerializable("key_editing_receiver");
            // Replaces the initial empty list with whatever was stored, which can be null.
            this.selectedReceivers = (ArrayList) arguments.getSerializable("key_selected_receivers");
        }
    }
}

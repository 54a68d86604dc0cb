/*
 * Shows an alert dialog where the user picks receivers in up to three chip fields (to, cc, bcc)
 * and may type a comment. newInstance packs the allowed receivers, display flags, hot keys, the
 * group being edited and the receivers already chosen into a Bundle. a0 reads the same keys from
 * getArguments() into the public fields, and H0 builds the dialog from those fields. The
 * receiverTypes bit mask decides which chip fields are shown. getSelectedReceivers later reads
 * only the visible fields, so the visibility H0 sets also decides what is returned.
 */
package remotework;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import app.attachment.ListDialogFragment;
import androidx.appcompat.app.AlertDialog;
import app.jalterel.DialogShowListener;
import app.jalterel.DismissClickListener;
import app.jalterel.ReceiverCallback;
import util.ListUtils;
import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddRemoteWorkReceiverDialog extends ListDialogFragment {

    public static final String KEY_ALLOWED_TO_RECEIVERS = "key_allowed_to_receivers";
    public static final String KEY_ALLOWED_CC_RECEIVERS = "key_allowed_cc_receivers";
    public static final String KEY_ALLOWED_BCC_RECEIVERS = "key_allowed_bcc_receivers";
    public static final String KEY_SHOW_COMMENT_BOX = "key_show_comment_box";
    public static final String KEY_HOT_KEYS = "key_hot_key";
    public static final String KEY_RECEIVER_TYPES = "KEY_RECEIVER_TYPES";
    public static final String KEY_SELECTED_RECEIVERS = "key_selected_receivers";
    public static final String KEY_EDITING_RECEIVER = "key_editing_receiver";

    /**
     * These lists are the choices each chip field offers. a0 replaces the empty defaults with the
     * bundle values, and getSerializable gives null for a key that is absent.
     */
    public List<RemoteWorkReceiver> allowedToReceivers = new ArrayList<>();
    public List<RemoteWorkReceiver> allowedCcReceivers = new ArrayList<>();
    public List<RemoteWorkReceiver> allowedBccReceivers = new ArrayList<>();
    public boolean showCommentBox;
    /**
     * Only its emptiness is checked in this class: when ListUtils.isEmpty reports it empty, the
     * hot-key button is hidden.
     */
    public List hotKeys;
    /**
     * Bit mask of the chip fields to show. The default of 0, also used when the key is missing,
     * hides all three fields.
     */
    public int receiverTypes;
    /**
     * Set at the end of H0, so a later H0 call on the same instance neither adds the editing
     * group's tokens again nor overwrites the comment text.
     */
    public boolean initialized;
    /**
     * Null means a new group is being added. newInstance stores this only when it is non-null, so
     * a0 then reads null.
     */
    public ReceiverGroup editingReceiver;
    public AlertDialog alertDialog;
    public TokenCompleteTextView toChips;
    public ImageView toImageView;
    public View toDivider;
    public TokenCompleteTextView ccChips;
    public ImageView ccImageView;
    public View ccDivider;
    public TokenCompleteTextView bccChips;
    public ImageView bccImageView;
    public View bccDivider;
    public EditText commentEditText;
    public ImageButton addHotKeyButton;
    public ImageView commentImageView;
    /**
     * Receivers already chosen outside this dialog. Only their receiverType is read, to hide the
     * 'to' field once a 'to' receiver exists.
     */
    public ArrayList<RemoteWorkReceiver> selectedReceivers = new ArrayList<>();

    public AddRemoteWorkReceiverDialog() {
        // Empty constructor is required for DialogFragment
    }

    /**
     * Lists are stored with putSerializable, so the values passed must be serializable. hotKeys is
     * cast to Serializable, so a non-serializable list throws ClassCastException here, while null
     * passes.
     */
    public static AddRemoteWorkReceiverDialog newInstance(ArrayList<RemoteWorkReceiver> allowedToReceivers,
                                                          ArrayList<RemoteWorkReceiver> allowedCcReceivers,
                                                          ArrayList<RemoteWorkReceiver> allowedBccReceivers,
                                                          boolean showCommentBox,
                                                          int receiverTypes, List hotKeys, ReceiverGroup editingReceiver,
                                                          ArrayList<RemoteWorkReceiver> selectedReceivers) {
        AddRemoteWorkReceiverDialog frag = new AddRemoteWorkReceiverDialog();

        Bundle args = new Bundle();
        args.putSerializable(KEY_ALLOWED_TO_RECEIVERS, allowedToReceivers);
        args.putSerializable(KEY_ALLOWED_CC_RECEIVERS, allowedCcReceivers);
        args.putSerializable(KEY_ALLOWED_BCC_RECEIVERS, allowedBccReceivers);
        args.putBoolean(KEY_SHOW_COMMENT_BOX, showCommentBox);
        args.putSerializable(KEY_HOT_KEYS, (Serializable) hotKeys);
        args.putInt(KEY_RECEIVER_TYPES, receiverTypes);
        if (editingReceiver != null) {
            args.putSerializable(KEY_EDITING_RECEIVER, editingReceiver);
        }
        args.putSerializable(KEY_SELECTED_RECEIVERS, selectedReceivers);
        // a0 reads these same keys back through getArguments().
        frag.y0(args);

        return frag;
    }

    /**
     * Inflates the layout, builds the AlertDialog, then shows or hides each row from the fields a0
     * filled. If those fields are still at their defaults, receiverTypes is 0, every chip row is
     * hidden and the comment box is hidden too.
     */
    @Override
    public final Dialog H0(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(E());
        // The null root is what triggers the InflateParams lint check; the check is suppressed
        // here, and the view is attached through builder.setView.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_fragment_add_remote_work_receiver, null);

        toChips = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__chips_to);
        ccChips = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__chips_cc);
        bccChips = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__chips_bcc);
        toImageView = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__image_view_to);
        ccImageView = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__image_view_cc);
        bccImageView = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__image_view_bcc);
        toDivider = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__divider_to);
        ccDivider = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__divider_cc);
        bccDivider = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__divider_bcc);
        commentEditText = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__edit_text_comment);
        addHotKeyButton = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__image_button_add_hot_key);
        commentImageView = view.findViewById(R.id.dialog_fragment_add_remote_work_receiver__image_view_comment);

        AlertDialog.Builder builder = new AlertDialog.Builder(t0());

        builder.setTitle(R.string.dialog_fragment_add_remote_work_receiver__add_receiver);
        builder.setNegativeButton(R.string.dialog_fragment_add_remote_work_receiver__cancel, new DismissClickListener(4));
        // OK is registered with a null listener; the DialogShowListener attached below is handed
        // this fragment.
        builder.setPositiveButton(R.string.dialog_fragment_add_remote_work_receiver__ok, null);
        builder.setView(view);

        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, 4));

        // When E() returns null, the dialog comes back with no row configured and initialized left
        // false.
        if (E() == null) {
            return alertDialog;
        }

        // Configure views based on configuration received through arguments
        commentEditText.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
        commentImageView.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
        // A single ReceiverCallback instance is shared as the token listener by every chip field
        // shown.
        ReceiverCallback listener = new ReceiverCallback(9, this);

        // Receiver type flags: 1 = to, 2 = cc, 4 = bcc
        boolean isExist = false;
        // The scan stops at the first receiver of type 1. For example, one cc receiver (2)
        // followed by one to receiver (1) gives isExist true.
        for (RemoteWorkReceiver receiver : selectedReceivers) {
            if (receiver.receiverType == 1) {
                isExist = true;
                break;
            }
        }
        // show 'to' only if its flag is on and no 'to' receiver is selected yet
        if (!isExist && (receiverTypes & 1) == 1) {
            toChips.setVisibility(View.VISIBLE);
            toImageView.setVisibility(View.VISIBLE);
            toDivider.setVisibility(View.VISIBLE);
            toChips.setItems(allowedToReceivers);
            // A token limit of one allows at most one 'to' receiver per group, and duplicates are
            // refused in each field shown.
            toChips.setTokenLimit(1);
            toChips.allowDuplicates = false;
            toChips.setTokenListener(listener);
        } else {
            toChips.setVisibility(View.GONE);
            toImageView.setVisibility(View.GONE);
            toDivider.setVisibility(View.GONE);
        }

        if ((receiverTypes & 2) == 2) {
            ccChips.setVisibility(View.VISIBLE);
            ccImageView.setVisibility(View.VISIBLE);
            ccDivider.setVisibility(View.VISIBLE);
            ccChips.setItems(allowedCcReceivers);
            ccChips.allowDuplicates = false;
            ccChips.setTokenListener(listener);
        } else {
            ccChips.setVisibility(View.GONE);
            ccImageView.setVisibility(View.GONE);
            ccDivider.setVisibility(View.GONE);
        }

        if ((receiverTypes & 4) == 4) {
            bccChips.setVisibility(View.VISIBLE);
            bccImageView.setVisibility(View.VISIBLE);
            bccDivider.setVisibility(View.VISIBLE);
            bccChips.setItems(allowedBccReceivers);
            bccChips.allowDuplicates = false;
            bccChips.setTokenListener(listener);
        } else {
            bccChips.setVisibility(View.GONE);
            bccImageView.setVisibility(View.GONE);
            bccDivider.setVisibility(View.GONE);
        }

        if (E() != null) {
            if (showCommentBox && !ListUtils.isEmpty(hotKeys)) {
                addHotKeyButton.setVisibility(View.VISIBLE);
                addHotKeyButton.setOnClickListener(new RemoteWorkReceiverClickListener(this, 1));
            } else {
                addHotKeyButton.setVisibility(View.GONE);
                // The cast assumes the comment field's layout params are GridLayout params.
                // Clearing the end margin lets the field reach the space the hidden button would
                // use.
                GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) commentEditText.getLayoutParams();
                layoutParams.setMarginEnd(0);
                commentEditText.setLayoutParams(layoutParams);
            }
        }

        if (editingReceiver != null) {
            if (!initialized) {
                for (RemoteWorkReceiver receiver : (List<RemoteWorkReceiver>) editingReceiver.receivers) {
                    // Each token goes to the chip field matching its receiverType; any other type
                    // value is skipped.
                    switch (receiver.receiverType) {
                        case 1: {
                            toChips.addToken(receiver);
                            break;
                        }
                        case 2: {
                            ccChips.addToken(receiver);
                            break;
                        }
                        case 4: {
                            bccChips.addToken(receiver);
                            break;
                        }
                        default: {
                            break;
                        }

                    }
                }
                // The group's title fills the comment box whether or not the box is visible.
                commentEditText.setText(editingReceiver.title);
            }
        }
        initialized = true;
        return alertDialog;
    }

    /**
     * Builds a fresh list in to, cc, bcc order from the visible chip fields only. Each token is
     * copied through the RemoteWorkReceiver copy constructor and stamped with its field's type, so
     * the tokens keep their own type. Every token must be a RemoteWorkReceiver or the cast throws.
     * Example: one 'to' and two 'cc' tokens with bcc hidden give three items typed 1, 2, 2. The
     * chip fields are assigned in H0, so this needs H0 to have run.
     */
    public final ArrayList<RemoteWorkReceiver> getSelectedReceivers() {
        ArrayList<RemoteWorkReceiver> allSelected = new ArrayList<>();
        if (toChips.getVisibility() == View.VISIBLE) {
            List<ChipToken> selects = toChips.getTokens();
            if (selects != null) {
                for (ChipToken select : selects) {
                    RemoteWorkReceiver item = new RemoteWorkReceiver((RemoteWorkReceiver) select);
                    item.receiverType = 1;
                    allSelected.add(item);
                }
            }
        }

        if (ccChips.getVisibility() == View.VISIBLE) {
            List<ChipToken> selects = ccChips.getTokens();
            if (selects != null) {
                for (ChipToken select : selects) {
                    RemoteWorkReceiver item = new RemoteWorkReceiver((RemoteWorkReceiver) select);
                    item.receiverType = 2;
                    allSelected.add(item);
                }
            }
        }

        if (bccChips.getVisibility() == View.VISIBLE) {
            List<ChipToken> selects = bccChips.getTokens();
            if (selects != null) {
                for (ChipToken select : selects) {
                    RemoteWorkReceiver item = new RemoteWorkReceiver((RemoteWorkReceiver) select);
                    item.receiverType = 4;
                    allSelected.add(item);
                }
            }
        }
        return allSelected;
    }

    /**
     * Calls super.a0 and B0 first, then copies every argument into the fields H0 reads. When
     * getArguments() is null, the field defaults stay.
     */
    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        B0();

        if (getArguments() != null) {
            allowedToReceivers = (List<RemoteWorkReceiver>) getArguments().getSerializable(KEY_ALLOWED_TO_RECEIVERS);
            allowedCcReceivers = (List<RemoteWorkReceiver>) getArguments().getSerializable(KEY_ALLOWED_CC_RECEIVERS);
            allowedBccReceivers = (List<RemoteWorkReceiver>) getArguments().getSerializable(KEY_ALLOWED_BCC_RECEIVERS);
            showCommentBox = getArguments().getBoolean(KEY_SHOW_COMMENT_BOX, false);
            hotKeys = (List) getArguments().getSerializable(KEY_HOT_KEYS);
            receiverTypes = getArguments().getInt(KEY_RECEIVER_TYPES, 0);
            editingReceiver = (ReceiverGroup) getArguments().getSerializable(KEY_EDITING_RECEIVER);
            selectedReceivers = (ArrayList<RemoteWorkReceiver>) getArguments().getSerializable(KEY_SELECTED_RECEIVERS);

        }
    }
}

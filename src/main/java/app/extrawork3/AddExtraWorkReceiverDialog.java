/*
 * Dialog for choosing extra-work receivers in up to three chip fields (to, cc, bcc), with an
 * optional comment box. A caller builds it through newInstance, which packs the allowed receiver
 * lists, flags, hot keys and any group being edited into an argument bundle. onCreate reads that
 * bundle back into the public fields. onCreateDialog inflates the layout, shows or hides each
 * field from the receiverTypes bit mask, and pre-fills tokens when a group is being edited.
 * getSelectedReceivers is read by ReceiverDialogClickListener in its mode 0, which validates the
 * choice and passes it on as a ReceiverGroup.
 */
package app.extrawork3;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.attachment.ListDialogFragment;
import app.jalterel.DialogShowListener;
import app.jalterel.DismissClickListener;
import app.jalterel.ReceiverCallback;
import util.ListUtils;

public class AddExtraWorkReceiverDialog extends ListDialogFragment
{
    /**
     * Fragment tags that ReceiverDialogClickListener uses when it shows the hot-key list, and both
     * the multiple-to and the repetitive-receiver warnings.
     */
    static final String SELECT_HOTKEY_DIALOG_TAG = "tag_dialog_select_hot_key";
    static final String TO_RECEIVER_REPETITIVE_DIALOG_TAG = "tag_dialog_allowed_receivers";
    /**
     * Argument-bundle keys. Each key written in newInstance must be read with the same key in
     * onCreate; if only one side is renamed, the field silently keeps its default.
     */
    private static final String KEY_ALLOWED_TO_RECEIVERS = "key_allowed_to_receivers";
    private static final String KEY_ALLOWED_CC_RECEIVERS = "key_allowed_cc_receivers";
    private static final String KEY_ALLOWED_BCC_RECEIVERS = "key_allowed_bcc_receivers";
    /**
     * Intent extra key for the confirmed ReceiverGroup that is delivered through onActivityResult.
     * It is public so the receiving side can read it.
     */
    public static final String KEY_ADDED_RECEIVERS = "key_added_receivers";
    private static final String KEY_SHOW_COMMENT_BOX = "key_show_comment_box";
    private static final String KEY_HOT_KEY = "key_hot_key";
    private static final String KEY_RECEIVER_TYPES = "KEY_RECEIVER_TYPES";
    private static final String KEY_EDITING_RECEIVER = "key_editing_receiver";
    private static final String KEY_SELECTED_RECEIVERS = "key_selected_receivers";

    public TokenCompleteTextView toChipsView;
    public TokenCompleteTextView ccChipsView;
    public TokenCompleteTextView bccChipsView;
    public EditText commentEditText;
    /**
     * Group being edited, or null when adding a new one. Its items are copied into the chip fields
     * only on the first dialog creation, as guarded by initialized.
     */
    public ReceiverGroup editingReceiver;
    /**
     * Receivers already chosen before this dialog opened. They hide the to field once a to
     * receiver exists and are the reference for the duplicate checks on confirm. onCreate replaces
     * this value with the bundle's.
     */
    public ArrayList<ExtraWorkReceiverToken> selectedReceivers = new ArrayList<>();
    /**
     * Set at the end of onCreateDialog so that a later rebuild of the dialog for the same fragment
     * instance does not add the editing group's tokens a second time.
     */
    public boolean initialized;

    /**
     * Candidate tokens offered by each chip field. These empty defaults are replaced by the bundle
     * values in onCreate.
     */
    public List<ExtraWorkReceiverToken> allowedToReceivers = new ArrayList<>();
    public List<ExtraWorkReceiverToken> allowedCcReceivers = new ArrayList<>();
    public List<ExtraWorkReceiverToken> allowedBccReceivers = new ArrayList<>();
    public ImageButton addHotKeyButton;
    public ImageView toImageView;
    public ImageView ccImageView;
    public ImageView bccImageView;
    public ImageView commentImageView;
    public View toDivider;
    public View ccDivider;
    public View bccDivider;

    /**
     * Raw list of hot-key strings. ReceiverDialogClickListener turns it into a String array, so
     * every element must be a String.
     */
    public List hotKeys;
    public boolean showCommentBox;
    /**
     * Bit mask of the fields to show: 1 is to, 2 is cc and 4 is bcc. For example, 6 (2|4) shows cc
     * and bcc and hides to, and 0 hides all three.
     */
    public int receiverTypes;
    /**
     * Kept so the click listener can dismiss the dialog after a confirmed selection.
     */
    public AlertDialog alertDialog;

    /**
     * Puts every input into the argument bundle. The lists are ArrayLists so they can be stored as
     * Serializable. hotKeys is cast to Serializable, so a List implementation that is not
     * serializable throws ClassCastException here.
     */
    public static AddExtraWorkReceiverDialog newInstance(final ArrayList<ExtraWorkReceiverToken> to,
                                                         final ArrayList<ExtraWorkReceiverToken> cc,
                                                         final ArrayList<ExtraWorkReceiverToken> bcc,
                                                         final boolean showCommentBox,
                                                         final int receiverTypes,
                                                         final List hotKeys,
                                                         final ReceiverGroup editingReceiver,
                                                         final ArrayList<ExtraWorkReceiverToken> selectedReceivers)
    {
        AddExtraWorkReceiverDialog addExtraWorkReceiverDialog = new AddExtraWorkReceiverDialog();

        Bundle bundle = new Bundle();
        bundle.putSerializable(AddExtraWorkReceiverDialog.KEY_ALLOWED_TO_RECEIVERS, to);
        bundle.putSerializable(AddExtraWorkReceiverDialog.KEY_ALLOWED_CC_RECEIVERS, cc);
        bundle.putSerializable(AddExtraWorkReceiverDialog.KEY_ALLOWED_BCC_RECEIVERS, bcc);
        bundle.putBoolean(AddExtraWorkReceiverDialog.KEY_SHOW_COMMENT_BOX, showCommentBox);
        bundle.putSerializable(AddExtraWorkReceiverDialog.KEY_HOT_KEY, (Serializable) hotKeys);
        bundle.putInt(AddExtraWorkReceiverDialog.KEY_RECEIVER_TYPES, receiverTypes);
        // The key is left out when the value is null, so onCreate reads null back from the missing
        // key.
        if (editingReceiver != null)
        {
            bundle.putSerializable(AddExtraWorkReceiverDialog.KEY_EDITING_RECEIVER, editingReceiver);
        }
        bundle.putSerializable(AddExtraWorkReceiverDialog.KEY_SELECTED_RECEIVERS, selectedReceivers);
        addExtraWorkReceiverDialog.y0(bundle);
        return addExtraWorkReceiverDialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        B0();

        final Bundle bundle = getArguments();
        // Without arguments, every field keeps its initializer default.
        if (bundle != null)
        {
            allowedToReceivers = (List<ExtraWorkReceiverToken>) bundle.getSerializable(KEY_ALLOWED_TO_RECEIVERS);
            allowedCcReceivers = (List<ExtraWorkReceiverToken>) bundle.getSerializable(KEY_ALLOWED_CC_RECEIVERS);
            allowedBccReceivers = (List<ExtraWorkReceiverToken>) bundle.getSerializable(KEY_ALLOWED_BCC_RECEIVERS);
            showCommentBox = bundle.getBoolean(KEY_SHOW_COMMENT_BOX, false);
            hotKeys = (List) bundle.getSerializable(KEY_HOT_KEY);
            // Defaults to 0, which leaves all three chip fields hidden.
            receiverTypes = bundle.getInt(KEY_RECEIVER_TYPES, 0);
            editingReceiver = (ReceiverGroup) bundle.getSerializable(KEY_EDITING_RECEIVER);
            selectedReceivers = (ArrayList<ExtraWorkReceiverToken>) bundle.getSerializable(KEY_SELECTED_RECEIVERS);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final View contentView = View.inflate(E(), R.layout.dialog_fragment_add_extra_work_receiver, null);

        toChipsView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__chips_to);
        ccChipsView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__chips_cc);
        bccChipsView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__chips_bcc);
        toImageView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__image_view_to);
        ccImageView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__image_view_cc);
        bccImageView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__image_view_bcc);
        toDivider = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__divider_to);
        ccDivider = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__divider_cc);
        bccDivider = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__divider_bcc);
        commentEditText = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__edit_text_comment);
        addHotKeyButton = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__image_button_add_hot_key);
        commentImageView = contentView.findViewById(R.id.dialog_fragment_add_extra_work_receiver__image_view_comment);

        final AlertDialog.Builder builder = new AlertDialog.Builder(t0());
        builder.setTitle(R.string.dialog_fragment_add_extra_work_receiver__add_receiver);
        builder.setNegativeButton(R.string.dialog_fragment_add_extra_work_receiver__cancel, new DismissClickListener(7));
        builder.setPositiveButton(R.string.dialog_fragment_add_extra_work_receiver__ok, null);
        builder.setView(contentView);
        alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, 9));
        // When E() returns null, the dialog is returned with its views bound but without
        // visibility, items or listeners set.
        if (E() == null)
        {
            return alertDialog;
        }

        commentEditText.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);
        commentImageView.setVisibility(showCommentBox ? View.VISIBLE : View.GONE);

        // A single listener instance is shared by all three chip fields.
        final ReceiverCallback tokenListener = new ReceiverCallback(13, this);

        // The "to" field is shown only while no "to" receiver has been selected yet
        boolean isRuleReceiverSelected = false;
        // receiverStaffType 1 marks a to receiver, 2 a cc and 4 a bcc, which matches the
        // receiverTypes bits and the types stamped in getSelectedReceivers.
        for (final ExtraWorkReceiverToken token : selectedReceivers)
        {
            if (token.receiverStaffType == 1)
            {
                isRuleReceiverSelected = true;
                break;
            }
        }
        // The to field is shown only when bit 1 is set and no earlier receiver has type 1. For
        // example, receiverTypes 3 with an existing to receiver shows only cc.
        if (!isRuleReceiverSelected && (receiverTypes & 1) == 1)
        {
            toChipsView.setItems(allowedToReceivers);
            // A token limit of 1 allows at most one to receiver per group.
            toChipsView.setTokenLimit(1);
            toChipsView.allowDuplicates = false;
            toChipsView.setVisibility(View.VISIBLE);
            toImageView.setVisibility(View.VISIBLE);
            toDivider.setVisibility(View.VISIBLE);
            toChipsView.setTokenListener(tokenListener);
        }
        else
        {
            toChipsView.setVisibility(View.GONE);
            toImageView.setVisibility(View.GONE);
            toDivider.setVisibility(View.GONE);
        }

        if ((receiverTypes & 2) == 2)
        {
            ccChipsView.setItems(allowedCcReceivers);
            ccChipsView.setVisibility(View.VISIBLE);
            ccImageView.setVisibility(View.VISIBLE);
            ccDivider.setVisibility(View.VISIBLE);
            ccChipsView.allowDuplicates = false;
            ccChipsView.setTokenListener(tokenListener);
        }
        else
        {
            ccChipsView.setVisibility(View.GONE);
            ccImageView.setVisibility(View.GONE);
            ccDivider.setVisibility(View.GONE);
        }

        if ((receiverTypes & 4) == 4)
        {
            bccChipsView.setItems(allowedBccReceivers);
            bccChipsView.setVisibility(View.VISIBLE);
            bccImageView.setVisibility(View.VISIBLE);
            bccDivider.setVisibility(View.VISIBLE);
            bccChipsView.allowDuplicates = false;
            bccChipsView.setTokenListener(tokenListener);
        }
        else
        {
            bccChipsView.setVisibility(View.GONE);
            bccImageView.setVisibility(View.GONE);
            bccDivider.setVisibility(View.GONE);
        }


        if (E() != null)
        {
            if (showCommentBox && !ListUtils.isEmpty(hotKeys))
            {
                addHotKeyButton.setVisibility(View.VISIBLE);
                addHotKeyButton.setOnClickListener(new ReceiverDialogClickListener(this, 1));
            }
            else
            {
                addHotKeyButton.setVisibility(View.GONE);
            }
        }

        // Tokens are routed to a field by receiverStaffType, and types other than 1, 2 and 4 are
        // ignored. A token placed in a hidden field is still added there, but getSelectedReceivers
        // reads visible fields only, so that token drops out on confirm.
        if (editingReceiver != null && !initialized)
        {
            final Iterator iterator = editingReceiver.items.iterator();
            while (iterator.hasNext())
            {
                final ExtraWorkReceiverToken receiverToken = (ExtraWorkReceiverToken) iterator.next();

                switch (receiverToken.receiverStaffType)
                {
                    case 4:
                        bccChipsView.addToken(receiverToken);
                        break;

                    case 2:
                        ccChipsView.addToken(receiverToken);
                        break;

                    case 1:
                        toChipsView.addToken(receiverToken);
                        break;

                }
            }
            // The group's name carries the comment text, which is the same way
            // ReceiverDialogClickListener builds a group.
            commentEditText.setText(editingReceiver.name);
        }

        initialized = true;
        return alertDialog;
    }


    /**
     * Reads the visible fields in to, cc, bcc order. Each token is copied and given the type of
     * the field it came from (1, 2 or 4), so the shared candidate tokens are never modified. The
     * result may be empty but is never null.
     */
    public final ArrayList<ExtraWorkReceiverToken> getSelectedReceivers()
    {
        final ArrayList<ExtraWorkReceiverToken> selectedReceivers = new ArrayList<>();

        if (toChipsView.getVisibility() == View.VISIBLE)
        {
            final List tokens = toChipsView.getTokens();
            if (tokens != null)
            {
                for (final ChipToken chipToken : (List<ChipToken>) tokens)
                {
                    final ExtraWorkReceiverToken extraWorkReceiverToken = (ExtraWorkReceiverToken) chipToken;

                    final ExtraWorkReceiverToken receiver = new ExtraWorkReceiverToken(extraWorkReceiverToken);
                    receiver.receiverStaffType = 1;
                    selectedReceivers.add(receiver);
                }
            }
        }

        if (ccChipsView.getVisibility() == View.VISIBLE)
        {
            final List tokens = ccChipsView.getTokens();
            if (tokens != null)
            {
                for (final ChipToken chipToken : (List<ChipToken>) tokens)
                {
                    final ExtraWorkReceiverToken extraWorkReceiverToken = (ExtraWorkReceiverToken) chipToken;

                    final ExtraWorkReceiverToken receiver = new ExtraWorkReceiverToken(extraWorkReceiverToken);
                    receiver.receiverStaffType = 2;
                    selectedReceivers.add(receiver);
                }
            }
        }

        if (bccChipsView.getVisibility() == View.VISIBLE)
        {
            final List tokens = bccChipsView.getTokens();
            if (tokens != null)
            {
                for (final ChipToken chipToken : (List<ChipToken>) tokens)
                {
                    final ExtraWorkReceiverToken extraWorkReceiverToken = (ExtraWorkReceiverToken) chipToken;

                    final ExtraWorkReceiverToken receiver = new ExtraWorkReceiverToken(extraWorkReceiverToken);
                    receiver.receiverStaffType = 4;
                    selectedReceivers.add(receiver);
                }
            }
        }
        return selectedReceivers;
    }

}

/*
 * Builds an alert dialog where the user picks TO, CC and BCC receivers and an optional comment for
 * one receiver entry of an item request. onCreate reads the entry being edited from the fragment
 * arguments, and onCreateDialog then gets the item request view model from the activity's store,
 * binds the layout's views, and decides which inputs show from the view model's recipient flags
 * and the receivers of the other entries. On first creation only, the edited entry's tokens and
 * title are loaded into the inputs, and the initialized flag is kept in instance state so this is
 * not repeated. collectReceivers later reads the chosen tokens back out of the visible inputs.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Dialog;
import androidx.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.activity.ComponentActivity;

import access.AccessContext;
import app.attachment.ListDialogFragment;
import app.itemrequest.binding.ShapeAppearanceBuilder;
import androidx.appcompat.app.AlertDialog;
import app.jalterel.DialogShowListener;
import app.jalterel.ReceiverCallback;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import util.ListUtils;
import views.ViewFinder;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.common.ui.CustomImageView;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

public class ReceiverDialogFragment extends ListDialogFragment {

    /**
     * Bound child views of the dialog layout, filled in onCreateDialog; every other method reads
     * views through it, so none may run before the dialog is created.
     */
    public ShapeAppearanceBuilder views;

    public ItemRequestViewModel2 viewModel;
    /**
     * Entry being edited, taken from the arguments in onCreate; null when the dialog starts empty.
     */
    public ReceiverItem editingReceiver;

    /**
     * After onCreateDialog, holds the receiver tokens of every other entry, used to decide whether
     * a TO receiver already exists.
     */
    public ArrayList receivers = new ArrayList();
    /**
     * True once the edited entry's values have been put into the inputs.
     */
    public boolean initialized;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored before the preload step below, so a recreated dialog does not add the same
        // tokens a second time.
        if (savedInstanceState != null) {
            initialized = savedInstanceState.getBoolean("key_initialized");
        }

        final ComponentActivity activity = t0();
        // The current page's access context is passed to the factory used to create the view
        // model.
        final AccessContext accessContext = ((BaseApplication) t0().getApplication()).currentPage;
        final androidx.appcompat.app.t0_2 factory = new androidx.appcompat.app.t0_2(false, accessContext);
        final ViewModelProvider provider = new ViewModelProvider(activity.getViewModelStore(), factory, activity.getDefaultViewModelCreationExtras());
        final KClass viewModelClass = Reflection.getOrCreateKotlinClass(ItemRequestViewModel2.class);
        final String qualifiedName = viewModelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // This key has the form ViewModelProvider uses for a plain get by class, so the fragment
        // gets the same instance that the activity's store holds under the default key, not a new
        // one.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ItemRequestViewModel2.class);

        // Inflated without a parent because the root is handed to the dialog builder as its
        // content view.
        final View root = getLayoutInflater().inflate(R.layout.dialog_fragment_item_request_receiver, null, false);
        ShapeAppearanceBuilder binding = null;
        int missingId;
        // every child view is required; the first missing one is reported below
        findViews:
        {
            // missingId is set before each lookup, so when a lookup fails and the block is left
            // early it names the view that was not found.
            missingId = R.id.dialog_Fragment_item_request_receiver__chips_bcc;
            final TokenCompleteTextView chipsBcc = (TokenCompleteTextView) ViewFinder.findChildViewById(missingId, root);
            if (chipsBcc == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__chips_cc;
            final TokenCompleteTextView chipsCc = (TokenCompleteTextView) ViewFinder.findChildViewById(missingId, root);
            if (chipsCc == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__chips_to;
            final TokenCompleteTextView chipsTo = (TokenCompleteTextView) ViewFinder.findChildViewById(missingId, root);
            if (chipsTo == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__divider_bcc;
            final View dividerBcc = ViewFinder.findChildViewById(missingId, root);
            if (dividerBcc == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__divider_cc;
            final View dividerCc = ViewFinder.findChildViewById(missingId, root);
            if (dividerCc == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__divider_to;
            final View dividerTo = ViewFinder.findChildViewById(missingId, root);
            if (dividerTo == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__edit_text_comment;
            final CustomEditText editTextComment = (CustomEditText) ViewFinder.findChildViewById(missingId, root);
            if (editTextComment == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__image_view_bcc;
            final CustomImageView imageViewBcc = (CustomImageView) ViewFinder.findChildViewById(missingId, root);
            if (imageViewBcc == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__image_view_cc;
            final CustomImageView imageViewCc = (CustomImageView) ViewFinder.findChildViewById(missingId, root);
            if (imageViewCc == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__image_view_comment;
            final CustomImageView imageViewComment = (CustomImageView) ViewFinder.findChildViewById(missingId, root);
            if (imageViewComment == null) break findViews;
            missingId = R.id.dialog_Fragment_item_request_receiver__image_view_to;
            final CustomImageView imageViewTo = (CustomImageView) ViewFinder.findChildViewById(missingId, root);
            if (imageViewTo == null) break findViews;

            // The layout's root must be a ScrollView, or this cast fails.
            final ScrollView scrollView = (ScrollView) root;
            binding = new ShapeAppearanceBuilder(0);
            binding.root = scrollView;
            binding.recipientsInputBcc = chipsBcc;
            binding.recipientsInputCc = chipsCc;
            binding.recipientsInputTo = chipsTo;
            binding.recipientsDividerBcc = dividerBcc;
            binding.recipientsDividerCc = dividerCc;
            binding.recipientsDividerTo = dividerTo;
            binding.commentInput = editTextComment;
            binding.recipientsImageViewBcc = imageViewBcc;
            binding.recipientsImageViewCc = imageViewCc;
            binding.commentAction = imageViewComment;
            binding.recipientsImageViewTo = imageViewTo;
        }
        // binding stays null only when the labeled block was left early, so this reports the first
        // missing view by resource name.
        if (binding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        views = binding;

        final AlertDialog.Builder builder = new AlertDialog.Builder(t0());
        builder.setTitle(R.string.dialog_fragment_item_request_receiver__add_receiver);
        builder.setNegativeButton(R.string.dialog_fragment_item_request_receiver__cancel, new DialogButtonListener(this, 0));
        // The positive button gets no click listener here.
        builder.setPositiveButton(R.string.dialog_fragment_item_request_receiver__ok, null);

        builder.setView((ScrollView) views.root);

        // Stored in the inherited dialog field, which is also the value this method returns.
        dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, 1));

        // && binds tighter than ||. The comment field shows when the resumed step shows a comment
        // box, or else when the loaded workflow step does. Example: filterOptions null and the
        // step's box shown gives visible.
        final boolean commentVisible = viewModel.filterOptions != null && viewModel.filterOptions.showCommentBox || (viewModel.state.d() != null && ((ItemRequestState) viewModel.state.d()).data != null && ((ItemRequestState) viewModel.state.d()).data.first != null && ((WorkflowRequestInfo) ((ItemRequestState) viewModel.state.d()).data.first).showCommentBox);
        ((CustomEditText) views.commentInput).setVisibility(commentVisible ? View.VISIBLE : View.GONE);
        ((CustomImageView) views.commentAction).setVisibility(commentVisible ? View.VISIBLE : View.GONE);

        // One callback instance serves as the token listener for all three inputs.
        final ReceiverCallback listener = new ReceiverCallback(1, this);

        // receivers of all other entries; the one being edited is left out
        final ReceiverItem current = editingReceiver;
        final ArrayList otherReceivers = new ArrayList();
        final ArrayList allReceivers = viewModel.visibleItems;
        if (allReceivers != null) {
            for (Object item : allReceivers) {
                ReceiverItem entry = (ReceiverItem) item;
                // Entries with a null entries list are skipped too, so addAll is never given null.
                if ((current != null && current.equals(entry)) || entry.entries == null) {
                    continue;
                }
                otherReceivers.addAll(entry.entries);
            }
        }

        receivers = otherReceivers;
        boolean hasTo = false;
        // Stops at the first TO token among the other entries. Example: if another entry already
        // has one TO receiver, hasTo is true and the TO input is hidden below.
        for (Object receiver : receivers) {
            ReceiverToken rec = (ReceiverToken) receiver;

            if (rec.recipientType == RecipientType.TO) {
                hasTo = true;
                break;
            }
        }

        ArrayList defaultReceivers = new ArrayList();

        // Suggestions come from the resumed step's allowed receivers when there are some.
        // Otherwise they come from the loaded workflow step's. If neither has items, the list
        // stays empty.
        if (viewModel.filterOptions != null && !ListUtils.isNullOrEmpty(viewModel.filterOptions.allowedReceivers)) {
            // The view model's own list is used as it is, so every input shown is given that same
            // list.
            defaultReceivers = viewModel.filterOptions.allowedReceivers;
        } else {
            if (viewModel.state != null && viewModel.state.d() != null && ((ItemRequestState) viewModel.state.d()).data != null && ((ItemRequestState) viewModel.state.d()).data.first != null && !ListUtils.isNullOrEmpty(((WorkflowRequestInfo) ((ItemRequestState) viewModel.state.d()).data.first).allowedReceivers))
                defaultReceivers = ((WorkflowRequestInfo) ((ItemRequestState) viewModel.state.d()).data.first).allowedReceivers;
        }

        // bit 1: TO, bit 2: CC, bit 4: BCC
        final int receiverRecipientTypeFlags = viewModel.getRecipientFlags();

        // Example: flags 5 (TO and BCC) with no TO among the other entries shows the TO and BCC
        // inputs and hides CC. The TO input takes at most one token and rejects duplicates.
        if (!hasTo && (receiverRecipientTypeFlags & 1) == 1) {
            ((TokenCompleteTextView) views.recipientsInputTo).setItems(defaultReceivers);
            ((TokenCompleteTextView) views.recipientsInputTo).setTokenLimit(1);
            ((TokenCompleteTextView) views.recipientsInputTo).allowDuplicates = false;
            ((TokenCompleteTextView) views.recipientsInputTo).setVisibility(View.VISIBLE);
            ((CustomImageView) views.recipientsImageViewTo).setVisibility(View.VISIBLE);
            ((View) views.recipientsDividerTo).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputTo).setTokenListener(listener);
        } else {
            ((TokenCompleteTextView) views.recipientsInputTo).setVisibility(View.GONE);
            ((CustomImageView) views.recipientsImageViewTo).setVisibility(View.GONE);
            ((View) views.recipientsDividerTo).setVisibility(View.GONE);
        }

        // No token limit is set for CC here, unlike TO; duplicates are still rejected.
        if ((receiverRecipientTypeFlags & 2) == 2) {
            ((TokenCompleteTextView) views.recipientsInputCc).setItems(defaultReceivers);
            ((TokenCompleteTextView) views.recipientsInputCc).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputCc).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputCc).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputCc).allowDuplicates = false;
            ((TokenCompleteTextView) views.recipientsInputCc).setTokenListener(listener);
        } else {
            ((TokenCompleteTextView) views.recipientsInputCc).setVisibility(View.GONE);
            ((CustomImageView) views.recipientsImageViewCc).setVisibility(View.GONE);
            ((View) views.recipientsDividerCc).setVisibility(View.GONE);
        }

        // The BCC setup repeats the CC branch, using bit 4 of the flags.
        if ((receiverRecipientTypeFlags & 4) == 4) {
            ((TokenCompleteTextView) views.recipientsInputBcc).setItems(defaultReceivers);
            ((TokenCompleteTextView) views.recipientsInputBcc).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputBcc).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputBcc).setVisibility(View.VISIBLE);
            ((TokenCompleteTextView) views.recipientsInputBcc).allowDuplicates = false;
            ((TokenCompleteTextView) views.recipientsInputBcc).setTokenListener(listener);
        } else {
            ((TokenCompleteTextView) views.recipientsInputBcc).setVisibility(View.GONE);
            ((CustomImageView) views.recipientsImageViewBcc).setVisibility(View.GONE);
            ((View) views.recipientsDividerBcc).setVisibility(View.GONE);
        }

        final ReceiverItem rcv = editingReceiver;
        // Runs once per fragment state: the saved initialized flag skips it when the dialog is
        // recreated, so the inputs do not get the tokens twice.
        if (rcv != null && !initialized) {
            for (ReceiverToken evt : rcv.entries) {
                // Each token goes to the input for its type; a FROM token matches no case and is
                // not added.
                switch (evt.recipientType) {
                    case TO:
                        ((TokenCompleteTextView) views.recipientsInputTo).addToken(evt);
                        break;
                    case CC:
                        ((TokenCompleteTextView) views.recipientsInputCc).addToken(evt);
                        break;
                    case BCC:
                        ((TokenCompleteTextView) views.recipientsInputBcc).addToken(evt);
                        break;
                }
            }
            ((CustomEditText) views.commentInput).setText(editingReceiver.title);
            // Set after the preload so the next onSaveInstanceState stores true.
            initialized = true;
        }

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getArguments();
        if (bun != null) {
            // Stays null when there are no arguments or the key is missing, so no preload happens.
            editingReceiver = (ReceiverItem) bun.getSerializable("key_editing_receiver");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Written before the superclass call; onCreateDialog reads it back from the restored
        // bundle.
        outState.putBoolean("key_initialized", initialized);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks TO, CC, BCC and then the comment input in that order and hides the keyboard for the
     * first one that has focus only; if none has focus nothing happens.
     */
    public final void clearFocusedInput() {
        if (((TokenCompleteTextView) views.recipientsInputTo).hasFocus())
            ListUtils.hideKeyboard((TokenCompleteTextView) views.recipientsInputTo);
        else if (((TokenCompleteTextView) views.recipientsInputCc).hasFocus())
            ListUtils.hideKeyboard((TokenCompleteTextView) views.recipientsInputCc);
        else if (((TokenCompleteTextView) views.recipientsInputBcc).hasFocus())
            ListUtils.hideKeyboard((TokenCompleteTextView) views.recipientsInputBcc);
        else if (((CustomEditText) views.commentInput).hasFocus())
            ListUtils.hideKeyboard((CustomEditText) views.commentInput);
    }

    /**
     * Gathers tokens from the visible inputs in the order TO, CC, BCC, and hidden inputs are
     * ignored. Example: one chip in TO and two in CC give three tokens, first the TO one, then the
     * two CC ones.
     */
    public final ArrayList collectReceivers() {
        final ArrayList receivers = new ArrayList();

        if (((TokenCompleteTextView) views.recipientsInputTo).getVisibility() == View.VISIBLE) {
            final List tokens = ((TokenCompleteTextView) views.recipientsInputTo).getTokens();
            if (tokens != null) {
                for (Object chip : tokens) {
                    ReceiverToken rec = (ReceiverToken) chip;
                    // A copy is changed, not the chip itself, so the token held by the input keeps
                    // its own recipient type.
                    ReceiverToken receiver = rec.copy();
                    receiver.recipientType = RecipientType.TO;
                    receivers.add(receiver);
                }
            }
        }
        if (((TokenCompleteTextView) views.recipientsInputCc).getVisibility() == View.VISIBLE) {
            final List tokens = ((TokenCompleteTextView) views.recipientsInputCc).getTokens();
            if (tokens != null) {
                for (Object a : tokens) {
                    ReceiverToken rec2 = (ReceiverToken) a;
                    final ReceiverToken receiver = rec2.copy();
                    receiver.recipientType = RecipientType.CC;
                    receivers.add(receiver);
                }
            }
        }
        if (((TokenCompleteTextView) views.recipientsInputBcc).getVisibility() == View.VISIBLE) {
            final List tokens = ((TokenCompleteTextView) views.recipientsInputBcc).getTokens();
            if (tokens != null) {
                for (Object o : tokens) {
                    ReceiverToken rec3 = (ReceiverToken) o;
                    final ReceiverToken receiver = rec3.copy();
                    receiver.recipientType = RecipientType.BCC;
                    receivers.add(receiver);
                }
            }
        }

        return receivers;

    }

}

/*
 * Works on a draft of one request row held by a fragment-scoped view model, while the request
 * itself comes from the activity-scoped ItemRequestViewModel2 through getRequest. a0 reads the
 * mode, c0 inflates the form into an ItemDetailBinding, and p0 fills it from the draft and the
 * step's settings, then enables or hides fields. Each update...Value method copies one amount
 * either from its field into the draft (read true) or from the draft into the field, using
 * parseAmount and formatAmount. j0 reads every field back, checks the item and amount, and hands
 * the draft to the request before leaving the screen.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.ess.R;

import app.attachment.BaseLifecycleFragment;
import app.dispatch.DispatchRunnable;
import app.dispatch.TaskRunner;
import app.itemrequest.binding.ItemDetailBinding;
import app.jalterel.ReceiverCallback;
import util.ListUtils;

/**
 * Adds an item to an item request or edits one of its items: the item is picked from the item
 * search of the request's flow process, then the amounts are entered. Saving puts the edited copy
 * into the request, and back asks first when something was changed.
 */
public class ItemDetailFragment extends BaseLifecycleFragment {

    /**
     * Set in c0 and used by p0, j0 and the update methods, so those need c0 to have run first.
     */
    public ItemDetailBinding binding;
    /**
     * Activity-scoped, so it is shared with the other screens working on the same request.
     */
    public ItemRequestViewModel2 requestViewModel;
    /**
     * Scoped to this fragment, so its draft and the edits in it survive a recreated view.
     */
    public ItemRequestDetailViewModel detailViewModel;
    /** The edited copy of the item; the request keeps the original until it is saved. */
    public ItemRequestDetail detail;
    /** What the loaded workflow step allows; null in create mode. */
    public ItemRequestSettings settings;
    /**
     * Chooses which request getRequest returns, and whether step settings are loaded at all.
     */
    public boolean createMode;
    public final ItemRequestCallback eventHandler = new ItemRequestCallback(this, 0);

    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments, createMode keeps its false default; with arguments but no
        // key_create_mode, it becomes true.
        Bundle arguments = getArguments();
        if (arguments != null)
            createMode = arguments.getBoolean("key_create_mode", true);
    }

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be the ScrollView the binding is built around, or the cast below
        // fails.
        View root = inflater.inflate(R.layout.fragment_add_or_edit_item, container, false);
        binding = new ItemDetailBinding((ScrollView) root,
                (TokenCompleteTextView) root.findViewById(R.id.fragment_add_or_edit_item__token_complete_text_view_item),
                (ContentTextView) root.findViewById(R.id.fragment_add_or_edit_item__text_view_full_code),
                (ContentTextView) root.findViewById(R.id.fragment_add_or_edit_item__text_view_measurement_unit),
                (TextInputEditText) root.findViewById(R.id.fragment_add_or_edit_item__edit_text_value),
                (ContentTextView) root.findViewById(R.id.fragment_add_or_edit_item__text_view_approved_value),
                (TextInputEditText) root.findViewById(R.id.fragment_add_or_edit_item__edit_text_purchase_value),
                (TextInputEditText) root.findViewById(R.id.fragment_add_or_edit_item__edit_text_delivery_value),
                root.findViewById(R.id.fragment_add_or_edit_item__group_amounts),
                (ContentTextView) root.findViewById(R.id.fragment_add_or_edit_item__text_view_stock),
                root.findViewById(R.id.fragment_add_or_edit_item__group_stock),
                (CustomEditText) root.findViewById(R.id.fragment_add_or_edit_item__edit_text_description));
        return root;
    }

    @Override
    public void p0(View view, Bundle savedInstanceState) {
        super.p0(view, savedInstanceState);
        // The request view model is the activity's, made by ItemRequestActivity.
        requestViewModel = new ViewModelProvider(requireActivity()).get(ItemRequestViewModel2.class);
        ItemRequestState state = requestViewModel.getState().getValue();
        ItemRequestFull request = getRequest();
        // Settings are read only for a loaded request; in create mode they stay null, which hides
        // the amount and stock groups below.
        if (!createMode && state != null && state.data != null)
            settings = (ItemRequestSettings) state.data.second;
        // Null when a new row is being added; this also picks the add title and keeps the item and
        // amount fields enabled.
        ItemRequestDetail original = getArguments() != null ? (ItemRequestDetail) getArguments().getSerializable("key_item_request_detail") : null;
        String requestGuid = request != null ? request.guid : null;
        // The factory runs only when this fragment has no such view model yet, so original and
        // requestGuid are used just the first time; afterwards the stored draft is reused.
        detailViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return modelClass.cast(new ItemRequestDetailViewModel(original, requestGuid));
            }
        }).get(ItemRequestDetailViewModel.class);
        // All edits go into this draft; nothing reaches the request until j0 calls updateDetail.
        detail = detailViewModel.draft;
        requireActivity().setTitle(getString(original == null ? R.string.fragment_add_or_edit_item__title_add : R.string.fragment_add_or_edit_item__title_edit));

        binding.unitsChips.setTokenLimit(1);
        // The item chip holds at most one token, and it is added only when the chips are empty, so
        // a token already present is not added twice.
        if (detail.item != null && binding.unitsChips.getTokens().isEmpty())
            binding.unitsChips.addToken(detail.item);
        binding.unitsChips.setTokenListener(new ReceiverCallback(2, this));
        binding.unitsChips.prepare();
        // A loaded row keeps its item unless the step lets items be changed.
        binding.unitsChips.setEnabled(original == null || detail.objectState == ObjectState.ADDED || settings != null && settings.canChangeItems);
        binding.fullCodeText.setText(detail.item != null ? ListUtils.toDisplayText(detail.item.fullCode) : null);
        binding.measurementUnitText.setText(detail.item != null ? detail.item.measurementUnit : null);
        // Writes the draft's amounts into the fields, where zero shows as an empty field; for an
        // ADDED row the approved amount is first copied from the requested one.
        updateItemValue(false);
        updateApprovedValue(false);
        updatePurchaseValue(false);
        updateDeliveryValue(false);
        // The requested amount is editable in create mode, for a new row, or when the step allows
        // it.
        binding.inputEditText.setEnabled(createMode || original == null || settings != null && settings.canEditAmount);
        // Purchase and delivery amounts are shown only when the loaded step sets
        // automaticCalculation; with null settings both groups stay hidden.
        binding.amountsGroup.setVisibility(settings != null && settings.automaticCalculation ? View.VISIBLE : View.GONE);
        binding.stockGroup.setVisibility(settings != null && settings.showStocks ? View.VISIBLE : View.GONE);
        binding.totalValueText.setText(ListUtils.formatNumber(detail.totalValue, true, false));
        // Only a first creation fills the description, so text restored into the field after
        // recreation is kept.
        if (savedInstanceState == null)
            binding.descriptionEditText.setText(detail.description);

        // Tied to the view's lifecycle owner, so the callback goes away with the view and a
        // re-created view does not end up with two.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new androidx.fragment.app.i0_2(this, 4));
        // The watchers are added after the fields are filled, so filling them marks nothing as
        // changed.
        view.post(new DispatchRunnable(7, this));
        view.post(new TaskRunner(8, this, binding.purchaseEditText));
        view.post(new TaskRunner(8, this, binding.deliveryEditText));
        view.post(new TaskRunner(8, this, binding.descriptionEditText));
    }

    @Override
    public void b0(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_add_or_edit_item, menu);
    }

    @Override
    public boolean j0(MenuItem item) {
        // Returns false for any other item, so other menu handlers can take it.
        if (item.getItemId() != R.id.menu_fragment_add_or_edit_item__save)
            return false;
        ListUtils.hideKeyboard(getActivity());
        // The item is checked before any amount is read, so a missing item leaves the draft's
        // amounts unchanged.
        if (detail.item == null) {
            Toast.makeText(getActivity(), R.string.fragment_add_or_edit_item__empty_item, Toast.LENGTH_LONG).show();
            return true;
        }
        // Reads the requested, purchase and delivery amounts from their fields into the draft;
        // since read is false, the approved amount is recalculated only for an ADDED row, and its
        // preview is refreshed.
        updateItemValue(true);
        updateApprovedValue(false);
        updatePurchaseValue(true);
        updateDeliveryValue(true);
        // parseAmount gives 0 for an empty or unreadable field, so those are rejected here too;
        // for example, "abc" reads as 0 and shows the empty-value message.
        if (detail.value <= 0) {
            Toast.makeText(getActivity(), R.string.fragment_add_or_edit_item__empty_value, Toast.LENGTH_LONG).show();
            return true;
        }
        detail.description = binding.descriptionEditText.getStringText().trim();
        // An ADDED row stays ADDED so it is still treated as new; any other row, even one left
        // unchanged, is marked MODIFIED.
        if (detail.objectState != ObjectState.ADDED)
            detail.objectState = ObjectState.MODIFIED;
        // The request is looked up again rather than kept from p0, so the current state value is
        // used.
        ItemRequestFull request = getRequest();
        if (request != null)
            request.updateDetail(detail);
        getParentFragmentManager().popBackStack();
        return true;
    }

    /** The request being edited: the new one in create mode, the loaded one otherwise. */
    public final ItemRequestFull getRequest() {
        // Null before p0 has set the view model or while no state has been posted; callers check
        // for null.
        ItemRequestState state = requestViewModel != null ? requestViewModel.getState().getValue() : null;
        if (state == null)
            return null;
        if (createMode)
            return state.newRequest;
        // For a loaded request, the state's data holds the step settings as second and the request
        // as third.
        return state.data != null ? (ItemRequestFull) state.data.third : null;
    }

    /** Reads the requested amount from its field, or shows it there. */
    public final void updateItemValue(boolean read) {
        if (read)
            detail.value = parseAmount(binding.inputEditText.getText());
        else
            binding.inputEditText.setText(formatAmount(detail.value));
    }

    /** The approved amount follows the requested one for a new row. */
    public final void updateApprovedValue(boolean read) {
        // read forces the copy; for example, a new row with value 4 gets approvedValue 4, while a
        // loaded row keeps its stored approved amount when read is false.
        if (read || detail.objectState == ObjectState.ADDED)
            detail.approvedValue = detail.value;
        binding.previewText.setText(formatAmount(detail.approvedValue));
    }

    /**
     * Same pattern as updateItemValue for the purchase amount, whose field is shown only with
     * automaticCalculation.
     */
    public final void updatePurchaseValue(boolean read) {
        if (read)
            detail.purchaseValue = parseAmount(binding.purchaseEditText.getText());
        else
            binding.purchaseEditText.setText(formatAmount(detail.purchaseValue));
    }

    /**
     * Same pattern as updateItemValue for the delivery amount, whose field is shown only with
     * automaticCalculation.
     */
    public final void updateDeliveryValue(boolean read) {
        if (read)
            detail.deliveryValue = parseAmount(binding.deliveryEditText.getText());
        else
            binding.deliveryEditText.setText(formatAmount(detail.deliveryValue));
    }

    /** An amount of a whole-unit item is shown without fraction. */
    public final String formatAmount(double amount) {
        // Zero becomes an empty string so the field's hint shows; with no item picked, fractions
        // are allowed.
        return amount == 0 ? "" : ListUtils.formatNumber(amount, false, detail.item != null && !detail.item.decimable);
    }

    /** Typed digits in any script; an empty or unreadable field counts as 0. */
    public static double parseAmount(Editable text) {
        // Builds a plain ASCII number from the typed text, whatever digit script was used.
        StringBuilder digits = new StringBuilder();
        String typed = text != null ? text.toString() : "";
        for (int i = 0; i < typed.length(); i++) {
            char c = typed.charAt(i);
            // Character.digit maps each Unicode decimal digit to its value, so Persian or
            // Arabic-Indic digits become 0 to 9; commas, spaces and signs are skipped, so "1,250"
            // reads as 1250 and "-3" as 3.
            if (Character.isDigit(c))
                digits.append(Character.digit(c, 10));
            else if (c == '.' || c == '\u066B')
                digits.append('.');
        }
        // Two separators, as in "1.2.3", make the string unparsable, and the result is 0.
        try {
            return digits.length() == 0 ? 0 : Double.parseDouble(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}

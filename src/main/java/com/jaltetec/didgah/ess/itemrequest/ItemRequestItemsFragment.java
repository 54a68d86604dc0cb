/*
 * Shows the item rows of an item request, either while creating a new request (createMode) or
 * while reviewing one at a workflow step. onViewCreated takes the activity-scoped
 * ItemRequestViewModel2, reattaches callbacks to dialogs left from before, builds the adapter from
 * the state, and sets up the decision, comment and signature controls. A new request is sent from
 * the options menu as an ItemRequestPayload built from newRequest. A review decision goes through
 * sendRequest, which builds SubmitData from the current step, the chosen state, the signature, the
 * comment and the item list. When a signature is chosen it shows a biometric prompt and stops;
 * cancel() re-enters sendRequest with the checks skipped.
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
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import app.itemrequest.binding.ViewHolder;
import app.cartable.Cancelable;
import app.cartable.CartableDispatcher;
import app.ess.dispatch.ViewCallbackAdapter;
import app.ess.error.ServerErrorMessageResolver;
import app.network.handler.ProgressMode;
import app.data.DataTriple;
import workflow.SubmitData;
import util.ListUtils;
import views.ViewFinder;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public class ItemRequestItemsFragment extends BaseLifecycleFragment implements Cancelable {
    
    /**
     * Holds the views found in onCreateView; every UI method here dereferences it, so they need
     * the view to exist.
     */
    public ViewHolder binding;
    /**
     * Assigned in onViewCreated from the activity's store, so it is the same instance any other
     * default-keyed lookup of this class on the activity receives.
     */
    public ItemRequestViewModel2 viewModel;
    
    /**
     * Created in onViewCreated only when the state has data for the current mode; resetItemList,
     * sendRequest and the automatic calculation action all dereference it.
     */
    public ItemRequestItemsAdapter itemsAdapter;
    
    /**
     * Stays false when there is no arguments bundle, but defaults to true when a bundle lacks the
     * key.
     */
    public boolean createMode;
    
    /**
     * Position i holds the name of filteredItems entry i, so a position chosen from these titles
     * is also a valid index into filteredItems.
     */
    public String[] itemTitles;
    /**
     * Rebuilt from the state's signature list each time the signature row is refreshed; position i
     * matches that list's entry i.
     */
    public String[] signatureTitles;
    
    /**
     * -1 means no item; it is the only value saved across recreation.
     */
    public int removedItemIndex = -1;
    public final ServerErrorMessageResolver requestLock = new ServerErrorMessageResolver();
    
    /**
     * Kept as fields so onViewCreated can hand the same callback objects to dialogs recovered by
     * tag.
     */
    public final ItemRequestCallback sendResultCallback = new ItemRequestCallback(this, 1);
    public final ItemRequestDialogClickListener selectStateCallback = new ItemRequestDialogClickListener(this, 0);
    public final ItemRequestDialogClickListener selectSignatureCallback = new ItemRequestDialogClickListener(this, 1);
    public final androidx.preference.f_2 removeItemCallback = new androidx.preference.f_2(1, this);
    
    /**
     * Switches the screen to its forward layout: it hides the decision, comment and signature
     * views, relabels and enables the action button, and locks the rows. It does nothing once the
     * fragment is detached.
     */
    public void resetItemList() {
        if (getActivity() == null) {
            return;
        }
        
        ((ImageView) binding.imageView).setVisibility(View.GONE);
        ((ContentTextView) binding.titleText).setVisibility(View.GONE);
        ((ImageView) binding.taskList).setVisibility(View.GONE);
        ((ContentTextView) binding.subtitleText).setVisibility(View.GONE);
        ((ImageView) binding.thumbnail).setVisibility(View.GONE);
        ((TextInputLayout) binding.inputLayout).setVisibility(View.GONE);
        ((MaterialButton) binding.actionButton).setText(getString(R.string.fragment_item_request_items__forward));
        ((MaterialButton) binding.actionButton).setEnabled(true);
        ((MaterialButton) binding.actionButton).setOnClickListener(new ItemRequestActionClickListener(this, 2));
        
        // Both flags are cleared before notifying, so every rebound row disables its checkbox and
        // hides its action button; a null payload asks for a full rebind of the range.
        itemsAdapter.isEditable = false;
        itemsAdapter.isSelectable = false;
        int itemCount = itemsAdapter.getItemCount();
        itemsAdapter.notifyItemRangeChanged(0, itemCount, null);
        
        // Rebuilds the menu; onCreateOptionsMenu adds no items while the request can be approved.
        getActivity().invalidateOptionsMenu();
    }
    
    /**
     * skipChecks false runs the zero-value check and the signature confirmation; skipChecks true
     * bypasses both. A null state or a detached fragment stops it before anything is sent.
     */
    public void sendRequest(ItemRequestState state, boolean skipChecks) {
        ListUtils.hideKeyboard(getActivity());
        List<ItemRequestDetail> items = itemsAdapter.items;
        if (getActivity() == null || state == null) {
            return;
        }
        // Only when settings ask for automatic calculation, the first row whose delivery and
        // purchase values are both zero or below aborts with a toast. For example, delivery 0 and
        // purchase 0 aborts, while delivery 2 and purchase 0 passes.
        if (!skipChecks && state.data != null) {
            ItemRequestSettings settings = (ItemRequestSettings) state.data.second;
            if (settings != null && settings.automaticCalculation) {
                for (ItemRequestDetail item : items) {
                    if (!(item.deliveryValue <= 0.0d && item.purchaseValue <= 0.0d))
                        continue;
                    Toast.makeText(
                            getActivity(),
                            getString(R.string.fragment_add_or_edit_item__empty_purchase_delivery_value_error),
                            Toast.LENGTH_LONG
                    ).show();
                    return;
                }
            }
        }
        Editable text = ((TextInputEditText) binding.inputField).getText();
        // A missing text becomes an empty string, and spaces around the comment are trimmed.
        String comment = (text != null ? text.toString() : "").trim();
        // The submission is built from the view model's current state, not from the state
        // argument, which only feeds the value check above.
        ItemRequestState currentState = (ItemRequestState) viewModel.state.getValue();
        SubmitData dataHolder = null;
        if (currentState != null && currentState.data != null) {
            ItemRequestFull fullRequest = (ItemRequestFull) currentState.data.third;
            WorkflowRequestInfo step = (WorkflowRequestInfo) currentState.data.first;
            // Without a step nothing is built, and the method ends without sending or showing
            // anything.
            if (step != null) {
                String requestGuid = fullRequest.guid;
                // stateIndex must point into filteredItems; updateSendButton only enables the
                // button once stateIndex is 0 or more.
                StringPair selectedState = (StringPair) currentState.filteredItems.get(viewModel.statusFilter.stateIndex);
                String stepGuid = step.workflowInstanceNodeGuid;
                // The comment is only sent when the current step accepts one
                if (!step.showCommentBox) {
                    comment = null;
                }
                ArrayList removedItems = viewModel.removedItems;
                String signatureId = null;
                int signatureIndex = viewModel.statusFilter.signatureIndex;
                // With no signature chosen (-1) signatureId stays null, which also skips the
                // confirmation below.
                if (signatureIndex >= 0) {
                    signatureId = ((Signature) currentState.loadedList.get(signatureIndex)).encSignId;
                }
                androidx.fragment.app.g_2 content = new androidx.fragment.app.g_2();
                ArrayList list = new ArrayList<>();
                // The list is attached before it is filled; it is the same list object, so the
                // additions below are part of the submission.
                content.p = list;
                ArrayList details = fullRequest.details;
                if (details != null) {
                    list.addAll(details);
                }
                // The request's details come first and the entries in viewModel.removedItems
                // follow. For example, 3 details and 1 removed entry give 4 entries with the
                // removed one last.
                list.addAll(removedItems);
                content.q = signatureId;
                content.r = fullRequest.description;
                content.s = fullRequest.priority;
                dataHolder = new SubmitData();
                dataHolder.recordGuid = requestGuid;
                dataHolder.state = selectedState;
                dataHolder.workflowInstanceNodeGuid = stepGuid;
                dataHolder.comments = comment;
                dataHolder.saveData = content;
            }
        }
        if (dataHolder != null) {
            // A selected signature has to be confirmed before sending
            if (!skipChecks && ((androidx.fragment.app.g_2) dataHolder.saveData).q != null) {
                // The shared dispatcher is created on first use and reused after that.
                if (CartableDispatcher.instance == null) {
                    CartableDispatcher.instance = new CartableDispatcher(0);
                }
                CartableDispatcher.instance.showBiometricPrompt(this, getActivity());
                // Nothing is sent on this path; sending happens only when sendRequest runs again
                // with skipChecks true.
                return;
            }
            FragmentActivity activity = getActivity();
            // The outcome is reported through sendResultCallback.
            new ItemRequestTask(activity, ProgressMode.DISMISS_AUTOMATICALLY, activity, dataHolder, sendResultCallback, 3).start();
        }
    }
    
    /**
     * Enables the action button only when a state is chosen and, if settings require a signature,
     * a signature is chosen too. For example, stateIndex 1 with signatureIndex -1 stays disabled
     * while signatureRequired is true. It needs the state's settings to be present.
     */
    public void updateSendButton() {
        if (viewModel != null && viewModel.getState() != null && viewModel.getState().getValue() != null) {
            ((MaterialButton) binding.actionButton).setEnabled(
                    viewModel.getStatusFilter().stateIndex >= 0
                            && (
                            !((ItemRequestSettings) viewModel.getState().getValue().data.second).signatureRequired
                                    || viewModel.getStatusFilter().signatureIndex >= 0
                    )
            );
        }
    }
    
    /**
     * Shows the comment icon and input only when the current step's showCommentBox is set. This
     * matches sendRequest, which drops the comment for steps without it.
     */
    public void updateSignatureViews() {
        boolean selectedState = viewModel.getState().getValue() != null
                && viewModel.getState().getValue().data != null
                && viewModel.getState().getValue().data.first != null
                && ((WorkflowRequestInfo) viewModel.getState().getValue().data.first).showCommentBox;
        ((ImageView) binding.thumbnail).setVisibility(selectedState ? View.VISIBLE : View.GONE);
        ((TextInputLayout) binding.inputLayout).setVisibility(selectedState ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Does nothing unless settings require a signature. Otherwise it shows the signature row,
     * labels it with the chosen signature or the "not selected" text, and rebuilds signatureTitles
     * for the picker.
     */
    public void updateSignatureField() {
        if (getActivity() == null
                || viewModel.getState() == null
                || viewModel.getState().getValue() == null
        ) return;
        ItemRequestState stateHolder = viewModel.getState().getValue();
        if (!((ItemRequestSettings) stateHolder.data.second).signatureRequired) return;
        ((ImageView) binding.taskList).setVisibility(View.VISIBLE);
        ((ContentTextView) binding.subtitleText).setVisibility(View.VISIBLE);
        List<Signature> signatures = stateHolder.loadedList;
        // A missing list is treated as empty; a signatureIndex of 0 or more then has no entry, so
        // the index must come from an earlier non-empty list.
        if (signatures == null) signatures = new ArrayList<>();
        int signatureIndex = viewModel.getStatusFilter().signatureIndex;
        ((ContentTextView) binding.subtitleText).setText(
                signatureIndex >= 0
                        ? signatures.get(signatureIndex).title
                        : getString(R.string.fragment_item_request_items__not_selected)
        );
        signatureTitles = new String[signatures.size()];
        for (int i = 0; i < signatures.size(); i++) {
            signatureTitles[i] = signatures.get(i).title;
        }
        ((ContentTextView) binding.subtitleText).setOnClickListener(new ItemRequestActionClickListener(this, 1));
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment would receive no onCreateOptionsMenu or
        // onOptionsItemSelected calls.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key counts as create mode.
            createMode = bundle.getBoolean("key_create_mode", true);
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // While the request can be approved no menu items are added at all; resetItemList relies
        // on this when it invalidates the menu.
        if (viewModel.canApprove()) {
            return;
        }
        boolean hasAccess = Configuration.AccessResult.hasAccess(viewModel.checkAccess());
        inflater.inflate(R.menu.fragment_item_request_items, menu);
        // Send is shown only when creating a request; reviews are sent with the action button
        // instead.
        menu.findItem(R.id.menu_fragment_item_request_items__send).setVisible(createMode);
        // Add item is always shown in create mode; otherwise it needs access and the
        // addItemAllowed setting.
        menu.findItem(R.id.menu_fragment_item_request_items__add_item).setVisible(
                createMode || (hasAccess
                        && viewModel.getState().getValue() != null
                        && viewModel.getState().getValue().data != null
                        && (ItemRequestSettings) viewModel.getState().getValue().data.second != null
                        && ((ItemRequestSettings) viewModel.getState().getValue().data.second).addItemAllowed
                )
        );
        // Unlike add item, this needs access and the automaticCalculation setting even in create
        // mode.
        menu.findItem(R.id.menu_fragment_item_request_items__automatic_calculation).setVisible(
                hasAccess
                        && viewModel.getState().getValue() != null
                        && viewModel.getState().getValue().data != null
                        && (ItemRequestSettings) viewModel.getState().getValue().data.second != null
                        && ((ItemRequestSettings) viewModel.getState().getValue().data.second).automaticCalculation
        );
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required child view is looked up in a fixed order. The first one that is missing
        // stops the chain, and its resource name ends up in the NullPointerException thrown at the
        // end.
        View viewTree = inflater.inflate(R.layout.fragment_items_request, container, false);
        int viewId;
        MaterialButton actionButton;
        if ((actionButton = (MaterialButton) ViewFinder.findChildViewById(R.id.fragment_items_request__button_approve, viewTree)) != null) {
            View divider;
            if ((divider = ViewFinder.findChildViewById(R.id.fragment_items_request__divider, viewTree)) != null) {
                TextInputEditText inputField;
                if ((inputField = (TextInputEditText) ViewFinder.findChildViewById(R.id.fragment_items_request__edit_text_comment, viewTree)) != null) {
                    EmptyRecyclerView itemsRecycler;
                    if ((itemsRecycler = (EmptyRecyclerView) ViewFinder.findChildViewById(R.id.fragment_items_request__empty_recycler_view_items, viewTree)) != null) {
                        ImageView taskList;
                        if ((taskList = (ImageView) ViewFinder.findChildViewById(R.id.fragment_items_request__image_view_comment, viewTree)) != null) {
                            ImageView title;
                            if ((title = (ImageView) ViewFinder.findChildViewById(R.id.fragment_items_request__image_view_decide, viewTree)) != null) {
                                ImageView subtitle;
                                if ((subtitle = (ImageView) ViewFinder.findChildViewById(R.id.fragment_items_request__image_view_signature, viewTree)) != null) {
                                    ContentTextView thumbnail;
                                    if ((thumbnail = (ContentTextView) ViewFinder.findChildViewById(R.id.fragment_items_request__text_view_decide, viewTree)) != null) {
                                        TextInputLayout inputLayout;
                                        if ((inputLayout = (TextInputLayout) ViewFinder.findChildViewById(R.id.fragment_items_request__text_view_item_comment_label_text_field, viewTree)) != null) {
                                            ContentTextView signatureImage;
                                            if ((signatureImage = (ContentTextView) ViewFinder.findChildViewById(R.id.fragment_items_request__text_view_signature, viewTree)) != null) {
                                                binding = new ViewHolder((ConstraintLayout) viewTree, actionButton, divider, inputField, itemsRecycler, taskList, title, subtitle, thumbnail, inputLayout, signatureImage);
                                                // The back-press callback is tied to the view
                                                // lifecycle, so it is removed when this view is
                                                // destroyed and is not added twice when the view is
                                                // created again.
                                                requireActivity().getOnBackPressedDispatcher().addCallback(
                                                        getViewLifecycleOwner(),
                                                        new androidx.fragment.app.i0_2(this, 2)
                                                );
                                                return (ConstraintLayout) binding.container;
                                            } else {
                                                viewId = R.id.fragment_items_request__text_view_signature;
                                            }
                                        } else {
                                            viewId = R.id.fragment_items_request__text_view_item_comment_label_text_field;
                                        }
                                    } else {
                                        viewId = R.id.fragment_items_request__text_view_decide;
                                    }
                                } else {
                                    viewId = R.id.fragment_items_request__image_view_signature;
                                }
                            } else {
                                viewId = R.id.fragment_items_request__image_view_decide;
                            }
                        } else {
                            viewId = R.id.fragment_items_request__image_view_comment;
                        }
                    } else {
                        viewId = R.id.fragment_items_request__empty_recycler_view_items;
                    }
                } else {
                    viewId = R.id.fragment_items_request__edit_text_comment;
                }
            } else {
                viewId = R.id.fragment_items_request__divider;
            }
        } else {
            viewId = R.id.fragment_items_request__button_approve;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewTree.getResources().getResourceName(viewId)));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends a new request only when newRequest exists and has at least one detail row; an
        // empty list shows a toast instead.
        if (item.getItemId() == R.id.menu_fragment_item_request_items__send) {
            if (getActivity() == null || viewModel.getState() == null || viewModel.getState().getValue() == null) {
                return false;
            }
            if (viewModel.getState().getValue().newRequest == null) {
                return false;
            }
            if (ListUtils.isNullOrEmpty(viewModel.getState().getValue().newRequest.details)) {
                Toast.makeText(getActivity(), R.string.fragment_item_request_items__error_empty_items, Toast.LENGTH_LONG).show();
                return false;
            }
            ItemRequestPayload payload = null;
            if (viewModel.state.getValue() != null && ((ItemRequestState) viewModel.state.getValue()).newRequest != null) {
                ItemRequestFull detail = ((ItemRequestState) viewModel.state.getValue()).newRequest;
                payload = new ItemRequestPayload();
                payload.flowProcess = detail.flowProcess;
                payload.department = detail.department;
                payload.priority = detail.priority;
                payload.description = detail.description;
                payload.project = detail.project;
                payload.costCenter = detail.costCenter;
                payload.transferee = detail.transferee;
                payload.subject = detail.subject;
                payload.details = detail.details;
            }
            if (payload != null) {
                FragmentActivity activity = getActivity();
                new ItemRequestTask(activity, ProgressMode.DISMISS_AUTOMATICALLY, activity, payload, sendResultCallback, 4).start();
            }
        } else {
            if (item.getItemId() == R.id.menu_fragment_item_request_items__add_item) {
                ListUtils.hideKeyboard(getActivity());
                FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment fragment = new ItemDetailFragment();
                Bundle bundle = new Bundle();
                // A null detail opens the item screen for a new item, and the current createMode
                // is passed on to it.
                bundle.putSerializable("key_item_request_detail", null);
                bundle.putBoolean("key_create_mode", createMode);
                fragment.setArguments(bundle);
                transaction.replace(
                        R.id.activity_item_request__frame_layout_container,
                        fragment,
                        "tag_fragment_add_or_edit_item"
                );
                // Being on the back stack lets the back action return to this list.
                transaction.addToBackStack(null);
                transaction.commit();
                return false;
            }
            
            if (item.getItemId() == R.id.menu_fragment_item_request_items__automatic_calculation) {
                ListUtils.hideKeyboard(getActivity());
                List<ItemRequestDetail> items = itemsAdapter.items;
                if (items != null) {
                    // Each row's approved value is applied as its delivered value, and then every
                    // row is rebound to show the change.
                    for (ItemRequestDetail itemRequestDetail : items)
                        itemRequestDetail.applyDelivered(itemRequestDetail.approvedValue);
                    itemsAdapter.notifyItemRangeChanged(0, itemsAdapter.getItemCount(), null);
                }
            }
        }
        // Returning false in every branch lets other handlers also process the selection.
        return false;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onViewCreated, where -1 is used when the key is missing.
        outState.putInt("key_removed_item_index", removedItemIndex);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ComponentActivity activity = requireActivity();
        ViewModelStore store = activity.getViewModelStore();
        ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        // Uses the activity's store, factory and extras, so the view model outlives this fragment
        // and is shared at activity scope.
        ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        KClass modelClass = Reflection.getOrCreateKotlinClass(ItemRequestViewModel2.class);
        String qualifiedName = modelClass.getQualifiedName();
        // Anonymous and local classes have no qualified name, so no key could be built for them.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key follows ViewModelProvider's default key format, so a plain get of this class on
        // the activity resolves to the same instance.
        viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ItemRequestViewModel2.class);
        if (savedInstanceState != null) {
            removedItemIndex = savedInstanceState.getInt("key_removed_item_index", -1);
        }
        ListDialogFragment fragment;
        // A dialog found by tag was created before this view existed. Its listener is set again to
        // this fragment's callback so that selections reach the current instance.
        if ((fragment = (ListDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_select_state")) != null) {
            fragment.setItemSelectedListener(selectStateCallback);
        }
        if ((fragment = (ListDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_select_signature")) != null) {
            fragment.setItemSelectedListener(selectSignatureCallback);
        }
        if ((fragment = (ListDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_confirm_remove_item")) != null) {
            fragment.setPositiveButtonListener(removeItemCallback);
        }
        if (getActivity() == null) {
            return;
        }
        DataTriple dataSource;
        ItemRequestFull detail;
        ItemRequestState state = viewModel.getState().getValue();
        // Create mode needs newRequest and review mode needs data; otherwise setup stops here,
        // before the adapter is created.
        if (state == null
                || (!createMode || state.newRequest == null)
                && (createMode || state.data == null)
        ) return;
        dataSource = state.data;
        detail = state.newRequest;
        // In create mode the title is fixed; in review mode it is the step's pageTitle, or empty
        // when the step or data is missing.
        getActivity().setTitle(
                createMode
                        ? getString(R.string.fragment_item_request_main_info__title)
                        : dataSource != null
                        ? dataSource.first != null
                        ? ((WorkflowRequestInfo) dataSource.first).pageTitle : ""
                        : ""
        );
        boolean hasAccess = Configuration.AccessResult.hasAccess(viewModel.checkAccess());
        if (getActivity() != null) {
            // The adapter receives the request's own details list, not a copy. Automatic
            // calculation therefore changes the same objects that sendRequest later adds to the
            // submission.
            ArrayList<ItemRequestDetail> items = createMode
                    ? detail.details != null ? detail.details : new ArrayList<>()
                    : dataSource.third != null && ((ItemRequestFull) dataSource.third).details != null
                    ? ((ItemRequestFull) dataSource.third).details : new ArrayList<>();
            boolean canApprove = viewModel.canApprove();
            // The first flag follows settings.canEditAmount and the second settings.canDeleteItemRow.
            // Both are false in create mode, when the request can be approved, without settings,
            // or without access.
            boolean isSelectable = !(canApprove
                    || createMode
                    || dataSource.second == null
                    || !((ItemRequestSettings) dataSource.second).canEditAmount
                    || !hasAccess);
            boolean deletable = !(canApprove
                    || createMode
                    || dataSource.second == null
                    || !((ItemRequestSettings) dataSource.second).canDeleteItemRow
                    || !hasAccess);
            // A two-column staggered grid is used only on a tablet in landscape; every other case
            // gets a single-column list.
            boolean deviceIsTablet = getResources().getBoolean(R.bool.device_is_tablet);
            boolean appIsLandscape = getResources().getBoolean(R.bool.app_is_landscape);
            ((EmptyRecyclerView) binding.recyclerView).getRecyclerView().setLayoutManager(
                    deviceIsTablet && appIsLandscape
                            ? new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                            : new LinearLayoutManager(getContext())
            );
            // The arguments are positional: isSelectable becomes the adapter's isEditable,
            // deletable becomes its isSelectable, and createMode becomes isExpanded. For example,
            // in create mode the checkboxes are hidden and both other flags are false.
            itemsAdapter = new ItemRequestItemsAdapter(
                    items,
                    isSelectable,
                    deletable,
                    createMode,
                    new ViewCallbackAdapter(19, this)
            );
            ((EmptyRecyclerView) binding.recyclerView).getRecyclerView().setAdapter(itemsAdapter);
        }
        if (getActivity() == null) {
            return;
        }
        // An approvable request with access switches to the forward layout instead of the decision
        // controls.
        if (viewModel.canApprove() && hasAccess) {
            resetItemList();
        } else {
            // canHide ends up true only outside create mode, with a non-empty filteredItems list
            // and with access. When it is false, the decision controls are hidden.
            boolean canHide = createMode || ListUtils.isEmpty(state.filteredItems);
            canHide = !canHide && hasAccess;
            List<StringPair> filteredItems = state.filteredItems != null
                    ? state.filteredItems : new ArrayList<>();
            // -1 means no state has been chosen yet, which shows the "not selected" text.
            int selectedItem = viewModel.getStatusFilter().stateIndex;
            ((ContentTextView) binding.titleText).setText(
                    selectedItem >= 0 ? filteredItems.get(selectedItem).name
                            : getString(R.string.fragment_item_request_items__not_selected)
            );
            if (!canHide) {
                ((ContentTextView) binding.titleText).setVisibility(View.GONE);
                ((ImageView) binding.imageView).setVisibility(View.GONE);
                ((ImageView) binding.thumbnail).setVisibility(View.GONE);
                ((TextInputLayout) binding.inputLayout).setVisibility(View.GONE);
                ((MaterialButton) binding.actionButton).setVisibility(View.GONE);
                ((View) binding.pendingQueue).setVisibility(View.GONE);
            } else {
                itemTitles = new String[filteredItems.size()];
                for (int i = 0; i < filteredItems.size(); i++) {
                    itemTitles[i] = filteredItems.get(i).name;
                }
                ((ContentTextView) binding.titleText).setOnClickListener(new ItemRequestActionClickListener(this, 0));
                // The comment and signature views are restored only after a state is chosen, and
                // the comment text comes from statusFilter.
                if (selectedItem >= 0) {
                    updateSignatureViews();
                    
                    ((TextInputEditText) binding.inputField).setText(viewModel.getStatusFilter().comment);
                    
                    // Relies on the settings being present here.
                    if (((ItemRequestSettings) dataSource.second).signatureRequired)
                        updateSignatureField();
                }
                // The enabled state is computed before the button is shown. The click listener
                // keeps the state object read at setup time.
                updateSendButton();
                ((MaterialButton) binding.actionButton).setOnClickListener(new ItemRequestClickListener(0, this, state));
                ((MaterialButton) binding.actionButton).setVisibility(View.VISIBLE);
                ((View) binding.pendingQueue).setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void cancel() {
        // Runs sendRequest with skipChecks true, which skips the zero-value check and the
        // signature prompt, so the task starts whenever a step exists.
        sendRequest(viewModel.getState().getValue(), true);
    }
    
}

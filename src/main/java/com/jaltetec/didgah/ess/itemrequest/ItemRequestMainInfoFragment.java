/*
 * Shows and edits the main details of an item request, in create mode or edit mode. onCreate reads
 * the mode from the arguments. onCreateView checks that every required child view exists and
 * gathers them into a FormBinding. onViewCreated then connects an activity-scoped
 * ItemRequestViewModel2, which holds the request state, and a fragment-scoped
 * ItemRequestViewModel, which holds the selected priority position. When the submit menu item is
 * chosen, create mode first checks the required inputs. The form values are then copied into the
 * request object held in the shared state, and ItemRequestItemsFragment replaces this screen on
 * the back stack.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.attachment.ListDialogFragment;
import app.attachment.PermissionFragment;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.callbacks.ComponentCallback;
import app.data.DataTriple;
import app.ess.error.ServerErrorMessageResolver;
import app.itemrequest.binding.FormBinding;
import persiancalendar.CalendarType;
import provider.ProviderContract;

import util.ListUtils;

import views.ViewFinder;

import java.util.ArrayList;

/**
 * All fields are public, so the helper objects built with this, such as ComponentCallback,
 * PickerClickListener, FileCallbackAdapter and ItemRequestCallback, can reach them directly.
 */
public class ItemRequestMainInfoFragment extends PermissionFragment {

    /**
     * Assigned only in onCreateView, and only after every required child view was found. It stays
     * null before that, and onOptionsItemSelected reads it without a null check.
     */
    public FormBinding binding;
    /**
     * Scoped to the activity through ViewModelProvider, so any fragment of the same activity that
     * asks for this class gets the same instance and the same state LiveData.
     */
    public ItemRequestViewModel2 viewModel;
    /**
     * Scoped to this fragment. Its state.selectedIndex is the priority picker position: 0 means no
     * priority, and a position n maps to viewModel.getPriority(n - 1).
     */
    public ItemRequestViewModel formModel;

    public final ServerErrorMessageResolver errorHandler = new ServerErrorMessageResolver();
    /** The calendar the request date is shown in. */
    public CalendarType appContext;
    public String[] priorityTitles;
    public final ArrayList attachments = new ArrayList<>();
    /**
     * Stays false unless the arguments set it. It chooses between checking the inputs and filling
     * newRequest on submit, or editing data.third. It is also passed to the view model factory and
     * to the next fragment.
     */
    public boolean createMode;

    public final ArrayList pendingTokens = new ArrayList<>();
    public String[] selectedIds;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The superclass runs first, so any restored fragment state is in place before the
        // arguments are read.
        super.onCreate(savedInstanceState);

        // Without this flag the fragment would not receive the onCreateOptionsMenu and
        // onOptionsItemSelected calls that drive submission.
        setHasOptionsMenu(true);

        // Bundle.getBoolean returns false when the key is absent, so missing arguments or a
        // missing key both mean edit mode.
        Bundle arguments = getArguments();
        if (arguments != null)
            createMode = arguments.getBoolean("key_create_mode");
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The submit menu is shown only once the request has loaded
        if (viewModel.getState().getValue() != null && !viewModel.getState().getValue().loading && (viewModel.getState().getValue().newRequest != null || viewModel.getState().getValue().data != null)) {
            // For example, a state with loading false and data set inflates the submit item, while
            // a state that is still loading, or has neither newRequest nor data, leaves the menu
            // empty. This reads viewModel, which is assigned in onViewCreated.
            inflater.inflate(R.menu.fragment_item_request_main_info, menu);
        }
    }

    @SuppressWarnings("SameParameterValue")
    @Override
    public final void performPermissionRequest(int requestCode, String[] permissions) {

    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view. The root
        // is later cast to FrameLayout, so the layout root must be one.
        View view = inflater.inflate(R.layout.fragment_item_request_main_info, container, false);

        // Every required child view is looked up; the first missing one is reported below
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view's ID. Execution then reaches the throw after the block. Only a full pass reaches
        // the return inside.
        missingId:
        {
            // Some views, such as this button, the dividers and several labels, are only checked
            // for presence and not kept. The layout must still contain them or inflation fails
            // here.
            id = R.id.fragment_create_forgather_detail__button_add_attachment;
            if ((MaterialButton) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__content;
            ScrollView scrollViewContent = (ScrollView) ViewFinder.findChildViewById(id, view);
            if (scrollViewContent == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_applicant;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_cost_center;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_date;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_department;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_name;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_number;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_plan;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_priority;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_project;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_state;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_subject;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_transferee;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__divider_workflow;
            if (ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__file_recycler_view_attachments;
            // Each view that FormBinding needs is kept in a local variable so it can be passed to
            // the constructor below.
            FileRecyclerView fileRecyclerViewAttachments = (FileRecyclerView) ViewFinder.findChildViewById(id, view);
            if (fileRecyclerViewAttachments == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__frame_layout_container;
            if ((ConstraintLayout) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__label_text_view_applicant_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__progress_bar;
            CircularProgressIndicator progressBar = (CircularProgressIndicator) ViewFinder.findChildViewById(id, view);
            if (progressBar == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_applicant;
            ContentTextView applicant = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (applicant == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_cost_center;
            ContentTextView costCenterText = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (costCenterText == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_cost_center_label;
            LabelTextView costCenterLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (costCenterLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_date;
            ContentTextView date = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (date == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_date_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_department;
            ContentTextView department = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (department == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_department_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_description;
            CustomEditText description = (CustomEditText) ViewFinder.findChildViewById(id, view);
            if (description == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_description_label;
            LabelTextView descriptionLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (descriptionLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_number;
            ContentTextView number = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (number == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_number_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_plan;
            ContentTextView plan = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (plan == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_plan_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_priority;
            ContentTextView priority = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (priority == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_priority_label;
            LabelTextView priorityLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (priorityLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_product_request_state;
            ContentTextView state = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (state == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_product_request_state_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_project;
            ContentTextView projectText = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (projectText == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_project_label;
            LabelTextView projectLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (projectLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_subject;
            CustomEditText subject = (CustomEditText) ViewFinder.findChildViewById(id, view);
            if (subject == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_subject_label;
            LabelTextView subjectLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (subjectLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_transferee;
            ContentTextView transfereeText = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (transfereeText == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_transferee_label;
            LabelTextView transfereeLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (transfereeLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_warehouse_name;
            ContentTextView warehouseName = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (warehouseName == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_warehouse_name_label;
            if ((LabelTextView) ViewFinder.findChildViewById(id, view) == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_workflow;
            ContentTextView workflowText = (ContentTextView) ViewFinder.findChildViewById(id, view);
            if (workflowText == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__text_view_workflow_label;
            LabelTextView workflowLabel = (LabelTextView) ViewFinder.findChildViewById(id, view);
            if (workflowLabel == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__token_complete_text_view_cost_center;
            TokenCompleteTextView costCenter = (TokenCompleteTextView) ViewFinder.findChildViewById(id, view);
            if (costCenter == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__token_complete_text_view_project;
            TokenCompleteTextView project = (TokenCompleteTextView) ViewFinder.findChildViewById(id, view);
            if (project == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__token_complete_text_view_transferee;
            TokenCompleteTextView transferee = (TokenCompleteTextView) ViewFinder.findChildViewById(id, view);
            if (transferee == null)
                break missingId;

            id = R.id.fragment_item_request_main_info__token_complete_text_view_workflow;
            TokenCompleteTextView workflow = (TokenCompleteTextView) ViewFinder.findChildViewById(id, view);
            if (workflow == null)
                break missingId;

            // Arguments are positional, so their order must match the FormBinding constructor
            // exactly. Swapping two views of the same type would compile but bind the wrong
            // widgets.
            binding = new FormBinding((FrameLayout) view, scrollViewContent,
                    fileRecyclerViewAttachments, progressBar, applicant, costCenterText, costCenterLabel,
                    date, department, description, descriptionLabel, number,
                    plan, priority, priorityLabel, state, projectText,
                    projectLabel, subject, subjectLabel, transfereeText, transfereeLabel,
                    warehouseName, workflowText, workflowLabel, costCenter, project,
                    transferee, workflow);

            // Registered against the view lifecycle owner, so the callback is removed when this
            // view is destroyed. Recreating the view adds a fresh one instead of piling up
            // callbacks.
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(),
                    new androidx.fragment.app.i0_2(this, 3));

            // Returned only when all lookups succeeded. This is the binding's root, the same view
            // that was inflated above.
            return binding.rootLayout;
        }

        // getResourceName yields the fully qualified "package:type/entry" name, so the exception
        // names exactly which view the layout lacks.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireActivity throws if the fragment is detached, which cannot happen during
        // onViewCreated.
        ComponentActivity activity = requireActivity();
        // The factory gets createMode, already set in onCreate, and the application's currentPage.
        // The application must be a BaseApplication or this cast throws. ViewModelProvider uses a
        // factory only when no instance exists yet, so an existing ItemRequestViewModel2 keeps the
        // values it was first created with.
        androidx.appcompat.app.t0_2 factory = new androidx.appcompat.app.t0_2(createMode,
                ((BaseApplication) requireActivity().getApplication()).currentPage);

        viewModel = new ViewModelProvider(activity, factory).get(ItemRequestViewModel2.class);

        // The default provider for the fragment survives configuration changes, so the selected
        // priority position outlives rotation but not removal of the fragment.
        formModel = new ViewModelProvider(this).get(ItemRequestViewModel.class);
        // Read once per view creation from the activity, so a change of calendar setting takes
        // effect the next time the view is built.
        appContext = ProviderContract.getCalendarType(activity);

        // Observing with the view lifecycle owner stops updates once the view is destroyed. The
        // callback does not touch a stale binding after that.
        viewModel.getState().observe(getViewLifecycleOwner(), new ComponentCallback(2, this));

        // Reattach the listener to a priority dialog that survived a configuration change
        ListDialogFragment dialog = (ListDialogFragment) requireActivity().getSupportFragmentManager().findFragmentByTag("tag_dialog_priority_selection");
        if (dialog != null) {
            // Without this step, a priority choice made in a restored dialog would reach no
            // listener.
            dialog.setItemSelectedListener(new PickerClickListener(this, 1));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_fragment_item_request_main_info__submit) {
            // The keyboard is hidden before any toast or navigation, so it neither covers the
            // message nor stays open over the next screen.
            ListUtils.hideSoftKeyboard(getContext());

            // The checks run in a fixed order: subject, transferee, workflow, then the
            // warehouse-driven fields. The first failure shows a toast and returns true, which
            // consumes the click without navigating.
            if (createMode) {
                // Without a context no toast can be shown, so the click is consumed silently.
                if (getContext() == null)
                    return true;
                else if (binding.subjectText.getStringText().trim().isEmpty()) {
                    // Text is trimmed first, so a subject of "   " counts as empty and is
                    // rejected.
                    Toast.makeText(getContext(), R.string.menu_fragment_item_request_main_info__empty_subject, Toast.LENGTH_LONG).show();
                    return true;
                } else if (viewModel.getState().getValue() != null && viewModel.getState().getValue().newRequest.transfereeEditable && ListUtils.isNullOrEmpty(binding.transfereeChips.getTokens())) {
                    Toast.makeText(getContext(), R.string.menu_fragment_item_request_main_info__empty_transferee, Toast.LENGTH_LONG).show();
                    return true;
                } else if (ListUtils.isNullOrEmpty(binding.storeChips.getTokens())) {
                    // At least one workflow token is required, because its first token decides
                    // which further fields are mandatory.
                    Toast.makeText(getContext(), R.string.menu_fragment_item_request_main_info__empty_workflow, Toast.LENGTH_LONG).show();
                    return true;
                } else {
                    // Only the first token is used. For example, costCenterBased true,
                    // projectBased false and no cost center chip fails at the cost center check.
                    // The project check is never reached.
                    WarehouseChipItem warehouse = (WarehouseChipItem) binding.storeChips.getTokens().get(0);
                    if (warehouse.costCenterBased && ListUtils.isNullOrEmpty(binding.costCenterChips.getTokens())) {
                        Toast.makeText(getContext(), R.string.menu_fragment_item_request_main_info__empty_cost_center, Toast.LENGTH_LONG).show();
                        return true;
                    } else if (warehouse.projectBased && ListUtils.isNullOrEmpty(binding.projectChips.getTokens())) {
                        Toast.makeText(getContext(), R.string.menu_fragment_item_request_main_info__empty_project, Toast.LENGTH_LONG).show();
                        return true;
                    } else if (warehouse.requireDescription && binding.descriptionText.getStringText().trim().isEmpty()) {
                        Toast.makeText(getContext(), R.string.menu_fragment_item_request_main_info__empty_description, Toast.LENGTH_LONG).show();
                        return true;
                    }
                }
            }

            // The state is read again here, and the copy below uses this snapshot.
            ItemRequestState state = viewModel.getState().getValue();

            // With no state, nothing is copied, yet the code still goes on to open the items
            // screen.
            if (state != null) {
                DataTriple data = state.data;
                ItemRequestFull itemRequest = state.newRequest;

                // In create mode with a null newRequest, no field is written. Navigation still
                // follows.
                if (createMode && itemRequest != null) {
                    itemRequest.subject = binding.subjectText.getStringText().trim();
                    // Validation above has already required a transferee token whenever
                    // transfereeEditable is set.
                    if (itemRequest.transfereeEditable)
                        itemRequest.transferee = (TransfereeChip) binding.transfereeChips.getTokens().get(0);
                    // The first workflow token becomes the flow process, and its guid is stored
                    // beside it in flowProcessGuid.
                    itemRequest.flowProcess = (WarehouseChipItem) binding.storeChips.getTokens().get(0);
                    itemRequest.flowProcessGuid = itemRequest.flowProcess.guid;
                    // Position 0 means no priority was selected
                    itemRequest.priority = formModel.state.selectedIndex == 0 ? null : viewModel.getPriority(formModel.state.selectedIndex - 1);
                    // Cost center and project are optional here unless the warehouse demanded them
                    // above. Only the first token is used, and an empty field leaves the existing
                    // value untouched.
                    if (!ListUtils.isNullOrEmpty(binding.costCenterChips.getTokens()))
                        itemRequest.costCenter = (CostCenterChip) binding.costCenterChips.getTokens().get(0);
                    if (!ListUtils.isNullOrEmpty(binding.projectChips.getTokens()))
                        itemRequest.project = (ProjectChip) binding.projectChips.getTokens().get(0);
                    // Stored trimmed, and possibly empty when the chosen warehouse does not
                    // require a description.
                    itemRequest.description = binding.descriptionText.getStringText().trim();
                } else if (!createMode) {
                    // In edit mode the form edits the loaded request, where second holds the
                    // settings and third the full request. Only the fields that the settings allow
                    // are changed.
                    ItemRequestFull itemRequestFull = (ItemRequestFull) data.third;
                    // The casts assume this layout of data: second holds the settings and third
                    // the full request.
                    ItemRequestSettings settings = (ItemRequestSettings) data.second;

                    // If either object is null, nothing is changed, but navigation still happens.
                    if (itemRequestFull != null && settings != null) {
                        if (settings.priorityEditable) {
                            // For example, selectedIndex 3 stores getPriority(2), and
                            // selectedIndex 0 clears the priority to null.
                            itemRequestFull.priority = formModel.state.selectedIndex == 0 ? null : viewModel.getPriority(formModel.state.selectedIndex - 1);
                        }

                        // Stored trimmed, so trailing spaces in the edit box are not saved.
                        if (settings.descriptionEditable)
                            itemRequestFull.description = binding.descriptionText.getStringText().trim();
                    }
                }
            }

            // Navigation is reached on every path that passes validation, whether or not any field
            // was copied.
            Fragment fragment = new ItemRequestItemsFragment();

            Bundle args = new Bundle();
            // The next screen gets the same mode under the same key that onCreate reads.
            args.putBoolean("key_create_mode", createMode);
            fragment.setArguments(args);

            FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
            // The container ID belongs to the activity layout, so this replaces the whole screen
            // rather than a child area of this fragment.
            fragmentTransaction.replace(R.id.activity_item_request__frame_layout_container, fragment, "tag_fragment_item_question_items_fragment");
            // Adding to the back stack lets Back return to this form. The values copied above were
            // written into objects held in the activity-scoped state.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

            return true;
        }

        // Returning false lets other handlers, such as the activity, process the item.
        return false;
    }

    /**
     * Field initializers run during construction, before onCreate, so this helper receives this
     * before any view or view model exists.
     */
    public final FileCallbackAdapter attachmentContext = new FileCallbackAdapter(this, 0);

    /**
     * Built at construction like the adapter above, and kept for the whole life of the fragment,
     * across view recreations.
     */
    public final ItemRequestCallback dialogListener = new ItemRequestCallback(this, 2);
}

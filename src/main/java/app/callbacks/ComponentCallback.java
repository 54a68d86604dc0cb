/*
 * Routes many Android, AndroidX and Firebase callback interfaces through one small object that
 * holds an integer kind and an untyped target. Methods that serve several uses (f, execute, create
 * for components, h and onApplyWindowInsets) switch on kind. The other methods ignore kind and
 * cast target straight to the one type they expect. Together they bridge a coroutine Deferred to a
 * future, route permission results, open screens and dialogs, render item request and shift
 * states, accept content committed by an input method, and pad views for window insets. The only
 * shared state is the two final fields, so a callback must be built with a target whose type
 * matches the interface method that will call it.
 */
package app.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.o_2;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.w0_2;
import androidx.fragment.app.y_2;
import androidx.lifecycle.b0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import app.approval.DecreeActionDialog;
import app.approval.DecreeDetailFragment;
import app.approval.DecreeItem;
import app.approval.DecreeListController;
import app.attachment.DialogClickListener;
import app.attachment.ErrorAwareFragment;
import app.attachment.ListDialogFragment;
import app.attachment.PermissionFragment;
import app.core.TaggedHolder;
import app.data.DataTriple;
import app.dispatch.DispatchRunnable;
import error.ErrorInfo;
import app.itemrequest.binding.FormBinding;
import app.res.ResDimens;
import app.res.ResStrings;
import app.itemrequest.ui.DailyPersonnelWorkCircumstancesFragment;
import app.itemrequest.ui.LoadState;
import app.shift.ShiftEffectiveDateInfo;
import app.shift.ShiftPagerAdapter;
import itemrequest.ShiftState;
import util.ListUtils;
import app.welfare.inn.BankReceiptsFragment;
import app.util.ActionCallback;
import app.welfare.inn.InnRequestBankReceipt;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.common.onboarding.trial.TrialOnBoardingActivity;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.common.ui.NavigationDrawerBackgroundLayout;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;
import com.jaltetec.didgah.ess.itemrequest.CostCenterChip;
import com.jaltetec.didgah.ess.itemrequest.DepartmentItem;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestViewModel;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestFull;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestItemsFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestMainInfoFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestPickerCallback;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestReplyFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestSettings;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestState;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.itemrequest.LazyValue;
import com.jaltetec.didgah.ess.itemrequest.ListState;
import com.jaltetec.didgah.ess.itemrequest.PriorityItem;
import com.jaltetec.didgah.ess.itemrequest.ProjectChip;
import com.jaltetec.didgah.ess.itemrequest.WarehouseChipItem;
import com.jaltetec.didgah.ess.itemrequest.WorkflowRequestInfo;
import com.jaltetec.didgah.ess.itemrequest.TransfereeChip;
import com.jaltetec.didgah.ess.shift.ShiftActivity;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptEditActivity;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import androidx.core.view.inputmethod.InputConnectionCompat;
import com.google.android.material.internal.n_2;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import leave.LeaveCallback;
import leave.LeaveDetail;
import leave.LeaveDetailFragment;

import androidx.activity.result.ActivityResultCallback;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;



import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Each instance serves exactly one use, fixed by the kind and target passed at construction.
 * Casting target to the wrong type only fails, with a ClassCastException, when the interface
 * method actually runs, not when the object is built.
 */
public final class ComponentCallback implements ActionCallback, b0_2, w0_2, InputConnectionCompat.OnCommitContentListener, AccessibilityViewCommand, CallbackToFutureAdapter.Resolver, SupportSQLiteOpenHelper.Factory, ComponentFactory, OnApplyWindowInsetsListener, ActivityResultCallback,
        androidx.swiperefreshlayout.widget.j_2 {
    /**
     * Selects the branch inside the switching methods. The cases handled are 20, 1, 7, 8 and 14 in
     * f, 11 in create(ComponentContainer), 2 and 12 in h, and 16 in onApplyWindowInsets. Any other
     * value falls to that method's default branch.
     */
    public final int kind;
    /**
     * Object the callback acts on. Each method casts it to its own expected type, for example
     * Deferred, PermissionFragment, Context, a fragment, an activity or a view, so it must never
     * be null for the method that will be invoked.
     */
    public final Object target;

    /**
     * Stores both values without checks. A wrong pairing of kind and target only surfaces when the
     * matching callback fires.
     */
    public ComponentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Completes the future from the Deferred passed in as target. The completion handler maps the
     * cause: null means normal completion and forwards the completed value, a
     * CancellationException cancels the future, and any other throwable fails it with that
     * exception.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = (Deferred) target;
        // getCompleted is only called in the null-cause branch, where the Deferred has finished
        // without an exception, so reading its value there cannot hit a pending or failed state.
        Function1 handler = cause -> {
            if (cause == null) {
                completer.set(deferred.getCompleted());
            } else if (cause instanceof CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException((Throwable) cause);
            }
            return Unit.INSTANCE;
        };
        // The handler is registered once and runs when the Deferred completes, possibly right away
        // if it has already completed.
        deferred.invokeOnCompletion(handler);
        // CallbackToFutureAdapter uses the returned object only as a descriptive label in the
        // future's toString, so a fixed string is enough.
        return "Deferred.asListenableFuture";
    }

    /**
     * Accessibility action handler that forwards to the drag handle's performClick. Accessibility
     * services thus trigger the same behaviour as a tap, and the returned boolean is whatever
     * performClick reports.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        BottomSheetDragHandleView dragHandleView = (BottomSheetDragHandleView) target;
        return dragHandleView.performClick();
    }

    /**
     * Handles the result of a multiple-permission request, a map from permission name to Boolean.
     * Granted permissions go to requestPermissionsNow. Denied ones are then scanned with D0: if D0
     * returns true for any of them, or rationaleAccepted is true, all denied permissions go to
     * retryPermissions. Otherwise a non-cancelable dialog lists them. Example: {CAMERA=true,
     * STORAGE=false} calls requestPermissionsNow([CAMERA]); if D0(STORAGE) is true,
     * retryPermissions([STORAGE]) follows. An empty map does nothing.
     */
    @Override
    public void onActivityResult(Object result) {
        PermissionFragment fragment = (PermissionFragment) target;
        Map map = (Map) result;
        // The two lists keep the map's iteration order. The denied list is also used later to
        // build the dialog message.
        ArrayList granted = new ArrayList<>();
        ArrayList denied = new ArrayList<>();
        for (String permission : (Set<String>) map.keySet()) {
            Boolean isGranted = (Boolean) map.get(permission);
            // A missing or null value counts as denied, so only an explicit TRUE is treated as
            // granted.
            if (isGranted != null && isGranted) {
                granted.add(permission);
                continue;
            }
            denied.add(permission);
        }
        String[] grantedPermissions = (String[]) granted.toArray(new String[0]);
        String[] deniedPermissions = (String[]) denied.toArray(new String[0]);
        // Both branches can run for one result. Granted permissions are forwarded even when others
        // were denied in the same request.
        if (grantedPermissions.length != 0) {
            fragment.requestPermissionsNow(grantedPermissions);
        }
        if (deniedPermissions.length != 0) {
            int length = deniedPermissions.length;
            int index = 0;
            while (true) {
                // The scan reaches this point only when D0 returned false for every denied
                // permission.
                if (index >= length) {
                    // No denied permission can show a rationale anymore, so point the user to the settings.
                    if (!fragment.rationaleAccepted) {
                        // With no activity the method returns without a dialog and without calling
                        // retryPermissions.
                        FragmentActivity activity = fragment.E();
                        DialogClickListener positiveListener = fragment.settingsClickListener;
                        DialogClickListener negativeListener = fragment.retryClickListener;
                        if (activity == null) {
                            return;
                        }
                        // Called before the dialog is built and shown on this activity.
                        ListUtils.prepareForDialog(activity);
                        StringBuilder builder = new StringBuilder();
                        int size = denied.size();
                        int position = 0;
                        // Builds the message as one line per denied permission, each followed by a
                        // newline. For example, two denied permissions give two message lines and
                        // a trailing newline.
                        while (position < size) {
                            Object item = denied.get(position);
                            position++;
                            String permission = (String) item;
                            // On API 33 and later, a denied POST_NOTIFICATIONS ends the whole
                            // method at once. No dialog appears, even if other permissions in the
                            // same result were denied too.
                            if (Build.VERSION.SDK_INT >= 33 && permission.equals("android.permission.POST_NOTIFICATIONS")) {
                                return;
                            }
                            builder.append(PermissionFragment.buildDeniedMessage(activity, permission));
                            builder.append("\n");
                        }
                        // Cancelability is set on the fragment and, when the dialog already
                        // exists, on the dialog as well. The user must therefore choose one of the
                        // two buttons, which lead to settingsClickListener and retryClickListener.
                        ListDialogFragment dialogFragment = new ListDialogFragment();
                        dialogFragment.setCancelable(false);
                        Dialog dialog = dialogFragment.getDialog();
                        if (dialog != null) {
                            dialog.setCancelable(false);
                        }
                        // The message text carries the built list, and messageRes is reset to 0
                        // alongside it.
                        dialogFragment.message = builder.toString();
                        dialogFragment.messageRes = 0;
                        dialogFragment.positiveText = activity.getString(ResStrings.dialog_fragment_permission_rational__button_positive_title);
                        dialogFragment.positiveListener = positiveListener;
                        dialogFragment.negativeText = activity.getString(ResStrings.dialog__negative_button_title_return);
                        dialogFragment.negativeListener = negativeListener;
                        // The dialog is handed the activity's support fragment manager together
                        // with a fixed tag, so it can be found by that tag later.
                        dialogFragment.J0(activity.getSupportFragmentManager(), "tag_dialog_show_non_rational_permission");
                        return;
                    }
                    break;
                }
                // Stops at the first denied permission for which D0 returns true. The rest are not
                // checked.
                if (fragment.D0(deniedPermissions[index])) {
                    break;
                }
                index++;
            }
            // Receives every denied permission, not only the one that stopped the scan.
            fragment.retryPermissions(deniedPermissions);
            return;
        }
    }

    /**
     * Fragment result listener. requestKey is ignored, and only the boolean flag in the bundle
     * matters.
     */
    @Override
    public void d(String requestKey, Bundle bundle) {
        ItemRequestReplyFragment fragment = (ItemRequestReplyFragment) target;
        // Bundle.getBoolean returns false for a missing key, so results without this flag leave
        // the reply fragment untouched. When it is true, the receivers list is rebuilt and the
        // options menu is invalidated so menu items reflect the new list.
        if (bundle.getBoolean("key_code_add_or_Edit_item_receivers")) {
            fragment.setupRecyclerView();
            fragment.t0().invalidateOptionsMenu();
        }
    }

    /**
     * Database helper factory for Room-style configurations. The target must be a Context, and the
     * helper is built from the configuration's name and callback.
     */
    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        Context context = (Context) target;
        String name = configuration.name;
        SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        // A null or empty name is rejected before any helper exists. This rules out the unnamed
        // in-memory database, which cannot be placed in a directory on disk.
        if (name == null || name.length() == 0) {
            throw new IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.");
        }
        // The two true arguments ask FrameworkSQLiteOpenHelper to place the file in the no-backup
        // directory and to allow data loss when it recovers from a corrupt database.
        return new FrameworkSQLiteOpenHelper(context, name, callback, true, true);
    }

    /**
     * Shares the same kind-based dispatch as f, so the same instance behaves identically whichever
     * of the two interfaces calls it.
     */
    @Override
    public void execute() {
        f();
    }

    /**
     * Runs the action selected by kind. Any kind other than 20, 1, 7, 8 or 14 reaches the default
     * branch and requires a DecreeDetailFragment target.
     */
    @Override
    public void f() {
        int kind = this.kind;
        Object targetObject = target;
        switch (kind) {
            case 20:
                // Swipe to refresh reloads the list through its listener.
                ((CustomRecyclerView) targetObject).customRecyclerViewListener.onSelectionCleared();
                return;
            case 1:
                {
                    // Nothing happens when E() returns null. Otherwise a new
                    // ItemRequestReplyFragment is prepared with the items fragment's createMode
                    // copied into its arguments.
                    ItemRequestItemsFragment itemsFragment = (ItemRequestItemsFragment) targetObject;
                    if (itemsFragment.E() != null) {
                        FragmentManager fragmentManager = itemsFragment.E().getSupportFragmentManager();
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                        boolean createMode = itemsFragment.createMode;
                        // The key_create_mode flag lets the reply fragment open in the same mode
                        // as the item list that launched it.
                        y_2 fragment = new ItemRequestReplyFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("key_create_mode", createMode);
                        fragment.y0(bundle);
                        // The fragment goes into the item request frame container under
                        // tag_fragment_add_or_edit_item. ItemRequestReplyFragment's result,
                        // handled in d above, uses the key key_code_add_or_Edit_item_receivers.
                        transaction.j(R.id.activity_item_request__frame_layout_container, fragment, "tag_fragment_add_or_edit_item");
                        transaction.c(null);
                        transaction.e(false);
                    }
                    return;
                }
            case 7:
                {
                    LeaveDetailFragment leaveFragment = (LeaveDetailFragment) targetObject;
                    // Visibility 0 is View.VISIBLE. When the receiver chips are shown but hold no
                    // token, a toast appears and nothing is sent. When the chips are hidden, the
                    // send goes ahead even without receivers.
                    if (leaveFragment.toChipsView.getVisibility() == 0 && leaveFragment.toChipsView.getTokens().isEmpty()) {
                        Toast.makeText(leaveFragment.E(), R.string.fragment_leave_detail__must_have_to_receiver, Toast.LENGTH_SHORT).show();
                    } else {
                        // Progress is shown before the task starts. ItemRequestTask receives the
                        // leave detail, the activity twice and the fragment's result callback, so
                        // the outcome is reported through that callback.
                        leaveFragment.showProgress();
                        LeaveDetail leaveDetail = leaveFragment.leave;
                        FragmentActivity activity = leaveFragment.E();
                        LeaveCallback callback = leaveFragment.resultCallback;
                        new ItemRequestTask(leaveDetail, activity, activity, callback, 9).start();
                    }
                    return;
                }
            case 8:
                {
                    // Opens the bank receipt editor for a new receipt, with
                    // key_is_new_bank_receipt set to true.
                    BankReceiptsFragment fragment = (BankReceiptsFragment) targetObject;
                    FragmentActivity activity = fragment.E();
                    Intent intent = new Intent(activity, BankReceiptEditActivity.class);
                    intent.putExtra("key_is_new_bank_receipt", true);
                    String innRequestGuid = fragment.innRequestGuid;
                    InnRequestBankReceipt receipt = new InnRequestBankReceipt();
                    // The new receipt carries only the inn request guid, which links it to its
                    // parent request.
                    receipt.innRequestEncGuid = innRequestGuid;
                    intent.putExtra("key_bank_receipt", receipt);
                    // Request code 0 is the value the result will arrive with in the activity's
                    // onActivityResult.
                    fragment.E().startActivityForResult(intent, 0);
                    return;
                }
            case 14:
                {
                    // Shows the decree action dialog with the controller as its listener. The
                    // decree goes into the bundle with putSerializable, so DecreeItem must be
                    // Serializable to compile.
                    DecreeListController controller = (DecreeListController) targetObject;
                    DecreeItem decree = (DecreeItem) controller.decree;
                    DecreeActionDialog dialog = new DecreeActionDialog();
                    Bundle bundle = new Bundle();
                    dialog.actionListener = controller;
                    bundle.putSerializable("key_decree", decree);
                    dialog.y0(bundle);
                    dialog.J0(controller.fragment.E().getSupportFragmentManager(), "decree_action_dialog_tag");
                    return;
                }
            // Same dialog as kind 14, but the listener is the detail fragment itself, and the
            // fragment manager comes from that fragment rather than from a controller's fragment.
            default:
                {
                    DecreeDetailFragment fragment = (DecreeDetailFragment) targetObject;
                    DecreeItem decree = (DecreeItem) fragment.decree;
                    DecreeActionDialog dialog = new DecreeActionDialog();
                    Bundle bundle = new Bundle();
                    dialog.actionListener = fragment;
                    bundle.putSerializable("key_decree", decree);
                    dialog.y0(bundle);
                    dialog.J0(fragment.E().getSupportFragmentManager(), "decree_action_dialog_tag");
                    return;
                }
        }
    }

    /**
     * Firebase component factory. The container is used only by the default branch.
     */
    @Override
    public Object create(ComponentContainer container) {
        // Kind 11 hands back target unchanged. Every other kind builds the heart beat controller
        // from the container, through the library's own factory.
        switch (kind) {
            case 11:
                return target;
            default:
                {
                    return DefaultHeartBeatController.component().getFactory().create(container);
                }
        }
    }

    /**
     * Renders a state value for the target selected by kind. Kind 2 binds the item request main
     * info form, kind 12 the daily personnel shift list, and any other kind the shift activity
     * pager.
     */
    @Override
    public void h(Object value) {
        int kind = this.kind;
        Object targetObject = target;
        // Stays true. It is only used as the editable result in the description field's
        // setEditable call.
        boolean editable = true;
        switch (kind) {
            case 2:
                {
                    // A null state or a null E() is ignored. Loading hides the form with
                    // INVISIBLE, which keeps its layout space, and shows the progress indicator.
                    // An error goes to the error handler. Otherwise the form is bound.
                    ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) targetObject;
                    ItemRequestState state = (ItemRequestState) value;
                    if (state != null) {
                        DataTriple data = state.data;
                        List priorities = state.priorities;
                        ItemRequestFull newRequest = state.newRequest;
                        if (fragment.E() != null) {
                            if (state.loading) {
                                fragment.binding.scrollView.setVisibility(View.INVISIBLE);
                                fragment.binding.progressIndicator.show();
                            } else {
                                ErrorInfo error = state.error;
                                if (error != null) {
                                    fragment.errorHandler.showError(fragment.E(), error, "ItemRequestMainInfoFragment.handleError()");
                                } else {
                                    boolean createMode = fragment.createMode;
                                    // Binds only when the data for the current mode exists. Create
                                    // mode needs newRequest, and edit mode needs both data and
                                    // data.third. For example, createMode true with newRequest
                                    // null skips binding, so the progress indicator stays as it
                                    // was. The later unguarded reads of newRequest in create mode,
                                    // and of data.third in edit mode, rely on this check.
                                    if ((!createMode || newRequest != null) && (createMode || data != null && (ItemRequestFull) data.third != null)) {
                                        Activity activity = fragment.E();
                                        boolean titleForNew = fragment.createMode;
                                        String empty = "";
                                        String title;
                                        // Create mode shows a fixed resource title. Edit mode uses
                                        // the workflow header's pageTitle, or an empty title when
                                        // the header or data is missing.
                                        if (titleForNew) {
                                            title = fragment.N(R.string.fragment_item_request_main_info__title);
                                        } else if (data != null) {
                                            WorkflowRequestInfo header = (WorkflowRequestInfo) data.first;
                                            if (header != null) {
                                                title = header.pageTitle;
                                            } else {
                                                title = "";
                                            }
                                        } else {
                                            title = "";
                                        }
                                        // The title is set on every successful bind, so a later
                                        // state with a different header replaces it.
                                        activity.setTitle(title);
                                        ItemRequestViewModel formModel = fragment.formModel;
                                        boolean creating = fragment.createMode;
                                        // The editable copy and the list state are created only on the first bind.
                                        if (formModel.state == null) {
                                            // An existing resultData is kept, and only a missing
                                            // one is filled from the new request or the loaded
                                            // request. A null source yields a blank
                                            // ItemRequestFull.
                                            if (formModel.resultData == null) {
                                                ItemRequestFull source;
                                                if (creating) {
                                                    source = newRequest;
                                                } else {
                                                    source = (ItemRequestFull) data.third;
                                                }
                                                // The copy replaces a null description or subject
                                                // with an empty string. The other fields, including
                                                // the chip objects, are copied by reference.
                                                ItemRequestFull copy = new ItemRequestFull();
                                                if (source != null) {
                                                    copy.priority = source.priority;
                                                    copy.transferee = source.transferee;
                                                    copy.flowProcess = source.flowProcess;
                                                    String description = source.description;
                                                    copy.description = description == null ? "" : description;
                                                    String subject = source.subject;
                                                    copy.subject = subject != null ? subject : empty;
                                                    copy.project = source.project;
                                                    copy.costCenter = source.costCenter;
                                                    copy.transfereeEditable = source.transfereeEditable;
                                                }
                                                // formModel is held by the fragment across binds, so
                                                // resultData and state survive later calls to this
                                                // observer.
                                                formModel.resultData = copy;
                                            }
                                            // restoreTokens starts as true only in a freshly
                                            // created state. It is read and reset just below, so
                                            // tokens from the request are added to the chip fields
                                            // only on the first bind after the state is created.
                                            ListState newState = new ListState();
                                            newState.restoreTokens = true;
                                            formModel.state = newState;
                                            if ((!creating || newRequest.transferee == null) && !creating) {
                                                TransfereeChip transferee = ((ItemRequestFull) data.third).transferee;
                                            }
                                            // Index 0 of priorityTitles is the "none" entry, hence
                                            // the +1. Example: priorities [Low, High] and a loaded
                                            // priority High give indexOf 1, so selectedIndex is 2
                                            // and the text becomes "High". A priority missing from
                                            // the list gives -1 + 1 = 0, which is "none". This
                                            // lookup relies on PriorityItem's equals.
                                            if (!creating && !ListUtils.isEmpty(priorities)) {
                                                PriorityItem priority = ((ItemRequestFull) data.third).priority;
                                                if (priority != null) {
                                                    formModel.state.selectedIndex = priorities.indexOf(priority) + 1;
                                                }
                                            }
                                        }
                                        // The state object is read from the form model after
                                        // creation, so first and later binds use the same
                                        // instance.
                                        ListState listState = fragment.formModel.state;
                                        boolean restoreTokens = listState.restoreTokens;
                                        listState.restoreTokens = false;
                                        // Read-only mode affects only the priority and description
                                        // fields. Editability of the other fields depends on
                                        // createMode alone.
                                        boolean readOnly = fragment.viewModel.isReadOnly();
                                        // The subject is editable and linked to its label only
                                        // while creating. Edit mode shows the loaded subject
                                        // read-only.
                                        if (fragment.createMode) {
                                            FormBinding binding = fragment.binding;
                                            ListUtils.linkLabel(binding.subjectLabel, binding.subjectText);
                                            ListUtils.setEditable(fragment.binding.subjectText, true);
                                        } else {
                                            ListUtils.setEditable(fragment.binding.subjectText, false);
                                            fragment.binding.subjectText.setText(((ItemRequestFull) data.third).subject);
                                        }
                                        // Create mode shows a default number string, because the
                                        // number exists only after the request is saved. Edit mode
                                        // shows the formatted loaded number.
                                        fragment.binding.numberText.setText(fragment.createMode
                                                ? fragment.N(R.string.fragment_item_request_main_info__default_number)
                                                : ListUtils.formatNumber(((ItemRequestFull) data.third).number));
                                        long date;
                                        if (fragment.createMode) {
                                            date = newRequest.date;
                                        } else {
                                            date = ((ItemRequestFull) data.third).date;
                                        }
                                        // A date of 0 or below leaves the date text as it is. A
                                        // formatting failure is swallowed, so the field is never
                                        // left with partial output.
                                        if (date > 0L) {
                                            try {
                                                fragment.binding.dateText.setText(CalendarSystem.forType(fragment.appContext).formatDate(date));
                                            } catch (AppException ignored) {
                                                // The date stays empty when it cannot be formatted.
                                            }
                                        }
                                        fragment.binding.applicantText.setText(fragment.createMode ? newRequest.applicant : ((ItemRequestFull) data.third).applicant);
                                        DepartmentItem department;
                                        if (fragment.createMode) {
                                            department = newRequest.department;
                                        } else {
                                            department = ((ItemRequestFull) data.third).department;
                                        }
                                        if (department != null) {
                                            fragment.binding.departmentText.setText(department.title);
                                        }
                                        // The store cost shown is the warehouse value of the
                                        // flowProcess entry, cast to String. With no flowProcess,
                                        // the text is not touched.
                                        LazyValue storeCost;
                                        if (fragment.createMode) {
                                            WarehouseChipItem storeApprove = newRequest.flowProcess;
                                            if (storeApprove != null) {
                                                storeCost = storeApprove.warehouse;
                                            } else {
                                                storeCost = null;
                                            }
                                        } else {
                                            WarehouseChipItem storeApprove = ((ItemRequestFull) data.third).flowProcess;
                                            if (storeApprove != null) {
                                                storeCost = storeApprove.warehouse;
                                            } else {
                                                storeCost = null;
                                            }
                                        }
                                        if (storeCost != null) {
                                            fragment.binding.storeCostText.setText((String) storeCost.value);
                                        }
                                        fragment.binding.noteText.setText(fragment.createMode ? newRequest.note : ((ItemRequestFull) data.third).note);
                                        // Transferee chips appear only in create mode when the new
                                        // request allows editing the transferee. The chip field
                                        // takes at most one token and is cleared on every bind.
                                        if (fragment.createMode && newRequest.transfereeEditable) {
                                            FormBinding binding = fragment.binding;
                                            ListUtils.linkLabel(binding.transfereeLabel, binding.transfereeChips);
                                            // The limit of one token means the field can hold at
                                            // most one transferee.
                                            fragment.binding.transfereeChips.setTokenLimit(1);
                                            fragment.binding.transfereeChips.clear();
                                            if (restoreTokens && fragment.createMode) {
                                                TransfereeChip transferee = newRequest.transferee;
                                                if (transferee != null) {
                                                    fragment.binding.transfereeChips.addToken(transferee);
                                                }
                                            }
                                            fragment.binding.transfereeChips.setVisibility(View.VISIBLE);
                                            fragment.binding.transfereeText.setVisibility(View.INVISIBLE);
                                            // After each such bind, DispatchRunnable kind 8 is
                                            // posted on the main thread with a delay of 1000 ms,
                                            // bound to this fragment.
                                            Looper mainLooper = Looper.getMainLooper();
                                            new Handler(mainLooper).postDelayed(new DispatchRunnable(8, fragment), 1000L);
                                        } else {
                                            fragment.binding.transfereeChips.setVisibility(View.INVISIBLE);
                                            fragment.binding.transfereeText.setVisibility(View.VISIBLE);
                                            boolean isCreating = fragment.createMode;
                                            TransfereeChip transferee;
                                            if (isCreating && (transferee = newRequest.transferee) != null) {
                                                fragment.binding.transfereeText.setText(transferee.title);
                                            } else if (!isCreating) {
                                                TransfereeChip loadedTransferee = ((ItemRequestFull) data.third).transferee;
                                                if (loadedTransferee != null) {
                                                    fragment.binding.transfereeText.setText(loadedTransferee.title);
                                                }
                                            }
                                        }
                                        // The store can be chosen only while creating and before
                                        // any detail line exists. Once details are present, it is
                                        // shown as plain text.
                                        if (fragment.createMode && newRequest != null && ListUtils.isEmpty(newRequest.details)) {
                                            FormBinding binding = fragment.binding;
                                            ListUtils.linkLabel(binding.storeLabel, binding.storeChips);
                                            fragment.binding.storeChips.setVisibility(View.VISIBLE);
                                            fragment.binding.storeText.setVisibility(View.INVISIBLE);
                                            fragment.binding.storeChips.setTokenLimit(1);
                                            fragment.binding.storeChips.clear();
                                            if (restoreTokens) {
                                                WarehouseChipItem storeApprove = newRequest.flowProcess;
                                                if (storeApprove != null) {
                                                    fragment.binding.storeChips.addToken(storeApprove);
                                                }
                                            }
                                            // ItemRequestPickerCallback kinds 1, 2 and 3 are used
                                            // for the store, cost center and project chip fields
                                            // respectively.
                                            fragment.binding.storeChips.setTokenListener(new ItemRequestPickerCallback(fragment,
                                                    1));
                                        } else {
                                            // Both the create and edit paths guard against missing
                                            // data here, so a null newRequest or loaded request
                                            // just leaves the store text unchanged.
                                            fragment.binding.storeChips.setVisibility(View.INVISIBLE);
                                            fragment.binding.storeText.setVisibility(View.VISIBLE);
                                            WarehouseChipItem storeApprove;
                                            if (fragment.createMode) {
                                                if (newRequest != null) {
                                                    storeApprove = newRequest.flowProcess;
                                                } else {
                                                    storeApprove = null;
                                                }
                                            } else if (data != null) {
                                                ItemRequestFull loadedRequest = (ItemRequestFull) data.third;
                                                if (loadedRequest != null) {
                                                    storeApprove = loadedRequest.flowProcess;
                                                } else {
                                                    storeApprove = null;
                                                }
                                            } else {
                                                storeApprove = null;
                                            }
                                            if (storeApprove != null) {
                                                fragment.binding.storeText.setText(storeApprove.title);
                                            }
                                        }
                                        if (fragment.E() != null) {
                                            ItemRequestSettings settings;
                                            // In edit mode, the priority is plain text when the
                                            // form is read-only, when settings (data.second) are
                                            // missing, or when priorityEditable is false.
                                            // Otherwise both modes get a clickable priority
                                            // picker.
                                            if (!fragment.createMode && (readOnly || (settings = (ItemRequestSettings) data.second) == null || !settings.priorityEditable)) {
                                                PriorityItem priority = ((ItemRequestFull) data.third).priority;
                                                fragment.binding.priorityText.setText(priority != null ? priority.title : null);
                                            } else {
                                                // A null priority list is treated as empty, which
                                                // leaves only the "none" entry in the titles array.
                                                if (priorities == null) {
                                                    priorities = new ArrayList<>();
                                                }
                                                (fragment.priorityTitles = new String[priorities.size() + 1])[0] = fragment.N(R.string.search_filter_item_none);
                                                int next;
                                                // Fills titles[1..n] from the priorities. Example:
                                                // priorities [Low, High] give ["none", "Low",
                                                // "High"]. selectedIndex must stay within 0..n for
                                                // the lookup below.
                                                for (int i = 0; i < priorities.size(); i = next) {
                                                    String[] titles = fragment.priorityTitles;
                                                    next = i + 1;
                                                    titles[next] = ((PriorityItem) priorities.get(i)).title;
                                                }
                                                fragment.binding.priorityText.setText(fragment.priorityTitles[listState.selectedIndex]);
                                                // The same listener instance, bound to listState,
                                                // serves both the layout and the text so either can
                                                // open the picker.
                                                ItemRequestClickListener clickListener = new ItemRequestClickListener(1, fragment, listState);
                                                fragment.binding.priorityLayout.setOnClickListener(clickListener);
                                                fragment.binding.priorityText.setOnClickListener(clickListener);
                                            }
                                        }
                                        // Cost center follows the same pattern as the other chip
                                        // fields: an editable single-token chip in create mode,
                                        // refilled from newRequest only when restoreTokens is set,
                                        // and plain text in edit mode.
                                        if (fragment.createMode) {
                                            FormBinding binding = fragment.binding;
                                            ListUtils.linkLabel(binding.costCenterLabel, binding.costCenterChips);
                                            fragment.binding.costCenterChips.setVisibility(View.VISIBLE);
                                            fragment.binding.costCenterText.setVisibility(View.INVISIBLE);
                                            fragment.binding.costCenterChips.setTokenLimit(1);
                                            fragment.binding.costCenterChips.clear();
                                            if (restoreTokens) {
                                                CostCenterChip costCenter = newRequest.costCenter;
                                                if (costCenter != null) {
                                                    fragment.binding.costCenterChips.addToken(costCenter);
                                                }
                                            }
                                            fragment.binding.costCenterChips.setTokenListener(new ItemRequestPickerCallback(fragment,
                                                    2));
                                        } else {
                                            fragment.binding.costCenterText.setVisibility(View.VISIBLE);
                                            fragment.binding.costCenterChips.setVisibility(View.INVISIBLE);
                                            CostCenterChip costCenter = ((ItemRequestFull) data.third).costCenter;
                                            if (costCenter != null) {
                                                fragment.binding.costCenterText.setText(costCenter.title);
                                            }
                                        }
                                        // The project field repeats the cost center pattern, using
                                        // picker kind 3.
                                        if (fragment.createMode) {
                                            FormBinding binding = fragment.binding;
                                            ListUtils.linkLabel(binding.projectLabel, binding.projectChips);
                                            fragment.binding.projectChips.setVisibility(View.VISIBLE);
                                            fragment.binding.projectText.setVisibility(View.INVISIBLE);
                                            fragment.binding.projectChips.setTokenLimit(1);
                                            fragment.binding.projectChips.clear();
                                            if (restoreTokens) {
                                                ProjectChip project = newRequest.project;
                                                if (project != null) {
                                                    fragment.binding.projectChips.addToken(project);
                                                }
                                            }
                                            fragment.binding.projectChips.setTokenListener(new ItemRequestPickerCallback(fragment,
                                                    3));
                                        } else {
                                            fragment.binding.projectText.setVisibility(View.VISIBLE);
                                            fragment.binding.projectChips.setVisibility(View.INVISIBLE);
                                            ProjectChip project = ((ItemRequestFull) data.third).project;
                                            if (project != null) {
                                                fragment.binding.projectText.setText(project.title);
                                            }
                                        }
                                        // The project code text comes from the project's
                                        // planTitle. It is only updated when a project exists.
                                        ProjectChip project;
                                        if (fragment.createMode) {
                                            project = newRequest.project;
                                        } else {
                                            project = ((ItemRequestFull) data.third).project;
                                        }
                                        if (project != null) {
                                            fragment.binding.projectCodeText.setText(project.planTitle);
                                        }
                                        // The description label is linked in create mode, or in
                                        // edit mode when the form is not read-only and the
                                        // settings allow editing the description.
                                        if (fragment.createMode || !readOnly && data.second != null && ((ItemRequestSettings) data.second).descriptionEditable) {
                                            FormBinding binding = fragment.binding;
                                            ListUtils.linkLabel(binding.descriptionLabel, binding.descriptionText);
                                        }
                                        // The editable flag uses the same rule as the label link
                                        // above: true in create mode or when settings allow it,
                                        // false otherwise.
                                        ListUtils.setEditable(fragment.binding.descriptionText, !fragment.createMode && (readOnly || data.second == null || !((ItemRequestSettings) data.second).descriptionEditable) ? false : editable);
                                        // The loaded description is written, trimmed, only on the
                                        // first bind. Later binds leave the text field as it
                                        // currently is.
                                        if (!fragment.createMode && restoreTokens) {
                                            TextView descriptionText = fragment.binding.descriptionText;
                                            String description = ((ItemRequestFull) data.third).description;
                                            descriptionText.setText(description != null ? description.trim() : null);
                                        }
                                        // The form becomes visible and progress is hidden only
                                        // after every field is bound. The menu is then invalidated
                                        // so its items can reflect the loaded state.
                                        fragment.binding.scrollView.setVisibility(View.VISIBLE);
                                        fragment.binding.progressIndicator.hide();
                                        fragment.E().invalidateOptionsMenu();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 12:
                {
                    // The state is not null-checked here, only the attachment through E().
                    // Loading, data and error are handled independently, so the error panel can
                    // appear alongside data from the same state.
                    DailyPersonnelWorkCircumstancesFragment fragment = (DailyPersonnelWorkCircumstancesFragment) targetObject;
                    LoadState state = (LoadState) value;
                    if (fragment.E() != null) {
                        // Loading only toggles the progress view. It does not hide the list.
                        boolean loading = state.loading;
                        ErrorInfo error = state.error;
                        TaggedHolder data = state.result;
                        if (loading) {
                            ((CircularProgressIndicator) fragment.binding.stateView).show();
                        } else {
                            ((CircularProgressIndicator) fragment.binding.stateView).hide();
                        }
                        // The list is built only when both the result holder and its first
                        // element, the shifts list, are present.
                        if (data != null) {
                            ArrayList shifts = (ArrayList) data.first;
                            if (shifts != null) {
                                Bundle arguments = fragment.getArguments();
                                ShiftEffectiveDateInfo effectiveDateInfo = arguments != null ? (ShiftEffectiveDateInfo) arguments.getSerializable("key_shift_effective_date_info")
                                        : null;
                                // The column count comes from an integer resource, so it can
                                // differ by screen configuration. A value of 1 gives a vertical
                                // list, and any other value gives a grid with that many columns.
                                int columnCount = fragment.L().getInteger(R.integer.shifts_grid_column_count);
                                if (columnCount == 1) {
                                    ((RecyclerView) fragment.binding.mainView).setLayoutManager(new LinearLayoutManager(fragment.binding.mainView.getContext()));
                                } else {
                                    ((RecyclerView) fragment.binding.mainView).setLayoutManager(new GridLayoutManager(fragment.binding.mainView.getContext(), columnCount));
                                }
                                RecyclerView recyclerView = (RecyclerView) fragment.binding.mainView;
                                // The second element of the result holder is passed as summaries.
                                // It is not null-checked here.
                                ArrayList summaries = (ArrayList) data.second;
                                boolean useJalali = fragment.compactMode;
                                recyclerView.setAdapter(new n_2(shifts, summaries, effectiveDateInfo, useJalali));
                            }
                        }
                        // With no error, both the info text and the action button are hidden. With
                        // an error, both are shown, the message comes from errorMessageProvider,
                        // and the button gets OnBoardingClickListener kind 8.
                        if (error == null) {
                            ((LabelTextView) fragment.binding.infoView).setVisibility(View.GONE);
                            ((MaterialButton) fragment.binding.actionButton).setVisibility(View.GONE);
                        } else {
                            ((LabelTextView) fragment.binding.infoView).setVisibility(View.VISIBLE);
                            ((MaterialButton) fragment.binding.actionButton).setVisibility(View.VISIBLE);
                            ((LabelTextView) fragment.binding.infoView).setText(fragment.errorMessageProvider.getErrorMessage(fragment.E(), error));
                            ((MaterialButton) fragment.binding.actionButton)
                                    .setOnClickListener(new OnBoardingClickListener(8, fragment));
                        }
                    }
                    return;
                }
            default:
                {
                    // A null state is ignored. Loading hides the content group and calls G0(false,
                    // false) on any fragment currently registered under the server error dialog
                    // tag.
                    ShiftActivity activity = (ShiftActivity) targetObject;
                    ShiftState state = (ShiftState) value;
                    if (state != null) {
                        if (state.loading) {
                            ((Group) activity.binding.stateView).setVisibility(View.INVISIBLE);
                            // The lookup returns null when no error dialog is present, and that
                            // case is skipped.
                            o_2 errorDialog = (ErrorAwareFragment) activity.getSupportFragmentManager().findFragmentByTag("server_error_handler_tag_error_dialog");
                            if (errorDialog != null) {
                                errorDialog.G0(false, false);
                            }
                        } else {
                            // On error, the content group is not made visible. It stays in
                            // whatever visibility it had.
                            ErrorInfo error = state.error;
                            if (error != null) {
                                activity.errorHandler.showError(activity, error, "ShiftActivity.setupView()");
                            } else {
                                // One OnBoardingClickListener kind 9 instance is shared by the
                                // main view and the action button.
                                OnBoardingClickListener clickListener = new OnBoardingClickListener(9,
                                        activity);
                                ((LabelTextView) activity.binding.mainView).setOnClickListener(clickListener);
                                ((MaterialButton) activity.binding.actionButton).setOnClickListener(clickListener);
                                ViewPager2 pager = (ViewPager2) activity.binding.infoView;
                                androidx.viewpager2.widget.c_2 pageCallback = new androidx.viewpager2.widget.c_2(2, activity);
                                // The page callback is registered only before any adapter exists,
                                // so repeated successful states do not register it more than once.
                                if (pager.getAdapter() == null) {
                                    pager.registerOnPageChangeCallback(pageCallback);
                                }
                                activity.updateDateText();
                                // The adapter is created once, from firstWeekStart, weekCount and
                                // the effective date info. Later states do not replace it or move
                                // the current page.
                                if (((ViewPager2) activity.binding.infoView).getAdapter() == null) {
                                    // The starting page is the position state.getPosition computes
                                    // for the view model's selected date. It is set without smooth
                                    // scrolling.
                                    long date = state.firstWeekStart;
                                    int dayCount = state.weekCount;
                                    ShiftEffectiveDateInfo effectiveDateInfo = state.info;
                                    ShiftPagerAdapter adapter = activity.pagerAdapter = new ShiftPagerAdapter(activity, date, dayCount, effectiveDateInfo);
                                    ((ViewPager2) activity.binding.infoView).setAdapter(adapter);
                                    ((ViewPager2) activity.binding.infoView).setCurrentItem(state.getPosition(activity.viewModel.selectedDate), false);
                                }
                                ((Group) activity.binding.stateView).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Accepts rich content, such as images, committed by an input method into the edit text. It
     * returns true only when the edit text consumed all of the content.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        AppCompatEditText editText = (AppCompatEditText) target;
        int sdkInt = Build.VERSION.SDK_INT;
        // Flag bit 1 is InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION. On API 25
        // and later, the read permission is requested before the content is touched. If that
        // request throws, the commit is refused and false is returned.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfo.unwrap();
            // The caller's opts bundle is copied, never modified, before the platform
            // InputContentInfo is added under the AndroidX extra key.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat contentInfo = inputContentInfo;
        // The content URI becomes a one-item ClipData labelled with the content description.
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
        ClipData data = new ClipData(contentInfo.getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        ContentInfoCompat.Builder builder;
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.Builder(data, 2);
        } else {
            builder = new ContentInfoCompat.Builder(data, 2);
        }
        // The link URI and extras travel with the payload, so content receivers can read them.
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(opts);
        // performReceiveContent returns the part of the content that was not consumed, so null
        // means everything was accepted.
        return ViewCompat.performReceiveContent(editText, builder.build()) == null;
    }

    /**
     * Applies window insets as padding. The insets are always returned unconsumed, so child views
     * still receive them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int kind = this.kind;
        Object targetObject = target;
        switch (kind) {
            // Kind 16 pads the activity's root by the combined system bars, IME and display cutout
            // insets. Top padding is applied only for TrialOnBoardingActivity, and every other
            // BaseActivity gets 0 at the top.
            case 16:
                {
                    BaseActivity activity = (BaseActivity) targetObject;
                    Insets padding = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.displayCutout());
                    // Example: insets with left 0, top 24, right 0 and bottom 300 while the
                    // keyboard is open give padding (0, 0, 0, 300) for a regular activity. For the
                    // trial onboarding activity they give (0, 24, 0, 300).
                    view.setPadding(padding.left, activity instanceof TrialOnBoardingActivity ? padding.top : 0, padding.right, padding.bottom);
                    return insets;
                }
            default:
                {
                    // The default kind adds the status bar height to a fixed extra top padding for
                    // the navigation drawer header. Start, end and bottom padding keep their
                    // current values.
                    View layout = (NavigationDrawerBackgroundLayout) targetObject;
                    int paddingStart = layout.getPaddingStart();
                    // The top padding is recomputed from the dimension resource each time, never
                    // added to the current padding, so repeated inset passes do not accumulate.
                    // Example: an extra of 16 px and a top inset of 24 px give a top padding of 40
                    // px.
                    int topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top;
                    layout.setPaddingRelative(paddingStart,
                            layout.getResources()
                            .getDimensionPixelSize(ResDimens.navigation_drawer_header__padding_top_extra) + topInset,
                            layout.getPaddingEnd(), layout.getPaddingBottom());
                    return insets;
                }
        }
    }
}

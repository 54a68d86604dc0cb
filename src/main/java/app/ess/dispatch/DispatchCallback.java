/*
 * Packs many unrelated callbacks into one class. The constructor stores an integer case and two
 * untyped payloads, and each interface method casts first and second to the types it expects.
 * attachCompleter runs a task on a given executor and ties cancellation of the future to a flag.
 * execute opens cartable detail screens, sends an item request or starts inn-request and
 * bank-receipt work. create builds Firebase component values or traces another component's
 * factory, h applies loaded editor content to the editor views, and onMenuItemClick handles
 * editing and deleting a bank receipt.
 */
package app.ess.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import com.google.firebase.components.ComponentContainer;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.b0_2;

import com.jaltetec.didgah.common.ckeditor.CKEditorWebView;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestCheckedChangeListener;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestItemsFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestState;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptEditActivity;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptsActivity;

import app.file.TaskRunnable;

import app.welfare.inn.BankReceiptAdapter;
import app.welfare.inn.BankReceiptViewHolder;
import app.welfare.inn.DialogClickListener;
import app.welfare.inn.InnCallback;
import app.welfare.inn.InnRequestActionLoader;
import app.welfare.inn.InnRequestArchiveViewHolder;
import app.welfare.inn.InnRequestBankReceipt;
import app.welfare.inn.TimedItem;

import app.model.SettingsStore;

import editor.CKEditorController;
import editor.EditorContent;

import error.ErrorInfo;

import app.mission.MissionCartableController;
import app.mission.MissionDetailFragment;




import remotework.RemoteWorkCartableController;
import remotework.RemoteWorkDetailFragment;

import cartable.CartableController;
import cartable.CartableFragment;

import leave.LeaveCartableController;

import app.leave2.LeaveDetailFragment;

import detail.JalteRelDetailFragment;

import app.extrawork2.ExtraWorkListDelegate;

import extrawork.ExtraWorkDetailFragment;

import jalterel.JalteRelController;

import app.access.PersonnelCommand;

import app.attachment.ConfirmDialogFragment;

import app.dispatch.TaskRunner;

import function.Function0;

import app.util.ActionCallback;

import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Component;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;





/**
 * Shared callback; caseId selects which behaviour each interface method runs.
 */
public final class DispatchCallback implements ComponentFactory, ActionCallback, PopupMenu.OnMenuItemClickListener, b0_2, CallbackToFutureAdapter.Resolver {
    /**
     * Chooses the branch in attachCompleter, execute and create, while h and onMenuItemClick
     * ignore it. A value with no matching case falls to that method's default branch; for example,
     * execute with caseId 4 runs the JalteRel branch.
     */
    public final int caseId;
    /**
     * Its type depends on the case, and nothing checks it at construction, so a wrong pairing only
     * shows up as a ClassCastException when the callback fires.
     */
    public final Object first;
    /**
     * Cast the same way as first; case 6 is the one layout that keeps the holder here and the
     * string in first.
     */
    public final Object second;

    /**
     * The caller must pair caseId with payloads of the exact types that case casts to.
     */
    public DispatchCallback(int caseId, Object first, Object second) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer input) {
        switch (caseId) {
            // Runs a Runnable; the returned string is the debug tag CallbackToFutureAdapter
            // attaches to the future.
            case 9: {
                Executor executor = (Executor) this.first;
                Runnable task = (Runnable) this.second;
                // Becomes true once the future is cancelled; the flag, the completer and the task
                // are all handed to TaskRunnable, which runs on the given executor.
                AtomicBoolean cancelled = new AtomicBoolean(false);
                Runnable listener = () -> cancelled.set(true);
                // Direct executor, so the cancellation listener runs on whichever thread cancels
                // the future, with no extra hop.
                Executor unit = Runnable::run;
                CallbackToFutureAdapter.Completer handle = input;
                // input is checked for null before the listener is registered, but it is passed to
                // TaskRunnable either way.
                if (handle != null) {
                    handle.addCancellationListener(listener, unit);
                }
                // The last argument is 1 here and 2 in the default branch, matching the Runnable
                // versus Function0 payload.
                executor.execute(new TaskRunnable(cancelled, input, task, 1));
                return "setForegroundAsync";
            }
            // Same pattern for a Function0 block, returning Unit.INSTANCE as the tag object.
            default: {
                Executor executor = (Executor) this.first;
                Function0 block = (Function0) this.second;
                AtomicBoolean cancelled = new AtomicBoolean(false);
                Runnable listener = () -> cancelled.set(true);
                Executor unit = Runnable::run;
                CallbackToFutureAdapter.Completer handle = input;
                if (handle != null) {
                    handle.addCancellationListener(listener, unit);
                }
                executor.execute(new TaskRunnable(cancelled, input, block, 2));
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public void execute() {
        switch (this.caseId) {
            // Sends the stored item-request state, with false as the second argument.
            case 2:
                ((ItemRequestItemsFragment) this.first).sendRequest((ItemRequestState) this.second, false);
                return;
            // Leave detail: refreshes the main activity first, then builds the detail fragment
            // from key_leave_guid, with null, null and false for the other arguments.
            case 3: {
                CartableController controller = (LeaveCartableController) this.first;
                BaseBundle bundle = (Bundle) this.second;
                CartableFragment fragment = controller.fragment;
                fragment.refreshMainActivity();
                LeaveDetailFragment detail = LeaveDetailFragment.newInstance(bundle.getString("key_leave_guid"), null, null, false);
                // Replaces the content container with the detail fragment under the tag
                // fragment_detail_tag. Outside tablet landscape an extra c(null) call comes before
                // e(false); that call is the only difference between the two layouts.
                FragmentManager fragmentManager = fragment.E().getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(fragment.toolbarMenuHelper.getContentId(), detail, "fragment_detail_tag");
                if (fragment.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) fragment.E()).detailFragment = detail;
                return;
            }
            // Loads actions for the tapped archive item. SettingsStore is built from the item
            // title and 0, the holder's context fills both context arguments, and its click
            // listener serves as the callback.
            case 5: {
                InnRequestArchiveViewHolder holder = (InnRequestArchiveViewHolder) this.first;
                TimedItem item = (TimedItem) this.second;
                Context context = holder.context;
                SettingsStore settings = new SettingsStore(item.title, 0);
                InnCallback callback = holder.clickListener;
                new InnRequestActionLoader(context, context, settings, callback, 0, 1).start();
                return;
            }
            // Built by the two-argument constructor, which puts the string in first and the holder
            // in second, the reverse of the other cases.
            case 6: {
                InnRequestArchiveViewHolder holder = (InnRequestArchiveViewHolder) this.second;
                String encGuid = (String) this.first;
                // Opens the bank-receipt list for the encrypted request guid, with the holder's
                // c() value as the selected item index, then passes the intent and 2 to the host's
                // F0.
                Intent intent = new Intent(holder.context, BankReceiptsActivity.class);
                intent.putExtra("key_inn_request_enc_guid", encGuid);
                intent.putExtra("key_inn_request_selected_item_index", holder.c());
                holder.host.F0(intent, 2);
                return;
            }
            // Mission detail: the mission id and reference entity type come from the bundle, and
            // this branch does not call refreshMainActivity before showing it.
            case 8: {
                CartableController controller = (MissionCartableController) this.first;
                BaseBundle bundle = (Bundle) this.second;
                String missionId = bundle.getString("key_mission_id");
                String referenceEntityType = bundle.getString("key_reference_entity_type");
                bundle.getString("key_alert_id");
                MissionDetailFragment detail = MissionDetailFragment.newInstance(missionId, referenceEntityType, null, false);
                CartableFragment fragment = controller.fragment;
                FragmentManager fragmentManager = fragment.E().getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(fragment.toolbarMenuHelper.getContentId(), detail, "fragment_detail_tag");
                if (fragment.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) fragment.E()).detailFragment = detail;
                return;
            }
            // Remote-work detail built from key_remote_id, key_reference_entity_type and
            // key_alert_id, using the same transaction steps as the leave case.
            case 11: {
                CartableController controller = (RemoteWorkCartableController) this.first;
                BaseBundle bundle = (Bundle) this.second;
                CartableFragment fragment = controller.fragment;
                fragment.refreshMainActivity();
                RemoteWorkDetailFragment detail = RemoteWorkDetailFragment.newInstance(bundle.getString("key_remote_id"), bundle.getString("key_reference_entity_type"), bundle.getString("key_alert_id"), false);
                FragmentManager fragmentManager = fragment.E().getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(fragment.toolbarMenuHelper.getContentId(), detail, "fragment_detail_tag");
                if (fragment.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) fragment.E()).detailFragment = detail;
                return;
            }
            // Extra-work detail, keyed by key_extra_work_id plus the same reference-type and alert
            // keys.
            case 12: {
                CartableController controller = (ExtraWorkListDelegate) this.first;
                BaseBundle bundle = (Bundle) this.second;
                CartableFragment fragment = controller.fragment;
                fragment.refreshMainActivity();
                ExtraWorkDetailFragment detail = ExtraWorkDetailFragment.newInstance(bundle.getString("key_extra_work_id"), bundle.getString("key_reference_entity_type"), bundle.getString("key_alert_id"), false);
                FragmentManager fragmentManager = fragment.E().getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(fragment.toolbarMenuHelper.getContentId(), detail, "fragment_detail_tag");
                if (fragment.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) fragment.E()).detailFragment = detail;
                return;
            }
            // Any caseId not listed above lands here and expects a JalteRelController with a
            // bundle holding key_forgotten_log_id.
            default: {
                CartableController controller = (JalteRelController) this.first;
                BaseBundle bundle = (Bundle) this.second;
                CartableFragment fragment = controller.fragment;
                fragment.refreshMainActivity();
                JalteRelDetailFragment detail = JalteRelDetailFragment.newInstance(bundle.getString("key_forgotten_log_id"), bundle.getString("key_reference_entity_type"), bundle.getString("key_alert_id"), false);
                FragmentManager fragmentManager = fragment.E().getSupportFragmentManager();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.j(fragment.toolbarMenuHelper.getContentId(), detail, "fragment_detail_tag");
                if (fragment.isTabletLandscape()) {
                    transaction.e(false);
                } else {
                    transaction.c(null);
                    transaction.e(false);
                }
                ((MainActivity) fragment.E()).detailFragment = detail;
                return;
            }
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (caseId) {
            // Builds a LibraryVersion whose value depends on dispatcher.kind; every branch falls
            // back to an empty string rather than null.
            case 0: {
                String libraryName = (String) this.first;
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.second;
                Context context = container.get(Context.class);
                String version;
                switch (dispatcher.kind) {
                    // Kind 19 reports the app's target SDK as text; for example, a target of 34
                    // becomes "34".
                    case 19: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            version = String.valueOf(applicationInfo.targetSdkVersion);
                        } else {
                            version = "";
                        }
                        break;
                    }
                    case 20: {
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // ApplicationInfo.minSdkVersion exists only from API 24, so older devices
                        // report an empty string.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            version = String.valueOf(applicationInfo2.minSdkVersion);
                        } else {
                            version = "";
                        }
                        break;
                    }
                    case 21: {
                        int sdk = Build.VERSION.SDK_INT;
                        // Checks run in the order tv, watch, auto, embedded, and the first match
                        // wins; embedded is tested only on API 26 and up.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            version = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            version = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            version = "auto";
                        } else if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            version = "embedded";
                        } else {
                            version = "";
                        }
                        break;
                    }
                    default: {
                        // Default kind: the installer package name, with spaces and slashes turned
                        // into underscores, so "a b/c" becomes "a_b_c"; a null installer gives an
                        // empty string.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            version = installerPackageName.replace(' ', '_').replace('/', '_');
                        } else {
                            version = "";
                        }
                        break;
                    }
                }
                return new LibraryVersion(libraryName, version);
            }
            // Wraps another component's factory so that its creation shows up as a named trace
            // section.
            default: {
                String traceName = (String) this.first;
                Component task = (Component) this.second;
                try {
                    Trace.beginSection(traceName);
                    return task.getFactory().create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public void h(Object state) {
        // Ignores caseId; first must be the editor controller, and second is the saved-state
        // bundle, which may be null.
        CKEditorController controller = (CKEditorController) this.first;
        Bundle savedState = (Bundle) this.second;
        EditorContent content = (EditorContent) state;
        // A null result returns before any view is touched.
        if (content == null) {
            return;
        }
        // When there is HTML and no error, TaskRunner case 11 is posted on the main looper with
        // the controller and content, after 0 ms when there is no saved state and 500 ms
        // otherwise.
        ErrorInfo error = content.error;
        // An error is shown in place of loading the HTML, yet the action-mode views below are set
        // either way. setChecked runs before the new checked-change listener is attached, so that
        // initial sync does not reach it.
        if (error != null) {
            controller.errorHandler.showError(controller.E(), error, "CKEditorFragment$CKEditorCallback.onExceptionOccurred:");
        } else if (content.html != null) {
            // Delay only when restoring from saved state
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(11, controller, content), savedState == null ? 0L : 500L);
        }
        ((CKEditorWebView) controller.binding.editorView).setShowActionModeMenu(content.showActionModeMenu);
        ((SwitchCompat) controller.binding.actionModeSwitch).setChecked(content.showActionModeMenu);
        ((SwitchCompat) controller.binding.actionModeSwitch).setOnCheckedChangeListener(new ItemRequestCheckedChangeListener(1, controller));
        ((AppCompatImageButton) controller.binding.actionButton).setOnClickListener(new com.jaltetec.didgah.common.onboarding.OnBoardingClickListener(6, controller));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Ignores caseId; expects the receipt's view holder and the receipt itself.
        BankReceiptViewHolder holder = (BankReceiptViewHolder) this.first;
        InnRequestBankReceipt receipt = (InnRequestBankReceipt) this.second;
        BankReceiptAdapter adapter = holder.owner;
        Context context = adapter.context;
        // The adapter's context must be an activity that is both a BaseActivity and a
        // FragmentActivity. If the SaveBankReceipt access check fails, the click is reported as
        // handled (true) without doing anything.
        if (!((BaseActivity) context).handleAccessResult(adapter.accessResult, PersonnelCommand.SaveBankReceipt, null)) {
            return true;
        }
        int itemId = item.getItemId();
        // Item id 0 edits and 1 asks to delete; any other id returns false, so the click stays
        // unhandled.
        if (itemId != 0) {
            if (itemId != 1) {
                return false;
            }
            String encGuid = receipt.encGuid;
            // The adapter position is taken at click time and handed, with the receipt guid, to
            // the confirm dialog's positive listener.
            int position = holder.getBindingAdapterPosition();
            ConfirmDialogFragment dialog = ConfirmDialogFragment.createConfirmDialog();
            dialog.positiveListener = new DialogClickListener(adapter, encGuid, position, 0);
            dialog.J0(((FragmentActivity) context).getSupportFragmentManager(), "tag_delete_bank_receipt_confirm_dialog");
            return true;
        }
        // Edit flow: opens the editor for an existing receipt with request code 0, passing the
        // receipt as an extra, which putExtra accepts only as a Parcelable or Serializable.
        Intent intent = new Intent(context, BankReceiptEditActivity.class);
        intent.putExtra("key_is_new_bank_receipt", false);
        intent.putExtra("key_bank_receipt", receipt);
        ((FragmentActivity) context).startActivityForResult(intent, 0);
        return true;
    }

    /**
     * Fixes caseId at 6 and stores encGuid in first and the holder in second, the layout that
     * execute's case 6 reads.
     */
    public DispatchCallback(InnRequestArchiveViewHolder holder, String encGuid) {
        caseId = 6;
        this.second = holder;
        this.first = encGuid;
    }
}

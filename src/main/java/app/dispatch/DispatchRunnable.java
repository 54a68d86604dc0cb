/*
 * Packs many small deferred UI actions into one Runnable: the integer kind chosen at construction
 * picks a branch in run(), and that branch casts target to the type it expects and acts on it.
 * Branches redraw a time picker, settle a side sheet, run the process lifecycle's delayed pause,
 * attach file adapters once, reveal detail screens, wire listeners, recreate an activity and send
 * a network request. Apart from its two final fields the class keeps no state; branches read or
 * write flags that live on their targets. Kinds 10, 12 and 13 do nothing.
 */
package app.dispatch;

import android.view.View;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.datastore.preferences.protobuf.k_2;
import androidx.lifecycle.Lifecycle;

import com.jaltetec.datetimepicker.time.AmPmCirclesView;
import com.jaltetec.datetimepicker.time.RadialPickerLayout;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestMainInfoFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestPickerCallback;
import com.jaltetec.didgah.ess.itemrequest.ReplyTextWatcher;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.util.ActionCallback;
import app.backevent.ComponentHelper;
import app.backevent.PendingRunnableHolder;
import pdfviewer.PdfViewerFragment;
import detail.JalteRelDetailFragment;
import app.cartable.CartableDispatcher;
import app.loan.CalculateTotalInstallmentsDialogFragment;
import app.loan.SpinnerItemSelectedListener;
import app.pane.PaneController;
import app.mission.MissionDetailFragment;
import app.mission.MissionCreateFragment;
import app.network.handler.NetworkHandler;
import app.posted.PostedRunnable;
import app.recreate.ActivityRecreateHelper;
import app.recreate.RecreateCallbacks;
import cartable.CartableFragment;
import app.state.StateHolder;
import app.task.TaskHandle;
import app.ui.SideSheetSettler;
import app.welfare.inn.BankReceiptEditFragment;
import leave.LeaveCreateBaseFragment;
import payroll.calculation.PayrollCalculationDetailFragment;
import remotework.RemoteWorkDetailFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Shared Runnable whose {@link #kind} selects the action to run on {@link #target}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Chooses the branch of run(); 0 to 28 have their own cases, of which 10, 12 and 13 return at
     * once, and any other value falls to the default case.
     */
    public final int kind;
    /**
     * Object the branch acts on; its runtime type has to match what the chosen kind casts it to,
     * or run() throws ClassCastException. Kinds 10, 12 and 13 never touch it, and only kind 24
     * checks it for null.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a kind that does not fit its target fails only when run()
     * executes.
     */
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Every case ends in its own return, so no branch falls through into another except 12
        // into 13, and both of those do nothing.
        switch (kind) {
            case 0:
                {
                    RadialPickerLayout layout = (RadialPickerLayout) target;
                    AmPmCirclesView view = layout.amPmCirclesView;
                    // Copies the layout's current AM/PM press value into the circles view, and
                    // invalidate() then makes the view redraw with it.
                    view.setAmOrPmPressed(layout.amOrPmPressed);
                    view.invalidate();
                    return;
                }
            case 1:
                {
                    SideSheetSettler settler = (SideSheetSettler) target;
                    // Cleared before the state check, so the flag ends false even when the sheet
                    // is no longer settling and its state is left unchanged.
                    settler.settlingPosted = false;
                    SideSheetBehavior behavior = (SideSheetBehavior) settler.behavior;
                    // With the sheet settling (state 2), the target state is applied directly.
                    if (behavior.getState() == 2) {
                        behavior.setState(settler.targetState);
                    }
                    return;
                }
            case 2:
                {
                    // The process owner's delayed pause: pause, then stop, each sent at most once.
                    androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) target;
                    owner.dispatchPauseIfNeeded$lifecycle_process_release();
                    owner.dispatchStopIfNeeded$lifecycle_process_release();
                    return;
                }
            case 3:
                ((ComponentActivity) target).invalidateOptionsMenu();
                return;
            case 4:
                {
                    PendingRunnableHolder holder = (PendingRunnableHolder) target;
                    // Runs the stored runnable at most once: the field is nulled only after run()
                    // returns, so if the runnable throws, the holder still keeps it.
                    Runnable pending = holder.pendingRunnable;
                    if (pending != null) {
                        pending.run();
                        holder.pendingRunnable = null;
                    }
                    return;
                }
            case 5:
                ComponentHelper.runPending((ComponentHelper) target);
                return;
            case 6:
                {
                    JalteRelDetailFragment fragment = (JalteRelDetailFragment) target;
                    // The card, progress bar and pager change only when E() returns non-null;
                    // otherwise the screen is left as it was.
                    if (fragment.E() != null) {
                        ViewGroup.LayoutParams layoutParams = fragment.detailCard.getLayoutParams();
                        // Setting the card's own layout params back on it makes the view request a
                        // fresh layout.
                        fragment.detailCard.setLayoutParams(layoutParams);
                        fragment.progressBar.hide();
                        fragment.viewPager.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            case 7:
                {
                    ItemDetailFragment fragment = (ItemDetailFragment) target;
                    // A new watcher is added on each run, so running this kind twice leaves two
                    // watchers on the same field.
                    fragment.binding.inputEditText.addTextChangedListener(new ReplyTextWatcher(0, fragment));
                    return;
                }
            case 8:
                {
                    ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) target;
                    fragment.binding.transfereeChips.setTokenListener(new ItemRequestPickerCallback(fragment, 0));
                    return;
                }
            case 9:
                {
                    // Here the target is the adapter, and the fragment is read from its fragment
                    // field.
                    ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) ((FileCallbackAdapter) target).fragment;
                    fragment.binding.attachmentsView.setVisibility(View.VISIBLE);
                    // The flag sits on the view model, so the file adapter is attached at most
                    // once per view model, while the list is made visible on every run.
                    if (!fragment.viewModel.fileAdapterSet) {
                        fragment.binding.attachmentsView.setFileAdapter(fragment.attachmentContext, fragment.attachments);
                        fragment.viewModel.fileAdapterSet = true;
                    }
                    return;
                }
            case 10:
                return;
            case 11:
                ((StateHolder) target).setActive(true);
                return;
            case 12:
            case 13:
                return;
            case 14:
                ((TextInputLayout) target).requestLayout();
                return;
            case 15:
                ((ActionCallback) target).execute();
                return;
            case 16:
                {
                    LeaveCreateBaseFragment fragment = (LeaveCreateBaseFragment) target;
                    fragment.attachmentRecyclerView.setVisibility(View.VISIBLE);
                    if (!fragment.fileAdapterSet) {
                        // Same attach-once pattern, but the flag lives on the fragment itself, and
                        // createDataSource() is called only on the first attach.
                        fragment.attachmentRecyclerView.setFileAdapter(fragment.createDataSource(), fragment.attachmentUris);
                        fragment.fileAdapterSet = true;
                    }
                    return;
                }
            case 17:
                {
                    BankReceiptEditFragment fragment = (BankReceiptEditFragment) target;
                    fragment.attachmentsRecyclerView.setVisibility(View.VISIBLE);
                    // hasAttachments is the attach-once flag here: false means no adapter has been
                    // set yet, and it turns true right after setting one.
                    if (!fragment.hasAttachments) {
                        fragment.attachmentsRecyclerView.setFileAdapter(fragment.fileAdapterListener, fragment.attachments);
                        fragment.hasAttachments = true;
                    }
                    return;
                }
            case 18:
                {
                    PdfViewerFragment fragment = (PdfViewerFragment) target;
                    ArrayList list = PdfViewerFragment.unsupportedExtensions;
                    fragment.refreshView();
                    return;
                }
            case 19:
                {
                    CalculateTotalInstallmentsDialogFragment fragment = (CalculateTotalInstallmentsDialogFragment) target;
                    // The three listeners differ only in the index passed with the fragment: 0 for
                    // the year spinner, 1 for working period, 2 for payment type.
                    fragment.yearSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(fragment, 0));
                    fragment.workingPeriodSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(fragment, 1));
                    fragment.paymentTypeSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(fragment, 2));
                    return;
                }
            case 20:
                ((CarouselLayoutManager) target).requestLayout();
                return;
            case 21:
                {
                    Activity activity = (Activity) target;
                    // A finishing activity is left alone: nothing is recreated and no callbacks
                    // are registered.
                    if (!activity.isFinishing()) {
                        Handler mainHandler = ActivityRecreateHelper.mainHandler;
                        Method requestRelaunchMethod = ActivityRecreateHelper.requestRelaunchMethod;
                        int sdk = Build.VERSION.SDK_INT;
                        // From API 28 up, the plain recreate() is used with no reflection at all.
                        if (sdk >= 28) {
                            activity.recreate();
                        } else {
                            // Reflection is tried only if requestRelaunchMethod was found when on
                            // API 26 or 27, and a performStop method of either arity was found on
                            // any level. Example: API 27 with requestRelaunchMethod null goes
                            // straight to the plain recreate() below; API 25 with only
                            // performStopTwoParamsMethod found enters the block.
                            if ((sdk != 26 && sdk != 27 || requestRelaunchMethod != null)
                                    && (ActivityRecreateHelper.performStopThreeParamsMethod != null
                                    || ActivityRecreateHelper.performStopTwoParamsMethod != null)) {
                                try {
                                    // A null token or activity thread, both read through the
                                    // helper's fields, leaves the block and ends in the plain
                                    // recreate() below.
                                    Object token = ActivityRecreateHelper.tokenField.get(activity);
                                    if (token != null) {
                                        Object activityThread = ActivityRecreateHelper.mainThreadField.get(activity);
                                        if (activityThread != null) {
                                            Application application = activity.getApplication();
                                            RecreateCallbacks callbacks = new RecreateCallbacks(activity);
                                            // The callbacks are registered before the recreate
                                            // starts; the kind 3 runnable carrying them and the
                                            // token is queued on mainHandler rather than run here.
                                            application.registerActivityLifecycleCallbacks(callbacks);
                                            mainHandler.post(new PostedRunnable(3, callbacks, token));
                                            // Set to 1 on API 26 and 27, where requestRelaunch is
                                            // invoked through reflection, and 0 on the other
                                            // levels below 28, which call recreate() inside the
                                            // try instead.
                                            int useRelaunch = sdk != 26 && sdk != 27 ? 0 : 1;
                                            try {
                                                if (useRelaunch != 0) {
                                                    // API 26/27 relaunch the activity through the activity thread
                                                    Integer zero = 0;
                                                    // Nine arguments in this order: the token, two
                                                    // nulls, 0, false, two nulls, false, false.
                                                    Object[] args = new Object[9];
                                                    args[0] = token;
                                                    args[1] = null;
                                                    args[2] = null;
                                                    args[3] = zero;
                                                    Boolean no = Boolean.FALSE;
                                                    args[4] = no;
                                                    args[5] = null;
                                                    args[6] = null;
                                                    args[7] = no;
                                                    args[8] = no;
                                                    requestRelaunchMethod.invoke(activityThread, args);
                                                } else {
                                                    activity.recreate();
                                                }
                                            } finally {
                                                // Posted in finally, so the kind 4 runnable with the
                                                // application and the callbacks is queued whether
                                                // the relaunch or recreate returns or throws.
                                                mainHandler.post(new PostedRunnable(4, application, callbacks));
                                            }
                                            // Returning here skips the fallback recreate(); this
                                            // line is reached only when the inner try did not
                                            // throw.
                                            return;
                                        }
                                    }
                                } catch (Throwable ignored) {}
                            }
                            // Fallback for every case the reflective path does not finish:
                            // conditions unmet, a null token or thread, or any Throwable from that
                            // path, which the catch drops silently. If the throw came after
                            // registration, the kind 4 runnable has already been posted before
                            // this recreate().
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 22:
                {
                    MissionCreateFragment fragment = (MissionCreateFragment) target;
                    fragment.attachmentRecyclerView.setVisibility(View.VISIBLE);
                    if (!fragment.hasAttachments) {
                        fragment.attachmentRecyclerView.setFileAdapter(fragment.attachmentAdapter, fragment.attachments);
                        fragment.hasAttachments = true;
                    }
                    return;
                }
            case 23:
                {
                    MissionDetailFragment fragment = (MissionDetailFragment) target;
                    // Unlike kinds 6 and 28, no E() check guards this reveal; it always hides the
                    // indicator and shows the pager.
                    fragment.progressIndicator.hide();
                    fragment.viewPager.setVisibility(View.VISIBLE);
                    return;
                }
            case 24:
                {
                    TaskHandle task = (TaskHandle) target;
                    // The only branch that accepts a null target; cancel receives null as its
                    // argument.
                    if (task != null) {
                        task.cancel(null);
                    }
                    return;
                }
            case 25:
                {
                    // The target is a CartableDispatcher whose own target field holds the
                    // NetworkHandler, used through the k_2 type to read q.
                    k_2 loader = (NetworkHandler) ((CartableDispatcher) target).target;
                    Context context = loader.q;
                    // Init runs only with a non-null context; sendRequest() is called either way.
                    if (context != null) {
                        BaseApplication.initSession((Application) context.getApplicationContext());
                    }
                    loader.sendRequest();
                    return;
                }
            case 26:
                {
                    CartableFragment fragment = (CartableFragment) target;
                    // shouldShowFab drives both the button and the list's bottom margin, so after
                    // this runs the two agree.
                    if (fragment.shouldShowFab) {
                        fragment.fab.show();
                    } else {
                        fragment.fab.hide();
                    }
                    fragment.itemsRecyclerView.setShowBottomMargin(fragment.shouldShowFab);
                    return;
                }
            case 27:
                {
                    ((PayrollCalculationDetailFragment) target).scrollContainer.fullScroll(33);
                    return;
                }
            case 28:
                {
                    RemoteWorkDetailFragment fragment = (RemoteWorkDetailFragment) target;
                    // Mirrors kind 6 for the remote work detail, revealing tabPager instead of a
                    // view pager.
                    if (fragment.E() != null) {
                        ViewGroup.LayoutParams layoutParams = fragment.detailCard.getLayoutParams();
                        fragment.detailCard.setLayoutParams(layoutParams);
                        fragment.progressBar.hide();
                        fragment.tabPager.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            // Every kind outside 0 to 28 lands here, so the target must then be a PaneController
            // whose activity is a MainActivity.
            default:
                (((PaneController) target).host).onBackPressed();
                return;
        }
    }
}

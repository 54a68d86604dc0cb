/*
 * Holds three untyped arguments and a type code, and run casts the arguments according to that
 * code. Code 0 closes an UploadTask's progress dialog after an error. Codes 1 and 2 complete a
 * CallbackToFutureAdapter completer from an action or a supplier, unless a shared cancel flag is
 * set. Every other code hands an activity, a selected file and a listener to AddFileBottomSheet.
 */
package app.file;

import android.app.Activity;
import android.app.Dialog;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.FragmentActivity;

import app.attachment.AddFileBottomSheet;
import app.network.handler.HandledException;
import app.network.handler.NetworkHandler;
import app.work.DranoBexListener;

import kotlin.jvm.functions.Function0;

import utils.SelectedFile;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several tasks, chosen by {@code type}, on its three arguments. (WorkManager's
 * processor and EmojiCompat's font loader branches are left to those libraries.)
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; the three arguments must have the runtime types that branch casts
     * to, or run throws ClassCastException.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                UploadTask task = (UploadTask) first;
                Exception exception = (Exception) second;
                Activity activity = (Activity) third;
                // UploadTask.onException posts this branch to the main looper, so the dialog is
                // dismissed on that thread; a HandledException also clears NetworkHandler's dialog
                // for the activity, which must then be a FragmentActivity.
                Dialog dialog = task.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    task.progressDialog.dismiss();
                }
                if (exception instanceof HandledException) {
                    NetworkHandler.dismissProgressDialog((FragmentActivity) activity);
                }
                return;
            }
            case 1: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) second;
                Runnable action = (Runnable) third;
                // When the flag is set, the completer is left untouched; any Throwable from the
                // action fails the future instead of escaping run, and success completes it with
                // null.
                if (!cancelled.get()) {
                    try {
                        action.run();
                        completer.set(null);
                    } catch (Throwable e) {
                        completer.setException(e);
                    }
                }
                return;
            }
            case 2: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) second;
                Function0 supplier = (Function0) third;
                if (!cancelled.get()) {
                    try {
                        // Same as the previous branch, except that the supplier's return value
                        // becomes the future's result.
                        completer.set(supplier.invoke());
                    } catch (Throwable e) {
                        completer.setException(e);
                    }
                }
                return;
            }
            // Any type not listed above polls again for a photo still being written.
            default:
                AddFileBottomSheet.waitForFileThenAdd((FragmentActivity) first, (SelectedFile) second,
                        (DranoBexListener) third);
                return;
        }
    }
}

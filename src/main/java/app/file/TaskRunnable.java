package app.file;

import android.app.Activity;
import android.app.Dialog;

import androidx.appcompat.widget.y3_2;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.h4_2;

import app.attachment.AttachmentViewer;
import app.network.handler.HandledException;
import app.network.handler.NetworkHandler;
import app.work.DranoBexListener;
import app.work.Logger;
import app.workspec.db.WorkId;
import app.workspec.db.WorkSpec;

import actions.BlockingAction;

import concurrency.Dispatcher;
import concurrency.Job;
import concurrency.Jobs;

import contexts.ContextCombiner;

import dispatch.DispatchRunnable;

import emoji.FontLoaderConfig;

import executors.SerialExecutor;

import fontloader.FontRequestLoader;
import fontloader.LoadCallback;
import fontloader.MetadataLoader;

import functions.ValueSupplier;

import futures.Completer;
import futures.FutureHolder;

import utils.SelectedFile;

import workprocessor.ExecutionListener;
import workprocessor.WorkProcessor;
import workprocessor.WorkRunner;
import workprocessor.WorkRunnerTask;
import workprocessor.WorkSpecLookup;
import workprocessor.WorkToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of several tasks, chosen by {@code type}, on its three arguments.
 */
public final class TaskRunnable implements Runnable {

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

    /**
     * Starts a runner for the token's work spec unless one is already registered or the generation
     * is stale.
     */
    private void startWork() {
        android.support.v4.media.d_2 request = (android.support.v4.media.d_2) first;
        WorkToken token = (WorkToken) second;
        WorkProcessor processor = (WorkProcessor) request.q;
        WorkId id = token.id;
        String workSpecId = id.workSpecId;
        ArrayList collectedItems = new ArrayList<>();
        // The lookup runs in a database transaction before the lock is taken, and it fills
        // collectedItems for the runner.
        WorkSpec workSpec = (WorkSpec) processor.database.runInTransaction(
                new WorkSpecLookup(processor, collectedItems, workSpecId, 0));
        // No stored spec: the id is handed back through the serial executor and nothing is
        // registered.
        if (workSpec == null) {
            Logger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id " + id);
            ((SerialExecutor) processor.taskExecutor.executor).execute(new DispatchRunnable(15, processor, id));
            return;
        }
        synchronized (processor.lock) {
            // Already enqueued: a token of the same generation joins the existing set. A different
            // generation is handed back and not run.
            if (processor.isEnqueued(workSpecId)) {
                Set tokens = (Set) processor.workTokens.get(workSpecId);
                if (((WorkToken) tokens.iterator().next()).id.generation == id.generation) {
                    tokens.add(token);
                    Logger.get().debug(WorkProcessor.TAG, "Work " + id + " is already enqueued for processing");
                } else {
                    ((SerialExecutor) processor.taskExecutor.executor).execute(new DispatchRunnable(15, processor, id));
                }
                return;
            }
            // The token's generation must match the stored spec; otherwise it is handed back.
            if (workSpec.generation != id.generation) {
                ((SerialExecutor) processor.taskExecutor.executor).execute(new DispatchRunnable(15, processor, id));
                return;
            }
            y3_2 builder = new y3_2(processor.context, processor.configuration, processor.taskExecutor, processor,
                    processor.database, workSpec, collectedItems);
            WorkRunner runner = new WorkRunner(builder);
            Dispatcher dispatcher = (Dispatcher) runner.taskExecutor.dispatcher;
            Job job = Jobs.newJob();
            FutureHolder future = h4_2.v(ContextCombiner.combine(dispatcher, job), new WorkRunnerTask(runner, null, 1));
            // Type 3 runs on the serial executor once the runner's future completes and reports
            // the result.
            TaskRunnable listener = new TaskRunnable(processor, future, runner, 3);
            SerialExecutor executor = (SerialExecutor) processor.taskExecutor.executor;
            future.future.addListener(listener, executor);
            // Runner and token set are registered while still holding the lock used for the checks
            // above.
            processor.workRunners.put(workSpecId, runner);
            HashSet tokens = new HashSet<>();
            tokens.add(token);
            processor.workTokens.put(workSpecId, tokens);
        }
        Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + ": processing " + id);
    }

    private void loadFontMetadata() {
        FontLoaderConfig config = (FontLoaderConfig) first;
        c5_2 callback = (c5_2) second;
        ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
        // Any failure, including a missing provider, goes to the callback and shuts the executor
        // down. On success the executor stays with the loader.
        try {
            androidx.recyclerview.widget.f0_2 loader = h4_2.g(config.context);
            if (loader == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            FontRequestLoader requestLoader = (FontRequestLoader) loader.b;
            // The executor is set under the loader's lock before load is called.
            synchronized (requestLoader.lock) {
                requestLoader.executor = executor;
            }
            ((MetadataLoader) loader.b).load(new LoadCallback(callback, executor));
            return;
        } catch (Throwable e) {
            callback.P(e);
            executor.shutdown();
            return;
        }
    }

    @Override
    public final void run() {
        switch (type) {
            // Posted to the main looper by UploadTask.onException. HandledException also closes
            // the network handler's dialog.
            case 0: {
                UploadTask task = (UploadTask) first;
                Exception exception = (Exception) second;
                Activity activity = (Activity) third;
                Dialog dialog = task.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    task.progressDialog.dismiss();
                }
                if (exception instanceof HandledException) {
                    NetworkHandler.dismissProgressDialog((FragmentActivity) activity);
                }
                return;
            }
            // A cancelled flag skips the action, and the completer is then never set here. Success
            // sets null; any throwable is stored instead.
            case 1: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                Completer completer = (Completer) second;
                BlockingAction action = (BlockingAction) third;
                if (!cancelled.get()) {
                    try {
                        action.perform();
                        completer.set(null);
                    } catch (Throwable e) {
                        completer.setException(e);
                    }
                }
                return;
            }
            // Same as type 1, but the supplier's value completes the future.
            case 2: {
                AtomicBoolean cancelled = (AtomicBoolean) first;
                Completer completer = (Completer) second;
                ValueSupplier supplier = (ValueSupplier) third;
                if (!cancelled.get()) {
                    try {
                        completer.set(supplier.get());
                    } catch (Throwable e) {
                        completer.setException(e);
                    }
                }
                return;
            }
            case 3: {
                WorkProcessor processor = (WorkProcessor) first;
                FutureHolder future = (FutureHolder) second;
                WorkRunner runner = (WorkRunner) third;
                // If the future was interrupted or failed, reschedule stays true.
                boolean reschedule = true;
                try {
                    if (false) {
                        throw (ExecutionException) null;
                    }
                    reschedule = (Boolean) future.future.get();
                } catch (InterruptedException | ExecutionException e) {
                }
                synchronized (processor.lock) {
                    WorkId id = DranoBexListener.toWorkId(runner.workSpec);
                    String workSpecId = id.workSpecId;
                    // Only the same runner is removed, so a newer runner started for this id is
                    // kept.
                    if (processor.getWorkRunner(workSpecId) == runner) {
                        processor.removeWorkRunner(workSpecId);
                    }
                    Logger.get().debug(WorkProcessor.TAG, WorkProcessor.class.getSimpleName() + " " + workSpecId
                            + " executed; reschedule = " + reschedule);
                    ArrayList listeners = processor.executionListeners;
                    // The size is read once; listeners are called in order under the lock.
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object listener = listeners.get(i);
                        i++;
                        ((ExecutionListener) listener).onExecuted(id, reschedule);
                    }
                }
                return;
            }
            case 4:
                startWork();
                return;
            case 5:
                loadFontMetadata();
                return;
            // Any type not listed above opens the attachment viewer.
            default:
                AttachmentViewer.showAttachment((FragmentActivity) first, (SelectedFile) second,
                        (DranoBexListener) third);
                return;
        }
    }
}

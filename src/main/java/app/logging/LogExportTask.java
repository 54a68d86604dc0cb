package app.logging;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import app.cartable.CartableDispatcher;
import app.export.ExportAction;
import app.network.handler.NetworkHandler;
import error.ErrorInfo;
import remotework.ModeDispatcher;

/**
 * The settings screen's "share logs": under a progress dialog, zips the log directory held by
 * source on the executor, then on the handler shares the zip, or hands the failure to callback
 * (whose target is the settings activity).
 */
public final class LogExportTask {
    public final CartableDispatcher source;
    public final ExportAction action;
    public final ExecutorService executor;
    public final Handler handler;
    public final ModeDispatcher callback;
    public final String zipPath;

    public LogExportTask(CartableDispatcher source, ExportAction action, ExecutorService executor, Handler handler,
                         ModeDispatcher callback, String zipPath) {
        this.source = source;
        this.action = action;
        this.executor = executor;
        this.handler = handler;
        this.callback = callback;
        this.zipPath = zipPath;
    }

    public void execute() {
        FragmentActivity activity = (FragmentActivity) callback.target;
        NetworkHandler.showProgressDialog(activity);
        executor.execute(() -> {
            try {
                File zipFile = action.zip((File) source.target, zipPath);
                handler.post(() -> {
                    NetworkHandler.dismissProgressDialog(activity);
                    action.share(activity, zipFile);
                });
            } catch (IOException e) {
                handler.post(() -> callback.onExceptionOccurred(action.kind, new ErrorInfo(e)));
            }
        });
    }
}

package tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.jaltetec.didgah.common.BaseApplication;

import java.util.concurrent.Executor;

import app.error.ErrorListener;
import error.ErrorInfo;

/**
 * The app's background task: start() runs onPreExecute on the calling thread, doInBackground on the
 * application's executor, then onPostExecute on the main thread. A failure in doInBackground goes
 * to onException instead, and to the listener (with requestCode) when onException returns true.
 */
public abstract class BaseAsyncTask {

    public final BaseApplication app;
    public final ErrorListener errorListener;
    public final int requestCode;

    public BaseAsyncTask(BaseApplication application, ErrorListener listener, int requestCode) {
        this.app = application;
        this.errorListener = listener;
        this.requestCode = requestCode;
    }

    public void onPreExecute() {
    }

    public abstract void doInBackground() throws Exception;

    public void onPostExecute() {
    }

    public boolean onException(Exception exception) {
        return true;
    }

    public final void start() {
        onPreExecute();
        Handler mainHandler = app != null ? app.mainHandler : new Handler(Looper.getMainLooper());
        Executor executor = app != null ? app.executor : AsyncTask.THREAD_POOL_EXECUTOR;
        executor.execute(() -> {
            Exception failure = null;
            try {
                doInBackground();
            } catch (Exception e) {
                failure = e;
            }
            final Exception error = failure;
            mainHandler.post(() -> {
                if (error == null) {
                    onPostExecute();
                } else if (onException(error) && errorListener != null) {
                    errorListener.onExceptionOccurred(requestCode, new ErrorInfo(error));
                }
            });
        });
    }
}

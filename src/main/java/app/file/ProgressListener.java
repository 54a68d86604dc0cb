/*
 * Adapts transfer callbacks inherited from y3_2 to a BaseAsyncTask owner, with the type given at
 * construction choosing how progress is delivered.
 */
package app.file;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.measurement.y3_2;

import tasks.BaseAsyncTask;

import app.files.ProgressUpdater;

public final class ProgressListener extends y3_2 {
    public final int   type;

    public final BaseAsyncTask owner;

    public ProgressListener(BaseAsyncTask owner,int type) {
        super();
        this.type=type;
        this.owner = owner;
    }

    /**
     * Deletes the owner's file; like e1, it casts the owner to DownloadTask whatever the type.
     */
    public void d1() {
        DownloadTask task=(DownloadTask) this.owner;
        task.fileSource.deleteFile(task.application);
    }

    /**
     * The int argument is ignored.
     */
    public boolean e1(int i) {
        return ((DownloadTask) this.owner).listener.isCancelled();
    }

    public final void f1(int i, float v) {
        // Type 0 calls the download listener on the current thread; any other type posts a
        // ProgressUpdater with marker 1 to the main thread without casting the owner.
        switch (type) {
            case 0: {
                DownloadTask task=(DownloadTask) this.owner;
                task.listener.onProgress(v);
            }
            break;
            default: {
                // report on the main thread
                Handler handler=new Handler(Looper.getMainLooper());
                ProgressUpdater runnable=new ProgressUpdater(this,v,1);
                handler.post(runnable);
            }
            break;
        }
    }

}

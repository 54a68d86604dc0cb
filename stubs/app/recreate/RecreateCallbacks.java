package app.recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Library copy: androidx.core's ActivityRecreator lifecycle check (package-private there): once the
 * old instance is destroyed without having started again, its stop is queued. Registered only by
 * DispatchRunnable kind 21, which nothing in the app posts.
 */
public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Object currentlyRecreatingToken;
    public Activity activity;
    public final int filterHashCode;
    public boolean started;
    public boolean destroyed;
    public boolean stopQueued;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
        this.filterHashCode = activity.hashCode();
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (activity == started) {
            this.started = true;
        }
    }

    @Override
    public void onActivityPaused(Activity paused) {
        if (destroyed && !stopQueued && !started && ActivityRecreateHelper.queueOnStop(currentlyRecreatingToken, filterHashCode, paused)) {
            stopQueued = true;
            currentlyRecreatingToken = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (activity == destroyed) {
            activity = null;
            this.destroyed = true;
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle state) {
        // only the start, pause and destroy of the recreated instance matter
    }

    @Override
    public void onActivityResumed(Activity a) {
        // see onActivityCreated
    }

    @Override
    public void onActivityStopped(Activity a) {
        // see onActivityCreated
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle state) {
        // see onActivityCreated
    }
}

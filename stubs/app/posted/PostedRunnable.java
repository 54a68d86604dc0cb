package app.posted;

import android.app.Application;

import app.recreate.RecreateCallbacks;

/**
 * Library copy: the two steps androidx.core's ActivityRecreator posts around a recreation. Kind 3
 * records the token being recreated; kind 4 unregisters the lifecycle callbacks. Reached only from
 * DispatchRunnable kind 21, which nothing in the app posts.
 */
public final class PostedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PostedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((RecreateCallbacks) first).currentlyRecreatingToken = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) second);
        }
    }
}

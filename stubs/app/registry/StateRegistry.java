package app.registry;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in: savedstate's SavedStateRegistry with its private state as fields (providers by key,
 * restored bundle, flags), reached only from TaggedHolder kinds 20 and 21, which the app never
 * creates. Saving is allowed while the owner is started.
 */
public class StateRegistry {
    public final Object lock = new Object();
    /** Raw, as SavedStateRegistry's iteration code reads it: key to StateProvider. */
    public final Map providers = new LinkedHashMap();
    public final LifecycleOwner owner;
    public Bundle restoredState;
    public boolean restored;
    public boolean attached;
    public boolean savingAllowed = true;

    public StateRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void attach() {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                savingAllowed = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                savingAllowed = false;
            }
        });
        attached = true;
    }
}

/*
 * Runs initializer classes listed in a metadata Bundle, creating each one once and only after its
 * dependencies. getInstance builds one shared instance. discoverComponents collects classes whose
 * metadata value equals the startup resource string and hands each one to initializeComponent.
 * initializeComponent recurses into dependencies, detects cycles with an in-progress set and
 * caches each create result in initializedComponents, so later requests return the stored object.
 */
package startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import app.compat2.UiCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    public static volatile AppInitializer instance;
    public static final Object LOCK = new Object();

    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;

    public AppInitializer(Context context) {
        // The application context is the one passed to every initializer's create call.
        appContext = context.getApplicationContext();
        discoveredClasses = new HashSet();
        initializedComponents = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // Double-checked locking on the volatile field builds the instance once. Contexts passed
        // on later calls are ignored.
        if (instance == null) {
            synchronized (AppInitializer.LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Metadata entries whose value equals the startup resource string are treated as initializer
     * class names. Null metadata does nothing. An unknown class name fails with
     * ClassNotFoundException, wrapped in StartupException.
     */
    public final void discoverComponents(Bundle metadata) {
        String protocolValue = appContext.getString(StartupResourceIds.androidx_startup);
        if (metadata != null) {
            try {
                HashSet<Class<?>> initializing = new HashSet<>();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (protocolValue.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discoveredClasses.add(clazz);
                        }
                    }
                }
                // discoveredClasses grows across calls. Classes already initialized come back from
                // the cache, and one in-progress set is shared across this whole pass.
                for (Class<?> clazz : (HashSet<Class<?>>) discoveredClasses) {
                    initializeComponent(clazz, initializing);
                }
            } catch (ClassNotFoundException error) {
                throw new StartupException(error);
            }
        }
    }

    public final Object initializeComponent(Class<?> component, HashSet<Class<?>> initializing) {
        boolean traceEnabled = UiCompat.isTraceTagEnabled();
        try {
            if (traceEnabled) {
                Trace.beginSection(UiCompat.truncateTo127(component.getSimpleName()));
            }
            // A component that is already in progress was reached again through its own
            // dependencies, for example A needs B and B needs A.
            if (initializing.contains(component)) {
                String message = "Cannot initialize " + component.getName() + ". Cycle detected.";
                throw new IllegalStateException(message);
            }
            // containsKey is used, so a component whose create returned null still counts as
            // initialized and is not created again.
            if (!initializedComponents.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer instance = (Initializer) component
                            .getDeclaredConstructor()
                            .newInstance();
                    List dependencies = instance.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Object dependency : dependencies) {
                            Class<?> dependencyClass = (Class<?>) dependency;
                            if (!initializedComponents.containsKey(dependencyClass)) {
                                // A failure in this nested call is caught by this level's handler
                                // and wrapped again, so errors from deep dependencies arrive with
                                // one StartupException per enclosing level.
                                initializeComponent(dependencyClass, initializing);
                            }
                        }
                    }
                    Object result = instance.create(appContext);
                    // The component leaves the in-progress set only after create succeeds.
                    initializing.remove(component);
                    initializedComponents.put(component, result);
                } catch (Throwable ex) {
                    // Any failure inside, including a cycle reported by a nested dependency call,
                    // surfaces wrapped in StartupException.
                    throw new StartupException(ex);
                }
            }
            return initializedComponents.get(component);
        } finally {
            Trace.endSection();
        }
    }
}

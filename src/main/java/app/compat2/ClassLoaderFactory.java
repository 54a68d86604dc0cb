/*
 * Builds a DelegateLastClassLoader over a dex path with the given parent loader, and warmUp has no
 * body.
 */
package app.compat2;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {
    public static DelegateLastClassLoader createDelegateLastClassLoader(ClassLoader classLoader, String dexPath) {
        return new DelegateLastClassLoader(dexPath, classLoader);
    }

    public static void warmUp() {
    }
}

/*
 * Holds one keyed cached entry with its display value, raw value, optional file, and enabled,
 * persistent and visibility flags; the fields are public and are set either directly or through
 * the constructors.
 */
package com.jaltetec.didgah.ess.itemrequest;

import java.io.File;
import java.io.Serializable;

public final class CachedValue {
    public String key;
    public String value;

    public boolean enabled;
    public boolean persistent;

    // 1 when visible, 0 otherwise
    public int visibility;

    public Object rawValue;

    public Serializable file;

    public CachedValue() {
    }

    public CachedValue(String key, String value, File file, String rawValue, boolean visible, boolean persistent, boolean enabled) {
        this.key = key;
        this.value = value;
        this.file = file;
        this.rawValue = rawValue;
        // The boolean is stored as an int here, so readers compare visibility with 1 rather than
        // testing a flag.
        this.visibility = visible ? 1 : 0;
        this.persistent = persistent;
        this.enabled = enabled;
    }

    public CachedValue(String key, String value, String rawValue) {
        // Short form with no file, shown, not persistent and enabled.
        this(key, value, null, rawValue, true, false, true);
    }
}

package com.jaltetec.didgah.ess.itemrequest;

import java.io.Serializable;

public final class LazyValue implements kotlin.Lazy<Object>, Serializable {

    public Object value;
    public Object initializer;
    /** Set instead of initializer when this holds a plain key and value, such as a warehouse. */
    public Object key;
    public final int kind;

    public LazyValue(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getValue() {
        // While value holds the uninitialized marker, the first read computes it from initializer and
        // then drops initializer. Later reads return the stored value.
        if (value == kotlin.UNINITIALIZED_VALUE.INSTANCE) {
            kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) initializer;
            value = function.invoke();
            initializer = null;
        }

        return value;
    }

    @Override
    public boolean isInitialized() {
        return value != kotlin.UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                // Kind 1 reports the value only once computed, so toString never forces the
                // computation.
                return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";

            default:
                return super.toString();
        }
    }
}

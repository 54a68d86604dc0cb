/*
 * Gives subclasses a ViewReplacementSpan built with 0 and null.
 */
package com.jaltetec.didgah.chipsview;

public abstract class AbstractTokenHolder extends ViewReplacementSpan {

    protected AbstractTokenHolder() {
        super(0, null);
    }
}

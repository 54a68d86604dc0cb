/*
 * A mutable name and guid pair. The reply screen reads guid as the picked state.
 */
package com.jaltetec.didgah.ess.itemrequest;

public final class StringPair {

    public String name;
    public String guid;
}

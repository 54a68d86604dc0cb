package com.jaltetec.didgah.ess.itemrequest;

/**
 * The reply choices: -1 means no state or signature has been picked yet.
 */
public final class TextSelection {

    public int stateIndex = -1;
    public int signatureIndex = -1;
    public String comment;
}

package com.jaltetec.didgah.ess.itemrequest;

/**
 * start and end of -1 mean no range has been set.
 */
public final class TextSelection {

    public int start = -1;
    public int end = -1;
    public String text;
}

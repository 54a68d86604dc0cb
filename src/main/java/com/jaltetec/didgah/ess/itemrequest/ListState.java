/*
 * Mutable holder for a selected index and a token-restore flag.
 */
package com.jaltetec.didgah.ess.itemrequest;

public final class ListState {
    public boolean restoreTokens;
    public int selectedIndex;
}

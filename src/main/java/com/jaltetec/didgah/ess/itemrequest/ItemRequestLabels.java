/*
 * Holds three title strings and has no logic of its own.
 */
package com.jaltetec.didgah.ess.itemrequest;

public final class ItemRequestLabels {
    public String titleA;
    public String titleB;
    public String titleC;
}

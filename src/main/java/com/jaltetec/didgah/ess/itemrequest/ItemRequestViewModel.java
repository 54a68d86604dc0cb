/*
 * View model holding a list state and the loaded full item request.
 */
package com.jaltetec.didgah.ess.itemrequest;

public class ItemRequestViewModel extends androidx.lifecycle.s0_2 {

    public ListState state;

    public ItemRequestFull resultData;
}

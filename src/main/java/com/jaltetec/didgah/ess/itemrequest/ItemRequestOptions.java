package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;

/**
 * User-chosen filter. When set, recipientFlags and isApprover override the values cached in the
 * view model state.
 */
public final class ItemRequestOptions {
    public boolean isSubmitted;
    public boolean isReadOnly;
    public boolean isApprover;
    public int recipientFlags;

    public ArrayList flowItems;
    public String searchText;
    public String sortKey;
}

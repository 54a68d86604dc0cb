package com.jaltetec.didgah.ess.itemrequest;

/**
 * What the current workflow step lets the user do with a loaded item request.
 */
public final class ItemRequestSettings {
    public boolean showStocks;
    public boolean canEditAmount;
    public boolean approveItems;
    /** Delivery and purchase amounts are set at this step, and each item needs one of them. */
    public boolean automaticCalculation;
    public boolean canChangeItems;
    public boolean addItemAllowed;
    public boolean descriptionEditable;
    public boolean showDestinationStocks;
    public boolean canDeleteItemRow;
    public boolean priorityEditable;
    public boolean signatureRequired;
}

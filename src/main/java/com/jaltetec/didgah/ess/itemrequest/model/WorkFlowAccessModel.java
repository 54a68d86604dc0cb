/*
 * Boolean permission flags carried in a loaded workflow view. They cover item approval, stock
 * display, adding, editing and deleting items, final-mode edits, purchase approval and signing.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class WorkFlowAccessModel
{
    public boolean ApproveItems;

    public boolean ShowItemStatistic;

    public boolean ShowStocks;

    public boolean ShowDestinationStocks;

    public boolean AddItem;

    public boolean CanChangeItems;

    public boolean SetPurchaseAndDelivery;

    public boolean ShowDeactiveItem;

    public boolean ControlStock;

    public boolean CanEditPriority;

    public boolean CanEditDescription;

    public boolean CanDeleteItemRow;

    public boolean CanEditAmount;

    public boolean CanAddItemInFinalMode;

    public boolean CanEditInFinalMode;

    public boolean CanApproveForPurchase;

    public boolean IsFinalConfirmed;

    public boolean CanSign;
}

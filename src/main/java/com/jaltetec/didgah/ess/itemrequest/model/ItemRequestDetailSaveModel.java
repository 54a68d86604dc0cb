/*
 * Line of an existing request as sent back on save, carrying its values, status, order index and
 * an integer ObjectState alongside the identifiers.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class ItemRequestDetailSaveModel
{
    public String Guid;

    public String ItemRequestGuid;

    public double Value;

    public double ApprovedValue;

    public double PurchaseValue;

    public double DeliveryValue;

    public String ItemGuid;

    public int Status;

    public int Index;

    public String Description;

    public boolean PurchaseApprove;

    public int ObjectState;
}

/*
 * Item-request line as received, with requested, approved, purchase and delivery values plus two
 * stock figures. Exchange converts it into an ItemRequestDetail, copying fields one by one.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.ItemChip;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestDetail;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestStatus;
import com.jaltetec.didgah.ess.itemrequest.ObjectState;

import util.Exchangeable;

public class ItemRequestDetailModel implements Exchangeable
{
    public String Guid;

    public String ItemRequestGuid;

    public ItemModel ItemModel;

    public double Value;

    public double ApprovedValue;

    public double PurchaseValue;

    public double DeliveryValue;

    public double Stock;

    public double DestinationWarehouseStock;

    public String ItemGuid;

    public int Status;

    public int Index;

    public String Description;

    public boolean PurchaseApprove;

    @Override
    public ItemRequestDetail exchange(Object... args)
    {
        ItemRequestDetail detailModel = new ItemRequestDetail();

        // Each converted detail starts in the UNCHANGED object state, whatever the received data
        // holds.
        detailModel.objectState = ObjectState.UNCHANGED;

        detailModel.guid = this.Guid;
        detailModel.itemRequestGuid = this.ItemRequestGuid;
        // The integer status is mapped through ItemRequestStatus.get; the raw number is not kept.
        detailModel.status = ItemRequestStatus.get(this.Status);
        detailModel.value = this.Value;
        detailModel.approvedValue = this.ApprovedValue;
        detailModel.purchaseValue = this.PurchaseValue;
        detailModel.deliveryValue = this.DeliveryValue;
        // Field names change here: Stock becomes totalValue, and DestinationWarehouseStock becomes
        // remainingValue.
        detailModel.totalValue = this.Stock;
        detailModel.remainingValue = this.DestinationWarehouseStock;
        detailModel.index = this.Index;
        detailModel.description = this.Description;
        detailModel.purchaseApprove = this.PurchaseApprove;
        // Without a nested ItemModel the detail's item stays unset; ItemGuid is never copied, so
        // the item id is then absent from the result.
        if (ItemModel != null)
        {
            detailModel.item = new ItemChip(ItemModel);
        }

        return detailModel;
    }
}

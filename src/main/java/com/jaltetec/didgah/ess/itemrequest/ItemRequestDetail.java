/*
 * Holds one line of an item request: the item, its requested, approved, purchase and delivery
 * amounts, and an ObjectState change mark. exchange turns it into an ItemRequestDetailSaveModel,
 * writing the enums as their int values. ItemGuid, Status and ObjectState keep the save model's
 * defaults when their source is null. Equality and hashing use guid alone.
 */
package com.jaltetec.didgah.ess.itemrequest;

import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestDetailSaveModel;

import java.io.Serializable;
import java.util.Objects;

import util.Exchangeable;

public final class ItemRequestDetail implements Exchangeable, Serializable {

    public String guid;
    public String itemRequestGuid;
    public ObjectState objectState;
    public ItemRequestStatus status;
    public double value;
    public double approvedValue;
    public double purchaseValue;
    public double deliveryValue;
    public int index;
    public String description;
    public ItemChip item;
    public boolean purchaseApprove;
    public double totalValue;
    public double remainingValue;

    /**
     * Splits a delivered amount at totalValue: the part up to the cap goes to deliveryValue and
     * any excess goes to purchaseValue. For example, totalValue 10 with delivered 14 gives
     * deliveryValue 10 and purchaseValue 4, while delivered 6 gives 6 and 0. A detail marked ADDED
     * stays ADDED, and any other state, null included, becomes MODIFIED.
     */
    public final void applyDelivered(double delivered) {
        double maxRequestItemValue = this.totalValue;

        if (maxRequestItemValue < delivered) {
            this.purchaseValue = delivered - maxRequestItemValue;
            this.deliveryValue = maxRequestItemValue;
        } else {
            this.deliveryValue = delivered;
            this.purchaseValue = 0;
        }

        if (this.objectState != ObjectState.ADDED)
            this.objectState = ObjectState.MODIFIED;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, and compares guid through Objects.equals, so two details whose
        // guids are both null are equal.
        if (obj == null || ItemRequestDetail.class != obj.getClass())
            return false;
        ItemRequestDetail other = (ItemRequestDetail) obj;
        return Objects.equals(this.guid, other.guid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.guid);
    }

    @Override
    public Object exchange(Object[] args) {
        ItemRequestDetailSaveModel saveModel = new ItemRequestDetailSaveModel();
        saveModel.Guid = this.guid;
        saveModel.ItemRequestGuid = this.itemRequestGuid;
        if (this.item != null)
            saveModel.ItemGuid = this.item.guid;
        if (this.status != null)
            saveModel.Status = this.status.getValue();
        if (this.objectState != null)
            saveModel.ObjectState = this.objectState.getValue();
        saveModel.Value = this.value;
        saveModel.ApprovedValue = this.approvedValue;
        saveModel.PurchaseValue = this.purchaseValue;
        saveModel.DeliveryValue = this.deliveryValue;
        saveModel.Index = this.index;
        saveModel.Description = this.description;
        saveModel.PurchaseApprove = this.purchaseApprove;
        return saveModel;
    }
}

/*
 * Keeps the given detail as original and builds an editable draft from it. With no model, the
 * draft is a new detail with a random guid under the given request guid, marked ADDED and
 * APPROVED. Otherwise it is a field-by-field copy of the model.
 */
package com.jaltetec.didgah.ess.itemrequest;

import java.util.UUID;

public final class ItemRequestDetailViewModel extends androidx.lifecycle.s0_2 {

    public final ItemRequestDetail draft;
    public boolean isModified;
    public final ItemRequestDetail original;

    public ItemRequestDetailViewModel(ItemRequestDetail model, String guid) {
        this.original = model;

        ItemRequestDetail detail = new ItemRequestDetail();
        // Both branches overwrite this default, so copying a model whose objectState is null gives
        // a draft whose objectState is also null.
        detail.objectState = ObjectState.UNCHANGED;

        if (model == null) {
            detail.guid = UUID.randomUUID().toString();
            detail.itemRequestGuid = guid;
            detail.objectState = ObjectState.ADDED;
            detail.status = ItemRequestStatus.APPROVED;
        } else {
            detail.guid = model.guid;
            detail.itemRequestGuid = model.itemRequestGuid;
            detail.objectState = model.objectState;
            detail.status = model.status;
            detail.value = model.value;
            detail.approvedValue = model.approvedValue;
            detail.purchaseValue = model.purchaseValue;
            detail.deliveryValue = model.deliveryValue;
            detail.totalValue = model.totalValue;
            detail.remainingValue = model.remainingValue;
            detail.index = model.index;
            detail.description = model.description;
            detail.purchaseApprove = model.purchaseApprove;
            // Only the reference is assigned, so the draft and the original share the same
            // ItemChip object.
            detail.item = model.item;
        }

        this.draft = detail;
    }
}

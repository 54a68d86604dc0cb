/*
 * Plain JUnit checks of ItemRequestDetail rules, with no Android runtime. applyDelivered splits a
 * delivered amount against totalValue and moves an unchanged row to modified. exchange turns a row
 * into the ItemRequestDetailSaveModel that a workflow step sends.
 */
package com.jaltetec.didgah.ess.itemrequest;

import static org.junit.Assert.assertEquals;

import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestDetailSaveModel;

import org.junit.Test;

/** The item rules a workflow step rests on: splitting a delivery and sending changed rows. */
public class ItemRequestRulesTest
{
    /**
     * Total 10 and delivered 14: delivery is capped at 10, the extra 4 becomes purchase, and the
     * row moves from UNCHANGED to MODIFIED.
     */
    @Test
    public void aDeliveryAboveTheStockIsSplitIntoPurchase()
    {
        ItemRequestDetail loaded = new ItemRequestDetail();
        loaded.objectState = ObjectState.UNCHANGED;
        loaded.totalValue = 10;
        loaded.applyDelivered(14);
        assertEquals(10, loaded.deliveryValue, 0);
        assertEquals(4, loaded.purchaseValue, 0);
        assertEquals(ObjectState.MODIFIED, loaded.objectState);
    }

    /**
     * A delivery of 6 within a total of 10 needs no purchase, and a row already ADDED keeps that
     * state.
     */
    @Test
    public void aNewRowStaysAddedWhenItsDeliveryIsSet()
    {
        ItemRequestDetail added = new ItemRequestDetail();
        added.objectState = ObjectState.ADDED;
        added.totalValue = 10;
        added.applyDelivered(6);
        assertEquals(6, added.deliveryValue, 0);
        assertEquals(0, added.purchaseValue, 0);
        assertEquals(ObjectState.ADDED, added.objectState);
    }

    @Test
    public void aRemovedRowIsSentMarkedDeleted()
    {
        ItemRequestDetail removed = new ItemRequestDetail();
        removed.guid = "d1";
        removed.objectState = ObjectState.DELETED;
        removed.status = ItemRequestStatus.APPROVED;
        // exchange returns the save model. DELETED is sent as ObjectState 3 and APPROVED as Status
        // 1, with the guid kept.
        ItemRequestDetailSaveModel sent = (ItemRequestDetailSaveModel) removed.exchange(new Object[0]);
        assertEquals("d1", sent.Guid);
        assertEquals(3, sent.ObjectState);
        assertEquals(1, sent.Status);
    }
}

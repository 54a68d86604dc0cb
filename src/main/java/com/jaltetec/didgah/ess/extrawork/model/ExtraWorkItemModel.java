/*
 * Converts one extra-work list row into the item type of the cartable that shows it. exchange
 * reads a CartableType from params[0] and picks one of five item classes, each built from this
 * model. It then sets either a title and sortTime or a subject and timestamp, with the date parsed
 * by ListUtils.toDate.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import cartable.CartableType;

import app.extrawork2.ExtraWorkItem;
import app.extrawork2.ExtraWorkPendingItem;
import app.extrawork2.ExtraWorkSentItem;
import app.extrawork2.ForwardedExtraWorkItem;
import app.extrawork2.IncomingExtraWorkItem;
import app.extrawork2.OutgoingExtraWorkItem;

import util.Exchangeable;
import util.ListUtils;

public class ExtraWorkItemModel implements Exchangeable<ExtraWorkItem> {

    public String WorkflowInstanceNodeGuid;
    public int RequestType;
    public boolean Viewed;
    public String RequesterTitle;
    public String SenderTitle;
    public String ReceiveDate;
    public String ForwardReceiver;
    public String ForwardDate;
    public String ArchiveDate;


    @Override
    public ExtraWorkItem exchange(Object... params) {
        // params needs at least one element, and the first must be a CartableType or null. An
        // empty array throws ArrayIndexOutOfBoundsException, and any other type throws
        // ClassCastException.
        CartableType cartableType = (CartableType) params[0];
        if (cartableType == null)
            return null;

        // For example, EXTRA_WORK_INCOMING yields an IncomingExtraWorkItem titled with SenderTitle
        // and sorted by ReceiveDate.
        if (cartableType == CartableType.EXTRA_WORK_INCOMING) {
            IncomingExtraWorkItem item = new IncomingExtraWorkItem(this);
            item.title = SenderTitle;
            item.sortTime = ListUtils.toDate(ReceiveDate, "IncomingExtraWorkItem.IncomingExtraWorkItem()");
            return item;
        } else if (cartableType == CartableType.EXTRA_WORK_OUTGOING) {
            OutgoingExtraWorkItem item = new OutgoingExtraWorkItem(this);
            // Outgoing and forwarded items show the forward receiver in title, not the sender.
            item.title = ForwardReceiver;
            item.sortTime = ListUtils.toDate(ReceiveDate, "OutgoingExtraWorkLogItem().OutgoingExtraWorkLogItem()");
            return item;
        } else if (cartableType == CartableType.EXTRA_WORK_FORWARDED) {
            ForwardedExtraWorkItem item = new ForwardedExtraWorkItem(this);
            item.title = ForwardReceiver;
            item.sortTime = ListUtils.toDate(ForwardDate, "ForwardedExtraWorkItem.ForwardedExtraWorkItem()");
            return item;
        } else if (cartableType == CartableType.EXTRA_WORK_ARCHIVED) {
            // Archived and expired items set subject and timestamp instead of title and sortTime.
            // The archived branch dates by ArchiveDate.
            ExtraWorkPendingItem item = new ExtraWorkPendingItem(this);
            item.subject = SenderTitle;
            item.timestamp = ListUtils.toDate(ArchiveDate, "ArchivedExtraWorkItem.ArchivedExtraWorkItem()");
            return item;
        } else if (cartableType == CartableType.EXTRA_WORK_EXPIRED) {
            // Expired items date by ReceiveDate. Any CartableType not matched above returns null,
            // the same as a null type.
            ExtraWorkSentItem item = new ExtraWorkSentItem(this);
            item.subject = SenderTitle;
            item.timestamp = ListUtils.toDate(ReceiveDate, "ExpiredExtraWorkItem.ExpiredExtraWorkItem()");
            return item;
        } else
            return null;
    }
}

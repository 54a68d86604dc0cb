/*
 * Converts one leave list row, received as public fields, into the display item that matches the
 * cartable it is shown in. exchange reads a CartableType from its first argument and picks one of
 * five item classes, each built from this model. It then fills a label or ID and one date taken
 * from the field that fits that list. A null type, or any other cartable type, yields null.
 */
package com.jaltetec.didgah.ess.leave.model;

import leave.LeaveItemBase;
import leave.LeaveItemByEnd;
import leave.LeaveItemByCreated;
import leave.LeaveItemByStart;
import leave.LeaveItem;
import leave.LeaveListItem;

import cartable.CartableType;

import util.Exchangeable;
import util.ListUtils;

public class LeaveItemModel implements Exchangeable {

    public String encLeaveID;
    public String WorkflowInstanceNodeGuid;
    public String SenderTitle;
    public String ReceiverTitle;
    public String RequesterTitle;
    public String ForwardDate;
    public String DemandDate;
    public String ReceiveDate;
    public String ForwardedDate;
    public String ForwardReceiver;
    public String ArchiveDate;
    public String encLeaveTypeID;
    public boolean Viewed;
    public int RequestType;
    public int LeaveRequestType;

    @Override
    public LeaveItemBase exchange(final Object... args) {

        // args must hold at least one element, and that element must be a CartableType or null. An
        // empty array throws ArrayIndexOutOfBoundsException, and a value of another type throws
        // ClassCastException.
        final CartableType cartableType = (CartableType) args[0];

        if (cartableType == null)
            return null;

        LeaveItemBase leaveItem;

        switch (cartableType) {

            // Incoming rows show the sender and use ReceiveDate as the creation time. Every date
            // in this switch passes through ListUtils.checkNotNull with a tag naming its source
            // field.
            case LEAVE_INCOMING: {
                final LeaveItemByCreated incomingItem = new LeaveItemByCreated(this);
                incomingItem.label = this.SenderTitle;
                incomingItem.createdTime = ListUtils.checkNotNull(this.ReceiveDate, "IncomingLeaveItem.IncomingLeaveItem()");
                leaveItem = incomingItem;
                break;
            }
            case LEAVE_OUTGOING: {
                final LeaveItem outgoingItem = new LeaveItem(this);
                // Outgoing rows put ForwardReceiver into leaveId.
                outgoingItem.leaveId = this.ForwardReceiver;

                // DemandDate is preferred, and ReceiveDate is used only when DemandDate is null;
                // the tag names whichever field was used. For example, a null DemandDate with a
                // set ReceiveDate gives the ReceiveDate value and the ReceiveDate tag.
                outgoingItem.timestamp = ListUtils.checkNotNull(this.DemandDate == null ? this.ReceiveDate : this.DemandDate,
                        this.DemandDate == null ? "OutgoingLeaveItem.OutgoingLeaveItem():ReceiveDate" : "OutgoingLeaveItem.OutgoingLeaveItem():DemandDate");
                leaveItem = outgoingItem;
                break;
            }
            case LEAVE_FORWARDED: {
                final LeaveItemByEnd forwardedItem = new LeaveItemByEnd(this);
                // ForwardedDate wins whenever it is non-null. ForwardDate is used only if
                // ForwardedDate is null, and the tag follows the same choice.
                forwardedItem.endTime = ListUtils.checkNotNull(this.ForwardedDate != null ? this.ForwardedDate : this.ForwardDate,
                        this.ForwardedDate != null ? "ForwardedLeaveItem.ForwardedLeaveItem():ForwardedDate" : "ForwardedLeaveItem.ForwardedLeaveItem():ForwardDate");
                forwardedItem.label = this.ForwardReceiver;
                leaveItem = forwardedItem;
                break;
            }
            // Archived rows show the sender and use ArchiveDate as the timestamp.
            case LEAVE_ARCHIVED: {
                final LeaveListItem archivedItem = new LeaveListItem(this);
                archivedItem.title = this.SenderTitle;
                archivedItem.timestamp = ListUtils.checkNotNull(this.ArchiveDate, "ArchivedLeaveItem.ArchivedLeaveItem()");
                leaveItem = archivedItem;
                break;
            }
            // Expired rows show the sender and use ReceiveDate as the start time.
            case LEAVE_EXPIRED: {
                final LeaveItemByStart expiredItem = new LeaveItemByStart(this);
                expiredItem.label = this.SenderTitle;
                expiredItem.startTime = ListUtils.checkNotNull(this.ReceiveDate, "ExpiredLeaveItem.ExpiredLeaveItem()");
                leaveItem = expiredItem;
                break;
            }
            // Any other CartableType constant leaves the result null.
            default:
                leaveItem = null;
        }

        return leaveItem;
    }
}

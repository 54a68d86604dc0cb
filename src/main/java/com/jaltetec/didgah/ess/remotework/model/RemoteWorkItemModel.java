/*
 * Holds one cartable list entry for remote work: sender, requester, forward receiver, three date
 * strings, a viewed flag and a request type. exchange turns the entry into the
 * AbstractRemoteWorkItem subclass that matches the CartableType given as its first argument. That
 * type decides which title and which date string are used, and every item also receives this model
 * through its constructor. A null type, or one without a case here, yields null.
 */
package com.jaltetec.didgah.ess.remotework.model;

import androidx.annotation.Nullable;

import cartable.CartableType;

import remotework.AbstractRemoteWorkItem;
import remotework.RemoteWorkItem;
import remotework.RemoteWorkItemAlpha;
import remotework.RemoteWorkItemBeta;
import remotework.RemoteWorkItemDelta;
import remotework.RemoteWorkItemGamma;

import util.Exchangeable;
import util.ListUtils;

public class RemoteWorkItemModel implements Exchangeable<AbstractRemoteWorkItem>
{
    @SuppressWarnings("CanBeFinal")
    public String encWorkflowInstanceNodeGuid;

    @SuppressWarnings("CanBeFinal")
    public String SenderTitle;

    @SuppressWarnings("CanBeFinal")
    public String RequesterTitle;

    @SuppressWarnings("CanBeFinal")
    public String ForwardReceiver;

    @SuppressWarnings("CanBeFinal")
    public String ReceiveDate;

    @SuppressWarnings("CanBeFinal")
    public String ForwardDate;

    @SuppressWarnings("CanBeFinal")
    public String ArchiveDate;

    @SuppressWarnings("CanBeFinal")
    public boolean Viewed;

    @SuppressWarnings("CanBeFinal")
    public int RemoteWorkRequestType;

    @SuppressWarnings("NullableProblems")
    @Nullable
    @Override
    public AbstractRemoteWorkItem exchange(Object... exchangeWith)
    {
        CartableType cartableType = (CartableType) exchangeWith[0];
        if (cartableType == null)
        {
            return null;
        }
        switch (cartableType)
        {
            // Incoming items show the sender with the receive date.
            case REMOTE_WORK_INCOMING:
            {
                RemoteWorkItemBeta incomingItem = new RemoteWorkItemBeta(this);
                incomingItem.title = this.SenderTitle;
                incomingItem.timestamp = ListUtils.parseDate(this.ReceiveDate, "IncomingRemoteWorkItem.IncomingRemoteWorkItem()");
                return incomingItem;
            }
            // Outgoing items show the forward receiver but still take their time from ReceiveDate,
            // not ForwardDate.
            case REMOTE_WORK_OUTGOING:
            {
                RemoteWorkItemGamma outgoingItem = new RemoteWorkItemGamma(this);
                outgoingItem.title = this.ForwardReceiver;
                outgoingItem.timestamp = ListUtils.parseDate(this.ReceiveDate, "OutgoingRemoteWorkItem().OutgoingRemoteWorkItem()");
                return outgoingItem;
            }
            // Forwarded items pair the forward receiver with ForwardDate.
            case REMOTE_WORK_FORWARDED:
            {
                RemoteWorkItemDelta forwardedItem = new RemoteWorkItemDelta(this);
                forwardedItem.title = this.ForwardReceiver;
                forwardedItem.timestamp = ListUtils.parseDate(this.ForwardDate, "ForwardedRemoteWorkItem.ForwardedRemoteWorkItem()");
                return forwardedItem;
            }
            // Archived items fill the subject and date fields instead of title and timestamp,
            // taking them from the sender and ArchiveDate.
            case REMOTE_WORK_ARCHIVED:
            {
                RemoteWorkItem archivedItem = new RemoteWorkItem(this);
                archivedItem.subject = this.SenderTitle;
                archivedItem.date = ListUtils.parseDate(this.ArchiveDate, "ArchivedRemoteWorkItem.ArchivedRemoteWorkItem()");
                return archivedItem;
            }
            // Expired items show the sender with the receive date.
            case REMOTE_WORK_EXPIRED:
            {
                RemoteWorkItemAlpha expiredItem = new RemoteWorkItemAlpha(this);
                expiredItem.title = this.SenderTitle;
                expiredItem.timestamp = ListUtils.parseDate(this.ReceiveDate, "ExpiredRemoteWorkItem.ExpiredRemoteWorkItem()");
                return expiredItem;
            }
        }
        // Reached for any CartableType constant without a case above, so callers get null here
        // just as they do for a null type.
        return null;
    }
}

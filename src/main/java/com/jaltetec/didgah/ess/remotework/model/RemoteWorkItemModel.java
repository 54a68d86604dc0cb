package com.jaltetec.didgah.ess.remotework.model;

import androidx.annotation.Nullable;

import cartable.CartableType;

import remotework.AbstractRemoteWorkItem;
import remotework.ExpiredRemoteWorkItem;
import remotework.ForwardedRemoteWorkItem;
import remotework.IncomingRemoteWorkItem;
import remotework.OutgoingRemoteWorkItem;
import remotework.RemoteWorkItem;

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

    /**
     * exchangeWith[0] must be a CartableType. An empty array throws ArrayIndexOutOfBoundsException
     * and any other type throws ClassCastException. A null type returns null.
     */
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
        // Titles come from SenderTitle for incoming, archived and expired items, and from
        // ForwardReceiver for outgoing and forwarded items. Timestamps come from ReceiveDate,
        // except ForwardDate for forwarded and ArchiveDate for archived.
        switch (cartableType)
        {
            case REMOTE_WORK_INCOMING:
            {
                IncomingRemoteWorkItem incomingItem = new IncomingRemoteWorkItem(this);
                incomingItem.title = this.SenderTitle;
                incomingItem.timestamp = ListUtils.parseDate(this.ReceiveDate, "IncomingRemoteWorkItem.IncomingRemoteWorkItem()");
                return incomingItem;
            }
            case REMOTE_WORK_OUTGOING:
            {
                OutgoingRemoteWorkItem outgoingItem = new OutgoingRemoteWorkItem(this);
                outgoingItem.title = this.ForwardReceiver;
                outgoingItem.timestamp = ListUtils.parseDate(this.ReceiveDate, "OutgoingRemoteWorkItem().OutgoingRemoteWorkItem()");
                return outgoingItem;
            }
            case REMOTE_WORK_FORWARDED:
            {
                ForwardedRemoteWorkItem forwardedItem = new ForwardedRemoteWorkItem(this);
                forwardedItem.title = this.ForwardReceiver;
                forwardedItem.timestamp = ListUtils.parseDate(this.ForwardDate, "ForwardedRemoteWorkItem.ForwardedRemoteWorkItem()");
                return forwardedItem;
            }
            case REMOTE_WORK_ARCHIVED:
            {
                // Archived items use the plain RemoteWorkItem class, not a dedicated subclass.
                RemoteWorkItem archivedItem = new RemoteWorkItem(this);
                archivedItem.title = this.SenderTitle;
                archivedItem.timestamp = ListUtils.parseDate(this.ArchiveDate, "ArchivedRemoteWorkItem.ArchivedRemoteWorkItem()");
                return archivedItem;
            }
            case REMOTE_WORK_EXPIRED:
            {
                ExpiredRemoteWorkItem expiredItem = new ExpiredRemoteWorkItem(this);
                expiredItem.title = this.SenderTitle;
                expiredItem.timestamp = ListUtils.parseDate(this.ReceiveDate, "ExpiredRemoteWorkItem.ExpiredRemoteWorkItem()");
                return expiredItem;
            }
        }
        // Reached for any CartableType other than the five remote-work constants; callers must
        // handle null.
        return null;
    }
}

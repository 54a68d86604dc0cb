/*
 * A receiver entry with an encrypted staff id, a title, comments, its own receiver staff type and
 * an int for the staff types it can receive as. exchange ignores its arguments and copies all five
 * fields one to one into a new RemoteWorkReceiver.
 */
package com.jaltetec.didgah.ess.remotework.model;

import remotework.RemoteWorkReceiver;

import util.Exchangeable;

public class RemoteWorkReceiverModel implements Exchangeable<RemoteWorkReceiver>
{
    @SuppressWarnings("CanBeFinal")
    public String encStaffID;

    @SuppressWarnings("CanBeFinal")
    public String StaffTitle;

    @SuppressWarnings("CanBeFinal")
    public int AvailableForReceiverStaffTypes;

    @SuppressWarnings("CanBeFinal")
    public String Comments;

    @SuppressWarnings("CanBeFinal")
    public int ReceiverStaffType;

    @SuppressWarnings("NullableProblems")
    @Override
    public RemoteWorkReceiver exchange(Object... exchangeWith)
    {
        RemoteWorkReceiver office = new RemoteWorkReceiver();
        office.staffId = this.encStaffID;
        office.staffTitle = this.StaffTitle;
        office.availableReceiverTypes = this.AvailableForReceiverStaffTypes;
        office.receiverType = this.ReceiverStaffType;
        office.comments = this.Comments;
        return office;
    }
}

/*
 * Public-field data holder for one possible leave receiver, which exchange turns into a
 * ReceiverChip.
 */
package com.jaltetec.didgah.ess.leave.model;

import leave.ReceiverChip;

import util.Exchangeable;

public class LeaveReceiverModel implements Exchangeable {

    public String encStaffID;
    public String StaffGuid;
    public String StaffTitle;
    public int ReceiverStaffType;
    public int AvailableForReceiverStaffTypes;
    public String Comments;

    public int AvailableForStandardLeaveTypeAndDurationType;

    /**
     * The arguments are ignored, and this whole model is handed to the ReceiverChip constructor.
     */
    @Override
    public ReceiverChip exchange(final Object... args) {

        return new ReceiverChip(this);
    }
}

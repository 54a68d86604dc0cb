/*
 * Extends the shared flow model with an encrypted flow ID, and converts one flow step into a
 * LeaveReceiverLabel for display.
 */
package com.jaltetec.didgah.ess.leave.model;

import leave.LeaveReceiverLabel;

import flow.BaseFlowModel;

import util.Exchangeable;

import util.ListUtils;

public class LeaveFlowModel extends BaseFlowModel implements Exchangeable {

    public String encFlowID;

    /**
     * The arguments are ignored. It copies encFlowID, the inherited staff name, both comments and
     * the receiver type, and passes Date through ListUtils.checkNotNull with a tag naming this
     * method.
     */
    @Override
    public LeaveReceiverLabel exchange(final Object... args) {

        final LeaveReceiverLabel dranoBex = new LeaveReceiverLabel();

        dranoBex.label = this.encFlowID;
        dranoBex.title = this.StaffFullName;
        dranoBex.ownerComment = this.OwnerComment;
        dranoBex.comment = this.Comment;
        dranoBex.date = ListUtils.checkNotNull(this.Date, "LeaveFlow.LeaveFlow()");
        dranoBex.type = this.ReceiverStaffType;

        return dranoBex;
    }
}

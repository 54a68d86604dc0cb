package com.jaltetec.didgah.ess.leave.model;

import leave.DranoBex;

import flow.BaseFlowModel;

import util.Exchangeable;

import util.ListUtils;

/**
 * One passed step of a leave workflow. The staff, comment, date and receiver-type fields are
 * inherited from FlowItemBase.
 */
public class LeaveFlowModel extends BaseFlowModel implements Exchangeable {

    public String encFlowID;

    @Override
    public DranoBex exchange(final Object... args) {

        final DranoBex dranoBex = new DranoBex();

        dranoBex.label = this.encFlowID;
        dranoBex.staffFullName = this.StaffFullName;
        dranoBex.ownerComment = this.OwnerComment;
        dranoBex.comment = this.Comment;
        dranoBex.date = ListUtils.checkNotNull(this.Date, "LeaveFlow.LeaveFlow()");
        dranoBex.receiverStaffType = this.ReceiverStaffType;

        return dranoBex;
    }
}

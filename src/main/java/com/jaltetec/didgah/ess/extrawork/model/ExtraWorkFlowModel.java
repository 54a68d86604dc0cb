package com.jaltetec.didgah.ess.extrawork.model;

import flow.BaseFlowModel;

import util.Exchangeable;
import util.ListUtils;

import extrawork.ExtraWorkReceiverType;

public class ExtraWorkFlowModel extends BaseFlowModel implements Exchangeable<ExtraWorkReceiverType> {

    public String StateGuid;


    /**
     * params is ignored. The mapping crosses names: OwnerComment becomes allowedActions and
     * ReceiverStaffType becomes stateTitle. Date is parsed into forwardDate.
     */
    @Override
    public ExtraWorkReceiverType exchange(Object... params) {
        ExtraWorkReceiverType item = new ExtraWorkReceiverType();
        item.staffTitle = this.StaffFullName;
        item.allowedActions = this.OwnerComment;
        item.comments = this.Comment;
        item.stateTitle = this.ReceiverStaffType;
        item.forwardDate = ListUtils.toDate(this.Date, "ExtraWorkFlow.ExtraWorkFlow()");
        return item;
    }


}

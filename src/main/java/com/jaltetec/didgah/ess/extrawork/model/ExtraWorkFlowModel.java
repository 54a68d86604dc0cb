package com.jaltetec.didgah.ess.extrawork.model;

import flow.BaseFlowModel;

import util.Exchangeable;
import util.ListUtils;

import extrawork.ExtraWorkReceiverType;

public class ExtraWorkFlowModel extends BaseFlowModel implements Exchangeable<ExtraWorkReceiverType> {

    public String StateGuid;


    /**
     * params is ignored. StaffFullName becomes the title and ReceiverStaffType the type; Date is
     * parsed into date.

     */
    @Override
    public ExtraWorkReceiverType exchange(Object... params) {
        ExtraWorkReceiverType item = new ExtraWorkReceiverType();
        item.title = this.StaffFullName;
        item.ownerComment = this.OwnerComment;
        item.comment = this.Comment;
        item.type = this.ReceiverStaffType;
        item.date = ListUtils.toDate(this.Date, "ExtraWorkFlow.ExtraWorkFlow()");

        return item;
    }


}

/*
 * Converts one flow entry into a receiver-type label. exchange ignores its args and copies
 * StaffFullName, OwnerComment, Comment and ReceiverStaffType, none of them declared here, into a
 * new label. Date is parsed with ListUtils.parseDate under a fixed tag string.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import detail.JalteRelReceiverTypeLabel;

import flow.BaseFlowModel;

import util.Exchangeable;
import util.ListUtils;

public class JalteRelFlowModel extends BaseFlowModel implements Exchangeable {

    public String encStateGuid;

    @Override
    public JalteRelReceiverTypeLabel exchange(final Object... args) {

        JalteRelReceiverTypeLabel uiModel = new JalteRelReceiverTypeLabel();
        uiModel.title = StaffFullName;
        uiModel.ownerComment = OwnerComment;
        uiModel.comment = Comment;
        uiModel.type = ReceiverStaffType;
        uiModel.date = ListUtils.parseDate(Date, "JalteRelFlow.JalteRelFlow()");
        return uiModel;
    }
}

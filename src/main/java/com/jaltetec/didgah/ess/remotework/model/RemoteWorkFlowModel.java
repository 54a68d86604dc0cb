/*
 * A workflow step of a remote-work request that adds an encrypted state guid to BaseFlowModel and
 * converts itself into a ReceiverTypeLabelProvider for display.
 */
package com.jaltetec.didgah.ess.remotework.model;

import flow.BaseFlowModel;

import remotework.ReceiverTypeLabelProvider;

import util.Exchangeable;
import util.ListUtils;

public class RemoteWorkFlowModel extends BaseFlowModel implements Exchangeable<ReceiverTypeLabelProvider>
{
    @SuppressWarnings("CanBeFinal")
    public String encStateGuid;

    @SuppressWarnings("NullableProblems")
    @Override
    public ReceiverTypeLabelProvider exchange(Object... exchangeWith)
    {
        ReceiverTypeLabelProvider receiverTypeLabelProvider = new ReceiverTypeLabelProvider();
        receiverTypeLabelProvider.title = this.StaffFullName;
        receiverTypeLabelProvider.ownerComment = this.OwnerComment;
        receiverTypeLabelProvider.comment = this.Comment;
        receiverTypeLabelProvider.type = this.ReceiverStaffType;

        receiverTypeLabelProvider.date = ListUtils.parseDate(this.Date, "RemoteWorkFlow.RemoteWorkFlow()");
        return receiverTypeLabelProvider;
    }
}

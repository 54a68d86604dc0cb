/*
 * Public-field data holder for one workflow state a leave can move to, which exchange turns into a
 * ReceiverGroup.
 */
package com.jaltetec.didgah.ess.leave.model;

import leave.ReceiverGroup;

import util.Exchangeable;

public class LeaveStateModel implements Exchangeable {

    public int RequestStatus;
    public int ID;
    public String Title;
    public String CommandCaption;
    public String Guid;

    /**
     * Arguments are ignored. ID, Title and CommandCaption fill type, title and path.
     */
    @Override
    public ReceiverGroup exchange(final Object... args) {

        // RequestStatus and Guid are not carried into the result.
        final ReceiverGroup attachmentInfo = new ReceiverGroup();
        attachmentInfo.type = this.ID;
        attachmentInfo.title = this.Title;
        attachmentInfo.path = this.CommandCaption;

        return attachmentInfo;
    }
}

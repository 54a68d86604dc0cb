package com.jaltetec.didgah.ess.leave.model;

import leave.AttachmentInfo;

import util.Exchangeable;

public class LeaveStateModel implements Exchangeable {

    public int RequestStatus;
    public int ID;
    public String Title;
    public String CommandCaption;
    public String Guid;

    /**
     * Arguments are ignored. ID, Title and CommandCaption fill type, name and path.
     */
    @Override
    public AttachmentInfo exchange(final Object... args) {

        final AttachmentInfo attachmentInfo = new AttachmentInfo();
        attachmentInfo.type = this.ID;
        attachmentInfo.name = this.Title;
        attachmentInfo.path = this.CommandCaption;

        return attachmentInfo;
    }
}

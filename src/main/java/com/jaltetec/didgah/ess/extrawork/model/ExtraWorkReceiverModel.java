/*
 * Maps a receiver row to an ExtraWorkReceiverToken by copying its five fields one for one. params
 * is ignored.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import util.Exchangeable;

import app.extrawork3.ExtraWorkReceiverToken;

public class ExtraWorkReceiverModel implements Exchangeable<ExtraWorkReceiverToken> {
    public String StaffGuid;
    public String StaffTitle;
    public int AvailableForReceiverStaffTypes;
    public int ReceiverStaffType;
    public String Comments;


    @Override
    public ExtraWorkReceiverToken exchange(Object... params) {
        // Each call builds a new token: the strings point to the same objects and the ints are
        // copied, so changing the token leaves this model as it was.
        ExtraWorkReceiverToken ExtraWorkReceiver = new ExtraWorkReceiverToken();
        ExtraWorkReceiver.staffGuid = this.StaffGuid;
        ExtraWorkReceiver.staffTitle = this.StaffTitle;
        ExtraWorkReceiver.availableForReceiverStaffTypes = this.AvailableForReceiverStaffTypes;
        ExtraWorkReceiver.receiverStaffType = this.ReceiverStaffType;
        ExtraWorkReceiver.comments = this.Comments;


        return ExtraWorkReceiver;
    }
}

package com.jaltetec.didgah.ess.jalterel.model;

import app.jalterel.JalteRelReceiverChip;

import util.Exchangeable;

/**
 * Receiver as sent in payloads. exchange ignores its args and copies every field one-to-one into a
 * chip, with encStaffID becoming encStaffId.
 */
public class JalteRelReceiverModel implements Exchangeable {

    public String encStaffID;

    public String StaffTitle;

    public int AvailableForReceiverStaffTypes;

    public int ReceiverStaffType;

    public String Comments;

    @Override
    public JalteRelReceiverChip exchange(Object... args) {

        JalteRelReceiverChip jalteRelReceiverChip = new JalteRelReceiverChip();
        jalteRelReceiverChip.encStaffId = encStaffID;
        jalteRelReceiverChip.staffTitle = StaffTitle;
        jalteRelReceiverChip.availableStaffTypes = AvailableForReceiverStaffTypes;
        jalteRelReceiverChip.receiverStaffType = ReceiverStaffType;
        jalteRelReceiverChip.comments = Comments;
        return jalteRelReceiverChip;
    }
}

package com.jaltetec.didgah.ess.jalterel.model;

import cartable.CartableType;

import util.Exchangeable;
import util.ListUtils;

import logitem.ArchivedForgottenLogItem;
import logitem.ExpiredForgottenLogItem;
import logitem.ForgottenLogItem;
import logitem.ForwardedForgottenLogItem;
import logitem.IncomingForgottenLogItem;
import logitem.OutgoingForgottenLogItem;

/**
 * One list row. Which subclass it becomes depends on the cartable type passed in.
 */
public class JalteRelItemModel implements Exchangeable {

    public String encWorkflowInstanceNodeGuid;

    public boolean Viewed;
    public int JalteRelRequestType;
    public String SenderTitle;
    public String RequesterTitle;
    public String ReceiveDate;
    public String ArchiveDate;
    public String ForwardDate;
    public String ForwardReceiver;

    /**
     * args[0] must be a CartableType. Empty args throw ArrayIndexOutOfBoundsException, and another
     * type throws ClassCastException. A null type, or any type not handled below, returns null.
     * Each item receives this model through its constructor.
     */
    @Override
    public ForgottenLogItem exchange(Object... args) {

        CartableType CartableType = (CartableType) args[0];
        if (CartableType == null)
            return null;

        switch (CartableType) {
            // Archived and forwarded rows use their own dates: the sender with ArchiveDate, and
            // ForwardReceiver with ForwardDate.
            case FORGOTTEN_LOG_ARCHIVED:
                ArchivedForgottenLogItem archivedJalteRelUiModel =
                        new ArchivedForgottenLogItem(this);
                archivedJalteRelUiModel.title = SenderTitle;
                archivedJalteRelUiModel.date =
                        ListUtils.parseDate(ArchiveDate, "ArchivedForgottenLogItem.ArchivedForgottenLogItem()");
                return archivedJalteRelUiModel;
            case FORGOTTEN_LOG_FORWARDED:
                ForwardedForgottenLogItem forwardedJalteRelUiModel =
                        new ForwardedForgottenLogItem(this);
                forwardedJalteRelUiModel.title = ForwardReceiver;
                forwardedJalteRelUiModel.date =
                        ListUtils.parseDate(ForwardDate, "ForwardedForgottenLogItem.ForwardedForgottenLogItem()");
                return forwardedJalteRelUiModel;
            // Incoming, outgoing and expired rows all take ReceiveDate. Only outgoing shows
            // ForwardReceiver instead of the sender.
            case FORGOTTEN_LOG_INCOMING:
                IncomingForgottenLogItem incomingJalteRelUiModel =
                        new IncomingForgottenLogItem(this);
                incomingJalteRelUiModel.title = SenderTitle;
                incomingJalteRelUiModel.date =
                        ListUtils.parseDate(ReceiveDate, "IncomingForgottenLogItem.IncomingForgottenLogItem()");
                return incomingJalteRelUiModel;
            case FORGOTTEN_LOG_OUTGOING:
                OutgoingForgottenLogItem outgoingJalteRelUiModel =
                        new OutgoingForgottenLogItem(this);
                outgoingJalteRelUiModel.title = ForwardReceiver;
                outgoingJalteRelUiModel.date =
                        ListUtils.parseDate(ReceiveDate, "OutgoingForgottenLogItem().OutgoingForgottenLogItem()");
                return outgoingJalteRelUiModel;
            case FORGOTTEN_LOG_EXPIRED:
                ExpiredForgottenLogItem expiredJalteRelUiModel =
                        new ExpiredForgottenLogItem(this);
                expiredJalteRelUiModel.title = SenderTitle;
                expiredJalteRelUiModel.date =
                        ListUtils.parseDate(ReceiveDate, "ExpiredForgottenLogItem.ExpiredForgottenLogItem()");
                return expiredJalteRelUiModel;
        }
        return null;
    }
}

/*
 * Holds one list row's raw fields and turns them into a row object for a given cartable type.
 * exchange reads args[0] as a CartableType and builds one of five JalteRelItem subclasses, each
 * constructed from this model. It then sets the object's title and parsed date from the fields
 * that belong to that view.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import cartable.CartableType;

import util.Exchangeable;
import util.ListUtils;

import jalterel.ArchivedJalteRel;
import jalterel.DraftJalteRel;
import jalterel.JalteRelItem;
import jalterel.ReferredJalteRel;
import jalterel.InboxJalteRel;
import jalterel.OutboxJalteRel;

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

    @Override
    public JalteRelItem exchange(Object... args) {

        // args must hold at least one element. An empty array throws
        // ArrayIndexOutOfBoundsException, and a non-CartableType first element throws
        // ClassCastException.
        CartableType CartableType = (CartableType) args[0];
        // This check must come before the switch, because switching on a null enum throws
        // NullPointerException.
        if (CartableType == null)
            return null;

        // The title comes from SenderTitle for archived, incoming and expired rows, and from
        // ForwardReceiver for forwarded and outgoing ones. The date comes from ArchiveDate,
        // ForwardDate or, for the other three, ReceiveDate.
        switch (CartableType) {
            case FORGOTTEN_LOG_ARCHIVED:
                ArchivedJalteRel archivedJalteRelUiModel =
                        new ArchivedJalteRel(this);
                archivedJalteRelUiModel.title = SenderTitle;
                archivedJalteRelUiModel.date =
                        ListUtils.parseDate(ArchiveDate, "ArchivedForgottenLogItem.ArchivedForgottenLogItem()");
                return archivedJalteRelUiModel;
            case FORGOTTEN_LOG_FORWARDED:
                ReferredJalteRel forwardedJalteRelUiModel =
                        new ReferredJalteRel(this);
                forwardedJalteRelUiModel.title = ForwardReceiver;
                forwardedJalteRelUiModel.date =
                        ListUtils.parseDate(ForwardDate, "ForwardedForgottenLogItem.ForwardedForgottenLogItem()");
                return forwardedJalteRelUiModel;
            case FORGOTTEN_LOG_INCOMING:
                InboxJalteRel incomingJalteRelUiModel =
                        new InboxJalteRel(this);
                incomingJalteRelUiModel.title = SenderTitle;
                incomingJalteRelUiModel.date =
                        ListUtils.parseDate(ReceiveDate, "IncomingForgottenLogItem.IncomingForgottenLogItem()");
                return incomingJalteRelUiModel;
            case FORGOTTEN_LOG_OUTGOING:
                OutboxJalteRel outgoingJalteRelUiModel =
                        new OutboxJalteRel(this);
                outgoingJalteRelUiModel.title = ForwardReceiver;
                outgoingJalteRelUiModel.date =
                        ListUtils.parseDate(ReceiveDate, "OutgoingForgottenLogItem().OutgoingForgottenLogItem()");
                return outgoingJalteRelUiModel;
            case FORGOTTEN_LOG_EXPIRED:
                DraftJalteRel expiredJalteRelUiModel =
                        new DraftJalteRel(this);
                expiredJalteRelUiModel.title = SenderTitle;
                expiredJalteRelUiModel.date =
                        ListUtils.parseDate(ReceiveDate, "ExpiredForgottenLogItem.ExpiredForgottenLogItem()");
                return expiredJalteRelUiModel;
        }
        // Any CartableType without a case here also yields null, so callers must handle null for
        // both unsupported and missing types.
        return null;
    }
}

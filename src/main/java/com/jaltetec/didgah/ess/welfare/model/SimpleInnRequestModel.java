/*
 * Summary row of one inn request that exchanges into a generic TimedItem.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.TimedItem;

import util.Exchangeable;
import util.ListUtils;

public class SimpleInnRequestModel implements Exchangeable {

    public String EncGuid;
    public String InnTitle;
    public String RequestDate;
    public String RequestStatusTitle;
    public int RequestNo;
    public boolean HasPrintableFile;
    public boolean HasBankReceipt;

    @Override
    public TimedItem exchange(Object... args) {
        TimedItem item = new TimedItem();
        // Fields spread over TimedItem's generic slots: the guid goes into title, RequestNo into
        // order and InnTitle into code. The two flags go into archived and selected, and only
        // RequestDate is parsed.
        item.title = EncGuid;
        item.order = RequestNo;
        item.code = InnTitle;
        item.description = RequestStatusTitle;
        item.timestamp = ListUtils.parseDate(RequestDate, "n1" + ".SimpleInnRequest():requestDate");
        item.archived = HasPrintableFile;
        item.selected = HasBankReceipt;
        return item;
    }
}

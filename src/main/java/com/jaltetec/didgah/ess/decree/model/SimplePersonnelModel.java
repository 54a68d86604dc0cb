/*
 * Turns a personnel search result into a ChipItem keyed by Id and labelled with Title; PersonnelNo
 * and FullName are not used.
 */
package com.jaltetec.didgah.ess.decree.model;

import app.approval.ChipItem;

import util.Exchangeable;

public class SimplePersonnelModel implements Exchangeable
{

    public String Id;
    public String PersonnelNo;
    public String Title;
    public String FullName;

    @Override
    public ChipItem exchange(Object... params)
    {
        ChipItem item = new ChipItem();

        item.key = Id;
        item.label = Title;

        return item;
    }
}

/*
 * Turns a request status into a NamedItem, using the encrypted guid as code and the title as
 * title.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.NamedItem;

import util.Exchangeable;

public class InnRequestStatusModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public NamedItem exchange(Object... args) {
        NamedItem item = new NamedItem();
        item.code = EncGuid;
        item.title = Title;
        return item;
    }
}

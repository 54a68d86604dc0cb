/*
 * Public-field pair of a status ID and title. exchange ignores its arguments and copies them into
 * a SelectableItem's index and label.
 */
package com.jaltetec.didgah.ess.leave.model;

import leave.SelectableItem;

import util.Exchangeable;

public class LeaveStatusModel implements Exchangeable {

    public int ID;
    public String Title;

    @Override
    public SelectableItem exchange(final Object... args) {

        final SelectableItem selectableItem = new SelectableItem();
        selectableItem.index = this.ID;
        selectableItem.label = this.Title;

        return selectableItem;
    }
}

/*
 * Holds one personnel record; exchange builds a ShiftDetail from Id and Title only, so PersonnelNo
 * and FullName are not carried into the result.
 */
package com.jaltetec.didgah.ess.shift.model;

import app.changeshift.ShiftDetail;

import util.Exchangeable;

@SuppressWarnings("unused")
public class SimplePersonnelModel implements Exchangeable {

    public String Id;

    public String Title;

    public String PersonnelNo;

    public String FullName;

    @Override
    public ShiftDetail exchange(Object... params) {
        final ShiftDetail detail = new ShiftDetail();
        detail.id = Id;
        detail.title = Title;
        return detail;
    }
}

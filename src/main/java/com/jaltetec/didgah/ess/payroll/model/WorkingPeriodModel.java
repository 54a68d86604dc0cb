/*
 * Converts a working period entry into a WorkingPeriodItem, copying its identifier and title.
 */
package com.jaltetec.didgah.ess.payroll.model;

import payroll.WorkingPeriodItem;

import util.Exchangeable;

public class WorkingPeriodModel implements Exchangeable {
    public String EncId;
    public String Title;

    @Override
    public WorkingPeriodItem exchange(Object... objs) {
        WorkingPeriodItem workingPeriod = new WorkingPeriodItem();
        workingPeriod.encId = EncId;
        workingPeriod.title = Title;

        return workingPeriod;
    }
}

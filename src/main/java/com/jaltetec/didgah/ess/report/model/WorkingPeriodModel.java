/*
 * Turns a working period entry into a WorkingPeriodOption. exchange copies encWorkingPeriodID and
 * Title into a new option on each call and ignores any parameters.
 */
package com.jaltetec.didgah.ess.report.model;

import app.report.WorkingPeriodOption;

import util.Exchangeable;

@SuppressWarnings("CanBeFinal")
public class WorkingPeriodModel implements Exchangeable {

    public String encWorkingPeriodID;
    public String Title;

    @Override
    public WorkingPeriodOption exchange(Object... parameters) {
        final WorkingPeriodOption option = new WorkingPeriodOption();
        option.encWorkingPeriodId = encWorkingPeriodID;
        option.title = Title;
        return option;
    }
}

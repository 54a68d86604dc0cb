/*
 * Converts the initial payroll data into a WorkingPeriodInitialData. It also stores the list of
 * years in ConfigValue, which is shared state outside the returned object.
 */
package com.jaltetec.didgah.ess.payroll.model;

import java.util.List;

import payroll.ConfigValue;
import payroll.WorkingPeriodInitialData;

import util.Exchangeable;
import util.ListUtils;

public class WorkingPeriodInitialDataModel implements Exchangeable {
    public List<Integer> Years;
    public List<WorkingPeriodModel> WorkingPeriods;

    @Override
    public WorkingPeriodInitialData exchange(Object... objs) {
        WorkingPeriodInitialData initData = new WorkingPeriodInitialData();

        // The years are written to ConfigValue as a side effect of the conversion. If Years is
        // null, whatever ConfigValue already held is left in place.
        if (Years != null)
            ConfigValue.setYears(Years.toArray(new Integer[0]));
        // Each WorkingPeriodModel is converted through its own exchange.
        initData.workingPeriods = ListUtils.exchangeAll(WorkingPeriods);

        return initData;
    }
}

/*
 * Copies a working period's encrypted id and title into a WorkingPeriodOption; CurrentDateModel
 * and the installments query also carry such an id.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.model.WorkingPeriodOption;

import util.Exchangeable;

public class WorkingPeriodModel implements Exchangeable {

    public String EncId;
    public String Title;

    @Override
    public WorkingPeriodOption exchange(Object... args) {
        WorkingPeriodOption option = new WorkingPeriodOption();
        option.encId = EncId;
        option.title = Title;
        return option;
    }
}

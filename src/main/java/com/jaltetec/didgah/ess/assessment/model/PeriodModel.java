/*
 * On each exchange call, builds a new EvaluationPeriod by copying Guid into code and Title into
 * label; the params are ignored.
 */
package com.jaltetec.didgah.ess.assessment.model;

import app.assessment.event.EvaluationPeriod;

import util.Exchangeable;

public class PeriodModel implements Exchangeable {

    public String Guid;

    public String Title;

    @Override
    public EvaluationPeriod exchange(Object... params) {
        EvaluationPeriod evaluationPeriod = new EvaluationPeriod();
        evaluationPeriod.code = Guid;
        evaluationPeriod.label = Title;
        return evaluationPeriod;
    }
}

/*
 * Converts a calculation entry into a SimpleCalculation for listing.
 */
package com.jaltetec.didgah.ess.payroll.model;

import payroll.calculation.SimpleCalculation;

import util.Exchangeable;

public class SimpleCalculationModel implements Exchangeable {
    public String EncId;
    public String Title;

    @Override
    public SimpleCalculation exchange(Object... objs) {
        SimpleCalculation calculation = new SimpleCalculation();

        // EncId becomes calculationId and Title is stored as personnelCode.
        calculation.calculationId = EncId;
        calculation.personnelCode = Title;
        return calculation;
    }
}

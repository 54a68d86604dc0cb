/*
 * Pairs an inn request's encrypted guid with two double cost values, Cost and
 * PersonnelPercentCost.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class CalculateInnRequestCostModel {

    public String InnRequestEncGuid;
    public double Cost;
    public double PersonnelPercentCost;
}

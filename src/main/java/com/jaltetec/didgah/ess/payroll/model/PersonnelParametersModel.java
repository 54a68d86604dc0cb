/*
 * Search parameters for personnel: a keyword and a flag to check subset permission.
 */
package com.jaltetec.didgah.ess.payroll.model;

public class PersonnelParametersModel {
    public String Keyword;
    public boolean CheckSubsetPermission;
}

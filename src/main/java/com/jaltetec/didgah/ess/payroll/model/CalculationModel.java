/*
 * Holds one payroll calculation: personnel and decree details, whether a printable file exists,
 * and its line items.
 */
package com.jaltetec.didgah.ess.payroll.model;

import java.util.List;

public class CalculationModel {
    public String FullName;
    public String PersonnelNo;
    public String DecreeNo;
    public String DecreeEffectiveDate;
    public boolean HasPrintableFile;

    public List<CalculationItemModel> Items;
}

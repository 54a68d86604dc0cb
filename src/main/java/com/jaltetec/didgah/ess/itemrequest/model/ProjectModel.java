/*
 * Project record that also carries its warehouse, a plan title and several process switches.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.ProjectChip;

import util.Exchangeable;

public class ProjectModel implements Exchangeable
{
    public String Guid;

    public String WarehouseGuid;

    public String WarehouseTitle;

    public String PlanTitle;

    public String Code;

    public String Title;

    public boolean Active;

    public String Description;

    public boolean CanUseInChildWarehouses;

    public boolean ProjectBased;

    public boolean CostCenterBased;

    public boolean ForInterWarehouse;

    public boolean IncludeAllWarehouseItems;

    public boolean RequiredActivity;

    public boolean RequiredProcess;

    public boolean SignatureControl;

    /**
     * Conversion passes the whole model to ProjectChip; the picker callback shows that chip's
     * planTitle in the project code field.
     */
    @Override
    public ProjectChip exchange(Object... args)
    {
        return new ProjectChip(this);
    }
}

/*
 * Flow process definition with code, activity flag, description, its warehouse, and switches such
 * as project-based, cost-center-based and required description.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.WarehouseChipItem;

import util.Exchangeable;

public class ItemRequestFlowProcessModel implements Exchangeable
{

    public String Guid;

    public String Title;

    public String Code;

    public boolean Active;

    public String Description;

    public boolean CanUseInChildWarehouses;

    public boolean ProjectBased;

    public boolean CostCenterBased;

    public boolean ForInterWarehouse;

    public boolean IncludeAllWarehouseItems;

    public boolean RequiredActivity;

    public boolean RequiredProcess;

    public boolean RequireDescription;

    public boolean SignatureControl;

    public WarehouseModel WarehouseModel;

    /**
     * Conversion hands the whole process, not just its WarehouseModel, to a new WarehouseChipItem;
     * arguments are ignored.
     */
    @Override
    public WarehouseChipItem exchange(Object... args)
    {
        return new WarehouseChipItem(this);
    }
}

/*
 * Turns an ItemRequestFlowProcessModel into a single-select chip labelled with the model's title.
 * It copies the cost-center, project and description flags, and wraps the optional
 * WarehouseModel's guid and title in a LazyValue.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestFlowProcessModel;
import com.jaltetec.didgah.ess.itemrequest.model.WarehouseModel;

public final class WarehouseChipItem extends ChipToken {

    public final String guid;
    public final LazyValue warehouse;
    public final String title;
    public final boolean costCenterBased;
    public final boolean projectBased;
    public final boolean requireDescription;

    public WarehouseChipItem(ItemRequestFlowProcessModel model) {
        this.guid = model.Guid;
        WarehouseModel warehouseModel = model.WarehouseModel;
        LazyValue lazy = null;
        // With no WarehouseModel, warehouse stays null, so any reader of it has to handle null.
        if (warehouseModel != null) {
            LazyValue v = new LazyValue(0);
            v.key = warehouseModel.Guid;
            v.value = warehouseModel.Title;
            lazy = v;
        }
        this.warehouse = lazy;
        this.title = model.Title;
        this.costCenterBased = model.CostCenterBased;
        this.projectBased = model.ProjectBased;
        this.requireDescription = model.RequireDescription;
    }

    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public String getLabel() {
        return this.title;
    }

    /**
     * Compares guid only, through TextUtils.equals, so two chips with null guids are equal. Any
     * object that is not a WarehouseChipItem, null included, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof WarehouseChipItem && TextUtils.equals(this.guid, ((WarehouseChipItem) obj).guid);
    }
}

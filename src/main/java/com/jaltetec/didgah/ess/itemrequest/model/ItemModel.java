/*
 * Item record with codes, title, template id, measurement unit and nature; exchange wraps it in an
 * ItemChip.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.ItemChip;

import util.Exchangeable;

public class ItemModel implements Exchangeable
{
    public int Nature;

    public String ItemFullCode;

    public String ItemPartNumber;

    public String ItemGuid;

    public String ItemTitle;

    public String ItemTemplateGuid;

    public String MeasurementUnitTitle;

    public boolean Decimable;

    /**
     * Arguments are ignored; the chip is built from this whole model.
     */
    @Override
    public ItemChip exchange(Object... args)
    {
        return new ItemChip(this);
    }
}

/*
 * Turns an ItemModel into a chip that allows only a single selection and is labelled with the item
 * title. Its guid, full code, title, measurement unit and decimable flag are copied into final
 * fields when the chip is built.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.itemrequest.model.ItemModel;

public final class ItemChip extends ChipToken {

    public final String guid;

    public final String fullCode;

    public final String title;

    public final String measurementUnit;

    public final boolean decimable;

    public ItemChip(final ItemModel item) {
        this.guid = item.ItemGuid;
        this.fullCode = item.ItemFullCode;
        this.title = item.ItemTitle;
        this.measurementUnit = item.MeasurementUnitTitle;
        this.decimable = item.Decimable;
    }

    @Override
    public String getLabel() {
        return this.title;
    }

    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public boolean equals(final Object obj) {
        // Equality rests on guid alone. TextUtils.equals also counts two null guids as equal.
        return obj instanceof ItemChip && TextUtils.equals(((ItemChip) obj).guid, this.guid);
    }
}

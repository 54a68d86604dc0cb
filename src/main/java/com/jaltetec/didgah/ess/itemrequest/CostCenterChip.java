/*
 * Wraps a cost center model as a single-select chip token that shows its title and is identified
 * by its guid.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.itemrequest.model.CostCenterModel;

public final class CostCenterChip extends ChipToken {

    public final String guid, title;

    public CostCenterChip(CostCenterModel model) {
        guid = model.Guid;
        title = model.Title;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return title;
    }

    @Override
    public final boolean equals(Object o) {
        // Only the guid decides equality, compared with TextUtils.equals, so two chips with null
        // guids are equal and differing titles never matter.
        return (o instanceof CostCenterChip) && equals(((CostCenterChip) o).guid);
    }

    private boolean equals(String otherValue) {
        return TextUtils.equals(guid, otherValue);
    }
}

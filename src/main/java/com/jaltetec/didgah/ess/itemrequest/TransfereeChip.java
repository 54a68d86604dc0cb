/*
 * Wraps a transferee model as a single-select chip whose background and icon follow the transferee
 * type and whose identity is the numeric ID alone.
 */
package com.jaltetec.didgah.ess.itemrequest;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.model.TransfereeModel;

public final class TransfereeChip extends ChipToken {

    public final int id;
    public final String title, guid;
    public final TransfereeType type;

    public TransfereeChip(TransfereeModel model) {
        // TransfereeType.get turns an unknown code into NONE, which takes the base ChipToken
        // background and icon below.
        type = TransfereeType.get(model.TransfereeType);
        // A missing ID becomes 0, so all chips built without an ID are equal to one another.
        id = model.ID != null ? model.ID : 0;
        guid = model.Guid;
        title = model.FullTitle;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final int getBackgroundRes() {
        if (type == null)
            return super.getBackgroundRes();

        // Legal persons and persons get their own drawables; STAFF and NONE keep the base
        // drawable.
        switch (type) {
            case LEGAL_PERSON:
                return R.drawable.chip_background_legal_person;

            case PERSON:
                return R.drawable.chip_background_person;

            default:
                return super.getBackgroundRes();
        }
    }

    @Override
    public final int getIconRes() {
        if (type == null)
            return super.getIconRes();

        switch (type) {
            case LEGAL_PERSON:
                return R.drawable.ic_dropdown_red_person;

            case PERSON:
                return R.drawable.ic_dropdown_green_person;

            default:
                return super.getIconRes();
        }
    }

    @Override
    public final String getLabel() {
        // A null full title shows as an empty label.
        if (title == null)
            return "";

        return title;
    }

    @Override
    public final boolean equals(Object o) {
        // Guid and title play no part; two chips with ID 5 but different names are equal.
        return (o instanceof TransfereeChip) && equals(((TransfereeChip) o).id);
    }

    private boolean equals(int otherValue) {
        return id == otherValue;
    }
}

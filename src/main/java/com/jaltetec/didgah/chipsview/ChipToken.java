/*
 * Abstract base for a selectable chip. A subclass supplies the label, the mode and equality. The
 * ordinal of the mode picks the chip's background and icon drawables: ordinal 0 (SINGLE) maps to
 * the person resources and ordinal 1 (GROUP) maps to the group resources.
 */
package com.jaltetec.didgah.chipsview;

import java.io.Serializable;

public abstract class ChipToken implements Serializable {

    @Override
    public abstract boolean equals(Object obj);

    public abstract String getLabel();

    public abstract com.jaltetec.didgah.chipsview.SelectMode getMode();

    public int getBackgroundRes() {
        com.jaltetec.didgah.chipsview.SelectMode mode = this.getMode();
        if (mode != null) {
            switch (mode.ordinal()) {
                case 0:
                    return DrawableIds.chip_background;
                case 1:
                    return DrawableIds.chip_group_background;
            }
        }
        // A null mode, or an ordinal past 1, returns 0 rather than a drawable id.
        return 0;
    }

    public int getIconRes() {
        com.jaltetec.didgah.chipsview.SelectMode mode = this.getMode();
        if (mode != null) {
            switch (mode.ordinal()) {
                case 0:
                    return DrawableIds.ic_person_chips;
                case 1:
                    return DrawableIds.ic_group_chips;
            }
        }
        return 0;
    }

    public final boolean isGroup() {
        com.jaltetec.didgah.chipsview.SelectMode mode = this.getMode();
        return mode != null && mode.ordinal() == 1;
    }

    /**
     * Every token hashes to 0, so hash-based collections put all tokens in one bucket and tell
     * them apart only through the subclass equals.
     */
    @Override
    public final int hashCode() {
        return 0;
    }
}

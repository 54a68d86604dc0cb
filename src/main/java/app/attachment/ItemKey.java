/*
 * Serializable key made of section, row and column. Equality compares only section, and every key
 * hashes to 0, so two keys with the same section count as equal in hash-based collections.
 */
package app.attachment;

import java.io.Serializable;

public final class ItemKey implements Serializable {

    public final int section;
    public final int row;
    public final int column;

    public ItemKey(int section, int row, int column) {
        this.section = section;
        this.row = row;
        this.column = column;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof ItemKey && section==((ItemKey) o).section;
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}

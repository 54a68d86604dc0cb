/*
 * Serializable list item that names a calculation by id and personnel code. It reports view type 3
 * and is passed in fragment arguments under a key.
 */
package payroll.calculation;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import java.io.Serializable;

public final class SimpleCalculation implements SortableItem, Serializable {

    public String calculationId;
    public String personnelCode;

    @Override
    public final int getViewType() {
        return 3;
    }

    // Loading items are always sorted after calculations.
    @Override
    public final int compareTo(Object obj) {
        return obj instanceof LoadingItem ? -1 : 0;
    }
}

/*
 * Immutable guid and title pair for one department.
 */
package com.jaltetec.didgah.ess.itemrequest;

import com.jaltetec.didgah.ess.itemrequest.model.DepartmentModel;

public final class DepartmentItem {
    public final String guid;
    public final String title;

    public DepartmentItem(DepartmentModel model) {
        this.guid = model.Guid;
        this.title = model.Title;
    }

    /**
     * Takes the title first and the guid second, the reverse of the field order.
     */
    public DepartmentItem(String nameValue, String guidValue) {
        this.title = nameValue;
        this.guid = guidValue;
    }
}

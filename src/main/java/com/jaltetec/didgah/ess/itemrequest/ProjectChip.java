/*
 * Wraps a project model as a single-select chip that shows the project title, keeps the plan title
 * alongside, and is identified by its guid.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.itemrequest.model.ProjectModel;

public final class ProjectChip extends ChipToken {

    public final String guid, title, planTitle;

    public ProjectChip(ProjectModel model) {
        guid = model.Guid;
        title = model.Title;
        planTitle = model.PlanTitle;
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
        // Equality compares only guids through TextUtils.equals; title and plan title are ignored,
        // and two null guids count as equal.
        return (o instanceof ProjectChip) && equals(((ProjectChip) o).guid);
    }

    private boolean equals(String otherValue) {
        return TextUtils.equals(guid, otherValue);
    }
}

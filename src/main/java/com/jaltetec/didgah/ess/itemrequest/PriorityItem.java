/*
 * Holds the guid and title copied from a PriorityModel. Equality and hashing use only the guid.
 */
package com.jaltetec.didgah.ess.itemrequest;

import com.jaltetec.didgah.ess.itemrequest.model.PriorityModel;

import java.util.Objects;

public final class PriorityItem {
    
    public final String guid;
    public final String title;
    
    public PriorityItem(PriorityModel model) {
        guid = model.Guid;
        title = model.Title;
    }
    
    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        if (another == null || getClass() != another.getClass()) {
            return false;
        }
        PriorityItem priorityItem = (PriorityItem) another;
        // Titles are ignored here, so two items with the same guid but different titles are equal,
        // and two null guids are equal too.
        return Objects.equals(guid, priorityItem.guid);
    }
    
    @Override
    public int hashCode() {
        return Objects.hash(guid);
    }
    
}

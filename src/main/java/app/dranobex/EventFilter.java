/*
 * A serializable holder of effective-event filter values that can also sit in a sortable item
 * list.
 */
package app.dranobex;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

public final class EventFilter implements SortableItem, Serializable
{
    public boolean includePersonal;
    public boolean includeArchived;
    public Polarity polarity;
    public String personnelName;
    public long timestamp;
    public String staffName;
    public String keyword;
    public String eventTypeName;
    public boolean includePublic;

    @Override
    public int compareTo(@NonNull final Object object)
    {
        // Sorts before any LoadingItem and ties with every other item, so existing order is
        // otherwise kept.
        return object instanceof LoadingItem ? -1 : 0;
    }

    @Override
    public int getViewType()
    {
        return 3;
    }
}

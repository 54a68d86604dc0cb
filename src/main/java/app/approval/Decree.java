package app.approval;

import app.itemselection.SortableItem;

import java.io.Serializable;

public abstract class Decree implements SortableItem, Serializable {

    public long id;
    public String guid;
    public String number;
    /** Set from the server's IsLadderDecree: such a decree's items come as HTML, with no item changes. */
    public boolean archived;
    public long effectiveDate;

    @Override
    public final int getViewType() {
        return 3;
    }
}

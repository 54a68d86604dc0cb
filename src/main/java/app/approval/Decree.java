package app.approval;

import app.itemselection.SortableItem;

import java.io.Serializable;

public abstract class Decree implements SortableItem, Serializable {

    public long id;
    public String guid;
    public String number;
    public boolean archived;

    @Override
    public final int getViewType() {
        return 3;
    }
}

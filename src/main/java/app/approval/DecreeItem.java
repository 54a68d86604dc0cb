/*
 * A decree list entry with display fields, a time, a priority and approval items, ordered so that
 * newer decrees come first.
 */
package app.approval;

import app.itemselection.LoadingItem;
import app.itemselection.SortableItem;

import java.util.ArrayList;

public final class DecreeItem extends Decree {
    public static final int SERIAL_VERSION = 0;

    public String title;
    public String subject;
    public String reference;
    public String sender;
    public long time;
    public double priority;
    public ArrayList<ApprovalItem> signatures;

    @Override
    public final int compareTo(Object o) {
        SortableItem item = (SortableItem) o;
        DecreeItem decreeItem;
        if (item instanceof DecreeItem) {
            decreeItem = (DecreeItem) item;
            return Long.compare(decreeItem.time, this.time);
        }
        if (item instanceof LoadingItem) {
            return -1;
        }
        return 0;
    }
}

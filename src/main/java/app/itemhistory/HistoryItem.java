/*
 * Serializable base for one history entry's date, comments, title and type; each subclass builds
 * its description from a Context.
 */
package app.itemhistory;

import android.content.Context;

import java.io.Serializable;

public abstract class HistoryItem implements Serializable {
    public long date;
    public String comment;
    public String ownerComment;
    public String title;
    public int    type;

    public abstract String getDescription(Context context);
}

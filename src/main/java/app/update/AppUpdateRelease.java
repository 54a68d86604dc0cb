/*
 * One release entry in the update data. It turns its version code into a dotted name and its
 * change list into indented lines for the update dialog. As a SortableItem it always compares as
 * equal and reports view type 3.
 */
package app.update;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import app.itemselection.SortableItem;

import util.ListUtils;

public final class AppUpdateRelease
    implements SortableItem,
    Serializable
{
    public int versionCode;
    public List<String> changes;
    public boolean visible;
    public long releaseDate;

    public final String getVersionName()
    {
        // The code holds two digits each for the middle and last parts. For example, 20105 gives
        // 2, then 105 / 100 = 1, then 5, so "2.1.5" is built before its digits are localized.
        return ListUtils.localizeDigits(versionCode / 10000 + "." + versionCode % 10000 / 100 + "." + versionCode % 100);
    }

    public final String getChangeText()
    {
        final StringBuilder stringBuilder = new StringBuilder();
        if (!ListUtils.isEmpty(changes))
        {
            int changeIndex = 0;
            for (final String change : changes)
            {
                stringBuilder.append("\t- ").append(change);
                // A newline goes between changes only, so the text has no trailing newline. The
                // dialog adds one itself.
                if ((++changeIndex) != changes.size())
                    stringBuilder.append("\n");
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public final int compareTo(@NonNull final Object item)
    {
        return 0;
    }

    @Override
    public final int getViewType()
    {
        return 3;
    }
}

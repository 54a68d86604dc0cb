/*
 * Wraps one release as the header row placed before it in the change list.
 */
package app.changehistory;

import app.itemselection.SortableItem;
import app.update.AppUpdateRelease;

public final class ReleaseItem implements SortableItem {

    public AppUpdateRelease release;

    public ReleaseItem() {
    }

    @Override
    public int getViewType() {
        // Matches the header branch in ChangeHistoryCallbacks.
        return 1;
    }

    @Override
    public int compareTo(Object other) {
        // Every pair of items compares as equal.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        // Two headers are equal when their releases share a versionCode; the constant hash code
        // stays consistent with that.
        return object instanceof ReleaseItem && ReleaseItem.class.cast(object).release.versionCode == release.versionCode;
    }

    @Override
    public int hashCode() {
        return 0;
    }

}

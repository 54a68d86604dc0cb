package app.welfare.inn;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class LookupItem implements Serializable {
    public String id;
    public String name;

    /**
     * Two items are equal when their ids match, including two null ids. The name plays no part.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        final LookupItem item = object instanceof LookupItem
                ? (LookupItem) object
                : null;

        return item != null && TextUtils.equals(item.id, this.id);
    }

    @Override
    public String toString() {
        return this.name;
    }
}

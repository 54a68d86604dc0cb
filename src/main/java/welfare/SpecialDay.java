package welfare;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;

public final class SpecialDay implements Serializable {
    public String encGuid;
    public String title;

    /**
     * Two items are equal when their guids match, including two null guids. The title plays no part.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        final SpecialDay item = object instanceof SpecialDay
                ? (SpecialDay) object
                : null;

        return item != null && TextUtils.equals(item.encGuid, this.encGuid);
    }

    @Override
    public String toString() {
        return this.title;
    }
}

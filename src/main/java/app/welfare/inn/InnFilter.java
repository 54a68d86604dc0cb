package app.welfare.inn;

import android.text.TextUtils;

import java.util.Objects;

public final class InnFilter {
    public LookupItem category;
    public String name;
    public long startTime;
    public long endTime;

    /**
     * Two filters are equal when name, both times and category match. Null names match each other,
     * and category uses its own equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InnFilter) {
            InnFilter innFilter = (InnFilter) obj;
            if (TextUtils.equals(innFilter.name, this.name)
                    && innFilter.startTime == this.startTime
                    && innFilter.endTime == this.endTime
                    && Objects.equals(innFilter.category, this.category)) {
                return true;
            }
        }
        return false;
    }
}

package app.welfare.inn;

import android.text.TextUtils;

import java.util.Objects;

import welfare.SpecialDay;

public final class InnFilter {
    public SpecialDay specialDay;
    public String innEncGuid;
    public long entryDate;
    public long exitDate;

    /**
     * Two filters are equal when inn, both dates and special day match. Null inns match each other,
     * and the special day uses its own equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof InnFilter) {
            InnFilter innFilter = (InnFilter) obj;
            if (TextUtils.equals(innFilter.innEncGuid, this.innEncGuid)
                    && innFilter.entryDate == this.entryDate
                    && innFilter.exitDate == this.exitDate
                    && Objects.equals(innFilter.specialDay, this.specialDay)) {
                return true;
            }
        }
        return false;
    }
}

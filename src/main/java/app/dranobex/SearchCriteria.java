package app.dranobex;

import androidx.annotation.Nullable;

import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;

/**
 * معیارهای جستجوی رویدادهای مؤثر در آرشیو
 */
public final class SearchCriteria
{
    /** The personal scope: the user's own events (IsPersonal). */
    public boolean includeSubstitutes;

    /** The staff the events are about. */
    @Nullable
    public StaffOption personnelToken;

    /** The personnel the events are about. */
    @Nullable
    public SingleChip staffToken;

    @Nullable
    public String title;

    @Nullable
    public String eventImportanceGuid;

    @Nullable
    public String periodGuid;

    @Nullable
    public String relatedGoalGuid;

    /**
     * Zero means no bound here. The clear buttons write 0, and the date pickers open on today when
     * the value is not positive.
     */
    public long fromDateMillis;

    public long toDateMillis;

    @Nullable
    public Polarity effectiveType;
}

/*
 * Six constants in declaration order; getEntries returns one EnumEntries list, built from values()
 * when the class loads and reused after that.
 */
package app.work;

import kotlin.enums.EnumEntries;

public enum LeaveRequestFormState {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED;

    private static final EnumEntries<LeaveRequestFormState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LeaveRequestFormState> getEntries() {
        return $ENTRIES;
    }

}

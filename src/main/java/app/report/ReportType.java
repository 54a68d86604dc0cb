/*
 * Report types with the integer codes 1 to 5 that ReportFilter sends as ReportType.
 */
package app.report;

public enum ReportType {

    DAILY_STATISTICS        (1),
    RANGE_STATISTICS        (2),
    WORK_SHORTAGE_STATISTICS(3),
    PRESENT_DAYS            (4),
    ABSENT_DAYS             (5);

    private final int mValue;

    ReportType(int value) {
        mValue = value;
    }

    /**
     * Linear search by code: get(3) gives WORK_SHORTAGE_STATISTICS, an unknown code such as 0
     * gives null.
     */
    public static ReportType get(int value) {
        for (ReportType type : values()) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return mValue;
    }
}

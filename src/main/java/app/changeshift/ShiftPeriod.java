package app.changeshift;

/**
 * محدوده زمانی از تاریخ تا تاریخ
 */
public final class ShiftPeriod {

    public long timestamp;

    /**
     * Both ends of the period; no order between them is checked here.
     */
    public IncorrectPatternDate start;
    public IncorrectPatternDate end;
}

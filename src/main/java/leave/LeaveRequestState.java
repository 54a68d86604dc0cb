package leave;

/**
 * Mutable holder for a leave request's type, count, time range and related entries.
 */
public final class LeaveRequestState {
    public int type;
    public int count;
    public long startMillis;
    public String name;
    public long endMillis;
    public LeaveTypeEntry requestInfo;
    public LeaveRemainingData formatter;
}

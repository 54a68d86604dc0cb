/*
 * Plain mutable holder for a leave request's type, dates, duration and remaining balance.
 */
package leave;

public final class LeaveRequestState {
    public int duration;
    public int durationType;
    public long startDate;
    public String leaveTypeId;
    public long endDate;
    public LeaveTypeEntry leaveType;
    public LeaveRemainingData remainingInfo;
}

package leave;

import java.util.ArrayList;

/**
 * A plain holder. receivers is a raw list, so its element type is unchecked.
 */
public final class LeaveRequestDraft2 {

    public String encLeaveId;
    public String encLastFlowId;
    public String encRegistrarStaffId;
    public String encLeaveTypeId;
    public String comments;
    public int stateId;
    public int durationType;
    public ArrayList receivers;
}

package app.logging;

import java.util.ArrayList;
import java.util.List;

/**
 * What the change-shift request loads from the server, by kind: 18 the initialized request (its
 * workflow guids and selectable states), 19 the personnel shift infos (the days with their
 * shifts, the shift codes and the server's error messages).
 */
public final class AppLogger {
    public final int kind;
    public String workflowInstanceGuid;
    public String workflowInstanceNodeGuid;
    public List<String> selectableStateGuids;
    public ArrayList personnelShiftInfos;
    public ArrayList shiftInfos;
    public List<String> errorMessage;

    public AppLogger(int kind) {
        this.kind = kind;
    }
}

package leave;

import java.util.ArrayList;

/**
 * A plain holder. attachments is a raw list, so its element type is unchecked.
 */
public final class LeaveRequestDraft2 {

    public String requestId;
    public String requesterId;
    public String requesterName;
    public String requestTitle;
    public String comment;
    public int flags;
    public int status;
    public ArrayList attachments;
}

/*
 * Lists the send modes a leave request can use, each with the integer sent to the server and a
 * string resource for its label.
 */
package leave;

import com.jaltetec.didgah.ess.R;

public enum LeaveSendType
{
    AUTOMATIC(0),
    MANUAL(1),
    DIRECT_FINAL_APPROVE(2);

    private final int value;

    LeaveSendType(int value)
    {
        this.value = value;
    }

    public int getTitleResourceId()
    {
        // Compares the stored value against each constant's value. All three constants match a
        // branch, so 0 is never returned for them.
        return
            value == AUTOMATIC.value ?
                R.string.fragment_leave_create__leave_send_type_automatic :
                value == MANUAL.value ?
                R.string.fragment_leave_create__leave_send_type_manual :
                value == DIRECT_FINAL_APPROVE.value ?
                R.string.fragment_leave_create__leave_send_type_direct_final_approve : 0;
    }

    public int getValue()
    {
        return value;
    }
}

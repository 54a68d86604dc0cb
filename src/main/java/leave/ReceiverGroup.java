package leave;

import com.jaltetec.didgah.ess.itemrequest.ListState;

/**
 * Plain mutable holder. Fields are 0 or null until assigned.
 */
public final class ReceiverGroup
{
    public int type;
    public String title;
    public String path;
    /** Reply settings of this state: restoreTokens is "use next receiver", selectedIndex the receiver types. */
    public ListState state;
}

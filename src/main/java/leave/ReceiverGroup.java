package leave;

import com.jaltetec.didgah.ess.itemrequest.ListState;

/**
 * Plain mutable holder. Fields are 0 or null until assigned.
 */
public final class ReceiverGroup
{
    public int id;
    public String name;
    public String code;
    public ListState state;
}

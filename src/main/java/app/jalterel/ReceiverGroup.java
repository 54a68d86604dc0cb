/*
 * Holds a named list of receiver chips and is serializable, so X can read it as an Intent extra;
 * equality compares the name and the chips by staff id and type, in order.
 */
package app.jalterel;

import android.text.TextUtils;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReceiverGroup implements Serializable {
    public String groupName;
    public List receivers;

    /**
     * Returns null for a null list; otherwise it builds a new chip from each stored one and stamps
     * groupName into the new chip's comments only.
     */
    public final ArrayList copyReceivers() {
        if (this.receivers == null) return null;

        ArrayList<JalteRelReceiverChip> result = new ArrayList<>();
        for (JalteRelReceiverChip chip : (List<JalteRelReceiverChip>) this.receivers) {
            JalteRelReceiverChip copy = new JalteRelReceiverChip(chip);
            copy.comments = this.groupName;
            result.add(copy);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReceiverGroup)) return false;
        ReceiverGroup other = (ReceiverGroup) obj;
        if (!TextUtils.equals(this.groupName, other.groupName)) return false;
        //noinspection SimplifiableIfStatement
        if (ListUtils.isEmpty(this.receivers)
                && ListUtils.isEmpty(other.receivers)) {
            return true;
        }
        // Past the empty check, a null list on either side or a size mismatch means unequal; chips
        // are then compared by position, so [x, y] and [y, x] differ.
        if (this.receivers == null || other.receivers == null || this.receivers.size() != other.receivers.size())
            return false;
        for (int i = 0; i < this.receivers.size(); i++) {
            JalteRelReceiverChip chip1 = (JalteRelReceiverChip) this.receivers.get(i);
            JalteRelReceiverChip chip2 = (JalteRelReceiverChip) other.receivers.get(i);
            if (!chip1.encStaffId.equals(chip2.encStaffId)
                    || chip1.receiverStaffType != chip2.receiverStaffType)
                return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash agrees with equals for any pair of groups.
        return 0;
    }
}

/*
 * Holds one group of mission receivers under a title, is serialized to pass between the reply
 * screen and the receiver dialog, and compares by content.
 */
package app.mission;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import util.ListUtils;

public final class ReceiverGroup implements Serializable {
    public String title;
    public List receivers;

    /**
     * Returns null, not an empty list, when receivers is null; otherwise each chip is copied and
     * given the group title as its comments, leaving the stored chips unchanged.
     */
    public final ArrayList copyReceivers() {
        if (this.receivers == null) {
            return null;
        }
        ArrayList copies = new ArrayList();
        for (MissionReceiverChip missionReceiverChip : (List<MissionReceiverChip>) this.receivers) {
            MissionReceiverChip copy = new MissionReceiverChip(missionReceiverChip);
            copy.comments = this.title;
            copies.add(copy);
        }
        return copies;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReceiverGroup)) {
            return false;
        }
        ReceiverGroup receiverGroup = (ReceiverGroup) obj;
        if (!TextUtils.equals(this.title, receiverGroup.title)) {
            return false;
        }
        // Two groups that both have no receivers, null or empty, are equal once their titles
        // match.
        if (!ListUtils.isEmpty(this.receivers) || !ListUtils.isEmpty(receiverGroup.receivers)) {
            List ownReceivers = this.receivers;
            if (ownReceivers == null || receiverGroup.receivers == null || ownReceivers.size() != receiverGroup.receivers.size()) {
                return false;
            }
            for (int i = 0; i < this.receivers.size(); i++) {
                MissionReceiverChip receiver = (MissionReceiverChip) this.receivers.get(i);
                MissionReceiverChip otherReceiver = (MissionReceiverChip) receiverGroup.receivers.get(i);
                // Members are compared in order by encStaffId and staff type only, so the same
                // receivers in another order make the groups unequal.
                if (!receiver.encStaffId.equals(otherReceiver.encStaffId) || receiver.receiverStaffType != otherReceiver.receiverStaffType) {
                    return false;
                }
            }
        }
        return true;
    }

    // groups are compared by content, so all of them share one hash code
    @Override
    public final int hashCode() {
        return 0;
    }
}

/*
 * Pairs a receiver name with a list of ReceiverChip items. Two receivers are equal when their
 * names match and their chips agree, position by position, on staff guid and staff type.
 */
package app.leave2;

import android.text.TextUtils;

import leave.ReceiverChip;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class LeaveReceiver implements Serializable {
    public String receiverName;
    public List items;

    /**
     * Builds a new ReceiverChip from each item with comments set to receiverName; returns null
     * when items is null and an empty list when items is empty.
     */
    public ArrayList<ReceiverChip> copyItems() {
        if (items == null) {
            return null;
        } else {
            ArrayList<ReceiverChip> itemCopies = new ArrayList<>();
            for (ReceiverChip chip : (List<ReceiverChip>) items) {
                ReceiverChip itemCopy = new ReceiverChip(chip);
                itemCopy.comments = receiverName;
                itemCopies.add(itemCopy);
            }
            return itemCopies;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LeaveReceiver) {
            LeaveReceiver otherLeaveReceiver = (LeaveReceiver) obj;
            if (TextUtils.equals(receiverName, otherLeaveReceiver.receiverName)) {
                if (ListUtils.isEmpty(items) && ListUtils.isEmpty(otherLeaveReceiver.items)) {
                    return true;
                } else if (items == null || otherLeaveReceiver.items == null || items.size() != otherLeaveReceiver.items.size()) {
                    return false;
                } else {
                    for (int i = 0; i < items.size(); ++i) {
                        ReceiverChip item1 = (ReceiverChip) items.get(i);
                        ReceiverChip item2 = (ReceiverChip) otherLeaveReceiver.items.get(i);
                        // Other chip fields are ignored, and the same chips in another order make
                        // the receivers unequal.
                        if (!item1.staffGuid.equals(item2.staffGuid) || item1.receiverStaffType != item2.receiverStaffType) {
                            return false;
                        }
                    }

                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals for any pair of receivers.
        return 0;
    }
}

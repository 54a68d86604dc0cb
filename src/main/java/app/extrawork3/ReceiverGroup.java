/*
 * A named group of receiver tokens that is Serializable, so it can travel as an Intent extra
 * between the reply screen and its dialogs. copyItems prepares the tokens for sending, and equals
 * drives unsaved-change checks in ExtraWorkReplyFragment.
 */
package app.extrawork3;

import android.text.TextUtils;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReceiverGroup implements Serializable {
    public List items;
    public String name;

    /**
     * Returns null when items is null. Otherwise each copy takes the group name as its comments.
     */
    public final ArrayList copyItems() {
        if (this.items == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (ExtraWorkReceiverToken extraWorkReceiverToken : (List<ExtraWorkReceiverToken>) this.items) {
            ExtraWorkReceiverToken extraWorkReceiverToken2 = new ExtraWorkReceiverToken(extraWorkReceiverToken);
            extraWorkReceiverToken2.comments = this.name;
            arrayList.add(extraWorkReceiverToken2);
        }
        return arrayList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof ReceiverGroup) {
            ReceiverGroup receiverGroup = (ReceiverGroup) obj;
            // TextUtils.equals treats two null names as equal.
            if (TextUtils.equals(this.name, receiverGroup.name)) {
                // A null item list and an empty one count as the same.
                if (ListUtils.isNullOrEmpty(this.items) && ListUtils.isNullOrEmpty(receiverGroup.items)) {
                    return true;
                }
                if (this.items == null || receiverGroup.items == null || this.items.size() != receiverGroup.items.size()) {
                    return false;
                }
                // Compares tokens position by position, using only staffGuid and
                // receiverStaffType, so order matters and other fields are ignored.
                for (int i = 0; i < this.items.size(); i++) {
                    ExtraWorkReceiverToken extraWorkReceiverToken = (ExtraWorkReceiverToken) this.items.get(i);
                    ExtraWorkReceiverToken extraWorkReceiverToken2 = (ExtraWorkReceiverToken) receiverGroup.items.get(i);
                    if (!TextUtils.equals(extraWorkReceiverToken.staffGuid, extraWorkReceiverToken2.staffGuid) || extraWorkReceiverToken.receiverStaffType != extraWorkReceiverToken2.receiverStaffType) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A constant keeps the hash consistent with equals for any two equal groups.
        return 0;
    }
}

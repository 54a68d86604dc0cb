/*
 * A chip for one staff receiver in a chips input, labeled with displayName and picked one at a
 * time. Tokens compare by staff GUID, copy gives a separate token with the same four fields, and
 * exchange turns a token into a ReceiverModel.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;

import com.jaltetec.didgah.ess.itemrequest.model.ReceiverModel;

import util.Exchangeable;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

public final class ReceiverToken extends ChipToken implements Exchangeable {
    public String staffGuid;
    public String displayName;
    public RecipientType recipientType;
    public String comments;

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return displayName;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only staffGuid is compared, so tokens for the same staff member with different types or
        // names are equal; two null GUIDs count as equal.
        return obj instanceof ReceiverToken && TextUtils.equals(((ReceiverToken) obj).staffGuid, staffGuid);
    }

    @Override
    public final Object exchange(Object[] helperTypes) {
        final ReceiverModel item = new ReceiverModel();

        item.StaffGuid = staffGuid;
        // recipientType must be set or this throws a NullPointerException; OwningType gets the
        // numeric code, so CC becomes 2.
        item.OwningType = recipientType.getValue();
        item.Comments = comments;

        return item;
    }

    public final ReceiverToken copy() {
        final ReceiverToken copy = new ReceiverToken();

        copy.staffGuid = staffGuid;
        copy.recipientType = recipientType;
        copy.displayName = displayName;
        copy.comments = comments;

        return copy;
    }
}

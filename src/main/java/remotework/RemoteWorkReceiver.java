/*
 * A receiver person used as a chip token in the receiver dialog and turned into a
 * RemoteWorkReceiverModel by exchange, one field at a time.
 */
package remotework;

import android.text.TextUtils;

import util.Exchangeable;
import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.remotework.model.RemoteWorkReceiverModel;

public final class RemoteWorkReceiver extends ChipToken implements Exchangeable{
    public String staffId;
    public String staffTitle;
    public int availableReceiverTypes;
    public int receiverType;
    public String comments;

    public RemoteWorkReceiver(){

    }

    /**
     * Copies all five fields. getSelectedReceivers relies on this so it can set receiverType on
     * the copy without touching the token still in the chip field.
     */
    public RemoteWorkReceiver(RemoteWorkReceiver other) {
        this.staffId = other.staffId;
        this.staffTitle = other.staffTitle;
        this.availableReceiverTypes = other.availableReceiverTypes;
        this.receiverType = other.receiverType;
        this.comments = other.comments;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return staffTitle;
    }

    /**
     * Equal when staffId and staffTitle both match; a null value matches only null.
     */
    @Override
    public final boolean equals(Object obj) {
        // receiverType and comments play no part here, so the same person selected as 'to' and as
        // 'cc' compares equal.
        if (obj instanceof RemoteWorkReceiver) {
            return TextUtils.equals(this.staffId, ((RemoteWorkReceiver) obj).staffId)
                    && TextUtils.equals(this.staffTitle, ((RemoteWorkReceiver) obj).staffTitle);
        }
        return false;
    }

    /**
     * The objects argument is ignored. Each field maps one-to-one onto the model, and a new model
     * is built on every call.
     */
    @Override
    public final Object exchange(Object[] objects) {
        RemoteWorkReceiverModel receiver = new RemoteWorkReceiverModel();
        receiver.encStaffID = this.staffId;
        receiver.StaffTitle = this.staffTitle;
        receiver.AvailableForReceiverStaffTypes = this.availableReceiverTypes;
        receiver.ReceiverStaffType = this.receiverType;
        receiver.Comments = this.comments;
        return receiver;
    }
}

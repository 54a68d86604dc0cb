/*
 * Holds a titled, serializable list of receivers and compares groups by their content.
 * getReceiverCopies builds new receiver objects that carry the group title and leaves the stored
 * list as it is. equals checks the title and then the receivers pair by pair, and hashCode returns
 * a constant.
 */
package remotework;

import android.text.TextUtils;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ReceiverGroup implements Serializable {

    public String title;
    public List receivers;

    /**
     * Returns null when receivers is null and an empty list when it is empty. Every element must
     * be a RemoteWorkReceiver, or the cast throws ClassCastException.
     */
    public final ArrayList getReceiverCopies() {
        if (this.receivers == null) {
            return null;
        } else {
            ArrayList result = new ArrayList();
            for (Object o : this.receivers) {
                RemoteWorkReceiver itemCopy = new RemoteWorkReceiver((RemoteWorkReceiver) o);
                // Stamps the group title onto each copy; for example, the title "Team A" gives
                // every copy comments "Team A".
                itemCopy.comments = this.title;
                result.add(itemCopy);
            }
            return result;
        }
    }

    // Groups match by title and by each receiver's staff id and type, in order
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ReceiverGroup)) {
            return false;
        }
        ReceiverGroup other = (ReceiverGroup) obj;
        if (!TextUtils.equals(this.title, other.title)) {
            return false;
        }
        // Null and empty lists count as equal, so a group with null receivers matches one with an
        // empty list when the titles agree.
        if (ListUtils.isEmpty(this.receivers) && ListUtils.isEmpty(other.receivers)) {
            return true;
        }
        if (this.receivers == null || other.receivers == null || this.receivers.size() != other.receivers.size()) {
            return false;
        }
        for (int i = 0; i < this.receivers.size(); i++) {
            RemoteWorkReceiver itemSelf = (RemoteWorkReceiver) this.receivers.get(i);
            RemoteWorkReceiver itemOther = (RemoteWorkReceiver) other.receivers.get(i);
            // Only staffId and receiverType are compared, and this side's staffId must be non-null
            // or the call throws NullPointerException.
            if (!itemSelf.staffId.equals(itemOther.staffId) || itemSelf.receiverType != itemOther.receiverType) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant value keeps any two equal groups on the same hash, because all groups hash
        // alike.
        return 0;
    }
}

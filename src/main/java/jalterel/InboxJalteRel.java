package jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;

/** A row of the FORGOTTEN_LOG_INCOMING folder (received requests). */
public final class InboxJalteRel extends JalteRelItem {

    public InboxJalteRel(JalteRelItemModel model) {
        super(model);
    }
}

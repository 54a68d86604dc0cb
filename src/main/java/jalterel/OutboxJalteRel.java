package jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;

/** A row of the FORGOTTEN_LOG_OUTGOING folder (sent requests). */
public final class OutboxJalteRel extends JalteRelItem {

    public OutboxJalteRel(JalteRelItemModel model) {
        super(model);
    }
}

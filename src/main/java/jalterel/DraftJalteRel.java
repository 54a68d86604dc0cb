package jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;

/** A row of the FORGOTTEN_LOG_EXPIRED folder (requests left undecided). */
public final class DraftJalteRel extends JalteRelItem {

    public DraftJalteRel(JalteRelItemModel model) {
        super(model);
    }
}

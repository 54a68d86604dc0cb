package jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;

/** A row of the FORGOTTEN_LOG_ARCHIVED folder. */
public final class ArchivedJalteRel extends JalteRelItem {

    public ArchivedJalteRel(JalteRelItemModel model) {
        super(model);
    }
}

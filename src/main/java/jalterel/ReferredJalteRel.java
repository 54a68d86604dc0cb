package jalterel;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelItemModel;

/** A row of the FORGOTTEN_LOG_FORWARDED folder. */
public final class ReferredJalteRel extends JalteRelItem {

    public ReferredJalteRel(JalteRelItemModel model) {
        super(model);
    }
}

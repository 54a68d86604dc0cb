package payroll;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

/**
 * A person found by the payroll personnel search, chosen as the one whose slips are searched.
 * Equal by id.
 */
public final class PersonnelOption extends ChipToken {

    /** The encrypted personnel base id the calculations are asked for. */
    public String id;

    public String title;

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PersonnelOption && TextUtils.equals(id, ((PersonnelOption) obj).id);
    }

    @Override
    public String getLabel() {
        return title;
    }

    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }
}

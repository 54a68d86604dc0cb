/*
 * Represents an inn as a single-select chip that shows its title with a location icon and
 * background. It also carries the inn's entry and exit times, its special days, and which kinds of
 * day are enabled.
 */
package app.welfare.inn;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

public final class LocationChip extends ChipToken {
    /**
     * The only field that equals compares.
     */
    public String encGuid;
    public String title;
    public String exitTime;
    public ArrayList specialDays;
    public boolean specialDaysEnabled;
    public String entryTime;
    public boolean hasImages;
    public boolean normalDaysEnabled;

    @Override
    public final int getBackgroundRes() {
        return R.drawable.chip_background_location;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_dropdown_location;
    }

    @Override
    public final String getLabel() {
        // The label is the title as stored, with no fallback when it is null.
        return title;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses the guid alone, and TextUtils.equals counts two null guids as equal, so
        // guidless chips all match.
        return obj instanceof LocationChip && TextUtils.equals(encGuid, ((LocationChip) obj).encGuid);
    }
}

package app.welfare.inn;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

/**
 * A location chip for a single-select chips view; its label is the title.
 */
public final class LocationChip extends ChipToken {
    public String key;
    public String title;
    public String parentKey;
    public ArrayList subItems;
    public boolean isSelected;
    public String address;
    public boolean isEnabled;
    public boolean isReadOnly;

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
        return title;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality uses the key alone, and TextUtils.equals counts two null keys as equal, so
        // keyless chips all match.
        return obj instanceof LocationChip && TextUtils.equals(key, ((LocationChip) obj).key);
    }
}

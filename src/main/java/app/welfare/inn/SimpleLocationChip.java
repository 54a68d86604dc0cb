/*
 * Single-select location chip identified by its key: equals compares keys only, with two null keys
 * counting as equal, and both the label and toString give the title.
 */
package app.welfare.inn;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.R;

public final class SimpleLocationChip extends ChipToken {
    /**
     * The only field equals looks at, so two chips with the same key but different titles are
     * equal.
     */
    public String key;
    public String title;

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
        return obj instanceof SimpleLocationChip && TextUtils.equals(key, ((SimpleLocationChip) obj).key);
    }

    @Override
    public final String toString() {
        return title;
    }
}

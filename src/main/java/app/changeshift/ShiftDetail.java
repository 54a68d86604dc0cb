package app.changeshift;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

/**
 * A person found by the substitute search, shown as a chip: id is the encrypted personnel base id
 * the request sends, title the name shown.
 */
public final class ShiftDetail extends ChipToken {
    public String id;
    public String title;

    @Override
    public final String getLabel() {
        return title;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ShiftDetail && TextUtils.equals(id, ((ShiftDetail) obj).id);
    }

    @Override
    public final String toString() {
        return title;
    }
}

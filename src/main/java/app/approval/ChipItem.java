/*
 * Chip token shown by its label, always in single-select mode, whose equality depends only on key.
 */
package app.approval;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

/**
 * مدل یک تگ با حالت انتخاب تکی
 */
public final class ChipItem extends ChipToken {

    public String key;

    public String label;

    @NonNull
    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @NonNull
    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        // Two chips with the same key are equal even when their labels differ, and
        // TextUtils.equals also treats two null keys as equal.
        return object instanceof ChipItem && TextUtils.equals(key, ((ChipItem) object).key);
    }
}

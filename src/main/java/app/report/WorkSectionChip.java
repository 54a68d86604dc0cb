package app.report;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.R;

/**
 * Chip-token wrapper for a work-section report option.
 * Displays the section title within the work-section chips view.
 */
public final class WorkSectionChip extends ChipToken {

    /** Encrypted unique ID of the work section. */
    public String encWorkSectionId;

    /** Display name of the work section. */
    public String title;

    @Override
    public final int getBackgroundRes() {
        return R.drawable.chip_background;
    }

    @Override
    public final SelectMode getMode() {
        // A single-select mode, matching the one-token limit set on the chip fields.
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return title;
    }

    /**
     * Two chips are equal when they represent the same encrypted work-section ID.
     *
     * @param object the object to compare
     * @return {@code true} when IDs match
     */
    @Override
    public final boolean equals(Object object) {
        // Equality depends only on the encrypted ID; titles are ignored, and two chips with null
        // IDs are equal.
        return object instanceof WorkSectionChip
                && TextUtils.equals(encWorkSectionId,
                    ((WorkSectionChip) object).encWorkSectionId);
    }
}

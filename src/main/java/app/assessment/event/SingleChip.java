/*
 * A chip token in single-select mode that shows its label and counts as equal to another
 * SingleChip only when the codes match.
 */
package app.assessment.event;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

public final class SingleChip extends ChipToken {
    public String label;
    public String code;

    /**
     * Only the code is set here; label stays null until assigned, and getLabel returns it
     * unchanged.
     */
    public SingleChip(String code) {
        this.code = code;
    }

    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality goes by code; two chips with null codes are equal.
        return (obj instanceof SingleChip) && TextUtils.equals(this.code, ((SingleChip) obj).code);
    }

    public SingleChip() {
    }
}

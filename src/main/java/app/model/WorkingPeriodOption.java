package app.model;

import android.text.TextUtils;

/**
 * A class used for holding a working period option
 */
public final class WorkingPeriodOption {

    public String title;
    public String encId;

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at encId, so options with different titles are equal and two null
        // ids match.
        if (obj instanceof WorkingPeriodOption) {
            WorkingPeriodOption option = (WorkingPeriodOption) obj;

            // Compare the encrypted id
            return TextUtils.equals(option.encId, this.encId);
        }

        return false;
    }

    @Override
    public String toString() {
        // The title may be null.
        return title;
    }
}

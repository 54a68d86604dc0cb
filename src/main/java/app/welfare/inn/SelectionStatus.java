/*
 * Lists the selection states, each pairing a numeric value from 0 to 8 with a string resource for
 * its title.
 */
package app.welfare.inn;

import com.jaltetec.didgah.ess.R;

public enum SelectionStatus {
    ALL(0, R.string.enum_selection_status__all),
    RESERVE(1, R.string.enum_selection_status__reserve),
    SELECTED(2, R.string.enum_selection_status__selected),
    CANCELLED(3, R.string.enum_selection_status__cancelled),
    REPLACED(4, R.string.enum_selection_status__replaced),
    APPROVE_CANCELLATION(5, R.string.enum_selection_status__approve_cancellation),
    WAITING_FOR_CANCELLATION_APPROVEMENT(6, R.string.enum_selection_status__waiting_for_cancellation_approvement),
    REPLACEABLE(7, R.string.enum_selection_status__replaceable),
    REJECTED(8, R.string.enum_selection_status__rejected);

    private final int mTitleResourceId;
    /**
     * Values follow declaration order, so getValue equals ordinal() for every constant; for
     * example, ALL is 0 and REJECTED is 8.
     */
    private final int mValue;

    private SelectionStatus(int value, int titleResourceId) {
        this.mValue = value;
        this.mTitleResourceId = titleResourceId;
    }

    /**
     * A resource id, to be resolved with getString before display.
     */
    public int getTitleResourceId() {
        return this.mTitleResourceId;
    }

    public int getValue() {
        return this.mValue;
    }
}

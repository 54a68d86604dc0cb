package app.model;

import androidx.annotation.StringRes;

import com.jaltetec.didgah.ess.R;

/**
 * All request types
 */
public enum RequestType {

    /**
     * Each constant pairs its id with a string resource that getTitleResourceId returns.
     */
    ALL(0, R.string.enum_request_type__all),
    PERSONAL(1, R.string.enum_request_type__personal),
    BY_MISSION_DECREE(2, R.string.enum_request_type__by_mission_decree);

    private final int mValue;
    private final int mTitleResourceId;

    RequestType(int value, @StringRes int titleResourceId) {
        this.mValue = value;
        this.mTitleResourceId = titleResourceId;
    }

    /**
     * Gets the request type according to its id
     *
     * @param id The request type id
     * @return The desired request type
     */
    public static RequestType getType(int id) {
        // Matching is on mValue, not on the ordinal; an unknown id returns null.
        for (RequestType paymentType : RequestType.values())
            if (paymentType.getValue() == id)
                return paymentType;

        return null;
    }

    @StringRes
    public int getTitleResourceId() {
        return mTitleResourceId;
    }

    /**
     * @return Value of the request type
     */
    public int getValue() {
        return mValue;
    }
}

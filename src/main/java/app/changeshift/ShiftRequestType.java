/*
 * Lists four request kinds a shift day can carry, each tied to a text value for lookup and to a
 * validation message resource.
 */
package app.changeshift;

import com.jaltetec.didgah.ess.R;

public enum ShiftRequestType {
    LEAVE("Leave"),
    MISSION("Mission"),
    SUBSTITUTE_LEAVE("SubstituteLeave"),
    SUBSTITUTE_MISSION("SubstituteMission");

    private final String mValue;

    ShiftRequestType(String value) {
        mValue = value;
    }

    /**
     * Matches by exact, case-sensitive text, so "SubstituteLeave" gives SUBSTITUTE_LEAVE; unknown
     * or null text gives null.
     */
    public static ShiftRequestType get(String value) {
        for (ShiftRequestType item : values()) {
            if (item.mValue.equals(value)) {
                return item;
            }
        }
        return null;
    }

    public int getMessageResourceId() {
        switch (this) {
            case LEAVE:
                return R.string.validate_shift_request_type__leave;
            case MISSION:
                return R.string.validate_shift_request_type__mission;
            case SUBSTITUTE_LEAVE:
                return R.string.validate_shift_request_type__substitute_leave;
            case SUBSTITUTE_MISSION:
                return R.string.validate_shift_request_type__substitute_mission;
        }
        // Not reached for the four constants, since every case above returns.
        throw new IncompatibleClassChangeError();
    }
}

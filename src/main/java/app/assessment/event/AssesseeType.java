/*
 * Enum of assessee kinds keyed by an integer code; getType maps a code back to its constant.
 */
package app.assessment.event;

public enum AssesseeType {
    BOTH(0), PERSONNEL(1), STAFF(2);

    private final int value;

    /**
     * A linear scan over the constants; an unknown code such as 5 gives null.
     */
    public static AssesseeType getType(int type) {
        for (AssesseeType assesseeType : values()) {
            if (assesseeType.getValue() == type) {
                return assesseeType;
            }
        }
        return null;
    }

    public int getValue() {
        return this.value;
    }

    private AssesseeType(int value) {
        this.value = value;
    }
}

package com.jaltetec.didgah.ess.itemrequest;

/**
 * Per-detail change marker, written into each save model as its int code.
 */
public enum ObjectState {

    UNCHANGED(0),
    ADDED(1),
    MODIFIED(2),
    DELETED(3);

    final int mValue;

    ObjectState(int value) {
        this.mValue = value;
    }

    /**
     * @param value of the enum
     * @return related enum value to the given value, return UNCHANGED for unsupported value
     */
    public static ObjectState get(int value) {
        // Unknown codes fall back to UNCHANGED, never null.
        for (ObjectState objectState : ObjectState.values()) {
            if (objectState.getValue() == value)
                return objectState;
        }

        return ObjectState.UNCHANGED;
    }

    /**
     * @return value of the enum
     */
    public int getValue() {
        return this.mValue;
    }
}

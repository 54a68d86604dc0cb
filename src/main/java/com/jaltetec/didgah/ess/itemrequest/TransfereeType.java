package com.jaltetec.didgah.ess.itemrequest;

public enum TransfereeType {

    NONE(0),
    STAFF(1),
    PERSON(2),
    /**
     * Values are wire codes, not ordinals. Codes 3 to 6 have no constant, so LEGAL_PERSON is 7.
     */
    LEGAL_PERSON(7);

    private final int mValue;

    TransfereeType(int value) {
        this.mValue = value;
    }

    /**
     * Gets the {@link TransfereeType} with the provided value.<br/>
     * If the value is invalid, returns {@link #NONE}
     *
     * @param value to be used
     * @return {@link TransfereeType}
     */
    public static TransfereeType get(int value) {
        // Linear scan. An unknown code such as 5 maps to NONE, so this never returns null.
        for (TransfereeType item : TransfereeType.values()) {
            if (item.getValue() == value)
                return item;
        }

        return TransfereeType.NONE;
    }

    public int getValue() {
        return mValue;
    }
}

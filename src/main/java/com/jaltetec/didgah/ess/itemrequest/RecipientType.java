/*
 * Lists the receiver kinds with fixed integer codes from FROM as 0 to BCC as 3; getValue gives a
 * kind's code and get maps a code back to its kind.
 */
package com.jaltetec.didgah.ess.itemrequest;

public enum RecipientType {

    FROM(0),
    TO(1),
    CC(2),
    BCC(3);

    final int mValue;

    RecipientType(int value) {
        this.mValue = value;
    }

    /**
     * Codes that match no kind fall back to FROM, so get(7) returns FROM.
     */
    public static RecipientType get(int value) {
        if (value == FROM.getValue())
            return FROM;
        else if (value == TO.getValue())
            return TO;
        else if (value == CC.getValue())
            return CC;
        else if (value == BCC.getValue())
            return BCC;
        else
            return FROM;
    }

    public int getValue() {
        return mValue;
    }
}

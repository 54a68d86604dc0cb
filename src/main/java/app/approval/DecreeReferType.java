/*
 * Refer targets with the integer codes 0, 1 and 2, read back through getValue.
 */
package app.approval;

public enum DecreeReferType {
    NOUN(0),
    SENDER(1),
    PREVIOUS(2);

    DecreeReferType(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return this.mValue;
    }

    private final int mValue;
}

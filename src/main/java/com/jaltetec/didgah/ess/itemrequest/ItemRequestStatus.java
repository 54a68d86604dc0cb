package com.jaltetec.didgah.ess.itemrequest;

public enum ItemRequestStatus {

    REJECTED (0),
    APPROVED (1);

    final int mValue;

    ItemRequestStatus(int value) {
        this.mValue = value;
    }

    /**
     * @param value of the enum
     * @return related enum value to the given value, return REJECTED for unsupported value
     */
    public static ItemRequestStatus get(int value) {
        // Unknown codes fall back to REJECTED, so callers never get null.
        for (ItemRequestStatus itemRequestStatus : ItemRequestStatus.values()) {
            if (itemRequestStatus.getValue() == value)
                return itemRequestStatus;
        }

        return ItemRequestStatus.REJECTED;
    }

    /**
     * @return value of the enum
     */
    public int getValue() {
        return this.mValue;
    }
}

package com.jaltetec.didgah.ess.itemrequest;

public enum DeliveryStatus {

    NOT_DELIVERED(0),
    PARTIAL_DELIVERY(1),
    DELIVERED_COMPLETELY(2),
    TEMPORARY_DELIVERY(3);

    final int mValue;

    DeliveryStatus(int value) {
        this.mValue = value;
    }

    /**
     * @param value of the enum
     * @return related enum value to the given value, return NOT_DELIVERED for unsupported value
     */
    public static DeliveryStatus get(int value) {
        // Codes run 0 to 3. Unknown codes fall back to NOT_DELIVERED, never null.
        for (DeliveryStatus itemRequestStatus : DeliveryStatus.values()) {
            if (itemRequestStatus.getValue() == value)
                return itemRequestStatus;
        }

        return DeliveryStatus.NOT_DELIVERED;
    }

    /**
     * @return value of the enum
     */
    public int getValue() {
        return this.mValue;
    }
}

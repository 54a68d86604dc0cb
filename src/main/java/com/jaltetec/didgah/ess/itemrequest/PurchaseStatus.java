package com.jaltetec.didgah.ess.itemrequest;

public enum PurchaseStatus {

    NOT_SEND_TO_PURCHASE (0),
    SEND_TO_PURCHASE (1),
    CONVERT_TO_RECEIPT_PARTIALLY (2),
    CONVERT_TO_RECEIPT (3),
    REJECTED_IN_COMMERCIAL (4);

    final int mValue;

    PurchaseStatus(int value) {
        this.mValue = value;
    }
    /**
     * @param value of the enum
     * @return related enum value to the given value, return NOT_SEND_TO_PURCHASE for unsupported value
     */
    public static PurchaseStatus get(int value) {
        // Codes run 0 to 4. Unknown codes fall back to NOT_SEND_TO_PURCHASE, never null.
        for (PurchaseStatus itemRequestStatus : PurchaseStatus.values()) {
            if (itemRequestStatus.getValue() == value)
                return itemRequestStatus;
        }

        return PurchaseStatus.NOT_SEND_TO_PURCHASE;
    }

    /**
     * @return value of the enum
     */
    public int getValue() {
        return this.mValue;
    }
}

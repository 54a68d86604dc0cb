/*
 * Tells whether one related-person form field is required and visible, as a ReceiptState.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.ReceiptState;

import util.Exchangeable;

public class RelatedPersonFormDataModel implements Exchangeable {

    public Integer FieldName;
    public boolean IsRequired;
    public boolean IsVisible;

    @Override
    public ReceiptState exchange(Object... args) {
        ReceiptState receiptState = new ReceiptState();
        // The class name is fully qualified because the FieldName field shadows it; a null field
        // yields a null item. IsRequired maps to selected and IsVisible to enabled.
        receiptState.item = FieldName != null ? app.welfare.inn.FieldName.getFieldName(FieldName.intValue()) : null;
        receiptState.selected = IsRequired;
        receiptState.enabled = IsVisible;
        return receiptState;
    }
}

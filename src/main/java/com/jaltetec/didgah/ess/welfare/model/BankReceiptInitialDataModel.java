/*
 * Carries the single file token returned as bank-receipt initial data.
 */
package com.jaltetec.didgah.ess.welfare.model;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

public class BankReceiptInitialDataModel {

    public FileTokenModel FileToken;
}

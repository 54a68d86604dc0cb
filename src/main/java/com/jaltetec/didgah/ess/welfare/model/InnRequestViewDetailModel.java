/*
 * Detail view of one inn request: identifiers, inn title, string dates, status, two costs,
 * presence count, receipt and printable-file flags, and related persons. It has no exchange
 * method, so callers read the fields directly.
 */
package com.jaltetec.didgah.ess.welfare.model;

import java.util.List;

public class InnRequestViewDetailModel {

    public String EncGuid;
    public int RequestType;
    public int RequestNo;
    public String InnTitle;
    public String RequestDate;
    public String RealUseStartDate;
    public String RealUseEndDate;
    public String RequestStatusTitle;
    public double TotalCost;
    public double FirstTotalCost;
    public int PresenceCount;
    public String SelectionStatusTitle;
    public boolean HasBankReceipt;
    public boolean HasPrintableFile;
    public List<InnRequestRelatedPersonModel> RelatedPersons;
}

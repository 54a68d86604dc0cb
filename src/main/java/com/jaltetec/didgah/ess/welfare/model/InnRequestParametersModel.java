/*
 * Filters and paging for listing inn requests: inn, status, request and use date ranges, selection
 * status, page size and number.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class InnRequestParametersModel {

    public String InnEncGuid;
    public String RequestStatusEncGuid;
    public String RequestDateFrom;
    public String RequestDateTo;
    public String UseDateFrom;
    public String UseDateTo;
    public int SelectionStatus;
    public int PageSize;
    public int PageNo;
}

/*
 * Paged, sorted search over workflow requests, filtered by number range, flow process, subject and
 * folder type.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class SearchItemRequestWorkFlowRequestModel
{
    public int PageIndex;

    public int PageSize;

    public String SortField;

    public int SortOrder;

    public int NumberFrom;

    public int NumberTo;

    public String ItemRequestFlowProcessGuid;

    public String Subject;

    /**
     * folder type
     */
    public int WorkflowFolderType;
}

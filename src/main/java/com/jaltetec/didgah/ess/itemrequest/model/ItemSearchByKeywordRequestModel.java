/*
 * Item search by full code and title, limited to one flow process.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class ItemSearchByKeywordRequestModel
{
    public String ItemFullCode;

    public String ItemTitle;

    public String ItemRequestFlowProcessGuid;
}

/*
 * Summary row of a request in a workflow list; flow process and transferee are plain strings and
 * the date is a long.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class ItemRequestWorkFlowModel
{
    public int Number;

    public String Guid;

    public String ItemTemplateGuid;

    public String State;

    public String Subject;

    public long ItemRequestDate;

    public String ItemRequestFlowProcess;

    public String Transferee;
}

/*
 * One new line of a saved request: the item id, a numeric value and a description.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class ItemRequestDetailInsertSaveModel
{
    public String ItemGuid;

    public double Value;

    public String Description;
}

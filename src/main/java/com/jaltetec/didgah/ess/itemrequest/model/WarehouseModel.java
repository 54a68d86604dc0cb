/*
 * Plain warehouse record holding an identifier and a display title.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class WarehouseModel
{
    public String Guid;

    public String Title;
}

/*
 * Request naming the flow process, item and warehouse whose stock is queried.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

public class GetItemStockRequestModel
{
    public String FlowProcessGuid;

    public String ItemGuid;

    public String WarehouseGuid;
}

package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;

/**
 * A new item request as it is sent to the server: the main info chosen on the first screen and the
 * items of the second.
 */
public final class ItemRequestPayload {
    public WarehouseChipItem flowProcess;
    public String subject;
    public String description;
    public DepartmentItem department;
    public ProjectChip project;
    public CostCenterChip costCenter;
    public PriorityItem priority;
    public TransfereeChip transferee;
    public ArrayList details;
}

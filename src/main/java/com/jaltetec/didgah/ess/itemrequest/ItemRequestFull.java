/*
 * Turns an ItemRequestFullModel from the server into an editable request and keeps its detail list
 * up to date. The constructor copies the plain fields and wraps nested objects in chip or item
 * types only when they exist. It also converts the request date with requireTime and sorts the
 * details with ItemComparator(1). updateDetail then merges one edited or new detail into that list
 * by guid.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;

import com.jaltetec.didgah.common.onboarding.ItemComparator;
import com.jaltetec.didgah.ess.itemrequest.model.ItemRequestFullModel;

import app.network.handler.FileTokenType;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;

public final class ItemRequestFull {
    public DepartmentItem department;
    public ProjectChip project;
    public CostCenterChip costCenter;
    public WarehouseChipItem flowProcess;
    public String flowProcessGuid;
    public TransfereeChip transferee;
    public PriorityItem priority;
    public ArrayList details;
    public long date;
    public String description;
    public int number;
    public String applicant;
    public String guid;
    public String state;
    public String subject;
    public String note;
    public boolean transfereeEditable;

    public ItemRequestFull(ItemRequestFullModel source) {
        guid = source.Guid;
        flowProcessGuid = source.FlowProcessGuid;
        // Priority, transferee, project and cost center also need a non-null Guid to be wrapped,
        // while department and flow process only need the object itself; otherwise the field stays
        // null.
        priority = source.Priority != null && source.Priority.Guid != null ? new PriorityItem(source.Priority) : null;
        applicant = source.RegistrarTitle;
        department = source.Department != null ? new DepartmentItem(source.Department) : null;
        transferee = source.Transferee != null && source.Transferee.Guid != null ? new TransfereeChip(source.Transferee) : null;
        flowProcess = source.ItemRequestFlowProcess != null ? new WarehouseChipItem(source.ItemRequestFlowProcess) : null;
        state = source.State;
        number = source.Number;
        description = source.Description;
        note = source.StateTitle;
        subject = source.Subject;
        date = ListUtils.requireTime(source.ItemRequestDate, "ItemRequestFull.ItemRequestFull():itemRequestDate");
        ListUtils.requireTime(source.RequireDate, "ItemRequestFull.ItemRequestFull():RequireDate");
        DeliveryStatus.get(source.DeliverStatus);
        PurchaseStatus.get(source.PurchaseStatus);
        project = source.Project != null && source.Project.Guid != null ? new ProjectChip(source.Project) : null;
        costCenter = source.CostCenter != null && source.CostCenter.Guid != null ? new CostCenterChip(source.CostCenter) : null;
        details = ListUtils.toList(source.ItemRequestDetailModels);
        transfereeEditable = source.CanChangeTransferee;

        // details is sorted only when it is not null; updateDetail creates an empty list if it is
        // still null.
        if(details != null)
            Collections.sort(details, new ItemComparator(1));
        if(source.FileToken != null)
            FileTokenType.get(source.FileToken.TokenType);
    }

    public final void updateDetail(ItemRequestDetail source)
    {
        if(details == null)
            details = new ArrayList<>();

        for(int i = 0; i < details.size(); i++)
        {
            ItemRequestDetail detail = (ItemRequestDetail) details.get(i);
            // TextUtils.equals treats two null guids as equal, so a detail without a guid replaces
            // the first stored detail that also has none.
            if(TextUtils.equals(detail.guid, source.guid))
            {
                details.set(i, source);
                return;
            }
        }

        // A detail with no matching guid is added only when its state is ADDED; any other state is
        // dropped and the list stays unchanged. On an empty list the new detail gets index 1.
        ObjectState state = source.objectState;
        if(state == ObjectState.ADDED)
        {
            // new details are numbered after the last one
            source.index = !details.isEmpty() ? ((ItemRequestDetail) androidx.datastore.preferences.protobuf.f_2.i(1, details)).index + 1 : 1;
            details.add(source);
        }
    }

    /**
     * Leaves every field at its default of null, 0 or false.
     */
    public ItemRequestFull() {}
}

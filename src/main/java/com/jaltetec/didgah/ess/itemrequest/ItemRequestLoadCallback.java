/*
 * Finishes a request load once the signatures arrive. setSignatures builds an ItemRequestState
 * from the configuration, priorities, workflow triple and state list captured at construction,
 * stores the signatures as loadedList, hands the state to state.g and clears pendingRefresh. On
 * failure, state.g gets an error-only ItemRequestState instead.
 */
package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;
import java.util.List;

import app.access.PersonnelConfiguration;
import app.data.DataTriple;
import app.decree.signature.SignatureListCallback;
import error.ErrorInfo;

public final class ItemRequestLoadCallback implements SignatureListCallback {

    public final ItemRequestViewModel2 manager;
    public final PersonnelConfiguration configuration;
    public final List recipients;
    public final DataTriple selection;
    public final List items;

    public ItemRequestLoadCallback(ItemRequestViewModel2 manager, PersonnelConfiguration configuration,
                                   List recipients, DataTriple selection, List items) {
        this.manager = manager;
        this.configuration = configuration;
        this.recipients = recipients;
        this.selection = selection;
        this.items = items;
    }

    @Override // SignatureListCallback
    public final void setSignatures(List signatures) {
        ItemRequestViewModel2 manager = this.manager;
        androidx.lifecycle.a0_2 latestData = manager.state;
        // The int constructor leaves loading false, so this state does not read as still loading.
        ItemRequestState data = new ItemRequestState(0);
        data.configuration = this.configuration;
        data.priorities = this.recipients;
        data.data = this.selection;
        data.items = this.items;
        data.filteredItems = new ArrayList<>();

        // Keeps only the states whose guid the step lists as selectable, in their original order.
        // An empty items list gives an empty filteredItems.
        for (Object item : this.items) {
            // If selection.first or its selectableStateGuids is null, filteredItems stays empty.
            // For example, items with guids A, B and C and selectable [C, A] give filteredItems A,
            // C. Items are cast to StringPair only when selectable is non-null.
            List selectable = this.selection.first != null ? ((WorkflowRequestInfo) this.selection.first).selectableStateGuids : null;
            if (selectable != null && selectable.contains(((StringPair) item).guid))
                data.filteredItems.add(item);
        }

        data.loadedList = signatures;
        latestData.g(data);
        // pendingRefresh is cleared only after the finished state has been handed to state.g.
        manager.pendingRefresh = false;
    }

    @Override // SignatureListCallback
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        ItemRequestViewModel2 manager = this.manager;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}

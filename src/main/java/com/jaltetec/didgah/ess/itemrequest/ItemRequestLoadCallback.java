package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;
import java.util.List;

import app.access.PersonnelConfiguration;
import app.decree.signature.SignatureListCallback;
import error.ErrorInfo;
import logging.AppLogger;

/**
 * Last step of a load. It turns the received signatures into a finished state.
 */
public final class ItemRequestLoadCallback implements SignatureListCallback {

    public final ItemRequestViewModel manager;
    public final PersonnelConfiguration configuration;
    public final List recipients;
    public final AppLogger selection;
    public final List items;

    public ItemRequestLoadCallback(ItemRequestViewModel manager, PersonnelConfiguration configuration,
                                   List recipients, AppLogger selection, List items) {
        this.manager = manager;
        this.configuration = configuration;
        this.recipients = recipients;
        this.selection = selection;
        this.items = items;
    }

    @Override // SignatureListCallback
    public final void setSignatures(List signatures) {
        ItemRequestViewModel manager = this.manager;
        androidx.lifecycle.a0_2 latestData = manager.state;
        // The int constructor leaves loading false. The no-arg constructor would mark the state as
        // still loading.
        ItemRequestState data = new ItemRequestState(0);
        data.configuration = this.configuration;
        data.recipients = this.recipients;
        data.dataSource = this.selection;
        data.filteredItems = new ArrayList<>();

        // Keeps only items whose guid is in the selection's cached list, in their original order.
        // The casts assume a CachedValue holding a List and StringPair items. An empty items list
        // gives an empty filteredItems.
        for (Object item : this.items) {
            if (((List) ((CachedValue) this.selection.cachedValue).rawValue).contains(((StringPair) item).guid))
                data.filteredItems.add(item);
        }

        data.loadedList = signatures;
        // The new state is set before pendingRefresh is cleared.
        latestData.g(data);
        manager.pendingRefresh = false;
    }

    @Override // SignatureListCallback
    public final void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        ItemRequestViewModel manager = this.manager;
        manager.state.g(new ItemRequestState(errorInfo));
        manager.pendingRefresh = false;
    }
}

package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;
import java.util.List;

import app.access.PersonnelConfiguration;
import error.ErrorInfo;
import logging.AppLogger;

/**
 * One state snapshot: loading, error-only, loaded detail, or filtered list result. Which fields
 * are set depends on the constructor.
 */
public final class ItemRequestState {

    public PersonnelConfiguration configuration;
    public AppLogger dataSource;
    public List recipients;
    public ArrayList filteredItems;
    public List loadedList;
    public ItemRequestFull detail;
    public ErrorInfo error;
    public boolean loading;

    /**
     * Only this constructor sets loading to true.
     */
    public ItemRequestState() {
        this.loading = true;
    }

    public ItemRequestState(ErrorInfo error) {
        this.error = error;
    }

    public ItemRequestState(PersonnelConfiguration configuration, ItemRequestFull detail, List recipients) {
        this.configuration = configuration;
        this.detail = detail;
        this.recipients = recipients;
    }

    // Leaves every field at its default value, loading included
    public ItemRequestState(int marker) {
    }
}

package com.jaltetec.didgah.ess.itemrequest;

import java.util.ArrayList;
import java.util.List;

import app.access.PersonnelConfiguration;
import app.data.DataTriple;
import error.ErrorInfo;

/**
 * One state snapshot: loading, error-only, loaded detail, or filtered list result. Which fields
 * are set depends on the constructor.
 */
public final class ItemRequestState {

    public PersonnelConfiguration configuration;
    /** The loaded workflow: first WorkflowRequestInfo, second ItemRequestSettings, third ItemRequestFull. */
    public DataTriple data;
    public List priorities;
    /** Every workflow state; filteredItems keeps those the current step may choose. */
    public List items;
    public ArrayList filteredItems;
    public List loadedList;
    public ItemRequestFull newRequest;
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

    public ItemRequestState(PersonnelConfiguration configuration, ItemRequestFull newRequest, List priorities) {
        this.configuration = configuration;
        this.newRequest = newRequest;
        this.priorities = priorities;
    }

    // Leaves every field at its default value, loading included
    public ItemRequestState(int marker) {
    }
}

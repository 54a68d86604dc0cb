/*
 * Holds one staff group copied from its model. getClientCachedData reads a cached reply as a
 * StaffGroupModel array, and requestStaffGroups starts a loader on its own.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.configuration.model.StaffGroupModel;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

import util.ListUtils;

/**
 * A group the user's staffs belong to.
 */
public class StaffGroup implements Serializable {

    /**
     * Unlike Staff, StaffGroup does not override equals. Groups with the same encId are compared
     * by identity.
     */
    public String encId;
    public String title;

    public StaffGroup(StaffGroupModel model) {
        // The model's field names, encID and Title, differ in case from StaffModel's, so each
        // field is mapped by hand.
        encId = model.encID;
        title = model.Title;
    }

    public static ClientCachedData<List<StaffGroup>, StaffGroupModel[]> getClientCachedData(ClientCachedDataModel model) {
        return new ClientCachedData<List<StaffGroup>, StaffGroupModel[]>(model, StaffGroupModel[].class) {
            @Override
            public List<StaffGroup> parseData(StaffGroupModel[] data) {
                return ListUtils.toList(data);
            }
        };
    }

    /**
     * Loads the staff groups from the server; the result goes to callback.onStaffGroupsFetched.
     */
    public static void requestStaffGroups(int requestId, Application application, Configuration.ConfigurationCallback callback) {
        // The requestId given here comes back in onStaffGroupsFetched.
        new StaffGroupsLoader(application, application, callback, requestId).start();
    }
}

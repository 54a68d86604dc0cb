package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.configuration.model.StaffModel;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import util.ListUtils;

/**
 * One of the signed-in user's staff positions. Two staffs are the same when their ids are.
 */
public class Staff implements Serializable {

    public String encId;
    public String title;
    public boolean isDefaultStaff;

    public Staff(StaffModel model) {
        encId = model.encId;
        title = model.title;
        isDefaultStaff = model.isDefaultStaff;
    }

    /**
     * The cached staffs reply: its header and the staffs it holds.
     */
    public static ClientCachedData<List<Staff>, StaffModel[]> getClientCachedData(ClientCachedDataModel model) {
        return new ClientCachedData<List<Staff>, StaffModel[]>(model, StaffModel[].class) {
            @Override
            public List<Staff> parseData(StaffModel[] data) {
                return ListUtils.toList(data);
            }
        };
    }

    /**
     * Loads the staffs from the server; the result goes to callback.onStaffsFetched.
     */
    public static void requestStaffs(int requestId, Application application, Configuration.ConfigurationCallback callback) {
        new StaffsLoader(application, application, callback, requestId).start();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Staff && Objects.equals(encId, ((Staff) other).encId);
    }

    @Override
    public int hashCode() {
        return encId == null ? 0 : encId.hashCode();
    }
}

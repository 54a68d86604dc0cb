/*
 * Holds one software copied from its model. It also offers two entry points: getClientCachedData
 * reads a cached reply as a SoftwareModel array, and requestSoftwares starts a loader on its own,
 * outside Configuration.getConfiguration.
 */
package com.jaltetec.didgah.common.configuration;

import android.app.Application;

import com.jaltetec.didgah.common.configuration.model.SoftwareModel;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

import util.ListUtils;

/**
 * A software (service) the server has, by its guid.
 */
public class Software implements Serializable {

    /**
     * Software does not override equals or hashCode. Two instances with the same guid are
     * therefore different objects to lists and sets.
     */
    public String guid;
    public String title;

    public Software(SoftwareModel model) {
        guid = model.guid;
        title = model.title;
    }

    public static ClientCachedData<List<Software>, SoftwareModel[]> getClientCachedData(ClientCachedDataModel model) {
        return new ClientCachedData<List<Software>, SoftwareModel[]>(model, SoftwareModel[].class) {
            @Override
            public List<Software> parseData(SoftwareModel[] data) {
                return ListUtils.toList(data);
            }
        };
    }

    /**
     * Loads the available softwares from the server; the result goes to
     * callback.onSoftwaresFetched.
     */
    public static void requestSoftwares(int requestId, Application application, Configuration.ConfigurationCallback callback) {
        // requestId is handed to the loader so the result can be matched to the call that asked
        // for it.
        new SoftwaresLoader(application, application, callback, requestId).start();
    }
}

/*
 * Holds one priority copied from its server model. getClientCachedData wraps a cached reply so
 * that its data is read as a PriorityModel array and returned as a list.
 */
package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.PriorityModel;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.preferences.model.ClientCachedDataModel;

import java.io.Serializable;
import java.util.List;

import util.ListUtils;

/**
 * A priority a request can carry, with its display colour ("#RRGGBB").
 */
public class Priority implements Serializable {

    public int id;
    public String title;
    public String color;

    public Priority(PriorityModel model) {
        id = model.Id;
        title = model.title;
        color = model.color;
    }

    /**
     * The anonymous subclass fixes PriorityModel[].class, which the base class uses to read the
     * reply's data. parseData then hands that array to ListUtils.toList.
     */
    public static ClientCachedData<List<Priority>, PriorityModel[]> getClientCachedData(ClientCachedDataModel model) {
        return new ClientCachedData<List<Priority>, PriorityModel[]>(model, PriorityModel[].class) {
            @Override
            public List<Priority> parseData(PriorityModel[] data) {
                return ListUtils.toList(data);
            }
        };
    }
}

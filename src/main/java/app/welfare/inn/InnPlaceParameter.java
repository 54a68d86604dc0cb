/*
 * Converts into an InnPlaceModel through exchange, which ignores its argument and copies only
 * placeType's encGuid and count; pageIndex and pageSize are not copied.
 */
package app.welfare.inn;

import com.jaltetec.didgah.ess.welfare.model.InnPlaceModel;

import java.io.Serializable;

import util.Exchangeable;

public final class InnPlaceParameter implements Serializable, Exchangeable {

    public int pageIndex;
    public int count;
    public int pageSize;
    public InnPlaceTypeItem placeType;

    @Override
    public final Object exchange(Object[] data) {
        // placeType must be set before exchange runs, because its encGuid is read.
        InnPlaceModel model = new InnPlaceModel();
        model.PlaceTypeEncGuid = this.placeType.encGuid;
        model.Count = this.count;
        return model;
    }
}

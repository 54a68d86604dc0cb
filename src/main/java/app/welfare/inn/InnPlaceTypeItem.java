/*
 * Serializable copy of an InnPlaceTypeModel's EncGuid and Title, held in final fields set once by
 * the constructor.
 */
package app.welfare.inn;

import com.jaltetec.didgah.ess.welfare.model.InnPlaceTypeModel;

import java.io.Serializable;

public final class InnPlaceTypeItem implements Serializable {

    public final String encGuid;
    public final String title;

    public InnPlaceTypeItem(InnPlaceTypeModel model) {
        this.encGuid = model.EncGuid;
        this.title = model.Title;
    }
}

/*
 * Copies EncId and Title from a FamilyRelationModel into a serializable item whose toString
 * returns the title, so a list that renders items by toString shows that title.
 */
package app.welfare.inn;

import com.jaltetec.didgah.ess.welfare.model.FamilyRelationModel;

import java.io.Serializable;

public final class FamilyRelationItem implements Serializable {

    public String encId;
    public String title;

    public FamilyRelationItem(FamilyRelationModel model) {
        this.encId = model.EncId;
        this.title = model.Title;
    }

    @Override
    public final String toString() {
        return title;
    }

    public FamilyRelationItem() {
    }
}

package app.welfare.inn;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

import util.Exchangeable;
import text.StringUtils;

/**
 * A chip's identity is its guid: equals compares guids, and exchange returns the guid.
 */
public final class PersonChip extends ChipToken implements Exchangeable {
    public static final int INITIAL_VERSION = 0;

    public String firstName;

    public String lastName;

    public String ssn;

    public String idNumber;

    public String encGuid;

    public String fatherName;

    public FamilyRelationItem familyRelation;

    public long birthDate;

    public String description;

    public boolean isDependant;


    @Override
    public SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public String getLabel() {
        // The label is the first and last name joined by a single space.
        return StringUtils.join(firstName, " ", lastName);
    }

    @Override
    public Object exchange(Object[] extra) {
        // The extra arguments are ignored; the result is always the guid.
        return this.encGuid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PersonChip && TextUtils.equals(this.encGuid, ((PersonChip) obj).encGuid);
    }

}

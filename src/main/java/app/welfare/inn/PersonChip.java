package app.welfare.inn;

import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;

import util.Exchangeable;
import text.StringUtils;

/**
 * A chip's identity is its key: equals compares keys, and exchange returns the key.
 */
public final class PersonChip extends ChipToken implements Exchangeable {
    public static final int INITIAL_VERSION = 0;

    public String firstName;

    public String lastName;

    public String photoUrl;

    public String position;

    public String key;

    public String subtitle;

    public DialogCallback group;

    public long timestamp;

    public String note;

    public boolean selected;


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
        // The extra arguments are ignored; the result is always the key.
        return this.key;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PersonChip && TextUtils.equals(this.key, ((PersonChip) obj).key);
    }

}

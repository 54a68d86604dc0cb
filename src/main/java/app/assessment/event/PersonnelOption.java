/*
 * A serializable option with a code and a label; equality goes by code and toString shows the
 * label.
 */
package app.assessment.event;

import android.text.TextUtils;

import java.io.Serializable;

public final class PersonnelOption implements Serializable {
    public String code;

    public String label;

    public PersonnelOption(String code, String label) {
        this.code = code;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        // Labels are ignored, so two options with the same code, or both with null codes, are
        // equal.
        return (obj instanceof PersonnelOption) && TextUtils.equals(this.code, ((PersonnelOption) obj).code);
    }

    @Override
    public String toString() {
        return this.label;
    }

    public PersonnelOption() {
    }
}

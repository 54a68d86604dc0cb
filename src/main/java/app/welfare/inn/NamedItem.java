/*
 * Pairs a code with a title: equals compares codes only, with two null codes counting as equal,
 * and toString returns the title for display.
 */
package app.welfare.inn;

import android.text.TextUtils;

public final class NamedItem {
    public String code;
    public String title;

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof NamedItem && TextUtils.equals(code, ((NamedItem) obj).code);
    }

    @Override
    public final String toString() {
        return title;
    }
}

package app.changeshift;

import android.text.TextUtils;

import java.util.Objects;

/**
 * A work shift's display code and title, as the help dialog lists them; equal code and title are
 * one entry.
 */
public final class ShiftCodeEntry {
    public String code;
    public String title;

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ShiftCodeEntry && TextUtils.equals(code, ((ShiftCodeEntry) obj).code)
                && TextUtils.equals(title, ((ShiftCodeEntry) obj).title);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code, title);
    }
}

package app.fonts;

import android.graphics.Typeface;

/**
 * Stand-in: androidx.core's package-private font request result (0 and a typeface on success, else
 * the failure reason), reached only from TaggedHolder.onFontResult, which the app never calls.
 */
public class FontResult {
    public final Typeface typeface;
    public final int resultCode;

    public FontResult(Typeface typeface, int resultCode) {
        this.typeface = typeface;
        this.resultCode = resultCode;
    }
}

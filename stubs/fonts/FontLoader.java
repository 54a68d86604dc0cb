package fonts;

import android.graphics.Typeface;

/** Stand-in: a library font-load callback (internal); reached only from TaskRunner kind 16, which nothing in the app posts. */
public interface FontLoader {
    void onTypefaceLoaded(Typeface typeface);
}

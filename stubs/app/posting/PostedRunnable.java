package app.posting;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Stand-in: androidx.core's posted font-loaded callback (see app.fonts.FontResult): hands the typeface to the request callback. */
public class PostedRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Typeface typeface;

    public PostedRunnable(int kind, Object callback, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) callback).onTypefaceRetrieved(typeface);
    }
}

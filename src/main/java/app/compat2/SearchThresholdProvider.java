/*
 * Declares two threshold lookups by context and name; the second also takes a flag.
 */
package app.compat2;

import android.content.Context;

public interface SearchThresholdProvider {
    public int getThreshold(Context context, String name);

    public int getThresholdFor(Context context, String name, boolean flag);
}

/*
 * Wraps the API level S call permitUnsafeIntentLaunch and returns the builder, so callers can keep
 * chaining after an SDK check.
 */
package app.compat;

import android.os.Build;
import android.os.StrictMode;

import androidx.annotation.RequiresApi;

public abstract class StrictModeHelper {

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static StrictMode.VmPolicy.Builder permitUnsafeIntentLaunch(StrictMode.VmPolicy.Builder builder) {
        return builder.permitUnsafeIntentLaunch();
    }
}

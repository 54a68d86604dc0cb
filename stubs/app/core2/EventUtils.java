package app.core2;

import android.os.Bundle;

import java.util.List;

/** Stand-in: the measurement SDK's event helper (see Logger): an event's parameters as a copy, without the given keys. */
public class EventUtils {
    public Bundle buildEventParams(String eventName, Bundle params, List<String> excludedKeys, boolean fromApp) {
        Bundle result = params == null ? new Bundle() : new Bundle(params);
        if (excludedKeys != null) {
            for (String key : excludedKeys) {
                result.remove(key);
            }
        }
        return result;
    }
}

package app.core2;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in: the measurement SDK's stored values (see Logger): the trigger URI timestamps per source. */
public class PersistentStore {
    public final AtomicReference<Bundle> uriTimestamps = new AtomicReference<>();

    public SparseArray<Long> getUriTimestamps() {
        SparseArray<Long> timestamps = new SparseArray<>();
        Bundle bundle = uriTimestamps.get();
        if (bundle != null) {
            int[] sources = bundle.getIntArray("uriSources");
            long[] times = bundle.getLongArray("uriTimestamps");
            for (int i = 0; sources != null && times != null && i < Math.min(sources.length, times.length); i++) {
                timestamps.put(sources[i], times[i]);
            }
        }
        return timestamps;
    }
}

package network;

import java.util.ArrayList;

/**
 * Stand-in: Volley's Request as its private response delivery sees it (lock, delivered flag,
 * markers), reached only from MultiTypeWrapper.enqueueRequest (kind 3), which the app never creates.
 */
public class QueueItem {
    public final Object lock = new Object();
    public boolean delivered;
    public final ArrayList<String> markers = new ArrayList<>();

    public void addMarker(String marker) {
        markers.add(marker);
    }
}

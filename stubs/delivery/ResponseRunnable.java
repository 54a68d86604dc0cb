package delivery;

import network.QueueItem;
import networkresult.NetworkResult;

/** Stand-in: Volley's private response delivery runnable (see network.QueueItem): marks the request done, then runs the follow-up. */
public class ResponseRunnable implements Runnable {
    public final QueueItem request;
    public final NetworkResult response;
    public final Runnable callback;

    public ResponseRunnable(QueueItem request, NetworkResult response, Runnable callback, int kind, boolean unused) {
        this.request = request;
        this.response = response;
        this.callback = callback;
    }

    @Override
    public void run() {
        request.addMarker("done");
        if (callback != null) {
            callback.run();
        }
    }
}

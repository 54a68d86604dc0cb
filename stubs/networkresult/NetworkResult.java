package networkresult;

/** Stand-in: Volley's Response as delivered (see network.QueueItem): a result or an error. */
public class NetworkResult {
    public final Object result;
    public final Exception error;

    public NetworkResult(Object result, Exception error) {
        this.result = result;
        this.error = error;
    }
}

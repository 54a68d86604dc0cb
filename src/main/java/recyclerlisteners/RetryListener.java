package recyclerlisteners;

/** Asked to load a CustomRecyclerView's content again after its empty view is tapped. */
public interface RetryListener {
    void onRetry();
}

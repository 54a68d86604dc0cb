package app.changeshift;

public final class ViewState {

    /**
     * A plain holder whose fields start as false and zero until set.
     */
    public boolean visible;
    public long timestamp;
    public int count;
}

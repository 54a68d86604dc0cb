package app.changeshift;

public final class ViewState {

    /**
     * The effective-date check: visible when the dates are refused, the effective date and the
     * server's error code (91 to 93). Fields start as false and zero until set.
     */
    public boolean visible;
    public long timestamp;
    public int errorMessage;
}

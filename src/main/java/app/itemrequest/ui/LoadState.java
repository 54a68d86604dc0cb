package app.itemrequest.ui;

import app.core.TaggedHolder;
import error.ErrorInfo;

/**
 * The no-arg form is the loading state; result and error start null.
 */
public final class LoadState {
    public TaggedHolder result;
    public ErrorInfo error;
    public boolean loading;

    public LoadState() {
        loading = true;
    }

    // Leaves loading false.
    public LoadState(int i) {
    }
}

package app.itemrequest.ui;

import app.core.TaggedHolder;
import error.ErrorInfo;

/**
 * The no-arg form sets isLoaded true; result and error start null.
 */
public final class LoadState {
    public TaggedHolder result;
    public ErrorInfo error;
    public boolean isLoaded;

    public LoadState() {
        isLoaded = true;
    }

    // Leaves isLoaded false.
    public LoadState(int i) {
    }
}

package app.binding;

import android.view.View;

/**
 * The views of fragment_change_shift_request_days: the root, the send button, the description
 * field and the list of days.
 */
public final class AppLogger {
    public final View root;
    public final View sendButton;
    public final View descriptionEditText;
    public final View recyclerView;

    public AppLogger(View root, View sendButton, View descriptionEditText, View recyclerView) {
        this.root = root;
        this.sendButton = sendButton;
        this.descriptionEditText = descriptionEditText;
        this.recyclerView = recyclerView;
    }
}

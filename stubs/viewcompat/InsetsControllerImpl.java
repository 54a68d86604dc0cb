package viewcompat;

import android.view.View;
import android.view.WindowInsetsController;

/** Stand-in: androidx.core's private API 30 WindowInsetsControllerCompat implementation (see insetcompat.LegacyInsetsController). */
public class InsetsControllerImpl {
    public View view;
    public WindowInsetsController controller;

    public InsetsControllerImpl(View view) {
        this.view = view;
        this.controller = view == null ? null : view.getWindowInsetsController();
    }
}

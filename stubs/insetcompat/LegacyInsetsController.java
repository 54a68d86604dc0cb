package insetcompat;

import android.view.View;

/**
 * Stand-in: androidx.core's private pre-API-30 WindowInsetsControllerCompat implementation, held by
 * MultiTypeWrapper kind 8, which the app never creates.
 */
public class LegacyInsetsController {
    public final View view;

    public LegacyInsetsController(View view) {
        this.view = view;
    }
}

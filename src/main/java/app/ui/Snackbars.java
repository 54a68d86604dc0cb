package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** The app's snackbars: a message shown at the bottom of the screen that holds the given view. */
public final class Snackbars {

    private Snackbars() {
    }

    /** A long-showing snackbar with the string resource, not yet shown. */
    public static Snackbar make(int resId, View view) {
        return Snackbar.make(view, resId, Snackbar.LENGTH_LONG);
    }
}

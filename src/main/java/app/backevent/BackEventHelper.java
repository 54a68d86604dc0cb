/*
 * Thin pass-through to android.window.BackEvent: one shared instance builds a BackEvent from touch
 * position, progress and swipe edge, and each getter returns the matching value from a given
 * event.
 */
package app.backevent;

import android.window.BackEvent;

public final class BackEventHelper {
    public static final BackEventHelper instance = new BackEventHelper();

    /**
     * Argument order matches the BackEvent constructor: touch X, touch Y, progress, swipe edge.
     */
    public final BackEvent createBackEvent(float touchX, float touchY, float progress, int swipeEdge) {
        return new BackEvent(touchX, touchY, progress, swipeEdge);
    }

    public final float getProgress(BackEvent backEvent) {
        return backEvent.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        return backEvent.getTouchY();
    }
}

/*
 * Copies the four values of a platform BackEvent into final fields when constructed, reading them
 * through BackEventHelper's shared instance. Later code can then use touch position, progress and
 * swipe edge without going back to the BackEvent. toString prints all four.
 */
package app.backevent;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    /**
     * The BackEvent itself is not stored; only the four values read here are kept.
     */
    public BackEventCompat(BackEvent backEvent) {
        BackEventHelper helper = BackEventHelper.instance;
        float touchX = helper.getTouchX(backEvent);
        float touchY = helper.getTouchY(backEvent);
        float progress = helper.getProgress(backEvent);
        int swipeEdge = helper.getSwipeEdge(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("BackEventCompat{touchX=");
        sb2.append(this.touchX);
        sb2.append(", touchY=");
        sb2.append(this.touchY);
        sb2.append(", progress=");
        sb2.append(this.progress);
        sb2.append(", swipeEdge=");
        sb2.append(this.swipeEdge);
        sb2.append('}');
        return sb2.toString();
    }
}

package app.splashscreen;

import android.view.View;
import android.view.ViewTreeObserver;

import app.core.TaggedHolder;
import app.ess.dispatch.CallbackDispatcher;

/**
 * Stand-in: core-splashscreen's pre-draw listener (the library is not served): drawing waits while
 * the keep-on-screen condition (TaggedHolder kind 22's CallbackDispatcher) holds, reached only from
 * TaggedHolder.setupPreDrawListener, which the app never calls.
 */
public class SplashPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TaggedHolder holder;
    public final View view;

    public SplashPreDrawListener(TaggedHolder holder, View view, int kind) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (((CallbackDispatcher) holder.second).keepSplashScreen()) {
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}

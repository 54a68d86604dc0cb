package app.itemrequest.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.pane.UiTaskRunnable;

/**
 * type records which constructor ran: 0 keeps the fragment as target, and 1 keeps the LifecycleRegistry target.
 * The EmojiCompatInitializer argument is not stored.
 */
public final class LifecycleObserverAdapter implements DefaultLifecycleObserver {
    public final int type;
    public final Object target;

    public LifecycleObserverAdapter(DailyPersonnelWorkCircumstancesFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    /**
     * On resume, type 0 posts its fragment's load (UiTaskRunnable case 2, which checks the view and
     * the resumed state again when it runs). The other callbacks are empty.
     */
    public final void onCreate(LifecycleOwner owner) {
    }

    public final void onDestroy(LifecycleOwner owner) {
    }

    public final void onPause(LifecycleOwner owner) {
    }

    public final void onResume(LifecycleOwner owner) {
        if (this.type == 0) {
            new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(2, this));
        }
    }

    public final void onStart(LifecycleOwner owner) {
    }

    public final void onStop(LifecycleOwner owner) {
    }

    private final void onAny(LifecycleOwner owner) {
    }

    private final void onAttach(LifecycleOwner owner) {
    }

    private final void onDetach(LifecycleOwner owner) {
    }

    private final void onRetain(LifecycleOwner owner) {
    }

    public LifecycleObserverAdapter(EmojiCompatInitializer initializer, LifecycleRegistry target) {
        this.type = 1;
        this.target = target;
    }
}

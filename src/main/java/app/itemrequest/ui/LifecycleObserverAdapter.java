package app.itemrequest.ui;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * type records which constructor ran: 0 keeps the fragment as target, and 1 keeps the LifecycleRegistry target.
 * The EmojiCompatInitializer argument is not stored.
 */
public final class LifecycleObserverAdapter implements LifecycleObserver {
    public final int type;
    public final Object target;

    public LifecycleObserverAdapter(DailyPersonnelWorkCircumstancesFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    /**
     * Every callback is empty for both types.
     */
    private final void onCreate(LifecycleOwner owner) {
    }

    private final void onDestroy(LifecycleOwner owner) {
    }

    private final void onPause(LifecycleOwner owner) {
    }

    private final void onResume(LifecycleOwner owner) {
    }

    private final void onStart(LifecycleOwner owner) {
    }

    private final void onStop(LifecycleOwner owner) {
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

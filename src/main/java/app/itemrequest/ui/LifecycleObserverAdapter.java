package app.itemrequest.ui;

import androidx.emoji2.text.EmojiCompatInitializer;
import androidx.lifecycle.s_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.v_2;

/**
 * type records which constructor ran: 0 keeps the fragment as target, and 1 keeps the v_2 target.
 * The EmojiCompatInitializer argument is not stored.
 */
public final class LifecycleObserverAdapter implements s_2 {
    public final int type;
    public final Object target;

    public LifecycleObserverAdapter(DailyPersonnelWorkCircumstancesFragment fragment) {
        this.type = 0;
        this.target = fragment;
    }

    /**
     * Every callback is empty for both types.
     */
    private final void onCreate(t_2 owner) {
    }

    private final void onDestroy(t_2 owner) {
    }

    private final void onPause(t_2 owner) {
    }

    private final void onResume(t_2 owner) {
    }

    private final void onStart(t_2 owner) {
    }

    private final void onStop(t_2 owner) {
    }

    private final void onAny(t_2 owner) {
    }

    private final void onAttach(t_2 owner) {
    }

    private final void onDetach(t_2 owner) {
    }

    private final void onRetain(t_2 owner) {
    }

    public LifecycleObserverAdapter(EmojiCompatInitializer initializer, v_2 target) {
        this.type = 1;
        this.target = target;
    }
}

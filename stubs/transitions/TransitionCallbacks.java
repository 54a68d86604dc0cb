package transitions;

import androidx.transition.Transition;

/**
 * Stand-in: androidx.transition's listener as its package-private notification code calls it,
 * reached only from CallbackDispatcher.notifyListener (kinds 0-4), which the app never creates.
 */
public interface TransitionCallbacks {
    void onTransitionStart(Transition transition);

    void onTransitionEnd(Transition transition);

    void onTransitionCancel(Transition transition);

    void onTransitionPause();

    void onTransitionResume();
}

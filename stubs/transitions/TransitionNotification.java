package transitions;

import androidx.transition.Transition;

/** Stand-in: androidx.transition's package-private Transition.TransitionNotification (see TransitionCallbacks). */
public interface TransitionNotification {
    void notifyListener(TransitionCallbacks target, Transition transition);
}

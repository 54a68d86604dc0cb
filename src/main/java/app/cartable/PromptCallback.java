/*
 * Reacts to biometric prompt outcomes for a CartableDispatcher. Success casts the dispatcher's
 * target to Cancelable, cancels it and clears it, an error only clears it, and a failed attempt
 * changes nothing.
 */
package app.cartable;

import androidx.fragment.app.FragmentActivity;

import androidx.biometric.BiometricPrompt;

public final class PromptCallback extends BiometricPrompt.AuthenticationCallback {

    public final CartableDispatcher holder;

    public PromptCallback(CartableDispatcher dispatcher, FragmentActivity activity) {
        this.holder = dispatcher;
    }

    /**
     * A single rejected attempt leaves the dispatcher's target in place.
     */
    @Override
    public final void onAuthenticationFailed() {
    }

    @Override
    public final void onAuthenticationError(int code, CharSequence message) {
        CartableDispatcher base=this.holder;
        base.target=null;

    }

    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // The target must implement Cancelable here, or the cast throws; it is set to null
        // afterwards, as on the error path.
        CartableDispatcher base=this.holder;

        ((Cancelable) base.target).cancel();
        base.target=null;

    }
}

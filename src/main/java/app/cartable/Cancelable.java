/*
 * Declares the single cancel() hook that PromptCallback invokes on a dispatcher's target after a
 * successful biometric check.
 */
package app.cartable;

public interface Cancelable {
    public void cancel();
}

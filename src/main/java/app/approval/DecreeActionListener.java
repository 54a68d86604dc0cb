/*
 * Callback a decree action dialog uses to report a completed submission.
 */
package app.approval;

public interface DecreeActionListener {
    void onActionCompleted();
}

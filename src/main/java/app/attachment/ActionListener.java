/*
 * Callback that receives the ItemKey of the action the user picked.
 */
package app.attachment;

public interface ActionListener {
    void onActionSelected(ItemKey itemKey);
}

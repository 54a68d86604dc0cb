/*
 * Reports failures from folder tree requests through the cartable fragment's error handler,
 * tagging the message with the request type.
 */
package cartable;

import error.ErrorInfo;
import app.error.ErrorListener;
import treeview.TreeViewListener;

public final class FolderListCallback implements TreeViewListener, ErrorListener {

    public final CartableFragment fragment;

    public FolderListCallback(CartableFragment cartableFragment) {
        this.fragment = cartableFragment;
    }

    @Override
    public void onExceptionOccurred(int reqType, ErrorInfo error) {
        CartableFragment cartableFragment = this.fragment;
        cartableFragment.errorHandler.showError(cartableFragment.E(), error, "CartableFragment$FolderListCallback.onExceptionOccurred():" + reqType);
    }
}

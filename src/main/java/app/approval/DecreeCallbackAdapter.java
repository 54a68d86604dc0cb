/*
 * Routes decree request results to one of several owners, chosen by kind: 0 is DecreeActionDialog,
 * 1 DecreeArchiveSearch, 2 DecreeSearch, 3 DecreeListController, and 4 DecreeDetailFragment. Each
 * override acts only for the kinds it serves and skips the rest. An adapter must therefore be
 * given an owner whose type matches its kind, or the casts throw ClassCastException. Errors from
 * every kind go to the owner's resolver, tagged with a string naming the source.
 */
package app.approval;

import android.view.View;

import app.compat2.PersonnelSearchThreshold;
import app.jalterel.ReceiverCallback;
import cartable.CartableFragment;
import cartable.CartableType;
import com.google.android.gms.internal.measurement.h4_2;
import error.ErrorInfo;
import app.decree.DecreePresenter;

import java.util.ArrayList;

public final class DecreeCallbackAdapter extends DecreePresenter {
    /**
     * Selects the owner's type and which callbacks act.
     */
    public final int kind;
    public final Object owner;

    public DecreeCallbackAdapter(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onBatchActionExecuted() {
        // After a successful submission, tells the dialog's listener and then calls G0(false,
        // false) on the dialog.
        if (kind != 0) return;
        DecreeActionDialog dialog = (DecreeActionDialog) owner;
        dialog.actionListener.onActionCompleted();
        dialog.G0(false, false);
    }

    @Override
    public void showDecree(DecreeResult result) {
        if (kind != 4) return;
        DecreeDetailFragment fragment = (DecreeDetailFragment) owner;
        // The result is dropped when the fragment's E() is null.
        if(fragment.E() != null) {
            fragment.decreeDetail = result;
            fragment.showDecreeDetail();
        }
    }

    @Override
    public void onDecreesLoaded(int type, ArrayList items) {
        if (kind != 3) return;
        DecreeListController controller = (DecreeListController) owner;
        // Only results for the refresh request are passed on; results of any other type are
        // ignored.
        if (type == CartableFragment.refreshCount) {
            h4_2 dataHolder = controller.callback;

            CartableFragment fragment = controller.fragment;
            CartableType cartableType = fragment.cartableType;
            // True for both DECREE and DECREE_ARCHIVE cartables, and false for every other type.
            boolean isArchive = false;
            if (cartableType == CartableType.DECREE || cartableType == CartableType.DECREE_ARCHIVE) {
                isArchive = true;
            }

            dataHolder.f(controller, fragment, items, isArchive);
        }
    }

    @Override
    public void setSearchThreshold(PersonnelSearchThreshold threshold) {
        // Both search screens get the same setup: at most one token, and suggestions once
        // threshold.minimumCharacters characters are typed. The form is then shown and the
        // progress bar hidden. The two differ only in the token listener's kind, 10 or 11; other
        // kinds are ignored.
        switch (kind) {
            case 1: // DecreeArchiveSearch
                {
                    DecreeArchiveSearch search = (DecreeArchiveSearch) owner;
                    search.tokenView.prepare();
                    search.tokenView.setTokenLimit(1);
                    search.tokenView.setThreshold(threshold.minimumCharacters);
                    search.tokenView.setTokenListener(new ReceiverCallback(10, search));
                    search.container.setVisibility(View.VISIBLE);
                    search.progressBar.hide();
                }
                break;
            case 2: // DecreeSearch
                {
                    DecreeSearch search = (DecreeSearch) owner;
                    search.tokenView.prepare();
                    search.tokenView.setTokenLimit(1);
                    search.tokenView.setThreshold(threshold.minimumCharacters);
                    search.tokenView.setTokenListener(new ReceiverCallback(11, search));
                    search.container.setVisibility(View.VISIBLE);
                    search.progressBar.hide();
                }
                break;
        }
    }

    @Override
    public void showPersonnelSearchResults(ArrayList items, String text) {
        // Hands the suggestions for the typed text to the matching search's token view; other
        // kinds ignore them.
        switch (kind) {
            case 1: // DecreeArchiveSearch
                ((DecreeArchiveSearch) owner).tokenView.setSuggestions(text, items);
                break;
            case 2: // DecreeSearch
                ((DecreeSearch) owner).tokenView.setSuggestions(text, items);
                break;
        }
    }

    @Override
    public final void onExceptionOccurred(int type, ErrorInfo info) {
        switch (kind) {
            case 0:
                {
                    DecreeActionDialog dialog = (DecreeActionDialog) owner;
                    dialog.requestHelper.showError(dialog.E(), info, "e$DecreeCallback.onExceptionOccurred():" + type);
                }
                break;
            case 1:
                {
                    DecreeArchiveSearch search = (DecreeArchiveSearch) owner;
                    search.requestHelper.showError(search.controller.E(), info, "DecreeArchiveSearch$DecreeCallback.onExceptionOccurred():" + type);
                }
                break;
            case 2:
                {
                    DecreeSearch controller = (DecreeSearch) owner;
                    controller.requestHelper.showError(controller.controller.E(), info, "j$DecreeCallback.onExceptionOccurred():" + type);
                }
                break;
            case 3:
                {
                    DecreeListController controller2 = (DecreeListController) owner;
                    CartableFragment fragment = controller2.fragment;
                    // The list shows its content even on failure. For the refresh request, an
                    // empty page is added with the same DECREE/DECREE_ARCHIVE flag and refreshing
                    // is stopped before the error is shown.
                    fragment.itemsRecyclerView.showContent();
                    if (type == CartableFragment.refreshCount) {
                        fragment.itemsRecyclerView.addPageItems((ArrayList) null, true,
                            (fragment.cartableType == CartableType.DECREE || fragment.cartableType == CartableType.DECREE_ARCHIVE));
                        fragment.itemsRecyclerView.setRefreshing(false);
                    }
                    controller2.stateHelper.showError(fragment.E(), info, "DecreeCartableController$DecreeCallback.onExceptionOccurred()");
                }
                break;
            // Any kind not listed above, including 4, is treated as a DecreeDetailFragment here.
            default:
                {
                    DecreeDetailFragment fragment = (DecreeDetailFragment) owner;
                    fragment.stateHelper.showError(fragment.E(), info, "m" + "$DecreeCallback.()");
                }
                break;
        }
    }
}

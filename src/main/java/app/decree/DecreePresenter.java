package app.decree;

import java.util.ArrayList;

import app.approval.DecreeResult;
import app.compat2.PersonnelSearchThreshold;
import app.error.ErrorListener;

/**
 * Callback base of the decree requests (ApiRequestTask kinds 7 and 8, ApiCallback kinds 6 to 8,
 * MultiRequestTask kind 8): lists, detail, batch action, personnel search and its threshold.
 * Errors go to onExceptionOccurred.
 */
public abstract class DecreePresenter implements ErrorListener {

    public final int type;

    public DecreePresenter(int type) {
        this.type = type;
    }

    /** A page of decrees for the request numbered requestId. */
    public abstract void onDecreesLoaded(int requestId, ArrayList decrees);

    public abstract void showDecree(DecreeResult result);

    public abstract void onBatchActionExecuted();

    public abstract void setSearchThreshold(PersonnelSearchThreshold threshold);

    /** The personnel found for keyword, as chips. */
    public abstract void showPersonnelSearchResults(ArrayList personnel, String keyword);
}

/*
 * Reports outcomes back to the owner that callbackType names. onExceptionOccurred turns an error
 * into a failed state. The two view models each get a state object carrying the error, and their
 * loading flags are cleared. The fragment instead hands the error to its adapter's showError.
 * setTimeRanges acts only for type 2: it stores the ranges and, once the fragment's pattern is
 * present, builds its list, so any value other than 0, 1 or 2 reports errors but ignores time
 * ranges.
 */
package app.itemrequest.ui;

import android.view.View;
import androidx.lifecycle.a0_2;

import error.ErrorInfo;
import app.error.ErrorListener;
import itemrequest.ItemDetailViewModel;
import itemrequest.ShiftState;
import app.shift.WorkShiftPattern;
import app.shift.WorkShiftPatternFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * callbackType selects the owner's type. 0 means DailyWorkCircumstancesViewModel and 1 means
 * ItemDetailViewModel. Any other value means WorkShiftPatternFragment, which also takes the time
 * range types; a different owner throws ClassCastException.
 */
public final class WorkCircumstanceCallback implements ErrorListener {
    public final int callbackType;
    public final Object owner;

    public WorkCircumstanceCallback(int callbackType, Object owner) {
        this.callbackType = callbackType;
        this.owner = owner;
    }

    public void setTimeRanges(ArrayList list) {
        switch (this.callbackType) {
            case 2:
                WorkShiftPatternFragment workShiftPatternFragment = (WorkShiftPatternFragment) this.owner;
                // A null list becomes an empty one, so the adapter built below never gets null
                // ranges.
                workShiftPatternFragment.patterns = list == null ? new ArrayList<>() : list;
                // When E() returns null or no pattern is set, the ranges are stored but the list
                // is left untouched.
                if (workShiftPatternFragment.E() != null) {
                    WorkShiftPattern pattern = workShiftPatternFragment.pattern;
                    if (pattern != null) {
                        ArrayList items = pattern.items;
                        if (items != null) {
                            // Sorts the pattern's items in place, which needs mutually Comparable
                            // elements; null items skip the sort but are still passed to the
                            // adapter.
                            Collections.sort(items);
                        }
                        // ItemRequestAdapter type 3 gets the items and the ranges; the list is
                        // then shown and the progress indicator hidden.
                        workShiftPatternFragment.recyclerView.setAdapter(new ItemRequestAdapter(3, workShiftPatternFragment.pattern.items, workShiftPatternFragment.patterns));
                        workShiftPatternFragment.recyclerView.setVisibility(View.VISIBLE);
                        workShiftPatternFragment.progressIndicator.hide();
                    }
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onExceptionOccurred(int i8, ErrorInfo errorInfo) {
        switch (this.callbackType) {
            case 0:
                DailyWorkCircumstancesViewModel dailyWorkCircumstancesViewModel = (DailyWorkCircumstancesViewModel) this.owner;
                a0_2 resultLiveData = dailyWorkCircumstancesViewModel.state;
                // LoadState(0) leaves loading false. Clearing loading lets load request again.
                LoadState loadState = new LoadState(0);
                loadState.error = errorInfo;
                // state is non-null here when load started the request, because load checks it
                // first.
                resultLiveData.g(loadState);
                dailyWorkCircumstancesViewModel.loading = false;
                return;
            case 1:
                ItemDetailViewModel itemDetailViewModel = (ItemDetailViewModel) this.owner;
                a0_2 liveData = itemDetailViewModel.state;
                ShiftState shiftState = new ShiftState(0);
                shiftState.error = errorInfo;
                // ShiftState(0) carries the error in the same way, and loading is then cleared on
                // the detail model.
                liveData.g(shiftState);
                itemDetailViewModel.loading = false;
                return;
            default:
                WorkShiftPatternFragment workShiftPatternFragment = (WorkShiftPatternFragment) this.owner;
                // The error goes to the fragment's adapter along with E() and a string naming this
                // callback as its source.
                workShiftPatternFragment.adapter.showError(workShiftPatternFragment.E(), errorInfo, "WorkShiftPatternFragment$DailyPersonnelWorkCircumstanceCallback.onExceptionOccurred()");
                return;
        }
    }
}

/*
 * Keeps a six-day DateRange built from the saved start date and runs at most one ApiCallback
 * request at a time. Before each request it publishes a fresh loading LoadState through state.
 */
package app.itemrequest.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.s0_2;

import app.dranobex.ApiCallback;

public class DailyWorkCircumstancesViewModel extends s0_2 {
    public a0_2 state;
    public boolean loading;
    public final DateRange dateRange;

    public DailyWorkCircumstancesViewModel(SavedStateHandle savedStateHandle) {
        Object value = savedStateHandle.get("key_start_date");
        // A stored value that is not a Long makes the cast throw; a missing key gives 0, so the
        // range runs from 0 to 518400000.
        Long startDate = (Long) value;
        if (startDate == null) {
            startDate = 0L;
        }
        // The range ends six days after its start.
        long endMillis = startDate + 518400000L;
        long startMillis = startDate;
        DateRange range = new DateRange();
        range.startMillis = startMillis;
        range.endMillis = endMillis;
        this.dateRange = range;
    }

    public final void load(FragmentActivity fragmentActivity) {
        a0_2 liveData = this.state;
        if (liveData != null) {
            LoadState loadState = (LoadState) liveData.d();
            // Requests only when a current state exists, no request is in flight and no result is
            // stored; WorkCircumstanceCallback type 0 clears loading after an error.
            if (loadState != null && !this.loading && loadState.result == null) {
                this.loading = true;
                this.state.g(new LoadState());
                new ApiCallback(fragmentActivity, fragmentActivity, this.dateRange, new WorkCircumstanceCallback(0, this), 5, false).start();
            }
        }
    }
}

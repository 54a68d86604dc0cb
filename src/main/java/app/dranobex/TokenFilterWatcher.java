/*
 * Watches the two token inputs of a DranoBexArchiveSearch: index 0 is staffInput and other values
 * are personnelInput, with index 1 also handling typed text. Adding a token copies the input's
 * first token into both the SearchCriteria held in dateRange and into criteria. It then runs a
 * search when isValidSearch accepts the result, or clears the selection otherwise. Removing a
 * token nulls both copies and clears the selection without a new load. Typing starts an
 * ApiRequestTask that carries the fragment's shared CallbackAdapter.
 */
package app.dranobex;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.ChipToken;

import app.jalterel.ApiRequestTask;
import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;
import listener.TokenListenerAdapter;
import app.model.SettingsStore;

public final class TokenFilterWatcher extends TokenListenerAdapter
{
    public final DranoBexArchiveSearch owner;
    public final int index;

    public TokenFilterWatcher(DranoBexArchiveSearch owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onTokenRemoved()
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = owner;
                SearchCriteria criteria0 = fragment0.dateRange;
                // Both copies of the token are nulled before the selection is cleared.
                fragment0.criteria.staff = null;
                criteria0.personnelToken = null;
                fragment0.clearSelection();
                return;
            default:
                DranoBexArchiveSearch fragment00 = owner;
                SearchCriteria criteria00 = fragment00.dateRange;
                fragment00.criteria.chip = null;
                criteria00.staffToken = null;
                fragment00.clearSelection();
        }
    }

    @Override
    public void onSearchChanged(final CharSequence charSequence)
    {
        switch (index)
        {
            case 1:
                DranoBexArchiveSearch fragment0 = owner;

                // Only index 1 handles typing, and with a null E() the text is ignored.
                if (fragment0.hostFragment.E() == null)
                    break;

                // Each text change starts a separate request built from the whole current text.
                SettingsStore settingsStore = new SettingsStore(charSequence.toString(), 4);
                FragmentActivity fragmentActivity = fragment0.hostFragment.E();
                CallbackAdapter callback = fragment0.resultCallback;
                new ApiRequestTask(fragmentActivity, fragmentActivity, settingsStore, callback, 2, 3).start();
        }
    }

    @Override
    public final void onTokenAdded(ChipToken token)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = owner;
                // includeSubstitutes follows the full-access button at the moment the token is
                // added.
                fragment0.dateRange.includeSubstitutes = fragment0.fullAccessButton.isChecked();
                // This reads the input's first token rather than the added token, so the input
                // must hold at least one token. The chained assignment puts the same StaffOption
                // into both places.
                fragment0.dateRange.personnelToken = fragment0.criteria.staff = (StaffOption) fragment0.staffInput.getTokens().get(0);

                if (DranoBexArchiveSearch.isValidSearch(fragment0.criteria, fragment0.goalIndex))
                    fragment0.startLoading();
                else
                    fragment0.clearSelection();
                break;
            default:
                DranoBexArchiveSearch fragment00 = owner;
                fragment00.dateRange.includeSubstitutes = fragment00.fullAccessButton.isChecked();
                // Same as case 0 for the personnel input: the first SingleChip goes into
                // staffToken and criteria.chip.
                fragment00.dateRange.staffToken = fragment00.criteria.chip = (SingleChip) fragment00.personnelInput.getTokens().get(0);

                if (DranoBexArchiveSearch.isValidSearch(fragment00.criteria, fragment00.goalIndex))
                    fragment00.startLoading();
                else
                    fragment00.clearSelection();
        }
    }
}

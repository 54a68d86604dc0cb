/*
 * Gives the inherited EmptyStateFragment its icon drawable and message string resource ids through
 * the two overridden getters.
 */
package app.dranobex;

import com.jaltetec.didgah.ess.R;

import app.attachment.EmptyStateFragment;

public class DranoBexEmptyFragment extends EmptyStateFragment {

    @Override
    public final int getIconResId() {
        return R.drawable.ic_effective_event;
    }

    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_effective_event__text;
    }
}

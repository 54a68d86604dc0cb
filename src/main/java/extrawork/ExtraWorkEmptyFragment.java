/*
 * Gives EmptyStateFragment the extra-work empty message and icon resources; it overrides only
 * these two getters.
 */
package extrawork;

import app.attachment.EmptyStateFragment;

import com.jaltetec.didgah.ess.R;

public class ExtraWorkEmptyFragment extends EmptyStateFragment {
    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_extra_work__text;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_extra_work;
    }
}

/*
 * Supplies the leave message and icon resource ids to EmptyStateFragment through its two
 * overrides.
 */
package leave;

import com.jaltetec.didgah.ess.R;

import app.attachment.EmptyStateFragment;

public class LeaveEmptyFragment extends EmptyStateFragment {

    @Override
    public final int getMessageResId() {

        return R.string.fragment_empty_leave__text;
    }

    @Override
    public final int getIconResId() {

        return R.drawable.ic_leave;
    }
}

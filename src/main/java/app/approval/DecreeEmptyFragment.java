/*
 * Supplies the decree message and icon shown by the shared empty-state screen.
 */
package app.approval;

import app.attachment.EmptyStateFragment;
import com.jaltetec.didgah.ess.R;

public class DecreeEmptyFragment extends EmptyStateFragment {

    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_decree__text;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_decree;
    }
}

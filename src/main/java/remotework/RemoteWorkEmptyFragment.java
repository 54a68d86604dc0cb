/*
 * Supplies the remote-work icon and message to the shared empty-state screen.
 */
package remotework;

import app.attachment.EmptyStateFragment;

import com.jaltetec.didgah.ess.R;

public class RemoteWorkEmptyFragment extends EmptyStateFragment {

    @Override
    public final int getIconResId() {
        return R.drawable.ic_remote_work;
    }

    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_remote_work__text;
    }
}

/*
 * Overrides the two resource getters of EmptyStateFragment to return a fixed drawable and string,
 * adding no other state or behaviour.
 */
package detail;

import com.jaltetec.didgah.ess.R;

import app.attachment.EmptyStateFragment;

public class JalteRelEmptyStateFragment extends EmptyStateFragment {

    public JalteRelEmptyStateFragment() {
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_forgotten_log;
    }

    @Override
    public final int getMessageResId() {
        return R.string.fragment_empty_forgotten_log__text;
    }

}

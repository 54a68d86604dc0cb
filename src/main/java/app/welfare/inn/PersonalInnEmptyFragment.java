/*
 * Gives the personal inn empty-state screen its message text and icon by overriding the two
 * resource getters.
 */
package app.welfare.inn;

import app.attachment.EmptyStateFragment;

import com.jaltetec.didgah.ess.R;

public class PersonalInnEmptyFragment extends EmptyStateFragment {
    @Override
    public int getMessageResId() {
        return R.string.fragment_empty_personal_inn__text;
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_personal_inn;
    }
}

/*
 * Handles three buttons of the create fragment, chosen by kind. Kind 0 shows a single-choice
 * dialog of the fragment's states. Kind 1 starts adding a commute by seeding and opening the
 * adapter's date picker. Any other kind shows a list dialog of the hot-key texts, with the
 * fragment receiving the choice.
 */
package remotework;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.DialogClickListener;
import app.attachment.ListDialogFragment;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;

public final class RemoteWorkAddClickListener implements View.OnClickListener
{
    public final int kind;
    public final RemoteWorkCreateFragment fragment;

    public RemoteWorkAddClickListener(RemoteWorkCreateFragment fragment, int kind) { this.kind = kind; this.fragment = fragment; }

    @Override public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
                RemoteWorkCreateFragment f = fragment;
                ArrayList<RemoteWorkState> states = f.selectedStates;
                // States are read before this check; the dialog is skipped when E() returns null.
                if (f.E() == null) break;
                ListUtils.hideKeyboard(f.E());
                // Titles are kept in the same order as selectedStates, so the index chosen in the
                // dialog maps straight back to a state. The current selectedStateIndex is
                // preselected, and DialogClickListener receives code 22.
                String[] titles = new String[states.size()];
                for (int i = 0; i < states.size(); i++)
                    titles[i] = states.get(i).stateName;
                new AlertDialog.Builder(f.E())
                        .setSingleChoiceItems(titles, f.selectedStateIndex, new DialogClickListener(22, f))
                        .show();
                break;
            case 1:
                f = fragment;
                ListUtils.hideKeyboard(f.E());

                // At most six commutes are allowed; clicking add when there are already six does
                // nothing.
                if (f.getCommuteAdapter().items.size() < 6)
                {
                    Calendar now = Calendar.getInstance();
                    // Seconds and milliseconds are zeroed so the seed is a whole minute, e.g.
                    // 10:42:37.512 becomes 10:42:00.000, before it is stored in pendingMillis and
                    // given to the date picker.
                    now.set(Calendar.SECOND, 0);
                    now.set(Calendar.MILLISECOND, 0);

                    CommuteAdapter adapter = f.getCommuteAdapter();
                    adapter.pendingMillis = now.getTimeInMillis();
                    adapter.showDatePicker(adapter.pendingMillis);
                }
                break;
            default:
                f = fragment;
                // The texts are copied into an array before the E() null check.
                String[] items = (String[]) f.hotKeyTexts.toArray(new String[0]);
                if (f.E() == null) break;
                ListUtils.hideKeyboard(f.E());
                ListDialogFragment dialog = new ListDialogFragment();
                dialog.setItems(items, f);
                dialog.showDividers = true;
                dialog.cancelableOnTouchOutside = true;
                dialog.J0(f.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                break;
        }
    }
}

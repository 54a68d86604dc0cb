/*
 * Handles a click on the extra work detail screen in one of three ways picked by kind, and every
 * branch does nothing when fragment.E() returns null. Kinds 0 and 1 hide the keyboard and pass the
 * result of checkPersonnel510037Alt, PersonnelCommand.ApplyExtraWorkRequest and an
 * ExtraWorkCallback to the hosting BaseActivity. Any other kind shows hotKeys in a
 * ListDialogFragment that reports picks to the fragment.
 */
package extrawork;

import android.view.View;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.access.PersonnelCommand;
import app.attachment.ListDialogFragment;
import util.ListUtils;

public final class ExtraWorkClickListener implements View.OnClickListener {

    // 0 and 1: apply request actions with different follow-ups; otherwise: hot key selection
    public final int kind;
    public final ExtraWorkDetailFragment fragment;

    public ExtraWorkClickListener(ExtraWorkDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Click kind 0 is paired with callback kind 1, whose execute starts an
                // ExtraWorkRequestTask in mode 0 and shows a progress dialog. The activity must be
                // a BaseActivity, or the cast throws ClassCastException.
                if (this.fragment.E() != null) {
                    ListUtils.hideKeyboard(this.fragment.E());
                    ((BaseActivity) this.fragment.E()).handleAccessResult(this.fragment.extraWorkManager.checkPersonnel510037Alt(this.fragment.appConfig), PersonnelCommand.ApplyExtraWorkRequest, new ExtraWorkCallback(this.fragment, 1));
                }
                break;
            case 1:
                // Click kind 1 is paired with callback kind 0, which opens the reply activity.
                if (this.fragment.E() != null) {
                    ListUtils.hideKeyboard(this.fragment.E());
                    ((BaseActivity) this.fragment.E()).handleAccessResult(this.fragment.extraWorkManager.checkPersonnel510037Alt(this.fragment.appConfig), PersonnelCommand.ApplyExtraWorkRequest, new ExtraWorkCallback(this.fragment, 0));
                }
                break;
            default:
                ExtraWorkDetailFragment fragment = this.fragment;
                // The array is built before the null check, and an empty hotKeys gives a
                // zero-length array.
                String[] items = (String[]) fragment.hotKeys.toArray(new String[0]);
                if (fragment.E() != null) {
                    ListUtils.hideKeyboard(fragment.E());
                    ListDialogFragment dialogFragment = new ListDialogFragment();
                    dialogFragment.setItems(items, fragment);
                    dialogFragment.showDividers = true;
                    dialogFragment.cancelableOnTouchOutside = true;
                    dialogFragment.J0(fragment.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
                break;
        }
    }
}

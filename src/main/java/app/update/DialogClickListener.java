/*
 * Handles a dialog button click according to kind. Kind 0 finishes the update's activity when the
 * update is forced, 1 prepares exit and finishes the activity, and 2 moves focus back to the
 * receiver chips. Any other kind stores the chosen decide state on the detail screen.
 */
package app.update;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.core.TaggedHolder;
import app.extrawork.ExtraWorkStateCache;
import app.extrawork3.AddExtraWorkReceiverDialog;
import extrawork.ExtraWorkDetailFragment;

import com.jaltetec.didgah.common.ui.BaseActivity;

import util.ListUtils;

public final class DialogClickListener
    implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        switch (kind)
        {
            case 0:
                final TaggedHolder updateHolder = ((AppUpdateDialogFragment) target).updateHolder;
                if (updateHolder != null && ((AppUpdateInfo) updateHolder.first).forceUpdate)
                    ((BaseActivity) updateHolder.second).finish();
                break;

            case 1:
                final AppCompatActivity activity = (AppCompatActivity) target;
                ListUtils.prepareExit(activity);
                activity.finish();
                break;

            case 2:
                ((AddExtraWorkReceiverDialog) target).toChipsView.requestFocus();
                break;

            default:
                final ExtraWorkDetailFragment detailFragment = (ExtraWorkDetailFragment) target;
                // which is the clicked row, used as an index into the filtered extraWorkStates.
                // onDateAvailabilityConfirmed later sends that state's guid.
                detailFragment.selectedStateIndex = which;
                detailFragment.decideTextView.setText(((ExtraWorkStateCache) detailFragment.extraWorkStates.get(which)).value);
                dialog.dismiss();
                // setDecideState(true) runs only while the approve button is disabled; a second
                // choice does not call it again.
                if (!detailFragment.approveButton.isEnabled())
                    detailFragment.setDecideState(true);
                break;
        }
    }
}

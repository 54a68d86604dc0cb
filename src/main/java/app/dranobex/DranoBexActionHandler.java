/*
 * Runs one of two actions for an event detail screen, picked by the action code given at
 * construction. Code 0 hides the details, shows progress and opens the edit screen with the loaded
 * event. Any other code shows a delete confirmation dialog whose positive button gets a listener
 * built with code 19 and the owner fragment.
 */
package app.dranobex;

import android.view.View;
import android.content.Intent;

import app.attachment.ConfirmDialogFragment;
import app.dialog.DialogClickListener;
import com.jaltetec.didgah.ess.assessment.dranobex.DranoBexCreateActivity;
import app.util.ActionCallback;

public final class DranoBexActionHandler implements ActionCallback {
    public final int actionType;
    public final DranoBexDetailFragment owner;

    public DranoBexActionHandler(DranoBexDetailFragment dranoBexDetailFragment, int i) {
        this.actionType = i;
        this.owner = dranoBexDetailFragment;
    }

    @Override
    public final void execute() {
        switch (actionType) {
            case 0:
                Intent intent = new Intent(owner.getActivity(), DranoBexCreateActivity.class);
                // The details are hidden and the options menu is rebuilt before launch, so the
                // menu reflects isDataVisible being false while editing.
                owner.isDataVisible = false;
                owner.mainContainerView.setVisibility(View.INVISIBLE);
                owner.progressIndicator.setVisibility(View.VISIBLE);
                intent.putExtra("key_effective_event_save_entity", owner.dranoBexDetail);
                owner.getActivity().invalidateOptionsMenu();
                // The owner must match request code 4 when the edit screen returns.
                owner.startActivityForResult(intent, 4);
                break;

            default:
                ConfirmDialogFragment confirmDialogFragment = ConfirmDialogFragment.createConfirmDialog();
                confirmDialogFragment.positiveListener = new DialogClickListener(19, owner);
                confirmDialogFragment.show(owner.getActivity().getSupportFragmentManager(), "delete_effective_event_confirm_dialog_tag");
        }
    }
}

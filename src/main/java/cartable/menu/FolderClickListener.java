/*
 * Handles a tap on the folder button wired by CartableMenuController in non-zero modes. It routes
 * the tap to one of three host actions, chosen by archive type and the useSearch flag.
 */
package cartable.menu;

import android.view.View;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.access.PersonnelCommand;
import app.main.ArchiveType;
import cartable.CartableFragment;
import cartable.CreateActivityAction;

public final class FolderClickListener implements View.OnClickListener {

    public final CartableMenuController owner;

    public final ArchiveType type;

    /**
     * Set from the decree classification: true for the five decree-like types, so a tap opens the
     * search panel instead of the tree view.
     */
    public final boolean useSearch;

    public FolderClickListener(CartableMenuController owner, ArchiveType type, boolean useSearch) {
        this.owner = owner;
        this.type = type;
        this.useSearch = useSearch;
    }

    @Override
    public void onClick(View view) {
        CartableFragment host = owner.fragment;
        ArchiveType type = this.type;
        // The loan archive takes priority over useSearch. For that type, a tap with no attached
        // activity does nothing. Otherwise it hands the leave-duration access check, the
        // installments command and a CreateActivityAction to handleAccessResult.
        if (type == ArchiveType.PERSONAL_LOAN_ARCHIVE) {
            if (host.getActivity() == null)
                return;
            ((BaseActivity) host.getActivity()).handleAccessResult(
                    host.cartableData.allowAnnualLeaveDuration(host.staffContext),
                    PersonnelCommand.GetTotalInstallmentsAmountForSpecificMonth,
                    new CreateActivityAction(host, 2)
            );
        } else if (useSearch) {
            host.toggleSearchPanel(type, false);
        } else {
            host.toggleTreeView();
        }
    }

}

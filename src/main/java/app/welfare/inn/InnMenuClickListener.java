/*
 * Opens a popup of actions for an archived inn request row, anchored to the holder's more-actions
 * image. Each entry is added only when its flag is set. The chosen entry goes to
 * InnRequestMenuListener along with the item and both access results.
 */
package app.welfare.inn;

import android.view.Menu;
import android.view.View;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.widget.PopupMenu;

public final class InnMenuClickListener implements View.OnClickListener {
    public final boolean showPrint;
    public final TimedItem item;
    public final InnRequestArchiveViewHolder owner;
    public final Configuration.AccessResult printAccess;
    public final boolean showBankReceipts;
    public final Configuration.AccessResult bankReceiptsAccess;

    public InnMenuClickListener(final InnRequestArchiveViewHolder owner, final TimedItem item, final Configuration.AccessResult printAccess, final boolean showBankReceipts, final Configuration.AccessResult bankReceiptsAccess, final boolean showPrint) {
        this.owner = owner;
        this.item = item;
        this.printAccess = printAccess;
        this.showBankReceipts = showBankReceipts;
        this.bankReceiptsAccess = bankReceiptsAccess;
        this.showPrint = showPrint;
    }

    @Override
    public void onClick(final View view) {
        final InnRequestArchiveViewHolder holder = this.owner;
        final PopupMenu menuHelper = new PopupMenu(holder.context, holder.moreActionsImage);
        final Menu menuBuilder = menuHelper.getMenu();

        if (this.showPrint) {
            // Item ids 0 and 1 identify the printable file entry and the bank receipts entry to
            // the click listener.
            menuBuilder.add(0, 0, 0, R.string.menu_list_item_personal_inn_request_archive__printable_file);
        }

        // When both flags are false, the popup is still shown, with no entries.
        if (this.showBankReceipts) {
            menuBuilder.add(0, 1, 0, R.string.menu_list_item_personal_inn_request_archive__bank_receipts);
        }

        // A new listener is built on every click, using the values captured when this listener was
        // made.
        menuHelper.setOnMenuItemClickListener(new InnRequestMenuListener(holder, this.bankReceiptsAccess, this.item, this.printAccess));
        menuHelper.show();
    }
}

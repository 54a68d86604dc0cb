/*
 * Shows the controller's tooltip for the folder button on a long press, and returns true so the
 * long press is consumed.
 */
package cartable.menu;

import android.view.View;
import android.widget.Toast;

import app.main.ArchiveType;

public final class FolderLongClickListener implements View.OnLongClickListener {

    public final CartableMenuController owner;

    public final ArchiveType type;

    /**
     * CartableMenuController passes its searchState here, so this flag selects the tooltip text
     * rather than any tap behaviour.
     */
    public final boolean useSearch;

    public FolderLongClickListener(CartableMenuController owner, ArchiveType type, boolean useSearch) {
        this.owner = owner;
        this.type = type;
        this.useSearch = useSearch;
    }

    @Override
    public boolean onLongClick(View view) {
        ArchiveType type = this.type;
        boolean searchState = this.useSearch;
        Toast toast = owner.makeTooltip(type, searchState);
        toast.show();
        return true;
    }

}

/*
 * Base for the cartable toolbar controllers: holds the host fragment and supplies defaults that
 * subclasses may override. The defaults are RefreshCallback(0) for both specs, the main content
 * container, and no-op title reset and state restore. Only prepareMenu must be implemented.
 */
package cartable.menu;

import android.os.Bundle;
import android.view.Menu;

import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.h4_2;

import app.main.ArchiveType;
import cartable.CartableFragment;
import cartable.RefreshCallback;

public abstract class ToolbarMenuController {

    public final CartableFragment fragment;

    public ToolbarMenuController(CartableFragment host) {
        this.fragment = host;
    }

    public h4_2 createPrimarySpec() {
        return new RefreshCallback(0);
    }

    public h4_2 createSecondarySpec() {
        return new RefreshCallback(0);
    }

    public int getContentId() {
        return R.id.activity_main__content;
    }

    public abstract void prepareMenu(Menu menu, ArchiveType type, boolean searchState, boolean hotkeyAssigned);

    public void resetTitle() {
    }

    public void restoreState(Bundle state) {
    }

}

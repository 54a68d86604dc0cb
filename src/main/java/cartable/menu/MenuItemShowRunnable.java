/*
 * The delayed step of CartableMenuController.setupMenuItem: applies the enabled flag, then makes
 * the hidden menu item visible.
 */
package cartable.menu;

import android.view.MenuItem;

public final class MenuItemShowRunnable implements Runnable {

    public final MenuItem item;
    public final boolean enabled;

    public MenuItemShowRunnable(MenuItem item, boolean enabled) {
        this.item = item;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        this.item.setEnabled(this.enabled);
        this.item.setVisible(true);
    }

}

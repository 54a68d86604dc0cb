package m;

import android.os.Handler;

import java.util.ArrayList;

/**
 * Stand-in: appcompat's cascading menu popup (package-private there) as the two fields its submenu
 * hover listener reads: the hover handler u and the open menus w (d_2 each); reached only from
 * CartableDispatcher's MenuItemHoverListener methods, which nothing in the app installs.
 */
public class e_2 {
    public Handler u;
    public ArrayList w;
}

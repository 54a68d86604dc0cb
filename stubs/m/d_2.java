package m;

import androidx.appcompat.view.menu.MenuBuilder;

/** Stand-in: one open menu of appcompat's cascading menu popup (package-private there), as its menu b; see e_2. */
public class d_2 {
    public MenuBuilder b;
}

/*
 * Abstract base for cartable fragments: subclasses supply loadData, and permission requests are
 * ignored here.
 */
package cartable;

import app.attachment.PermissionFragment;

public abstract class BaseCartableFragment extends PermissionFragment {

    public abstract void loadData();

    @Override
    public void performPermissionRequest(int i, String[] strArr) {
    }
}

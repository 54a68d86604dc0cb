/*
 * Binds a folder row in the cartable's folder tree, hiding its item count and highlighting the
 * folder last saved in preferences.
 */
package cartable;

import android.view.View;
import android.content.Context;

import androidx.fragment.app.y_2;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import app.cartable.CartableDispatcher;
import treeview.BaseViewHolder;
import treeview.ParentViewHolder;
import treeview.TreeNode;
import treeview.TreeNodeBinder;
import util.ListUtils;

public final class FolderItemBinder extends TreeNodeBinder {

    public final CartableFragment fragment;

    public FolderItemBinder(CartableFragment cartableFragment) {
        this.fragment = cartableFragment;
    }

    @Override
    public final void bind(BaseViewHolder baseViewHolder, TreeNode treeNode, CartableDispatcher cartableDispatcher, int i) {
        y_2 host = this.fragment;
        // With E() null the row is left unbound, base binding included.
        if (host.E() == null) {
            return;
        }
        super.bind(baseViewHolder, treeNode, cartableDispatcher, i);
        ((ParentViewHolder) baseViewHolder).countView.setVisibility(View.GONE);
        FolderKey folderKey = (FolderKey) treeNode.item;
        Context context = host.E();
        // The saved folder id comes from the client_config preferences under
        // key_last_folder_enc_id and is null when missing.
        String string = context != null ? context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getString("key_last_folder_enc_id", null) : null;
        CartableType cartableType = ESSPreferenceUtils.loadLastFolder(host.E());
        // A row is highlighted only when both its id and type match the saved folder; a null id or
        // type always gets the plain background, and both branches set a colour so no earlier
        // highlight stays on the view.
        if (folderKey.folderId != null && folderKey.folderId.equals(string) && folderKey.type != null && folderKey.type.equals(cartableType)) {
            baseViewHolder.itemView.setBackgroundColor(ListUtils.getThemeColor(host.E(), R.attr.colorControlHighlight));
        } else {
            baseViewHolder.itemView.setBackgroundColor(ListUtils.getThemeColor(host.E(), android.R.attr.colorBackground));
        }
    }
}

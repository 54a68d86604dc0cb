/*
 * Identifies one cartable folder by server id and CartableType for the tree view. It can tell
 * whether it is the folder stored as last opened.
 */
package cartable;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import java.util.ArrayList;

import treeview.TreeItem;

public final class FolderKey implements TreeItem
{
    public String folderId;
    public CartableType type;
    public String title;
    public ArrayList items;

    public FolderKey()
    {

    }

    public boolean isLastFolder(Context context)
    {
        if (context != null)
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("client_config", Context.MODE_PRIVATE);

            String lastFolderEncId = sharedPreferences.getString("key_last_folder_enc_id", null);
            CartableType lastType = ESSPreferenceUtils.loadLastFolder(context);

            // Both stored values must be present and match, so a folder with the same id under
            // another type is not the last folder.
            return lastFolderEncId != null && lastType != null && lastFolderEncId.equals(this.folderId) && lastType.equals(this.type);
        }

        return false;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Compares folderId only, ignoring type and title. A key with a null id equals nothing,
        // not even itself.
        return obj instanceof FolderKey && this.folderId != null && ((FolderKey) obj).folderId != null && this.folderId.equals(((FolderKey) obj).folderId);
    }
}

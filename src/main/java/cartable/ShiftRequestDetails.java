package cartable;

import com.jaltetec.didgah.common.version.ProductType;
import com.jaltetec.didgah.ess.cartable.model.FolderListModel;

import java.util.ArrayList;

import util.ListUtils;

/**
 * One product's folder list as FolderListTask hands it to the cartable: the user's own folder
 * trees (FolderKey) and each staff's folders (FolderData, named by the staff's id).
 */
public final class ShiftRequestDetails {

    public final ArrayList userFolders;
    public final ArrayList staffFolders;

    public ShiftRequestDetails(FolderListModel model, ProductType product) {
        userFolders = ListUtils.exchangeList(model.UserFolders, product);
        staffFolders = ListUtils.exchangeList(model.Staffs, product);
    }
}

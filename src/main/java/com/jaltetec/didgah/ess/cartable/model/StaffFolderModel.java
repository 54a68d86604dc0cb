/*
 * Converts one staff member's folder group into FolderData: the encoded staff ID becomes the name,
 * and SubFolders are converted via ListUtils.exchangeList with the product taken from params[0].
 */
package com.jaltetec.didgah.ess.cartable.model;

import java.util.List;

import cartable.FolderData;

import util.Exchangeable;
import util.ListUtils;

import com.jaltetec.didgah.common.version.ProductType;

public class StaffFolderModel implements Exchangeable
{
    public String encStaffID;
    public String Title;
    public List<FolderModel> SubFolders;

    @Override
    public FolderData exchange(Object... params)
    {
        ProductType product = (ProductType) params[0];
        // As in FolderModel, a null product returns null instead of partial data.
        if (product == null) {
            return null;
        }
        FolderData data = new FolderData();
        data.folders = ListUtils.exchangeList(SubFolders, product);
        // The encoded staff ID, not Title, is used as the name.
        data.name = encStaffID;
        return data;
    }
}

/*
 * Holds a folder list response: the user's own folders plus folder groups per staff member.
 */
package com.jaltetec.didgah.ess.cartable.model;

import java.util.List;

public class FolderListModel
{
    public List<FolderModel> UserFolders;
    public List<StaffFolderModel> Staffs;
}

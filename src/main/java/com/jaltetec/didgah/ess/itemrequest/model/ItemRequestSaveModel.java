/*
 * Save payload for an existing request: priority id, its lines, description and an encrypted
 * signature id.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import java.util.List;

public class ItemRequestSaveModel
{
    public String PriorityGuid;

    public List<ItemRequestDetailSaveModel> ItemRequestDetailSaveModels;

    public String Description;

    public String EncryptedSignatureId;
}

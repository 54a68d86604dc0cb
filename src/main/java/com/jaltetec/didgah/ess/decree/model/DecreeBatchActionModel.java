/*
 * Holds one batch action on a decree: decree, comment, refer type and signature.
 */
package com.jaltetec.didgah.ess.decree.model;

public class DecreeBatchActionModel
{
    public String encDecreeGuid;
    public String ActionComment;
    public int DecreeReferType;
    public String encSignatureID;
}

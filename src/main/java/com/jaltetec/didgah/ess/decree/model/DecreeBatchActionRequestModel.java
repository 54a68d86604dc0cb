/*
 * Holds the encoded personnel base ID sent with a batch decree action request.
 */
package com.jaltetec.didgah.ess.decree.model;

public class DecreeBatchActionRequestModel
{
    public String encPersonnelBaseId;
}

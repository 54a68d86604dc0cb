/*
 * Request body for an inn image, holding one encrypted guid.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class InnImageRequestModel {

    public String EncGuid;
}

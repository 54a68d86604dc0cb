/*
 * Holds one public string field, EncGuid, with no behavior.
 */
package com.jaltetec.didgah.ess.assessment.model;

public class DranoBexInitialDataRequestModel {

    public String EncGuid;
}

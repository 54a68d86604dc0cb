/*
 * Holds one public string, DranoBexGuid, with no logic.
 */
package com.jaltetec.didgah.ess.assessment.model;

public class DranoBexDeleteParametersModel {

    public String DranoBexGuid;
}

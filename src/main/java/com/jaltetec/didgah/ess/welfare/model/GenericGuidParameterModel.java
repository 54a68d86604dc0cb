/*
 * Wraps a single encrypted guid for requests that need only that parameter.
 */
package com.jaltetec.didgah.ess.welfare.model;

public class GenericGuidParameterModel {

    public String EncGuid;
}

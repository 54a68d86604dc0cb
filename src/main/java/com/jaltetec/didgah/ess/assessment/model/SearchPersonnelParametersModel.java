/*
 * Holds a single keyword string field with no behavior.
 */
package com.jaltetec.didgah.ess.assessment.model;

public class SearchPersonnelParametersModel {

    public String keyword;
}

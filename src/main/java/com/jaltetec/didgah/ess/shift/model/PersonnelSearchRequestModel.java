/*
 * Holds the search input: a Keyword string and a CheckSubsetPermission flag.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused")
public class PersonnelSearchRequestModel {

    public String Keyword;

    public boolean CheckSubsetPermission;
}

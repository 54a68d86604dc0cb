/*
 * Holds a personnel search keyword and the checkSubset flag sent with it.
 */
package com.jaltetec.didgah.ess.decree.model;

public class PersonnelSearchRequestModel
{
    public boolean checkSubset;
    public String keyword;
}

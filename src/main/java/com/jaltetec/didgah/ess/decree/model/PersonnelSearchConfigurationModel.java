/*
 * Holds the minimum characters for a quick personnel search; as a boxed Integer it stays null
 * unless set.
 */
package com.jaltetec.didgah.ess.decree.model;

public class PersonnelSearchConfigurationModel
{
    public Integer minimumSearchCharactersForQuickPersonnelSearch;
}

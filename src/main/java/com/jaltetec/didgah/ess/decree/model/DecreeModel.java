/*
 * Holds a full decree as received, with numbers and dates kept as strings, the three decree sums,
 * signer titles, and item and item-change lists whose entries convert through their own exchange
 * methods.
 */
package com.jaltetec.didgah.ess.decree.model;

import java.util.List;

public class DecreeModel
{
    public String FullName;
    public String PersonnelNo;
    public String Title;
    public String DecreeNo;
    public boolean IsLadderDecree;
    public String LadderDecreeItemsHtml;
    public String EffectiveDate;
    public String ValidityDate;
    public String DrawDate;
    public int WorkingPeriodStandardLength;
    public double LastApprovedDecreeSum;
    public double CurrentDecreeSum;
    public double DifferenceSum;
    public String Comments;
    public boolean SentForSign;
    public String ResponsibleFullTitle;
    public String ConfirmerFullTitle;
    public List<DecreeItemModel> Items;
    public List<DecreeItemChangeModel> ItemChanges;
}

package app.approval;

import java.util.ArrayList;

/**
 * A decree's detail as the detail screen shows it, built from the server's DecreeModel. Dates are
 * epoch milliseconds; items are DecreeSummary rows and itemChanges DecreeItemChange rows.
 */
public final class DecreeResult {

    public String fullName;
    public String personnelNo;
    public String title;
    public String decreeNo;
    public long drawDate;
    public long effectiveDate;
    public long validityDate;
    public String responsibleFullTitle;
    public String confirmerFullTitle;
    public String comments;
    public int workingPeriodStandardLength;
    public double currentDecreeSum;
    public double lastApprovedDecreeSum;
    public double differenceSum;
    public String ladderDecreeItemsHtml;
    public ArrayList<DecreeSummary> items;
    public ArrayList<DecreeItemChange> itemChanges;
}

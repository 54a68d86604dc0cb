/*
 * Plain data for one summary row: a title, an amount and an approved flag.
 */
package app.approval;

public final class DecreeSummary {

    public String title;
    public double amount;
    public boolean approved;
}

/*
 * Mutable record for one calculation line, with its amount, nature and display flags.
 */
package payroll.calculation;

public final class CalculationItem {

    public String title;

    public double amount;

    public CalculationNature nature;

    public boolean summarized;

    public boolean expanded;
}

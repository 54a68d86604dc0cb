/*
 * One decree item change; showDecreeDetail treats a negative lastApprovedAmount as having no
 * approved amount.
 */
package app.approval;

public final class DecreeItemChange {

    public int itemNumber;
    public String itemName;
    public double amount;
    public double lastApprovedAmount;
    public double differenceAmount;
}

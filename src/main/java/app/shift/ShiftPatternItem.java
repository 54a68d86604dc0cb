/*
 * Pairs a display label with the order it is sorted in.
 */
package app.shift;

public final class ShiftPatternItem {
    public String label;
    public int sortOrder;
}

/*
 * Two payroll item natures, each tied to an integer code that getNature maps back to its constant.
 */
package payroll.calculation;

public enum CalculationNature {
    INCREMENTAL(1), DECREMENTAL(2);

    private final int value;

    CalculationNature(int value) {
        this.value = value;
    }

    public static CalculationNature getNature(int value) {
        for (CalculationNature nature : CalculationNature.values()) {
            if (nature.value == value) {
                return nature;
            }
        }
        // Any code other than 1 or 2 yields null, so callers must handle a missing nature.
        return null;
    }
}

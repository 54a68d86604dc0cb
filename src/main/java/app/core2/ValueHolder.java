/*
 * Holds one string, fixed at construction because the field is final.
 */
package app.core2;

public final class ValueHolder {
    public final String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}

/*
 * Mutable holder for a single String, null until set.
 */
package app.welfare.inn;

public final class NameHolder {
    public String value;
}

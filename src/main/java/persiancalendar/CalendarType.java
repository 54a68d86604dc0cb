/*
 * Calendar kinds that CalendarSystem.forType maps to their single implementations.
 */
package persiancalendar;

public enum CalendarType {
    JALALI,
    GREGORIAN
}

/*
 * An unchecked exception that adds no message or fields.
 */
package persiancalendar;

public class AppException extends RuntimeException {
}

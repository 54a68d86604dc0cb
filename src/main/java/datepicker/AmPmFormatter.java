/*
 * Declares the AM and PM labels and a hook for normalising text.
 */
package datepicker;

public interface AmPmFormatter {
    String getAmText();

    String getPmText();

    String normalizeText(String text);
}

/*
 * Reads the AM and PM labels for the default locale from a new DateFormatSymbols on every call,
 * taking index 0 and index 1, and returns text unchanged.
 */
package datepicker;

import java.text.DateFormatSymbols;

public final class DefaultAmPmFormatter implements AmPmFormatter {
    @Override
    public final String getAmText() {
        return new DateFormatSymbols().getAmPmStrings()[0];
    }

    @Override
    public final String getPmText() {
        return new DateFormatSymbols().getAmPmStrings()[1];
    }

    @Override
    public final String normalizeText(final String input) {
        return input;
    }
}

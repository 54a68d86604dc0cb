/*
 * Supplies AM/PM labels and digit localization for a picker. The AM/PM pair is read once, when the
 * class loads, from the default locale's DateFormatSymbols. Each instance builds a 0–9 table of
 * localized digit strings, which normalizeText uses for replacement.
 */
package calendar;

import java.text.DateFormatSymbols;

import util.ListUtils;

import datepicker.AmPmFormatter;

public final class DateSymbols implements AmPmFormatter {

    public static final String[] amPmStrings = new DateFormatSymbols().getAmPmStrings();
    public final String[] digits = new String[10];

    {
        for (int i = 0; i < 10; i++) {
            digits[i] = ListUtils.localizeDigits(String.valueOf(i));
        }
    }

    @Override
    public String getAmText() {
        return amPmStrings[0];
    }

    @Override
    public String getPmText() {
        return amPmStrings[1];
    }

    @Override
    public String normalizeText(String string) {
        StringBuilder builder = new StringBuilder();
        char[] chars = string.toCharArray();
        for (char c : chars) {
            if (Character.isDigit(c)) {
                // Character.isDigit also accepts non-ASCII decimal digits, and parseInt reads
                // those by value, so each one maps to its table entry.
                int localDigit = Integer.parseInt(c + "");
                builder.append(digits[localDigit]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

}

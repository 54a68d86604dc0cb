package app.incorrectpattern;

import java.util.ArrayList;

/**
 * The server's impermissible-dates check of a change-shift request: the days whose new shifts
 * would break a shift pattern (empty when the request may be saved).
 */
public final class IncorrectPatternResult {
    public ArrayList<Long> dates;
}

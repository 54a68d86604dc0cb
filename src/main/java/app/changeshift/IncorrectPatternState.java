/*
 * Pattern check state: details, an error and a validity flag. The flag is true after the
 * no-argument constructor and false after the int one.
 */
package app.changeshift;

import androidx.appcompat.widget.b0_2;

import error.ErrorInfo;

public final class IncorrectPatternState {
    public b0_2 patternDetails;
    public ErrorInfo error;
    public boolean isValid;

    public IncorrectPatternState() {
        this.isValid = true;
    }

    public IncorrectPatternState(int i) {}
}

package androidx.appcompat.widget;

/**
 * The app's search filter under the shrunk name its users import (payroll calculation archive):
 * p whether the user's own slips are searched (full access), q the chosen year, r the chosen
 * token (the personnel or calculation searched for).
 */
public final class a_2 {
    public boolean p;
    public int q;
    public Object r;
}

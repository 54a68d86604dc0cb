package androidx.appcompat.widget;

/**
 * The app's three-value holder under the shrunk name its users import: a count or year (a) and two
 * values (b, c), e.g. the shift change configuration (date range count, alternative shifts,
 * unauthorized patterns) or the arguments of an installment calculation.
 */
public final class b0_2 {
    public int a;
    public Object b;
    public Object c;
}

package androidx.appcompat.app;

/**
 * The app's two-value holder under the shrunk name its users import: the loan calculator's current
 * date (p the year, q the working period).
 */
public final class k_2 {
    public int p;
    public Object q;
}

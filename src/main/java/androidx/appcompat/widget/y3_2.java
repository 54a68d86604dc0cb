package androidx.appcompat.widget;

import android.view.View;

/**
 * The app's view binding of a work shift pattern row under the shrunk name its users import: the
 * root card (a) and its six value views in the binding's order (b to f, g_3): end day index, end
 * time, off range type, range type, start day index, start time.
 */
public final class y3_2 {
    public final View a;
    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g_3;

    public y3_2(View a, View b, View c, View d, View e, View f, View g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g_3 = g;
    }
}

package l8;

import com.google.android.gms.internal.measurement.g4_2;

/** Stand-in: a Play services internal (not public) as the state g that CartableDispatcher.c's inlined notifier reads; nothing in the app creates that dispatcher. */
public class g_2 {
    public g4_2 g;
}

package com.google.android.gms.measurement.internal;

/** Stand-in: the measurement SDK's trigger URI record (not served): source r, timestamp q (see app.core2.Logger). */
public final class zzoh {
    public int r;
    public long q;
}

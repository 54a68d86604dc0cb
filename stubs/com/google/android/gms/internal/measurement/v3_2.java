package com.google.android.gms.internal.measurement;

import java.util.List;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. A stored entity: x() its type code, r/s a string, v/w a number, t/u a boolean, p/q a list. */
public interface v3_2 {
    int x();

    boolean r();

    String s();

    boolean v();

    Double w();

    boolean t();

    Boolean u();

    List p();

    String q();
}

package com.google.android.gms.internal.measurement;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. A value. */
public interface n_2 {
    /** undefined */
    n_2 f = new n_2() {
    };
    /** null */
    n_2 g = new n_2() {
    };
    /** the empty string */
    n_2 m = new q_2("");
}

package com.google.android.gms.internal.measurement;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. A string value. */
public final class q_2 implements n_2 {
    public final String value;

    public q_2(String value) {
        this.value = value;
    }
}

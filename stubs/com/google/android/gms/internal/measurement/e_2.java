package com.google.android.gms.internal.measurement;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. A boolean value. */
public final class e_2 implements n_2 {
    public final Boolean value;

    public e_2(Boolean value) {
        this.value = value;
    }
}

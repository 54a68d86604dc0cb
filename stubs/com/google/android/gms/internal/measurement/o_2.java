package com.google.android.gms.internal.measurement;

import java.util.List;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. A named list of values. */
public final class o_2 implements n_2 {
    public final List items;
    public final String name;

    public o_2(List items, String name) {
        this.items = items;
        this.name = name;
    }
}

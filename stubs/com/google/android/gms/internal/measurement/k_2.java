package com.google.android.gms.internal.measurement;

import java.util.HashMap;
import java.util.Map;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. An object value: named properties. */
public final class k_2 implements n_2 {
    public final Map<String, n_2> properties = new HashMap<>();

    public void e(String name, n_2 value) {
        properties.put(name, value);
    }
}

package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

/** Stand-in: the measurement SDK's internal value model, reached only from UiCompat.toTypedValue/convertToValue, which nothing in the app calls. A list value. */
public final class d_2 implements n_2 {
    public final List<n_2> items = new ArrayList<>();

    public int l() {
        return items.size();
    }

    /** Puts value at index, growing the list when index is its end. */
    public void n(int index, n_2 value) {
        if (index == items.size()) {
            items.add(value);
        } else {
            items.set(index, value);
        }
    }
}

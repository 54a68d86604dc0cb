package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Bridge: kotlin's CollectionsKt list helpers under their recovered name (used by UiCompat.calculateDistance). */
public final class CollectionHelpers {
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }
}

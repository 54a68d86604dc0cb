package androidx.appcompat.app;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.core.TaggedHolder;
import app.savedstate.StateProvider;

/**
 * The app's recreator under the shrunk name its users import: it registers with the saved state
 * registry it is made for and saves the names of the classes (b) to create again when the owner
 * is recreated.
 */
public final class m_2 implements StateProvider {

    public static final String KEY = "androidx.savedstate.Restarter";

    public final Set<String> b = new LinkedHashSet<>();

    public m_2(TaggedHolder registry) {
        registry.registerProvider(KEY, this);
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("classes_to_restore", new ArrayList<>(b));
        return bundle;
    }
}

package app.savedstate;

import androidx.savedstate.SavedStateRegistry;

/** Bridge: SavedStateRegistry.SavedStateProvider under its recovered name. */
public interface StateProvider extends SavedStateRegistry.SavedStateProvider {
}

package loading;

import androidx.fragment.app.Fragment;

/**
 * The header presenter of a detail shown beside the list (tablet in landscape). The detail
 * fragments test for it: closing such a detail dismisses its dialogs but does not press back.
 */
public final class EmbeddedLoadingHandler extends LoadingHandler {

    public EmbeddedLoadingHandler(Fragment fragment) {
        super(fragment);
    }
}

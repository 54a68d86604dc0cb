package accessibility;

import app.core2.MultiTypeWrapper;

/** Stand-in: androidx.core's API 26 provider wrapper (see NodeProviderLegacy). */
public class NodeProviderApi26 extends NodeProviderLegacy {
    public NodeProviderApi26(MultiTypeWrapper compat) {
        super(compat);
    }
}

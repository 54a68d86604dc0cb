package app.core2;

/**
 * Stand-in: the measurement SDK's component base (see Logger): initialized once by
 * initialize(), which runs updateLocale; getters check that it ran.
 */
public abstract class ServiceComponent {
    public final DispatcherFactory host;
    public boolean initialized;

    public ServiceComponent(DispatcherFactory host) {
        this.host = host;
    }

    public abstract boolean updateLocale();

    public final void initialize() {
        updateLocale();
        initialized = true;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}

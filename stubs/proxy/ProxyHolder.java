package proxy;

import registry.RegistryEvent;

/** Stand-in: a library proxy (internal) as the delegate it forwards registry events to; reached only from TaskRunner kind 17, which nothing in the app posts. */
public class ProxyHolder {
    public Sink delegate;

    /** The forwarding target: P(event, code). */
    public interface Sink {
        void P(RegistryEvent event, int code);
    }
}

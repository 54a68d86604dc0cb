package registry;

/** Stand-in: a library registry event (internal) handed on unchanged; reached only from TaskRunner kind 17, which nothing in the app posts. */
public interface RegistryEvent {
}

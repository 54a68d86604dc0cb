package measurement;

/** Stand-in: a measurement SDK component (internal, not served) with the service it belongs to; reached only from ModeDispatcher.logMessage. */
public class LogComponent {
    public Object service;
}

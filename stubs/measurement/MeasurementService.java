package measurement;

/** Stand-in: the measurement SDK's service (internal, not served) as the logger it holds; reached only from ModeDispatcher.logMessage. */
public class MeasurementService {
    public MeasurementLogger logger;

    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}

package outcomes;

/** Stand-in: a library's result value (unidentified internal), reached only from CallbackDispatcher.map, which the app never calls. */
public interface Outcome {
}

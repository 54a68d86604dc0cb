package outcomes;

/** Stand-in: the wrapped result CallbackDispatcher.map makes of a RawOutcome (see Outcome). */
public final class WrappedOutcome implements Outcome {
    public final Object value;

    public WrappedOutcome(Object value) {
        this.value = value;
    }
}

package outcomes;

/** Stand-in: the unwrapped result that CallbackDispatcher.map wraps (see Outcome). */
public final class RawOutcome implements Outcome {
    public final Object value;

    public RawOutcome(Object value) {
        this.value = value;
    }
}

package outcomes;

/** Stand-in: the mapping callback CallbackDispatcher implements (see Outcome). */
public interface OutcomeMapper {
    Outcome map(Outcome outcome);
}

package app.text;

/**
 * The flags a text scan keeps for one span.
 */
public final class MatchMetadata {
    public int flags;
}

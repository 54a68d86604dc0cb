package app.text;

/**
 * Called for each span of a text scan: filter returns whether to go on scanning and may mark the
 * span's metadata; getResult gives what the scan found.
 */
public interface TextMatchCallback {

    boolean filter(CharSequence text, int start, int end, MatchMetadata metadata);

    Object getResult();
}

package app.emoji;

/**
 * Stand-in: emoji2's package-private EmojiProcessor callback (add a span per emoji found, then the
 * result), implemented by TaggedHolder for a merged role the app never creates.
 */
public interface EmojiCallback {
    boolean addSpan(CharSequence charSequence, int start, int end, EmojiMetadata metadata);

    Object getResult();
}

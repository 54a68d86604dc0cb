package app.emoji;

/** Stand-in: emoji2's metadata of one emoji as the span callback reads it: flag 4 asks for the system's own rendering (see EmojiCallback). */
public class EmojiMetadata {
    public int flags;
}

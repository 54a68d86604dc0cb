package app.emoji;

/** Stand-in: emoji2's span over one emoji, carrying its metadata (see EmojiCallback). */
public class EmojiSpan {
    public final EmojiMetadata metadata;

    public EmojiSpan(EmojiMetadata metadata) {
        this.metadata = metadata;
    }
}

package app.spans;

import app.emoji.EmojiMetadata;
import app.emoji.EmojiSpan;

/** Stand-in: emoji2's span factory (see app.emoji.EmojiCallback). */
public class SpanFactory {
    public EmojiSpan createSpan(EmojiMetadata metadata) {
        return new EmojiSpan(metadata);
    }
}

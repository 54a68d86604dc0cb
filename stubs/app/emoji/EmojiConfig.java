package app.emoji;

/** Stand-in: an emoji2 configuration object TaggedHolder kind 16 only holds (see EmojiCallback). */
public class EmojiConfig {
}

package app.emoji;

import android.text.SpannableStringBuilder;

/** Stand-in: emoji2's package-private spannable copy that the emoji spans are set on (see EmojiCallback). */
public class EmojiSpannable extends SpannableStringBuilder {
    public EmojiSpannable(CharSequence text) {
        super(text);
    }
}

package app.emojiedit;

import android.text.Editable;
import android.text.SpannableStringBuilder;

/**
 * Stand-in: emoji2-views-helper's package-private EmojiEditableFactory (one shared factory, made
 * under lock; the platform's change-watcher class when it could be looked up), reached only from
 * TaggedHolder(EditText), which the app never creates.
 */
public class EmojiEditableFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile EmojiEditableFactory instance;
    public static Class<?> changeWatcherClass;

    @Override
    public Editable newEditable(CharSequence source) {
        return new SpannableStringBuilder(source);
    }
}

package listener;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.chipsview.TokenCompleteListener;

/**
 * Base of the listeners a TokenCompleteTextView reports to: subclasses handle added and removed
 * tokens, and override the rest where they search for typed text or host the select-token screen.
 */
public abstract class TokenListenerAdapter implements TokenCompleteListener {
    /** Typed text starts no search unless a subclass does. */
    @Override
    public void onSearchChanged(CharSequence input) {
    }

    /** No select-token screen unless a subclass names the fragment hosting it. */
    @Override
    public Fragment getFragment() {
        return null;
    }
}

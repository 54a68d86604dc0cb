package com.jaltetec.didgah.chipsview;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An InputFilter that completes the current token when a split character is typed,
 * drops any input once the token limit is reached and keeps the prefix from being edited
 */
public final class TokenCompleteInputFilter implements InputFilter {

    public final TokenCompleteTextView tokenView;

    public TokenCompleteInputFilter(TokenCompleteTextView tokenView) {
        this.tokenView = tokenView;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A limit of -1 means no limit. Once the limit is reached, any inserted text is replaced
        // by nothing.
        if (tokenView.tokenLimit != -1 && tokenView.tokens.size() == tokenView.tokenLimit) {
            return "";
        } else if (source.length() == 1 && tokenView.isSplitChar(source.charAt(0))) {
            tokenView.performCompletion();
            return "";
        } else if (dstart < tokenView.prefix.length() && !(dstart == 0 && dend == 0)) {
            if (dend > tokenView.prefix.length()) {
                return tokenView.prefix.subSequence(dstart, tokenView.prefix.length());
            }
            return tokenView.prefix.subSequence(dstart, dend);
        }
        // null keeps the input as given.
        return null;
    }
}

/*
 * Performs one deferred edit on a TokenCompleteTextView, picked by action: 0 empties the tokens
 * list, 1 strips every ChipSpan from the text, and any other value reapplies handleFocus with the
 * view's current focus state.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;

public final class TokenCompleteAction implements Runnable {

    public final int action;
    public final TokenCompleteTextView textView;

    public TokenCompleteAction(TokenCompleteTextView textView, int action) {
        this.action = action;
        this.textView = textView;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                textView.tokens.clear();
                return;
            case 1:
                int i = TokenCompleteTextView.classInitFlag;
                Editable editable = textView.getText();
                if (editable != null) {
                    int length = editable.length();
                    // getSpans returns a snapshot array, so removing spans inside the loop does
                    // not disturb the iteration; each removal is also reported to spanWatcher.
                    for (ChipSpan obj : editable.getSpans(0, length, ChipSpan.class)) {
                        textView.removeSpan(obj);
                        textView.spanWatcher.onSpanRemoved(editable, obj, editable.getSpanStart(obj), editable.getSpanEnd(obj));
                    }
                    return;
                }
                return;
            default:
                i = TokenCompleteTextView.classInitFlag;
                boolean hasFocus = textView.isFocused();
                textView.handleFocus(hasFocus);
        }
    }
}

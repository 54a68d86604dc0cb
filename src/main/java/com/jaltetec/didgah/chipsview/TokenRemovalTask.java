/*
 * Applies one token edit to a TokenCompleteTextView, chosen by action: 0 adds the token, and any
 * other value removes every span that shows it. Removal clears matching entries from hiddenSpans,
 * refreshes the hidden count, then removes matching ChipSpans from the text.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;

import java.util.ArrayList;

public final class TokenRemovalTask implements Runnable {

    public final int action;
    public final TokenCompleteTextView textView;
    public final ChipToken token;

    public TokenRemovalTask(TokenCompleteTextView textView, ChipToken token, int action) {
        this.action = action;
        this.textView = textView;
        this.token = token;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // Adding needs a non-null token that is either new or allowed as a duplicate.
                if (token == null) {
                    int i = TokenCompleteTextView.classInitFlag;
                } else if (textView.allowDuplicates || !textView.tokens.contains(token)) {
                    // A tokenLimit of -1 means no limit; with a limit of 3 and three tokens
                    // already present, the token is dropped.
                    if (textView.tokenLimit == -1 || textView.tokens.size() != textView.tokenLimit) {
                        textView.addToken(token, "");
                        // The cursor moves to the end only while the view has focus.
                        if (textView.getText() != null && textView.isFocused()) {
                            textView.setSelection(textView.getText().length());
                        }
                    }
                }
                break;
            default:
                int i = TokenCompleteTextView.classInitFlag;
                Editable editable = textView.getText();
                if (editable != null) {
                    // Matches are gathered first and removed in a second loop, so hiddenSpans is
                    // not changed while it is being iterated.
                    ArrayList<ChipSpan> list = new ArrayList();
                    for (Object hidden : textView.hiddenSpans) {
                        ChipSpan obj = (ChipSpan) hidden;
                        if (obj.token.equals(token)) {
                            list.add(obj);
                        }
                    }
                    for (ChipSpan obj : list) {
                        textView.hiddenSpans.remove(obj);
                        textView.spanWatcher.onSpanRemoved(editable, obj, 0, 0);
                    }
                    textView.updateHiddenCount();
                    for (ChipSpan  obj : editable.getSpans(0, editable.length(), ChipSpan.class)) {
                        if (obj.token.equals(token)) {
                            textView.removeSpan(obj);
                        }
                    }
                }
        }
    }
}

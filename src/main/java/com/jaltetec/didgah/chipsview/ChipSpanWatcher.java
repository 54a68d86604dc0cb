/*
 * Keeps the view's tokens list and its tokenListener in step with ChipSpans as they are attached
 * to or detached from the text. Both callbacks do nothing while the view's suppressChanges or
 * restoringState flag is set, so bulk edits and state restores neither change the list nor notify.
 */
package com.jaltetec.didgah.chipsview;

import android.text.SpanWatcher;
import android.text.Spannable;

/*
 * SpanWatcher notifies us when a token is actually in the text view and not just being edited
 */
public final class ChipSpanWatcher implements SpanWatcher {
    public final TokenCompleteTextView view;

    public ChipSpanWatcher(TokenCompleteTextView v){
        view = v;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        if(what instanceof ChipSpan && !view.suppressChanges && !view.restoringState) {
            ChipToken token = ((ChipSpan) what).token;
            // Added on every attach, so the same token attached twice appears twice.
            view.tokens.add(token);
            if (view.tokenListener != null) {
                view.tokenListener.onTokenAdded(token);
            }
        }
    }
    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if(what instanceof ChipSpan && !view.suppressChanges && !view.restoringState) {
            ChipToken token = ((ChipSpan) what).token;
            // Lookup uses the token's equals. Only the first match is removed, and a token not in
            // the list triggers no callback.
            int index = view.tokens.indexOf(token);
            if (index >= 0) {
                view.tokens.remove(index);
                if (view.tokenListener != null) {
                    TokenCompleteTextView.SelectionState state = ((ChipSpan) what).selectionState;
                    // A removable span that is not selected for removal does not notify the listener
                    if (state != TokenCompleteTextView.SelectionState.SELECTED_TO_REMOVE && ((ChipSpan) what).removable) {
                        return;
                    }
                    view.tokenListener.onTokenRemoved();
                }
            }
        }
    }
    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {}
}

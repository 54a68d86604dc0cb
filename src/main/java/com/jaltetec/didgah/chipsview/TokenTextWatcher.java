/*
 * Removes chips whose text is being deleted, in two steps that share pendingTokens.
 * beforeTextChanged records the ChipSpans touching the range about to be replaced.
 * afterTextChanged then detaches them, trims the split characters around each, clears the view's
 * selections and refreshes its hint.
 */
package com.jaltetec.didgah.chipsview;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;

/*
 * TextWatcher that removes completed tokens as the text has been changed around them.
 */
public final class TokenTextWatcher implements TextWatcher {
    public final TokenCompleteTextView view;

    public ArrayList<ChipSpan> pendingTokens;

    public TokenTextWatcher(TokenCompleteTextView v){
        view = v;
        pendingTokens = new ArrayList<>();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Pure insertions (count 0) record nothing.
        if(count > 0 && view.getText() != null) {
            Editable text = view.getText();
            int end = start + count;

            //Only trigger if we are deleting at the end of an object
            int edge = text.charAt(start) == ' ' ? start - 1 : start;

            // Deleting the space after a chip widens the range one to the left. For example, with
            // a chip at 0-5, deleting the space at 5 gives edge 4, so the chip is caught (0 < 6
            // and 4 < 5).
            ChipSpan[] spans = text.getSpans(edge, end, ChipSpan.class);

            pendingTokens = new ArrayList<>();
            for(ChipSpan span : spans) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                if(spanStart < end && edge < spanEnd) {
                    pendingTokens.add(span);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Works on a copy and empties the shared list so that the next edit starts fresh.
        ArrayList<ChipSpan> spans = new ArrayList<>(pendingTokens);
        pendingTokens.clear();

        for(ChipSpan span : spans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            text.removeSpan(span);

            //Remove split characters left around the removed token
            if(spanEnd - 1 >= 0 && view.isSplitChar(text.charAt(spanEnd - 1)))
                text.delete(spanEnd - 1, spanEnd);

            // The trailing split char is deleted first so that spanStart still points at the
            // leading one.
            if(spanStart >= 0 && spanStart < text.length() && view.isSplitChar(text.charAt(spanStart)))
                text.delete(spanStart, spanStart + 1);
        }

        view.clearSelections();
        view.updateHint();
    }
}

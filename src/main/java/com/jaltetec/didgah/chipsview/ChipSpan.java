/*
 * A replacement span that shows a chip view in place of a token's text inside a
 * TokenCompleteTextView. The constructor fixes which selection states the token's select mode
 * allows and paints the initial background. setSelectionState then repaints only when the state
 * actually changes. ChipSpanWatcher reads the token, selectionState and removable fields when the
 * span is attached or detached.
 */
package com.jaltetec.didgah.chipsview;

import android.text.NoCopySpan;
import android.view.View;

import java.util.ArrayList;

/*
 * Represents a span inside the TokenCompleteTextView with a ChipToken object
 */
public final class ChipSpan extends ViewReplacementSpan implements NoCopySpan {

    public final TokenCompleteTextView tokenView;
    public final ChipToken token;
    public final ArrayList allowedStates;

    /**
     * Read by ChipSpanWatcher: a removable span that is removed while not SELECTED_TO_REMOVE is
     * dropped without calling onTokenRemoved.
     */
    public boolean removable;
    /**
     * Null means unselected, which shows the token's own background.
     */
    public TokenCompleteTextView.SelectionState selectionState;

    public ChipSpan(TokenCompleteTextView view, View chipView, ChipToken token, int replacementLength) {
        super(replacementLength, chipView);
        this.tokenView = view;
        this.token = token;

        // Get allowed states from Token
        ArrayList list = new ArrayList<>();
        // Only allow states specified in the Token
        SelectMode mode = token.getMode();
        // A null mode, or one other than GROUP or SINGLE, leaves the list empty.
        if (mode != null) {
            switch (mode) {
                case GROUP:
                    list.add(TokenCompleteTextView.SelectionState.SELECTED_TO_EXPAND);
                    list.add(TokenCompleteTextView.SelectionState.SELECTED_TO_REMOVE);
                    break;

                case SINGLE:
                    list.add(TokenCompleteTextView.SelectionState.SELECTED_TO_REMOVE);
                    break;
            }
        }
        this.allowedStates = list;
        // With selectionState still null, this paints the token's own background.
        updateBackground();
    }

    public void setSelectionState(TokenCompleteTextView.SelectionState newState) {
        if (this.selectionState == newState)
            return;
        this.selectionState = newState;
        updateBackground();
    }

    public void updateBackground() {
        if (selectionState == null) {
            this.view.setBackgroundResource(this.token.getBackgroundRes());
            return;
        }

        switch (selectionState) {

            case SELECTED_TO_REMOVE:
                view.setBackgroundResource(DrawableIds.chip_background_selected);
                break;
            case SELECTED_TO_EXPAND:
                view.setBackgroundResource(DrawableIds.chip_group_background_selected);
                break;
            default:
                this.view.setBackgroundResource(this.token.getBackgroundRes());
                break;
        }
    }
}

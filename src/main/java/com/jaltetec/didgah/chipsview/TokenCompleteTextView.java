package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.TaskRunner;

/**
 * Text field holding ChipTokens as chips. A token comes from a picked suggestion (or, with
 * guessEnabled, the first suggestion when a split character is typed), from addToken, or from the
 * select-token screen; backspace over a chip or a second tap on a selected chip removes it. tokens
 * and the listener follow the chips through ChipSpanWatcher. Suggestions come from setItems
 * (filtered here) or, once a listener is set (or after prepare), from setSuggestions with what the
 * listener's search found for the typed text. Without focus, the chips past the first line
 * collapse into a "+N" count.
 */
public class TokenCompleteTextView extends AppCompatMultiAutoCompleteTextView
        implements MultiAutoCompleteTextView.Tokenizer {

    /** How a tap on a chip acts: selecting it (a second tap removes it) or not at all. */
    public enum ClickStyle { NONE, SELECT }

    /** How a chip deleted from the keyboard leaves the text: its label stays as typed text. */
    public enum DeleteStyle { PARTIAL_COMPLETION }

    /** Chip states a tap steps through, as a token's SelectMode allows. */
    public enum SelectionState { SELECTED_TO_EXPAND, SELECTED_TO_REMOVE }

    /** Request code under which the select-token screen answers the listener's fragment. */
    public static final int REQUEST_SELECT_TOKENS = 1000;

    /** Read by the helper runnables before they touch a view, which loads this class first. */
    public static final int classInitFlag = 0;

    public final ArrayList<ChipToken> tokens = new ArrayList<>();
    public final ArrayList hiddenSpans = new ArrayList();
    public final ChipSpanWatcher spanWatcher = new ChipSpanWatcher(this);
    public final TokenTextWatcher textWatcher = new TokenTextWatcher(this);
    public final ForegroundColorSpan countSpan;
    public TokenCompleteListener tokenListener;
    public List items = new ArrayList();
    public ChipToken selectedToken;
    public CharSequence prefix = "";
    public char[] splitChars = {',', ';'};
    public int tokenLimit = -1;
    public boolean allowDuplicates;
    public boolean allowCollapse = true;
    public boolean guessEnabled = true;
    public boolean preventFreeFormText = true;
    public boolean shouldFocusOnAdd = true;
    public boolean editable = true;
    public boolean suppressChanges;
    public boolean restoringState;
    public CharSequence hint;
    public ClickStyle clickStyle = ClickStyle.SELECT;
    public DeleteStyle deleteStyle = DeleteStyle.PARTIAL_COMPLETION;

    public TokenCompleteTextView(Context context) {
        this(context, null);
    }

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countSpan = new ForegroundColorSpan(getCurrentTextColor());
        hint = getHint();
        setTokenizer(this);
        setFilters(new InputFilter[]{new TokenCompleteInputFilter(this)});
        addTextChangedListener(textWatcher);
        attachSpanWatcher();
    }

    public final void attachSpanWatcher() {
        Editable text = getText();
        if (text != null) {
            text.setSpan(spanWatcher, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /** A field without suggestions of its own (setItems) gets them from the listener's search. */
    public void setTokenListener(TokenCompleteListener listener) {
        tokenListener = listener;
        if (getAdapter() == null) {
            prepare();
        }
        if (getAdapter() instanceof PersonSuggestionAdapter) {
            ((PersonSuggestionAdapter) getAdapter()).itemListener = listener;
        }
    }

    public void setTokenLimit(int tokenLimit) {
        this.tokenLimit = tokenLimit;
    }

    public List<ChipToken> getTokens() {
        return tokens;
    }

    public boolean isSplitChar(char c) {
        for (char split : splitChars) {
            if (split == c) {
                return true;
            }
        }
        return false;
    }

    /** Suggestions filtered here by label, also the choices of the select-token screen. */
    public void setItems(List items) {
        this.items = items == null ? new ArrayList() : items;
        PersonSuggestionAdapter adapter = new PersonSuggestionAdapter(getContext(), this.items, false);
        adapter.itemListener = tokenListener;
        setAdapter(adapter);
    }

    /** Readies the field for suggestions that the listener searches for (see setSuggestions). */
    public void prepare() {
        PersonSuggestionAdapter adapter = new PersonSuggestionAdapter(getContext(), new ArrayList(), true);
        adapter.itemListener = tokenListener;
        setAdapter(adapter);
    }

    /**
     * Shows what a search for text found, unless the user has typed on since.
     */
    public void setSuggestions(String text, List suggestions) {
        ListAdapter listAdapter = getAdapter();
        if (!(listAdapter instanceof PersonSuggestionAdapter) || suggestions == null
                || !TextUtils.equals(text, currentCompletionText())) {
            return;
        }
        PersonSuggestionAdapter adapter = (PersonSuggestionAdapter) listAdapter;
        adapter.items.clear();
        adapter.items.addAll(suggestions);
        post(new TaskRunner(3, adapter.getFilter(), new TokenSuggestionFilter.Results(new ArrayList(suggestions))));
        if (!suggestions.isEmpty() && isFocused() && getWindowToken() != null) {
            showDropDown();
        }
    }

    /** Adds the token after the ones shown, once pending layout work is done. */
    public void addToken(ChipToken token) {
        post(new TokenRemovalTask(this, token, 0));
    }

    /** Adds tokens in order until the token limit is reached. */
    public void addTokens(List tokens) {
        post(new TaskRunner(7, this, tokens));
    }

    /** Replaces every token with the given ones. */
    public void setTokens(List tokens) {
        clear();
        addTokens(tokens);
    }

    public void removeToken(ChipToken token) {
        post(new TokenRemovalTask(this, token, 1));
    }

    /** Removes every chip, reporting each removal. */
    public void clear() {
        post(new TokenCompleteAction(this, 1));
    }

    /**
     * Inserts the chip for token at once, after the last chip and before any typed text; while
     * the field is collapsed it joins the hidden chips.
     */
    public void addToken(ChipToken token, CharSequence sourceText) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        ChipSpan span = new ChipSpan(this, buildChipView(token), token, chipWidth());
        if (!hiddenSpans.isEmpty()) {
            hiddenSpans.add(span);
            spanWatcher.onSpanAdded(text, span, 0, 0);
            updateHiddenCount();
            return;
        }
        CharSequence chipText = chipText(token, sourceText);
        int offset = findTokenStart(text, text.length());
        text.insert(offset, new SpannableStringBuilder(chipText).append(' '));
        text.setSpan(span, offset, offset + chipText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (shouldFocusOnAdd && !isFocused() && isShown()) {
            requestFocus();
        }
    }

    /** Text a chip stands on: the source text, or else the token's label, and a split character. */
    public CharSequence chipText(ChipToken token, CharSequence sourceText) {
        CharSequence label = sourceText.length() > 0 || token.getLabel() == null ? sourceText : token.getLabel();
        return label + String.valueOf(splitChars[0]);
    }

    public View buildChipView(ChipToken token) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chip_layout, null);
        ((TextView) view.findViewById(ViewIds.chip_layout__text_view_label)).setText(token.getLabel());
        ((ImageView) view.findViewById(ViewIds.chip_layout__image_view_icon)).setImageResource(token.getIconRes());
        return view;
    }

    public int chipWidth() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        return width > 0 ? width : getResources().getDisplayMetrics().widthPixels;
    }

    /** Takes the chip and the character after it out of the text; ChipSpanWatcher reports it. */
    public void removeSpan(ChipSpan span) {
        Editable text = getText();
        int start = text.getSpanStart(span);
        int end = text.getSpanEnd(span);
        if (start < 0) {
            return;
        }
        text.removeSpan(span);
        text.delete(start, Math.min(end + 1, text.length()));
    }

    public void clearSelections() {
        Editable text = getText();
        if (text == null) {
            return;
        }
        for (ChipSpan span : text.getSpans(0, text.length(), ChipSpan.class)) {
            span.setSelectionState(null);
        }
        invalidate();
    }

    /** The field's own hint shows only while it holds no token. */
    public void updateHint() {
        setHint(tokens.isEmpty() ? hint : null);
    }

    /** Rewrites the "+N" count of hidden chips, or drops it once none are hidden. */
    public void updateHiddenCount() {
        Editable text = getText();
        // The input filter refuses any insert at the token limit, so it is set aside here.
        InputFilter[] filters = text.getFilters();
        text.setFilters(new InputFilter[0]);
        int start = text.getSpanStart(countSpan);
        if (start >= 0) {
            int end = text.getSpanEnd(countSpan);
            text.removeSpan(countSpan);
            text.delete(start, end);
        }
        if (!hiddenSpans.isEmpty()) {
            String count = "+" + hiddenSpans.size();
            start = text.length();
            text.append(count);
            text.setSpan(countSpan, start, start + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text.setFilters(filters);
    }

    /**
     * Without focus, keeps the chips of the first line and hides the rest behind a count; with
     * focus, puts the hidden chips back at the end of the visible ones.
     */
    public void handleFocus(boolean hasFocus) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        if (!hasFocus && preventFreeFormText) {
            int start = findTokenStart(text, text.length());
            text.delete(start, text.length());
        }
        if (!allowCollapse) {
            return;
        }
        suppressChanges = true;
        if (hasFocus) {
            ArrayList hidden = new ArrayList(hiddenSpans);
            hiddenSpans.clear();
            updateHiddenCount();
            SparseArray<CharSequence> inserts = new SparseArray<>();
            int position = findTokenStart(text, text.length());
            for (Object span : hidden) {
                CharSequence label = chipText(((ChipSpan) span).token, "");
                SpannableString chipText = new SpannableString(label + " ");
                chipText.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inserts.put(position, chipText);
                position += chipText.length();
            }
            InputFilter[] filters = text.getFilters();
            text.setFilters(new InputFilter[0]);
            new TaskRunner(5, this, inserts).run();
            text.setFilters(filters);
        } else {
            Layout layout = getLayout();
            ChipSpan[] spans = text.getSpans(0, text.length(), ChipSpan.class);
            for (int i = spans.length - 1; layout != null && i > 0; i--) {
                int start = text.getSpanStart(spans[i]);
                int end = text.getSpanEnd(spans[i]);
                if (layout.getLineForOffset(start) > 0) {
                    hiddenSpans.add(0, spans[i]);
                    text.removeSpan(spans[i]);
                    text.delete(start, Math.min(end + 1, text.length()));
                }
            }
            updateHiddenCount();
        }
        suppressChanges = false;
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        handleFocus(focused);
    }

    /** Start of the text being typed: after the last chip, never before the prefix. */
    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int start = prefix.length();
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            for (ChipSpan span : spanned.getSpans(0, text.length(), ChipSpan.class)) {
                start = Math.max(start, spanned.getSpanEnd(span) + 1);
            }
        }
        return Math.min(Math.min(start, cursor), text.length());
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        return text.length();
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        return text;
    }

    public String currentCompletionText() {
        Editable text = getText();
        return text == null ? "" : text.subSequence(findTokenStart(text, text.length()), text.length()).toString();
    }

    @Override
    public CharSequence convertSelectionToString(Object selectedItem) {
        selectedToken = (ChipToken) selectedItem;
        return "";
    }

    /** A picked suggestion replaces the typed text with its chip. */
    @Override
    public void replaceText(CharSequence ignored) {
        clearComposingText();
        Editable text = getText();
        ChipToken token = selectedToken;
        selectedToken = null;
        text.delete(findTokenStart(text, text.length()), text.length());
        if (token != null && (allowDuplicates || !tokens.contains(token))
                && (tokenLimit == -1 || tokens.size() < tokenLimit)) {
            addToken(token, "");
        }
    }

    /** A typed split character takes the first suggestion, when guessing is on. */
    @Override
    public void performCompletion() {
        ListAdapter adapter = getAdapter();
        if (adapter != null && getListSelection() == android.widget.ListView.INVALID_POSITION) {
            if (guessEnabled && adapter.getCount() > 0 && enoughToFilter()) {
                replaceText(convertSelectionToString(adapter.getItem(0)));
            }
            dismissDropDown();
            return;
        }
        super.performCompletion();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return editable ? super.onCreateInputConnection(outAttrs) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return !editable || super.onTouchEvent(event);
        }
        if (!editable) {
            openSelectScreen();
            return true;
        }
        Editable text = getText();
        int offset = getOffsetForPosition(event.getX(), event.getY());
        ChipSpan[] spans = offset < 0 ? new ChipSpan[0] : text.getSpans(offset, offset, ChipSpan.class);
        if (spans.length == 0 || clickStyle == ClickStyle.NONE) {
            clearSelections();
            return super.onTouchEvent(event);
        }
        ChipSpan span = spans[0];
        int next = span.allowedStates.indexOf(span.selectionState) + 1;
        if (span.selectionState == SelectionState.SELECTED_TO_REMOVE) {
            removeToken(span.token);
        } else if (next < span.allowedStates.size()) {
            clearSelections();
            span.setSelectionState((SelectionState) span.allowedStates.get(next));
            invalidate();
        }
        return true;
    }

    /**
     * Offers the items on the select-token screen; the listener's fragment gets the picked tokens
     * under REQUEST_SELECT_TOKENS and passes them to setTokens.
     */
    public void openSelectScreen() {
        Fragment host = tokenListener == null ? null : tokenListener.getFragment();
        if (host == null || items.isEmpty()) {
            return;
        }
        boolean hasGroups = false;
        for (Object item : items) {
            hasGroups |= ((ChipToken) item).isGroup();
        }
        SelectTokenActivity.allTokens = items;
        Intent intent = new Intent(getContext(), SelectTokenActivity.class);
        intent.putExtra("view_id", getId());
        intent.putExtra("page_title", hint == null ? null : hint.toString());
        intent.putExtra("single_tab_title", getContext().getString(StringIds.select_token__single_tab_title));
        intent.putExtra("group_tab_title", getContext().getString(StringIds.select_token__group_tab_title));
        intent.putExtra("select_mode", hasGroups ? SelectMode.GROUP : SelectMode.SINGLE);
        intent.putExtra("token_limit", tokenLimit);
        host.startActivityForResult(intent, REQUEST_SELECT_TOKENS);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.allowCollapse = allowCollapse;
        state.prefix = prefix;
        state.allowDuplicates = allowDuplicates;
        state.performBestGuess = guessEnabled;
        state.preventFreeFormText = preventFreeFormText;
        state.clickStyle = clickStyle;
        state.deleteStyle = deleteStyle;
        state.tokens = new ArrayList(tokens);
        state.splitChars = splitChars;
        state.tokenClassName = tokens.isEmpty() ? null : tokens.get(0).getClass().getName();
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcelable) {
        if (!(parcelable instanceof SavedState)) {
            super.onRestoreInstanceState(parcelable);
            return;
        }
        SavedState state = (SavedState) parcelable;
        restoringState = true;
        super.onRestoreInstanceState(state.getSuperState());
        setText(state.prefix);
        restoringState = false;
        attachSpanWatcher();
        allowCollapse = state.allowCollapse;
        prefix = state.prefix;
        allowDuplicates = state.allowDuplicates;
        guessEnabled = state.performBestGuess;
        preventFreeFormText = state.preventFreeFormText;
        clickStyle = state.clickStyle;
        deleteStyle = state.deleteStyle;
        splitChars = state.splitChars;
        hiddenSpans.clear();
        post(new TokenCompleteAction(this, 0));
        addTokens(state.tokens);
        post(new TaskRunner(6, this, getText()));
        post(new TokenCompleteAction(this, 2));
    }

    /** What onSaveInstanceState keeps; SavedStateCreator reads it back in writeToParcel's order. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        public boolean allowCollapse;
        public CharSequence prefix;
        public boolean allowDuplicates;
        public boolean performBestGuess;
        public boolean preventFreeFormText;
        public ClickStyle clickStyle;
        public DeleteStyle deleteStyle;
        public ArrayList tokens;
        public char[] splitChars;
        public String tokenClassName;

        public SavedState(Parcel parcel) {
            super(parcel);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(allowCollapse ? 1 : 0);
            TextUtils.writeToParcel(prefix, out, 0);
            out.writeInt(allowDuplicates ? 1 : 0);
            out.writeInt(performBestGuess ? 1 : 0);
            out.writeInt(preventFreeFormText ? 1 : 0);
            out.writeInt(clickStyle.ordinal());
            out.writeInt(deleteStyle.ordinal());
            out.writeSerializable(tokens);
            out.writeCharArray(splitChars);
            out.writeString(tokenClassName);
        }
    }
}

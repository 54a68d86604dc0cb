package app.binding;

import android.view.View;

/**
 * The views of list_item_incorrect_pattern, bound once per row: the root card, the card itself,
 * the alternative shift code, the month and the week day. kind is the layout's binding number the
 * adapter passes.
 */
public final class SubmitData {
    public final View root;
    public final View card;
    public final View shiftCodeText;
    public final View monthText;
    public final View weekDayText;
    public final int kind;

    public SubmitData(View root, View card, View shiftCodeText, View monthText, View weekDayText, int kind) {
        this.root = root;
        this.card = card;
        this.shiftCodeText = shiftCodeText;
        this.monthText = monthText;
        this.weekDayText = weekDayText;
        this.kind = kind;
    }
}

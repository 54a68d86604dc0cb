/*
 * Holds the item screen's views, each passed in once through the constructor and never reassigned.
 * Code reaches the views through these final fields rather than looking them up again.
 */
package app.itemrequest.binding;

import android.view.View;
import android.widget.ScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;

/**
 * The views of the item screen of an item request: the item picked from the item search, its code
 * and unit, the amounts and the stock.
 */
public final class ItemDetailBinding {
    public final ScrollView root;
    public final TokenCompleteTextView unitsChips;
    public final ContentTextView fullCodeText;
    public final ContentTextView measurementUnitText;
    public final TextInputEditText inputEditText;
    public final ContentTextView previewText;
    public final TextInputEditText purchaseEditText;
    public final TextInputEditText deliveryEditText;
    /**
     * Typed as a plain View, so it can be shown or hidden as a single group.
     */
    public final View amountsGroup;
    public final ContentTextView totalValueText;
    public final View stockGroup;
    public final CustomEditText descriptionEditText;

    /**
     * Stores each argument unchanged and unchecked; the parameter order is the field order, so
     * callers must keep to it.
     */
    public ItemDetailBinding(ScrollView root, TokenCompleteTextView unitsChips, ContentTextView fullCodeText,
                             ContentTextView measurementUnitText, TextInputEditText inputEditText, ContentTextView previewText,
                             TextInputEditText purchaseEditText, TextInputEditText deliveryEditText, View amountsGroup,
                             ContentTextView totalValueText, View stockGroup, CustomEditText descriptionEditText) {
        this.root = root;
        this.unitsChips = unitsChips;
        this.fullCodeText = fullCodeText;
        this.measurementUnitText = measurementUnitText;
        this.inputEditText = inputEditText;
        this.previewText = previewText;
        this.purchaseEditText = purchaseEditText;
        this.deliveryEditText = deliveryEditText;
        this.amountsGroup = amountsGroup;
        this.totalValueText = totalValueText;
        this.stockGroup = stockGroup;
        this.descriptionEditText = descriptionEditText;
    }
}

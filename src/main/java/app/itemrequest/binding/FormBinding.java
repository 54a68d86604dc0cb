package app.itemrequest.binding;

import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Holds direct references to the item request form's views. Every field is final and assigned
 * once, in the constructor.
 */
public final class FormBinding {
    public final FileRecyclerView fileList;
    public final ScrollView scrollView;
    public final FrameLayout rootLayout;
    public final CircularProgressIndicator progressIndicator;
    public final CustomEditText searchField;
    public final ContentTextView nameText;
    public final ContentTextView codeText;
    public final LabelTextView titleLabel;
    public final ContentTextView descriptionText;
    public final ContentTextView noteText;
    public final LabelTextView dateLabel;
    public final ContentTextView amountText;
    public final ContentTextView priceText;
    public final ContentTextView quantityText;
    public final ContentTextView totalText;
    public final LabelTextView unitLabel;
    public final ContentTextView statusText;
    public final CustomEditText commentField;
    public final LabelTextView requesterLabel;
    public final LabelTextView departmentLabel;
    public final ContentTextView locationText;
    public final LabelTextView ownerLabel;
    public final ContentTextView remarksText;
    public final ContentTextView contactText;
    public final TokenCompleteTextView tagsField;
    public final TokenCompleteTextView bccField;
    public final TokenCompleteTextView ccField;
    public final TokenCompleteTextView recipientsField;
    public final LabelTextView tagLabel;

    /**
     * Parameter order differs from field order, and many parameters share a type. Two swapped
     * ContentTextView, LabelTextView or TokenCompleteTextView arguments therefore compile and
     * silently bind the wrong views, so callers must follow this exact order. No argument is
     * null-checked, so a missing view is stored as null and fails only when it is used.
     */
    public FormBinding(FrameLayout rootLayout, ScrollView scrollView,
                       FileRecyclerView fileList, CircularProgressIndicator progressIndicator,
                       ContentTextView nameText, ContentTextView codeText, LabelTextView titleLabel,
                       ContentTextView descriptionText, ContentTextView noteText, CustomEditText searchField,
                       LabelTextView dateLabel, ContentTextView amountText, ContentTextView priceText,
                       ContentTextView quantityText, LabelTextView unitLabel, ContentTextView totalText,
                       ContentTextView statusText, LabelTextView requesterLabel, CustomEditText commentField,
                       LabelTextView departmentLabel, ContentTextView locationText, LabelTextView ownerLabel,
                       ContentTextView contactText, ContentTextView remarksText, LabelTextView tagLabel,
                       TokenCompleteTextView tagsField, TokenCompleteTextView recipientsField,
                       TokenCompleteTextView ccField, TokenCompleteTextView bccField) {
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.fileList = fileList;
        this.progressIndicator = progressIndicator;
        this.nameText = nameText;
        this.codeText = codeText;
        this.titleLabel = titleLabel;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.searchField = searchField;
        this.dateLabel = dateLabel;
        this.amountText = amountText;
        this.priceText = priceText;
        this.quantityText = quantityText;
        this.unitLabel = unitLabel;
        this.totalText = totalText;
        this.statusText = statusText;
        this.requesterLabel = requesterLabel;
        this.commentField = commentField;
        this.departmentLabel = departmentLabel;
        this.locationText = locationText;
        this.ownerLabel = ownerLabel;
        this.remarksText = remarksText;
        this.contactText = contactText;
        // The token fields are assigned in a different order from their parameters (tags,
        // recipients, cc, bcc). Each is still matched by name, so reordering these lines is
        // harmless.
        this.tagsField = tagsField;
        this.bccField = bccField;
        this.ccField = ccField;
        this.recipientsField = recipientsField;
        this.tagLabel = tagLabel;
    }
}

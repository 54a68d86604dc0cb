/*
 * Collects every view of the item request form into one holder so that screen code reads them as
 * public fields and never looks them up by id. The constructor takes all 29 views by position and
 * stores each in a field, so field access is the only work after construction.
 */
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
 * Holds direct references to the item request form's views (the store is the flow process and
 * its warehouse). Every field is final and assigned once, in the constructor.
 */
public final class FormBinding {
    public final FileRecyclerView attachmentsView;
    public final ScrollView scrollView;
    public final FrameLayout rootLayout;
    public final CircularProgressIndicator progressIndicator;
    /**
     * Only descriptionText and subjectText are CustomEditText fields. Every other field is a
     * ContentTextView, LabelTextView, chips view or container.
     */
    public final CustomEditText descriptionText;
    public final ContentTextView applicantText;
    public final ContentTextView costCenterText;
    public final LabelTextView costCenterLabel;
    public final ContentTextView dateText;
    public final ContentTextView departmentText;
    public final LabelTextView descriptionLabel;
    public final ContentTextView numberText;
    public final ContentTextView projectCodeText;
    public final ContentTextView priorityText;
    public final ContentTextView noteText;
    /**
     * Although named like a layout, this is a LabelTextView. It is filled from the unitLabel
     * parameter.
     */
    public final LabelTextView priorityLayout;
    public final ContentTextView projectText;
    public final CustomEditText subjectText;
    public final LabelTextView projectLabel;
    public final LabelTextView subjectLabel;
    public final ContentTextView transfereeText;
    public final LabelTextView transfereeLabel;
    public final ContentTextView storeText;
    public final ContentTextView storeCostText;
    /**
     * The four chips fields are filled, in order, from the tagsField, recipientsField, ccField and
     * bccField parameters. They become costCenterChips, projectChips, transfereeChips and
     * storeChips.
     */
    public final TokenCompleteTextView costCenterChips;
    public final TokenCompleteTextView storeChips;
    public final TokenCompleteTextView transfereeChips;
    public final TokenCompleteTextView projectChips;
    public final LabelTextView storeLabel;

    /**
     * Arguments bind by position, and most parameter names do not match the field they fill.
     * Callers must follow this exact order. For example, the 8th argument, named descriptionText,
     * is stored in dateText, and the 10th, searchField, is stored in descriptionText. Swapping two
     * views of the same type still compiles but puts them in the wrong fields.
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
        this.attachmentsView = fileList;
        this.progressIndicator = progressIndicator;
        // From here, each view the form shows goes to the field that names it, whatever the
        // parameter was called. For example, nameText becomes applicantText and codeText becomes
        // costCenterText.
        this.applicantText = nameText;
        this.costCenterText = codeText;
        this.costCenterLabel = titleLabel;
        this.dateText = descriptionText;
        this.departmentText = noteText;
        this.descriptionText = searchField;
        this.descriptionLabel = dateLabel;
        this.numberText = amountText;
        this.projectCodeText = priceText;
        this.priorityText = quantityText;
        this.priorityLayout = unitLabel;
        this.noteText = totalText;
        this.projectText = statusText;
        this.projectLabel = requesterLabel;
        this.subjectText = commentField;
        this.subjectLabel = departmentLabel;
        this.transfereeText = locationText;
        this.transfereeLabel = ownerLabel;
        // The order differs from the fields: contactText fills storeCostText and remarksText fills
        // storeText.
        this.storeCostText = contactText;
        this.storeText = remarksText;
        this.storeLabel = tagLabel;
        this.costCenterChips = tagsField;
        this.projectChips = recipientsField;
        this.transfereeChips = ccField;
        this.storeChips = bccField;
    }
}

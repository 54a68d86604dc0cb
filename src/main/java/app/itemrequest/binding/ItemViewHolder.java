/*
 * Binding base for an item request row. It holds the row's check box, action button and six text
 * views, plus a detail object callers can attach. Subclasses implement the three setters that
 * decide how the row looks.
 */
package app.itemrequest.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestDetail;

import databinding.ViewDataBinding;

/**
 * Binding of an item row: subclasses decide how the row reacts when the approval check box is
 * enabled or hidden and when the remove button is shown.
 */
public abstract class ItemViewHolder extends ViewDataBinding {

    /**
     * This value is not read anywhere in this class.
     */
    public final static int DEFAULT_MODE = 0;
    public final AppCompatImageButton actionButton;
    public final LabelTextView labelText;
    public final ContentTextView dateText;
    public final ContentTextView statusText;
    public final ContentTextView titleText;
    public final ContentTextView detailText;
    public final ContentTextView subtitleText;
    public final CheckBox checkBox;

    /**
     * These flags are plain public fields. Assigning one directly does not call the matching
     * abstract setter, so the row's views do not change.
     */
    public boolean isCheckBoxEnabled;
    public boolean isCheckBoxHidden;

    public boolean isActionButtonVisible;

    /**
     * The constructor does not set this, so it stays null until a caller assigns it.
     */
    public ItemRequestDetail itemRequestDetail;

    /**
     * Only rootView goes to ViewDataBinding. The parameters come in a different order from the
     * field declarations, so callers must match this list, not the field order.
     */
    public ItemViewHolder(View rootView,
                          final CheckBox checkBox,
                          final AppCompatImageButton actionButton,
                          final ContentTextView titleText,
                          final LabelTextView labelText,
                          final ContentTextView detailText,
                          final ContentTextView subtitleText,
                          final ContentTextView dateText,
                          final ContentTextView statusText) {
        super(rootView);
        this.checkBox = checkBox;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.labelText = labelText;
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.statusText = statusText;
    }

    /**
     * Each concrete row defines how these three states change its views.
     */
    public abstract void setActionButtonVisible(boolean visible);
    public abstract void setCheckBoxHidden(boolean hidden);
    public abstract void setCheckBoxEnabled(boolean enabled);

}

package app.itemrequest.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestDetail;

import databinding.BaseViewHolder;

/**
 * Subclasses decide how the row reacts to the selectable, expanded and editable modes.
 */
public abstract class ItemViewHolder extends BaseViewHolder {

    public final static int DEFAULT_MODE = 0;
    public final AppCompatImageButton actionButton;
    public final LabelTextView labelText;
    public final ContentTextView dateText;
    public final ContentTextView statusText;
    public final ContentTextView titleText;
    public final ContentTextView detailText;
    public final ContentTextView subtitleText;
    public final CheckBox checkBox;

    public boolean isEditable;
    public boolean isExpanded;

    public boolean isSelectable;

    /**
     * Null until a caller assigns it, because the constructor never sets it.
     */
    public ItemRequestDetail itemData;

    public ItemViewHolder(View rootView,
                          final CheckBox checkBox,
                          final AppCompatImageButton actionButton,
                          final ContentTextView titleText,
                          final LabelTextView labelText,
                          final ContentTextView detailText,
                          final ContentTextView subtitleText,
                          final ContentTextView dateText,
                          final ContentTextView statusText) {
        // The root view goes to the base class first. The child views are then stored as given,
        // without null checks.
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
     * These setters are abstract, so the boolean flags above change only if an implementation
     * writes them. Until then they stay false.
     */
    public abstract void setSelectable(boolean isSelectableMode);
    public abstract void setExpanded(boolean isExpanded);
    public abstract void setEditable(boolean isEditable);

}

/*
 * Shows one item request line in a card: a checkbox mirrors approval, an action button follows a
 * flag or the line's objectState, and six text views show the description, code, chip title, unit
 * and value. The setters and executeBindings share dirtyFlags under the object's lock. Each pass
 * takes the bits, then adds bits from 32 up to mark which derived values to compute. For example,
 * the code, unit and title bits are added only when the detail has an item chip. The last block
 * writes each view under the same mask that chose its value.
 */
package app.itemrequest.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemChip;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestDetail;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestStatus;
import com.jaltetec.didgah.ess.itemrequest.ObjectState;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.card.MaterialCardView;

import databinding.ViewDataBinding;
import util.ListUtils;

/**
 * Binds one ItemRequestDetail row. Each setter sets a bit in dirtyFlags, and executeBindings
 * updates only the views whose bits are set.
 */
public final class ListItemItemBinding extends ItemViewHolder {
    // Bits: 1 checkbox hidden, 2 action button visible, 4 item, 8 checkbox enabled, 16 full rebind.
    public long dirtyFlags;
    /**
     * Maps four view ids to slots 9 to 12 of the 13-slot array from y0; the constructor reads only
     * slots 0 to 8.
     */
    public static final SparseIntArray viewIdIndexMap;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndexMap = sparseIntArray;
        sparseIntArray.put(R.id.list_item_item__text_view_item_number_label, 9);
        viewIdIndexMap.put(R.id.list_item_item__text_view_item_unit_of_measurement_label, 10);
        viewIdIndexMap.put(R.id.list_item_item__text_view_item_value_label, 11);
        viewIdIndexMap.put(R.id.list_item_item__barrier, 12);
    }

    public ListItemItemBinding(View view) {
        // The 13 slots hold the card (0), the checkbox, the action button and six text views (1 to
        // 8), and the four ids in viewIdIndexMap.
        this(view, ViewDataBinding.y0(view, 13, viewIdIndexMap));
    }

    private ListItemItemBinding(View view, Object[] bindings) {
        // Slot 1 is the checkbox, 8 the action button, 7 titleText, 6 labelText, 3 detailText, 2
        // subtitleText, 4 dateText and 5 statusText.
        super(view, (CheckBox) bindings[1], (AppCompatImageButton) bindings[8], (ContentTextView) bindings[7], (LabelTextView) bindings[6], (ContentTextView) bindings[3], (ContentTextView) bindings[2], (ContentTextView) bindings[4], (ContentTextView) bindings[5]);
        this.dirtyFlags = -1L;
        this.checkBox.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Only bit 16 stays set. Every mask below includes 16, so the first pass fills all
            // views.
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final void setCheckBoxEnabled(boolean enabled) {
        this.isCheckBoxEnabled = enabled;
        // The field is written before the bit is set, and executeBindings reads it after taking
        // the same lock, so a pass that sees bit 8 also sees the new value; the other two setters
        // work the same way.
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        requestRebind();
    }

    @Override
    public final void setActionButtonVisible(boolean visible) {
        this.isActionButtonVisible = visible;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void setCheckBoxHidden(boolean hidden) {
        this.isCheckBoxHidden = hidden;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirty;
        // A setter that runs after this block sets its bit again and requests another pass, so no
        // change is lost between the snapshot and the writes.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean checkBoxHidden = this.isCheckBoxHidden;
        boolean actionButtonVisible = this.isActionButtonVisible;
        ItemRequestDetail itemRequestDetail = this.itemRequestDetail;
        boolean checkBoxEnabled = this.isCheckBoxEnabled;
        // Bits 1 and 16: hidden gives 8 (View.GONE), otherwise 0 (View.VISIBLE); the 0 default is
        // never written because the checkbox update uses the same mask.
        long checkBoxDirty = dirty & 0x11L;
        int checkBoxVisibility;
        if (checkBoxDirty != 0L) {
            if (checkBoxDirty != 0L) {
                dirty |= !checkBoxHidden ? 1024L : 512L;
            }
            checkBoxVisibility = checkBoxHidden ? 8 : 0;
        } else {
            checkBoxVisibility = 0;
        }
        // Bits 2, 4 and 16, since the button depends on the item as well as the flag; bit 0x20 is
        // added only when the flag is false.
        long actionDirty = dirty & 0x16L;
        if (actionDirty != 0L && actionDirty != 0L) {
            if (actionButtonVisible) {
                dirty |= 0x40L;
            } else {
                dirty |= 0x20L;
            }
        }
        // Bits 4 and 16; with a null detail the value formats as 0.0 and every string stays null.
        long itemDirty = dirty & 0x14L;
        String description;
        ItemChip itemChip;
        boolean approved;
        String formattedValue;
        boolean hasDescription;
        boolean hasItem;
        if (itemDirty != 0L) {
            ItemRequestStatus itemRequestStatus;
            double value;
            if (itemRequestDetail != null) {
                itemRequestStatus = itemRequestDetail.status;
                value = itemRequestDetail.value;
                description = itemRequestDetail.description;
                itemChip = itemRequestDetail.item;
            } else {
                value = 0.0;
                itemRequestStatus = null;
                description = null;
                itemChip = null;
            }
            approved = itemRequestStatus == ItemRequestStatus.APPROVED;
            formattedValue = ListUtils.formatNumber(value, true, false);
            hasDescription = description != null;
            hasItem = itemChip != null;
            if (itemDirty != 0L) {
                // 69632 is 0x11000, the bits for the emptiness check (0x10000) and the trim
                // (0x1000), so both run only on a non-null description.
                dirty |= hasDescription ? 69632L : 34816L;
            }
            if ((dirty & 0x14L) != 0L) {
                // 1065216 is 0x104100: the code (0x4000), unit (0x100000) and title (0x100) bits,
                // added only when an item chip exists.
                dirty |= hasItem ? 1065216L : 532608L;
            }
        } else {
            approved = false;
            hasDescription = false;
            hasItem = false;
            formattedValue = null;
            description = null;
            itemChip = null;
        }
        String formattedCode = (dirty & 0x4000L) != 0L ? ListUtils.formatCode(itemChip != null ? itemChip.fullCode : null) : null;
        String measurementUnit = (dirty & 0x100000L) != 0L && itemChip != null ? itemChip.measurementUnit : null;
        boolean descriptionNotEmpty;
        if ((dirty & 0x10000L) != 0L) {
            // Whitespace counts as content: a description of two spaces is not empty, so its views
            // stay visible while the trimmed text is empty.
            descriptionNotEmpty = !(description != null ? description.isEmpty() : false);
        } else {
            descriptionNotEmpty = false;
        }
        // True only when bit 0x20 is set and the detail's objectState is ADDED; a null detail
        // gives false.
        boolean showActionButton = (dirty & 0x20L) != 0L && (itemRequestDetail != null ? itemRequestDetail.objectState : null) == ObjectState.ADDED;
        String title = (dirty & 0x100L) != 0L && itemChip != null ? itemChip.title : null;
        String trimmedDescription = (dirty & 0x1000L) != 0L && description != null ? description.trim() : null;
        long actionVisibilityDirty = dirty & 0x16L;
        int actionButtonVisibility;
        if (actionVisibilityDirty != 0L) {
            // Flag true gives 0; flag false with an ADDED state gives 0; flag false with any other
            // or null state gives 8.
            if (actionButtonVisible) {
                showActionButton = true;
            }
            if (actionVisibilityDirty != 0L) {
                dirty |= showActionButton ? 262144L : 131072L;
            }
            actionButtonVisibility = showActionButton ? 0 : 8;
        } else {
            actionButtonVisibility = 0;
        }
        long detailDirty = dirty & 0x14L;
        int descriptionVisibility;
        if (detailDirty != 0L) {
            if (!hasItem) {
                title = null;
            }
            if (!hasDescription) {
                trimmedDescription = null;
            }
            if (!hasItem) {
                formattedCode = null;
            }
            if (!hasDescription) {
                descriptionNotEmpty = false;
            }
            if (!hasItem) {
                measurementUnit = null;
            }
            if (detailDirty != 0L) {
                dirty |= descriptionNotEmpty ? 4194304L : 2097152L;
            }
            // The same value goes to titleText and labelText, so the label hides when the
            // description is missing or empty.
            descriptionVisibility = descriptionNotEmpty ? 0 : 8;
        } else {
            measurementUnit = null;
            descriptionVisibility = 0;
            formattedCode = null;
            trimmedDescription = null;
            title = null;
        }
        // titleText gets the trimmed description, detailText the formatted code, subtitleText the
        // chip title, dateText the unit and statusText the value; setChecked is skipped when the
        // checkbox already matches APPROVED.
        if ((dirty & 0x14L) != 0L) {
            CompoundButton checkBox = this.checkBox;
            if (checkBox.isChecked() != approved) {
                checkBox.setChecked(approved);
            }
            h4_2.B(this.titleText, trimmedDescription);
            this.titleText.setVisibility(descriptionVisibility);
            this.labelText.setVisibility(descriptionVisibility);
            h4_2.B(this.detailText, formattedCode);
            h4_2.B(this.subtitleText, title);
            h4_2.B(this.dateText, measurementUnit);
            h4_2.B(this.statusText, formattedValue);
        }
        if ((0x18L & dirty) != 0L) {
            this.checkBox.setEnabled(checkBoxEnabled);
        }
        if ((dirty & 0x11L) != 0L) {
            this.checkBox.setVisibility(checkBoxVisibility);
        }
        // Bit 4 is in this mask because a new detail can change objectState, and with it the
        // button's visibility.
        if ((dirty & 0x16L) != 0L) {
            this.actionButton.setVisibility(actionButtonVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction (bit 16) until the first pass, and after any setter until the
            // next pass.
            return this.dirtyFlags != 0;
        }
    }
}

/*
 * Binding for the onboarding screen layout. viewIdMap assigns the title, list and button view IDs
 * to slots 1 to 3, y0 is called with that map and size 4, and the private constructor passes the
 * slots to BaseViewHolderBinding, casting slot 0 to the root ConstraintLayout. No variables are
 * bound, so executeBindings only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.ContentTextView;
import com.google.android.material.button.MaterialButton;

import res.ViewIds;

public final class OnBoardingFragmentBinding extends BaseViewHolderBinding {
    /**
     * Static map from view ID to slot index; it must be filled before any instance is built, which
     * the static block guarantees.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public OnBoardingFragmentBinding(View root) {
        this(root, y0(root, 4, viewIdMap));
    }

    private OnBoardingFragmentBinding(View root, Object[] bindings) {
        // Slot 3 is the button, 2 the list and 1 the title, matching viewIdMap; changing one
        // without the other breaks the casts.
        super(root, (MaterialButton) bindings[3], (RecyclerView) bindings[2], (ContentTextView) bindings[1]);
        this.dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized (this) {
            // With no variables, only bit 1 is used, and it simply marks the first rebind as
            // pending.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // Nothing depends on the flags here, so clearing them is all a rebind does.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(ViewIds.fragment_on_boarding__title_label_text_view, 1);
        viewIdMap.put(ViewIds.fragment_on_boarding__items_recycler_view, 2);
        viewIdMap.put(ViewIds.fragment_on_boarding__continue_button, 3);
    }
}

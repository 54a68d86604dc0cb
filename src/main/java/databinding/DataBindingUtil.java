/*
 * Inflates a layout and returns the binding that one shared DataBinderMapperImpl produces for it.
 * When the views are attached to a given parent, the parent's child count is sampled before and
 * after inflation so only the children this call added are bound; otherwise the returned root is
 * bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBinderMapperImpl;

public abstract class DataBindingUtil {
    public static final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    public static ViewDataBinding inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
        boolean attachToParent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = 0;
        if (useChildren) {
            startChildren = parent.getChildCount();
        }
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            // Bind only the views this inflation added to the parent
            int endChildren = parent.getChildCount();
            int childrenAdded = endChildren - startChildren;
            // For example, 3 children before and 5 after bind the children at indexes 3 and 4 as
            // one array; if none were added the array is empty.
            if (childrenAdded == 1) {
                View child = parent.getChildAt(endChildren - 1);
                return mapper.getDataBinderForView(layoutId, child);
            } else {
                View[] children = new View[childrenAdded];
                for (int i = 0; i < childrenAdded; i++) {
                    children[i] = parent.getChildAt(i + startChildren);
                }
                return mapper.getDataBinderForViews(layoutId, children);
            }
        } else {
            return mapper.getDataBinderForView(layoutId, root);
        }
    }
}

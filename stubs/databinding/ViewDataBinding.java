/*
 * Finds a layout's bound views by their tags or ids and runs executeBindings on a frame after
 * requestRebind; unlike the androidx class, this stub has no lifecycle owner, containing binding
 * or rebind callbacks, so nothing holds back or cancels a rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding's ViewDataBinding (the registry does not serve it): finds a
 * layout's bound views by their "layout/..._0" and "binding_N" tags or their ids (y0, the shrunk
 * name of mapBindings), and runs the subclass's executeBindings on the next frame after
 * requestRebind.
 */
public abstract class ViewDataBinding {
    public final View root;
    private boolean pendingRebind;
    private boolean executing;
    /** Run by ChoreographerFrameCallback: executes the pending bindings once the root is attached. */
    public final Runnable frameRunnable = () -> {
        synchronized (ViewDataBinding.this) {
            pendingRebind = false;
        }
        View root = ViewDataBinding.this.root;
        if (!root.isAttachedToWindow()) {
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    executePendingBindings();
                }
                @Override public void onViewDetachedFromWindow(View v) {}
            });
            return;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public abstract boolean hasPendingBindings();

    public abstract void executeBindings();

    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) return;
        executing = true;
        executeBindings();
        executing = false;
    }

    public void requestRebind() {
        synchronized (this) {
            if (pendingRebind) return;
            pendingRebind = true;
        }
        Choreographer.getInstance().postFrameCallback(new ChoreographerFrameCallback(this));
    }

    public void setRootTag(View view) {
        view.setTag(com.jaltetec.didgah.ess.R.id.dataBinding, this);
    }

    public static Object[] y0(View root, int numBindings, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0) index = tagIndex(tag, underscore + 1);
        } else if (tag != null && tag.startsWith("binding_")) {
            index = tagIndex(tag, "binding_".length());
        } else if (view.getId() > 0 && viewsWithIds != null) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) bindings[index] = view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
        }
    }

    private static int tagIndex(String tag, int start) {
        try {
            return Integer.parseInt(tag.substring(start));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

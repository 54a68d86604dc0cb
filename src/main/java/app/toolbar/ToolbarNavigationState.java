/*
 * Tracks a toolbar shown while items are selected and hides it again when the selection is
 * cleared. The object keeps margins, title, visibility and icon resource. The fragment, toolbar
 * and activity references are transient, so after deserialization they are null and must be set
 * again. onNavigate and resetFragment share one reset path.
 */
package app.toolbar;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.io.Serializable;

import app.itemselection.ItemDetailViewModel;
import app.itemselection.SelectionAdapter;

public final class ToolbarNavigationState implements Serializable, Toolbar.OnMenuItemClickListener
{
    public final int containerId;

    public transient SelectionAdapter fragment;
    public transient Toolbar          toolbar;
    public final transient AppCompatActivity activity;

    public int           marginBottom;
    public int           marginTop;
    public CharSequence title;
    public boolean       visible;
    public int           navigationIconRes = ItemDetailViewModel.ic_back;

    public ToolbarNavigationState(AppCompatActivity activity, int containerId, int marginTop, int marginBottom)
    {
        this.activity = activity;
        this.containerId = containerId;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
    }

    public final void resetFragment()
    {
        // A hidden bar means there is nothing to reset. visible is cleared only when a toolbar is
        // present, so with a null toolbar, repeated calls reset the fragment again.
        if (! visible) return;

        if (fragment != null)
        {
            fragment.selectedItems.clear();
            fragment.e();
            fragment.recyclerView.setSwipeToRefreshEnabled(fragment.refreshEnabled);
        }

        if (toolbar != null)
        {
            toolbar.setVisibility(View.GONE);
            visible = false;
        }
    }

    /** The bar's navigation (back) click: ends the selection mode like a deselected last row. */
    public final void onNavigate()
    {
        resetFragment();
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        if (fragment != null)
        {
            // A click counts as handled whenever a fragment is attached, whatever the item.
            return true;
        }
        return false;
    }
}

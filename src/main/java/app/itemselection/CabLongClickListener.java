/*
 * Starts or extends row selection when a list row is long-pressed. It ignores presses while the
 * list is loading and closes any swiped row. It then makes sure the contextual toolbar exists and
 * sets it up from the ToolbarNavigationState it shares with SelectionAdapter. Finally it toggles
 * the pressed row and reports the change to the callbacks. Later calls to toggleSelection rewrite
 * that same toolbar's title, or reset the state when no rows remain selected.
 */
package app.itemselection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;

import app.toolbar.ToolbarNavigationState;

public final class CabLongClickListener implements View.OnLongClickListener {
    public final SelectionAdapter adapter;
    public final ItemViewHolder holder;

    public CabLongClickListener(SelectionAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View itemView) {
        // While the list is loading, the press is consumed by returning true, so no click follows
        // and the selection is left untouched.
        if (this.adapter.recyclerView.loading)
            return true;
        // Closes any swiped row so it isn't left open once selection starts.
        this.adapter.clearActivePosition();
        final ToolbarNavigationState cab = this.adapter.cab;
        final AppCompatActivity activity = cab.activity;
        final int containerId = cab.containerId;
        // init CAB
        boolean show = false;
        // Only on the first long press: the title starts at one selected item, old menu items are
        // dropped, and the adapter becomes cab.fragment, which the title formatting below reads.
        if (cab.visible == false) {
            cab.title = activity.getString(ItemRequestDetail.x_selected, 1);
            if (cab.toolbar != null && cab.toolbar.getMenu() != null)
                cab.toolbar.getMenu().clear();
            cab.fragment = this.adapter;
        }
        View attacher = activity.findViewById(containerId);
        // A toolbar already carrying this id is reused. Otherwise a stub is inflated with that id,
        // so the next lookup finds it, or a new toolbar is added to the container.
        if (activity.findViewById(ChangeShiftRequestState.mcab_toolbar) != null)
            cab.toolbar = activity.findViewById(ChangeShiftRequestState.mcab_toolbar);
        else {
            if (attacher instanceof ViewStub) {
                ((ViewStub) attacher).setLayoutResource(LayoutResources.mcab_toolbar);
                ((ViewStub) attacher).setInflatedId(ChangeShiftRequestState.mcab_toolbar);
                cab.toolbar = (Toolbar) ((ViewStub) attacher).inflate();
            } else if (attacher instanceof ViewGroup) {
                ((ViewGroup) attacher).addView((cab.toolbar = (Toolbar) LayoutInflater.from(activity).inflate(LayoutResources.mcab_toolbar, ((ViewGroup) attacher), false)));
            } else
                throw new IllegalStateException("MaterialCab was unable to attach to your Activity, attacher stub doesn't exist.");
        }
        if (cab.toolbar != null) {
            if (cab.title != null)
                cab.toolbar.setTitle(cab.fragment.callbacks.formatTitle(cab.title.toString()));
            // A nonzero marginTop is inflated as the menu resource and cab receives its item
            // clicks; marginBottom is applied as the background color.
            if (cab.marginTop != 0) {
                if (cab.toolbar.getMenu() != null)
                    cab.toolbar.getMenu().clear();
                cab.toolbar.inflateMenu(cab.marginTop);
                cab.toolbar.setOnMenuItemClickListener(cab);
            }
            if (cab.navigationIconRes != 0)
                cab.toolbar.setNavigationIcon(cab.navigationIconRes);
            cab.toolbar.setBackgroundColor(cab.marginBottom);
            cab.toolbar.setNavigationOnClickListener(new OnBoardingClickListener(20, cab));
            if (cab.fragment != null)
                cab.toolbar.getMenu();
            show = true;
        }
        // show is true whenever a toolbar was found, so the toolbar is shown and cab.visible
        // becomes true, which skips the first-press setup on later long presses.
        if (cab.toolbar != null) {
            cab.toolbar.setVisibility(!show ? View.GONE : View.VISIBLE);
            cab.visible = show;
        }
        // The toggle runs after the toolbar is visible because toggleSelection reads cab.visible
        // to turn off swipe-to-refresh and writes the new count into this toolbar's title.
        this.adapter.toggleSelection(this.holder.c());
        this.adapter.callbacks.onCountChanged(this.holder.c());
        return true;
    }
}

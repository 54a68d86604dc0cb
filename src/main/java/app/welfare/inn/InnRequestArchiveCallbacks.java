/*
 * Supplies the list callbacks for the inn request archive, reading and driving the presenter's
 * CartableFragment. Row type 1 is a date header and every other type builds an
 * InnRequestArchiveViewHolder. bindViewHolder fills type 3 rows from a TimedItem and the
 * presenter's access results. Selecting a row opens its detail through an access check, and
 * clearing the selection or picking an option reloads the list through presenter.attach.
 */
package app.welfare.inn;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.access.PersonnelCommand;
import app.itemselection.ItemViewHolder;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;
import cartable.CartableDateItem;
import cartable.CartableFragment;
import cartable.DateHeaderViewHolder;
import cartable.RefreshCallback;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import util.ListUtils;

public final class InnRequestArchiveCallbacks implements SelectionCallbacks {

    public final InnRequestArchivePresenter presenter;

    public InnRequestArchiveCallbacks(InnRequestArchivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final SpannableString formatTitle(String title) {
        return ListUtils.toSpannable(this.presenter.fragment.E(), title);
    }

    /**
     * Sets MainActivity's savedState to Bundle.EMPTY, then ignores positions outside the current
     * item list. An item different from what getSelectedItemView returns opens its detail through
     * handleAccessResult with detailAccess. Picking the same item again only moves the recycler's
     * selection when selectedTreeItemId differs, and does not reopen the detail.
     */
    @Override
    public final void onCountChanged(int position) {
        InnRequestArchivePresenter presenter = this.presenter;
        CartableFragment carteFragment = presenter.fragment;
        if (carteFragment.E() != null) {
            ((MainActivity) carteFragment.E()).savedState = Bundle.EMPTY;
            if (carteFragment.itemsRecyclerView.getItems() != null)
                if (position < carteFragment.itemsRecyclerView.getItems().size()) {
                    Object item = carteFragment.itemsRecyclerView.getItems().get(position);
                    if (!item.equals(carteFragment.getSelectedItemView())) {
                        carteFragment.selectedTreeItemId = position;
                        if (carteFragment.E() != null) {
                            ((BaseActivity) carteFragment.E()).handleAccessResult(presenter.detailAccess,
                                    PersonnelCommand.GetInnRequestViewDetail, new DetailOpenListener(position, 2, presenter));
                        }
                    } else if (carteFragment.selectedTreeItemId != position) {
                        carteFragment.selectedTreeItemId = position;
                        carteFragment.itemsRecyclerView.setSelectedPosition(position);
                    }
                }
        }
    }

    /**
     * Clears seen items and resets the recycler to page 1 before calling attach with page 1 and a
     * secondary spec from toolbarMenuHelper, so the reload starts from the first page.
     */
    @Override
    public final void onSelectionCleared() {
        InnRequestArchivePresenter controller = presenter;
        controller.clearSeenItems();
        CartableFragment fragment = controller.fragment;
        fragment.itemsRecyclerView.setPageNumber(1);
        controller.attach(null, 1, fragment.toolbarMenuHelper.createSecondarySpec());
    }

    @Override
    public final ItemViewHolder createViewHolder(ViewGroup parent, int typeView) {
        CartableFragment carteFragment = this.presenter.fragment;
        // 1: date header row
        if (typeView == 1)
            return new DateHeaderViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent,
                    R.layout.list_item_header, parent, false));
        // Any type other than the header's, including 3, gets an archive row inflated from the
        // archive item layout and bound to this fragment.
        return new InnRequestArchiveViewHolder(carteFragment.E(), carteFragment,
                androidx.datastore.preferences.protobuf.f_2.f(parent,
                        R.layout.list_item_personal_inn_request_archive, parent, false));
    }

    @Override
    public final void bindViewHolder(ItemViewHolder holder, int position, int typeView) {
        InnRequestArchivePresenter presenter = this.presenter;
        CartableFragment fragment = presenter.fragment;
        if (fragment.E() != null) {
            // 3: request row, 1: date header row
            if (typeView == 3) {
                InnRequestArchiveViewHolder itemHolder = (InnRequestArchiveViewHolder) holder;
                TimedItem item = (TimedItem) fragment.itemsRecyclerView.getItem(position);
                Configuration.AccessResult viewAccess = presenter.viewAccess;
                Configuration.AccessResult receiptAccess = presenter.receiptAccess;
                Configuration.AccessResult printAccess = presenter.printAccess;
                ImageView actionsImage = itemHolder.moreActionsImage;

                itemHolder.titleText.setText(item.code);
                itemHolder.requestNoText.setText(ListUtils.toDisplayText(item.order));
                itemHolder.statusText.setText(item.description);
                // The icon switches to the printable-file variant for archived items, and the
                // receipt image shows only for selected items.
                itemHolder.iconImage.setImageResource(item.archived
                        ? R.drawable.ic_personal_inn_request_archive_item_with_printable_file
                        : R.drawable.ic_personal_inn_request_archive_item);
                itemHolder.receiptImage.setVisibility(item.selected ? View.VISIBLE : View.GONE);

                // The actions icon needs a view or a print action. View needs viewAccess plus
                // either a selected item or receiptAccess, and print needs printAccess plus an
                // archived item. For example, viewAccess granted, item not selected, receiptAccess
                // denied and item not archived hides the icon.
                boolean hasView = Configuration.AccessResult.hasAccess(viewAccess)
                        && (item.selected || Configuration.AccessResult.hasAccess(receiptAccess));
                boolean hasPrint = Configuration.AccessResult.hasAccess(printAccess) && item.archived;
                actionsImage.setVisibility(hasView || hasPrint ? View.VISIBLE : View.GONE);

                // A hidden icon gets no new click listener.
                if (actionsImage.getVisibility() != View.VISIBLE)
                    return;

                // The listener receives the row, the item, both access results and the two flags
                // computed above.
                actionsImage.setOnClickListener(new InnMenuClickListener(itemHolder, item, viewAccess, hasView, printAccess, hasPrint));
            } else if (typeView == 1) {
                DateHeaderViewHolder headerHolder = (DateHeaderViewHolder) holder;
                CartableDateItem headerItem = (CartableDateItem) fragment.itemsRecyclerView.getItem(position);
                headerHolder.bind(headerItem, fragment.host);
            }
        }
    }

    @Override
    public final AppCompatActivity getActivity() {
        return (AppCompatActivity) presenter.fragment.E();
    }

    /**
     * Returns an empty string while E() is null; otherwise it returns what f_2.t gives for the
     * fragment and the no-inn-request string resource.
     */
    @Override
    public final String getTitle() {
        InnRequestArchivePresenter p = presenter;
        CartableFragment fragment = p.fragment;
        if (fragment.E() == null)
            return "";
        return androidx.datastore.preferences.protobuf.f_2.t(fragment, R.string.fragment_cartable_there_is_no_inn_request);
    }

    /**
     * Passes the option as attach's page number, with no folder and a RefreshCallback of kind 0.
     */
    @Override
    public final void onOptionSelected(int option) {
        RefreshCallback cb = new RefreshCallback(0);
        presenter.attach(null, option, cb);
    }
}

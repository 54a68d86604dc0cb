/*
 * Builds the cartable toolbar action for the current archive type and restores list selection,
 * with behaviour chosen by the mode passed in. In mode 0, prepareMenu adds a MenuItem to the given
 * Menu. Any other mode configures the activity's own folder button and wires FolderClickListener
 * and FolderLongClickListener to it. Both paths hide the control first and post a runnable that
 * reveals it 200 ms later on the main looper. makeTooltip, which the long-click listener calls,
 * picks the same text as the menu title for the same type and search state.
 */
package cartable.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import app.itemselection.SelectionAdapter;
import app.main.ArchiveType;
import cartable.CartableFragment;
import util.ListUtils;

public class CartableMenuController extends ToolbarMenuController {

    /**
     * Selects the branch taken in prepareMenu (0 versus any other value) and in restoreState (only
     * 1 does anything). It is fixed for the controller's life.
     */
    public final int mode;

    public CartableMenuController(CartableFragment fragment, int mode) {
        super(fragment);
        this.mode = mode;
    }

    /**
     * Hides the item at once and sets its icon. The posted MenuItemShowRunnable applies the
     * enabled flag and makes the item visible 200 ms later, so both changes land together after
     * the delay.
     */
    public static void setupMenuItem(MenuItem item, boolean enabled, int icon) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setIcon(icon);
        // Show the item after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new MenuItemShowRunnable(item, enabled), 200);
    }

    /**
     * Unlike setupMenuItem, the alpha (0.3 when disabled, 1.0 when enabled) is applied immediately
     * while the button stays INVISIBLE. FolderButtonRunnable later sets enabled and decides
     * visibility from the type.
     */
    public static void setupFolderButton(AppCompatImageButton button, ArchiveType type, boolean enabled, int icon) {
        button.setVisibility(View.INVISIBLE);
        button.setImageResource(icon);
        button.setAlpha(enabled ? 1.0f : 0.3f);
        Handler handler = new Handler(Looper.getMainLooper());
        FolderButtonRunnable runnable = new FolderButtonRunnable(button, enabled, type);
        handler.postDelayed(runnable, 200);
    }

    /**
     * hotkeyAssigned is passed on as the enabled flag of the item or button. searchState only
     * affects the result for the five decree-like types.
     */
    @Override
    public final void prepareMenu(Menu menu, ArchiveType type, boolean searchState, boolean hotkeyAssigned) {
        switch (mode) {
            case 0: {
                CartableFragment host = fragment;
                // Without an attached activity there are no strings to load, so nothing is added
                // to the menu.
                if (host.getActivity() == null)
                    return;
                // The personal decree archive gets no item, and the loan archive gets the
                // installment calculation action. The five decree-like types get search or filter,
                // and every other type gets the folder action.
                boolean personalDecree = (type == ArchiveType.PERSONAL_DECREE_ARCHIVE);
                boolean decree = type == ArchiveType.DECREE || type == ArchiveType.DECREE_ARCHIVE ||
                        type == ArchiveType.EFFECTIVE_EVENT_ARCHIVE || type == ArchiveType.PAYROLL_CALCULATION_ARCHIVE ||
                        type == ArchiveType.PERSONAL_INN_REQUEST_ARCHIVE;
                boolean loan = (type == ArchiveType.PERSONAL_LOAN_ARCHIVE);
                if (loan) {
                    // The loan action is added under the same item_all id as the other action, so
                    // code keyed on that id sees whichever one was added.
                    MenuItem calculateLoanInstallmentItem =
                            menu.add(0, R.id.menu_fragment_cartable__item_all, 0,
                                    host.getActivity().getString(R.string.menu_fragment_cartable__calculate_total_monthly_installments_amount_tooltip_title));
                    setupMenuItem(
                            calculateLoanInstallmentItem,
                            hotkeyAssigned,
                            R.drawable.ic_total_monthly_installments_amount
                    );
                } else if (!personalDecree) {
                    // Example: DECREE with searchState false gives the search title and ic_filter;
                    // with searchState true it gives the apply-criteria title and ic_search. A
                    // non-decree type gets the folder title and ic_folders whatever searchState
                    // is.
                    MenuItem allItem =
                            menu.add(
                                    0,
                                    R.id.menu_fragment_cartable__item_all,
                                    0,
                                    host.getActivity().getString(
                                            decree ? searchState ? R.string.menu_fragment_cartable__apply_search_criteria_tooltip_title :
                                                    R.string.menu_fragment_cartable__search_tooltip_title : R.string.menu_fragment_cartable__folder_tooltip_title
                                    )
                            );
                    setupMenuItem(
                            allItem,
                            hotkeyAssigned,
                            decree ? searchState ? R.drawable.ic_search : R.drawable.ic_filter : R.drawable.ic_folders
                    );
                }
                return;
            }
            default: {
                CartableFragment host = fragment;
                if (host.getActivity() == null)
                    return;
                boolean decree = (type == ArchiveType.DECREE || type == ArchiveType.DECREE_ARCHIVE ||
                        type == ArchiveType.EFFECTIVE_EVENT_ARCHIVE || type == ArchiveType.PAYROLL_CALCULATION_ARCHIVE ||
                        type == ArchiveType.PERSONAL_INN_REQUEST_ARCHIVE);
                boolean personalDecree = (type == ArchiveType.PERSONAL_DECREE_ARCHIVE);
                // The button lives in the activity layout rather than the menu; it is looked up on
                // every call and reconfigured in place.
                AppCompatImageButton folderButton = host.getActivity().findViewById(R.id.activity_main__menu_item_folder);
                if (type == ArchiveType.PERSONAL_LOAN_ARCHIVE) {
                    setupFolderButton(
                            folderButton,
                            type,
                            hotkeyAssigned,
                            R.drawable.ic_total_monthly_installments_amount
                    );
                } else {
                    setupFolderButton(
                            folderButton,
                            type,
                            hotkeyAssigned,
                            decree ? searchState ? R.drawable.ic_search : R.drawable.ic_filter : R.drawable.ic_folders
                    );
                }
                // For the personal decree archive the icon is still set, but no listeners are
                // attached here, and FolderButtonRunnable keeps the button invisible.
                if (personalDecree)
                    return;
                // The click listener receives decree, which chooses the search panel over the tree
                // view. The long-click listener receives searchState, which picks the tooltip
                // text.
                folderButton.setOnClickListener(new FolderClickListener(this, type, decree));
                folderButton.setOnLongClickListener(new FolderLongClickListener(this, type, searchState));
                return;
            }
        }
    }

    /**
     * Only mode 1 restores anything; every other mode ignores the saved state.
     */
    @Override
    public void restoreState(Bundle state) {
        switch (mode) {
            case 1: {
                CartableFragment host = fragment;
                if (host.getActivity() == null)
                    return;
                // With saved state, the host restores when a tree item is selected and no
                // contextual action bar is showing (no adapter, no cab, or cab not visible).
                if (state != null) {
                    SelectionAdapter adapter = host.itemsRecyclerView.adapter;
                    if ((adapter == null || adapter.cab == null || !adapter.cab.visible) &&
                            host.selectedTreeItemId != -1) {
                        host.restoreState();
                        return;
                    }
                }
                // A pending deep link in two-pane layout also restores.
                if (host.isDeepLinkPending && host.isTabletLandscape()) {
                    host.restoreState();
                } else if (state == null || host.selectedTreeItemId == -1) {
                    // Reached when there is no saved state or no selected tree item: the selection
                    // is cleared on both the host and the list. With state, a selected tree item
                    // and a visible action bar, neither branch runs and the current selection is
                    // kept.
                    host.selectedItemPosition = -1;
                    host.itemsRecyclerView.setSelectedPosition(-1);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Returns null when the fragment has no activity. Otherwise returns a short toast anchored
     * top-end, offset horizontally by folder_tooltip_x_offset and vertically by
     * ListUtils.getTooltipYOffset. Its text mirrors the title prepareMenu chooses for the same
     * type and searchState.
     */
    public Toast makeTooltip(ArchiveType type, boolean searchState) {
        CartableFragment host = fragment;
        if (host.getActivity() == null)
            return null;
        boolean decree = (type == ArchiveType.DECREE || type == ArchiveType.DECREE_ARCHIVE ||
                type == ArchiveType.EFFECTIVE_EVENT_ARCHIVE || type == ArchiveType.PAYROLL_CALCULATION_ARCHIVE ||
                type == ArchiveType.PERSONAL_INN_REQUEST_ARCHIVE);
        boolean loan = (type == ArchiveType.PERSONAL_LOAN_ARCHIVE);
        Toast toast = null;
        if (loan) {
            toast = Toast.makeText(
                    host.getActivity(),
                    host.getActivity().getString(R.string.menu_fragment_cartable__calculate_total_monthly_installments_amount_tooltip_title),
                    Toast.LENGTH_SHORT
            );
        } else {
            toast = Toast.makeText(
                    host.getActivity(),
                    host.getActivity().getString(
                            decree ? searchState ? R.string.menu_fragment_cartable__apply_search_criteria_tooltip_title :
                                    R.string.menu_fragment_cartable__search_tooltip_title :
                                    R.string.menu_fragment_cartable__folder_tooltip_title
                    ),
                    Toast.LENGTH_SHORT
            );
        }
        toast.setGravity(
                Gravity.END | Gravity.TOP,
                host.getActivity().getResources().getDimensionPixelSize(R.dimen.folder_tooltip_x_offset),
                ListUtils.getTooltipYOffset(host.getActivity())
        );
        return toast;
    }

}

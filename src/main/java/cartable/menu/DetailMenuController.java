/*
 * Specialises the cartable menu controller for the detail pane. It targets the detail content
 * container and supplies RefreshCallback specs with values 2 and 1 instead of the base 0. It also
 * clears both title views on reset and centres tooltips horizontally. Its restoreState replaces
 * the parent's mode-based logic entirely, so the mode still affects the inherited prepareMenu but
 * not restoration.
 */
package cartable.menu;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.h4_2;

import app.main.ArchiveType;
import cartable.CartableFragment;
import cartable.RefreshCallback;
import util.ListUtils;

public final class DetailMenuController extends CartableMenuController {

    public DetailMenuController(CartableFragment fragment, int mode) {
        super(fragment, mode);
    }

    /**
     * Primary and secondary specs differ here (2 and 1), whereas ToolbarMenuController returns 0
     * for both.
     */
    @Override
    public h4_2 createPrimarySpec() {
        return new RefreshCallback(2);
    }

    @Override
    public h4_2 createSecondarySpec() {
        return new RefreshCallback(1);
    }

    @Override
    public int getContentId() {
        return R.id.activity_main__content_detail;
    }

    @Override
    public void restoreState(Bundle state) {
        // Only a saved state triggers restoration. The selected item position is set from
        // selectedTreeItemId before host.restoreState runs, so the restore sees that value. With a
        // null state nothing changes.
        if (state != null) {
            CartableFragment host = fragment;
            host.selectedItemPosition = host.selectedTreeItemId;
            host.restoreState();
        }
    }

    @Override
    public void resetTitle() {
        CartableFragment host = fragment;
        // Without an activity the title views cannot be looked up, so both stay as they are.
        if (host.getActivity() == null)
            return;
        TextView textView = host.getActivity().findViewById(R.id.activity_main__text_view_title);
        textView.setText("");
        TextView subtitleTextView = host.getActivity().findViewById(R.id.activity_main__text_view_subtitle);
        subtitleTextView.setText("");
    }

    @Override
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
        // The text is chosen exactly as in the parent's makeTooltip. Only the gravity differs:
        // centred horizontally at the top, with the same x and y offsets.
        toast.setGravity(
                Gravity.CENTER_HORIZONTAL | Gravity.TOP,
                host.getActivity().getResources().getDimensionPixelSize(R.dimen.folder_tooltip_x_offset),
                ListUtils.getTooltipYOffset(host.getActivity())
        );
        return toast;
    }

}

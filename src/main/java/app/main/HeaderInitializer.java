/*
 * Runs one of three MainActivity tasks, picked by type. Type 0 delegates to bindStaffHeader, and
 * type 1 clears the deep link extras and rebuilds the current cartable view. Any other type looks
 * up the navigation drawer header views and stores them on the activity. The default branch must
 * run before code that reads titleText or displayNameText, such as NavigationLongClickListener.
 */
package app.main;

import android.widget.LinearLayout;
import android.widget.TextView;

import cartable.CartableFragment;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

public final class HeaderInitializer implements Runnable
{
    public final int type;
    public final MainActivity activity;

    public HeaderInitializer(MainActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch(type)
        {
            case 0:
            {
                MainActivity.bindStaffHeader(activity);
                return;
            }
            case 1:
            {
                int i = MainActivity.INITIAL_STATE;
                activity.clearDeepLinkExtras();
                // Type 1 requires the current fragment to be a CartableFragment; otherwise the
                // cast throws ClassCastException.
                final CartableFragment cartableFragment = (CartableFragment)activity.currentFragment;
                cartableFragment.setupCartableView(cartableFragment.cartableType);
                return;
            }
            default:
            {
                // Binds the navigation drawer header views
                activity.headerView = activity.navigationView.getHeaderView(0);
                activity.staffContainer = (LinearLayout)activity.headerView.findViewById(R.id.header_container);
                activity.titleText = (TextView)activity.headerView.findViewById(R.id.navigation_drawer_header__text_view_staff_title);
                activity.initialsText = (TextView)activity.headerView.findViewById(R.id.navigation_drawer_header__text_view_avatar);
                // Pivot X comes from a dimension and pivot Y is 0, so scaling or rotating the
                // initials happens about that point on the top edge.
                activity.initialsText.setPivotX(activity.getResources().getDimensionPixelSize(R.dimen.navigation_drawer_header__avatar_pivot_x));
                activity.initialsText.setPivotY(0f);
                // Unlike the others, this view is searched in the whole navigation view rather
                // than only in the header.
                activity.displayNameText = (TextView)activity.navigationView.findViewById(R.id.navigation_drawer_header__text_view_user_title);
            }
        }
    }
}

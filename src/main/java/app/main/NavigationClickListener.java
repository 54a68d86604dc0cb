/*
 * Handles a click from MainActivity's navigation views by toggling the staff menu. Both switch
 * branches call toggleStaffMenu, so every type value gives the same result.
 */
package app.main;

import android.view.View;

import com.jaltetec.didgah.ess.MainActivity;

public final class NavigationClickListener implements View.OnClickListener
{
    public final int type;
    public final MainActivity activity;

    public NavigationClickListener(MainActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        switch(type)
        {
            case 0:
            {
                final int i = MainActivity.INITIAL_STATE;
                activity.toggleStaffMenu();
                return;
            }
            default:
            {
                final int i = MainActivity.INITIAL_STATE;
                activity.toggleStaffMenu();
            }
        }
    }
}

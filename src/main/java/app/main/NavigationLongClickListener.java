/*
 * Shows the full text of a navigation header label in a long toast on long press: type 0 shows
 * titleText, any other type displayNameText. Both views are bound by HeaderInitializer's default
 * branch, which must have run first.
 */
package app.main;

import android.view.View;
import android.widget.Toast;

import com.jaltetec.didgah.ess.MainActivity;

public final class NavigationLongClickListener implements View.OnLongClickListener
{
    public final int type;
    public final MainActivity activity;

    public NavigationLongClickListener(MainActivity activity, int type)
    {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v)
    {
        switch(type)
        {
            case 0:
            {
                Toast.makeText(activity, activity.titleText.getText(), Toast.LENGTH_LONG).show();
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
            default:
            {
                Toast.makeText(activity, activity.displayNameText.getText(), Toast.LENGTH_LONG).show();
                return true;
            }
        }
    }
}

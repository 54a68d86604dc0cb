/*
 * Handles both buttons of the location dialog that TimeRecordCreateFragment.ensureLocationEnabled
 * builds, and the id given at construction picks the behaviour: 0 for the positive button, 1 for
 * the negative. Either button first rechecks isLocationEnabled and, if location is now on, goes
 * straight to setupMap.
 */
package timerecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/*
    Managing GPS dialog response
 */
public final class GpsDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * Selects the branch in onClick; ensureLocationEnabled only ever passes 0 or 1.
     */
    public final int id;
    public final TimeRecordCreateFragment fragment;

    public GpsDialogClickListener(TimeRecordCreateFragment fragment, int id)
    {
        this.id = id;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        switch (this.id)
        {
            case 0:
                if (this.fragment.isLocationEnabled())
                    this.fragment.setupMap();
                else
                    this.fragment.F0(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 2);
                break;
            // With location still off, finish is called on E() rather than leaving the screen
            // without location.
            default:
                if (this.fragment.isLocationEnabled())
                    this.fragment.setupMap();
                else if (this.fragment.E() != null)
                    this.fragment.E().finish();
                break;
        }
    }
}

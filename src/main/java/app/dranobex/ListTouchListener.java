/*
 * Gates the three scope buttons of the archive search behind an access check. When a finger lifts,
 * it calls handleAccessResult on the BaseActivity host with an access value, a command and a
 * CheckedCallback that checks the button. Index 0 uses staffAccess with GetPersonalEffectiveEvents
 * and checks fullAccessButton. Index 1 and any other value use personnelAccess with
 * GetPublicEffectiveEvents and check staffButton or personnelButton.
 */
package app.dranobex;

import android.view.MotionEvent;
import android.view.View;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.access.PersonnelCommand;

public final class ListTouchListener implements View.OnTouchListener
{
    public final DranoBexArchiveSearch owner;
    public final int index;

    public ListTouchListener(DranoBexArchiveSearch owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = owner;

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (fragment0.hostFragment.E() == null)
                        return false;

                    ((BaseActivity) fragment0.hostFragment.E()).handleAccessResult(fragment0.staffAccess, PersonnelCommand.GetPersonalEffectiveEvents, new CheckedCallback(fragment0, 1));
                }
                // Returning true consumes every touch, so the button never toggles on its own and
                // changes only through the callback. A lift while E() returns null gives false
                // instead.
                return true;
            case 1:
                DranoBexArchiveSearch fragment1 = owner;

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (fragment1.hostFragment.E() == null)
                        return false;

                    ((BaseActivity) fragment1.hostFragment.E()).handleAccessResult(fragment1.personnelAccess, PersonnelCommand.GetPublicEffectiveEvents, new CheckedCallback(fragment1, 0));
                }
                return true;
            default:
                DranoBexArchiveSearch fragment2 = owner;

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (fragment2.hostFragment.E() == null)
                        return false;

                    ((BaseActivity) fragment2.hostFragment.E()).handleAccessResult(fragment2.personnelAccess, PersonnelCommand.GetPublicEffectiveEvents, new CheckedCallback(fragment2, 2));
                }
                return true;
        }
    }
}

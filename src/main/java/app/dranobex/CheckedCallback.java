/*
 * Checks one of three buttons on a DranoBexArchiveSearch, chosen by index: 0 the staff button, 1
 * the full-access button, and any other value the personnel button. ListTouchListener passes these
 * in as the action that handleAccessResult receives.
 */
package app.dranobex;

import app.util.ActionCallback;

public final class CheckedCallback implements ActionCallback
{
    public final DranoBexArchiveSearch owner;
    public final int index;

    public CheckedCallback(DranoBexArchiveSearch owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void execute()
    {
        switch (index)
        {
            case 0:
                owner.staffButton.setChecked(true);
                return;
            case 1:
                owner.fullAccessButton.setChecked(true);
                return;
            default:
                owner.personnelButton.setChecked(true);
        }
    }
}

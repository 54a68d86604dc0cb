/*
 * Applies a choice made in one of the archive search dialogs opened by FilterClickListener. The
 * clicked position becomes the screen's index for that list, the label shows the chosen item, and
 * the dialog closes. Index 0 is the related goal, 1 the importance, 2 the period label array, and
 * any other value the evaluation goal.
 */
package app.dranobex;

import android.content.DialogInterface;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener
{
    public final DranoBexArchiveSearch owner;
    public final int index;

    public FilterDialogClickListener(DranoBexArchiveSearch owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = owner;
                fragment0.selectedIndex = position;
                // pendingEvent keeps the chosen item itself, so onRelatedGoalsLoaded can find it
                // again by value after the list reloads.
                fragment0.pendingEvent = fragment0.selectedItems.get(position);

                fragment0.searchLabel.setText(fragment0.selectedItems.get(fragment0.selectedIndex).label);
                dialog.dismiss();
                return;
            case 1:
                DranoBexArchiveSearch fragment1 = owner;
                fragment1.typeIndex = position;
                fragment1.typeLabel.setText(fragment1.typeOptions.get(position).label);
                dialog.dismiss();
                return;
            case 2:
                DranoBexArchiveSearch fragment2 = owner;
                fragment2.periodIndex = position;
                fragment2.periodLabel.setText(fragment2.periodLabels[position]);
                dialog.dismiss();
                return;
            default:
                DranoBexArchiveSearch fragment3 = owner;
                fragment3.goalIndex = position;
                fragment3.goalLabel.setText(fragment3.goalOptions.get(position).label);

                // Only the goal choice runs a search. The criteria take the full-access state and
                // the chosen option, and isValidSearch then decides between loading and clearing
                // the selection.
                fragment3.criteria.selected = fragment3.fullAccessButton.isChecked();
                fragment3.criteria.period = fragment3.goalOptions.get(fragment3.goalIndex);

                if (DranoBexArchiveSearch.isValidSearch(fragment3.criteria, fragment3.goalIndex))
                    fragment3.startLoading();
                else
                    fragment3.clearSelection();

                dialog.dismiss();
        }
    }
}

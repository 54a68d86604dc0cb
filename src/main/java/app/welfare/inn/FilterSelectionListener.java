/*
 * Receives the pick from a single-choice dialog opened by DateFilterClickListener and writes it
 * back to the owner fragment. Kind 0 updates the selection status (titleIndex, dateHolder.owner,
 * titleLabel), and any other kind updates the request status (selectionIndex,
 * dateHolder.requestDetail, selectionLabel). Each branch dismisses the dialog after storing.
 */
package app.welfare.inn;

import android.content.DialogInterface;

public final class FilterSelectionListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final InnRequestViewFragment owner;

    public FilterSelectionListener(InnRequestViewFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                InnRequestViewFragment owner = this.owner;
                // The index is stored first and then reused to read the label's item, so both
                // lookups read the same entry; which must be a valid index into titleItems.
                owner.titleIndex = which;
                owner.dateHolder.owner = (SelectionStatus) owner.titleItems.get(which);
                owner.titleLabel.setText(((SelectionStatus) owner.titleItems.get(owner.titleIndex)).getTitleResourceId());
                dialog.dismiss();
                break;
            }
            default: {
                InnRequestViewFragment owner = this.owner;
                owner.selectionIndex = which;
                owner.dateHolder.requestDetail = (NamedItem) owner.selectionItems.get(which);
                owner.selectionLabel.setText(((NamedItem) owner.selectionItems.get(owner.selectionIndex)).title);
                dialog.dismiss();
                break;
            }
        }
    }
}

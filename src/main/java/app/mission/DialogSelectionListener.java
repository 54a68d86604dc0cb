/*
 * Handles a tap in one of the single-choice lists that MissionOptionClickListener opens on the
 * mission creation form, and kind says which list it was. Each branch stores the tapped position
 * in the owner's index field, copies the chosen item's guid into the draft where the list has one,
 * updates the shown text and dismisses the dialog.
 */
package app.mission;

import android.content.DialogInterface;

public final class DialogSelectionListener implements DialogInterface.OnClickListener {
    /**
     * Kind 0 is the mission state list, 1 the source place and 2 the mission type; any other value
     * is treated as the destination place.
     */
    public final int kind;
    public final MissionCreateFragment owner;

    public DialogSelectionListener(MissionCreateFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                MissionCreateFragment missionCreateFragment = owner;
                missionCreateFragment.selectedStateIndex = which;
                // The guid goes into the draft that is submitted later, and the title shown next
                // is read back through the index just stored, so both come from the same list
                // element.
                missionCreateFragment.draft.stateGuid = missionCreateFragment.missionStates.get(which).guid;
                missionCreateFragment.missionStateView.setText(missionCreateFragment.missionStates.get(missionCreateFragment.selectedStateIndex).title);
                // Dismissing here closes the list on a single tap, so the dialog needs no OK
                // button.
                dialog.dismiss();
                break;
            }
            case 1: {
                MissionCreateFragment missionCreateFragment = owner;
                missionCreateFragment.sourceIndex = which;
                missionCreateFragment.draft.placeSourceGuid = missionCreateFragment.places.get(which).placeId;
                missionCreateFragment.placeSourceView.setText(missionCreateFragment.places.get(missionCreateFragment.sourceIndex).placeName);
                dialog.dismiss();
                break;
            }
            case 2: {
                MissionCreateFragment missionCreateFragment = owner;
                missionCreateFragment.selectedTypeIndex = which;
                // For the type list no guid is copied here; only the index is stored before
                // showSelectedMissionType runs.
                missionCreateFragment.showSelectedMissionType();
                dialog.dismiss();
                break;
            }
            // Kind 3, and any kind not matched above, sets the destination place.
            default: {
                MissionCreateFragment missionCreateFragment = owner;
                missionCreateFragment.destinationIndex = which;
                missionCreateFragment.draft.placeDestinationGuid = missionCreateFragment.places.get(which).placeId;
                missionCreateFragment.placeDestinationView.setText(missionCreateFragment.places.get(missionCreateFragment.destinationIndex).placeName);
                dialog.dismiss();
                break;
            }
        }
    }
}

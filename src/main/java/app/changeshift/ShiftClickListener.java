package app.changeshift;

import android.view.View;

import app.attachment.ListDialogFragment;
import app.network.handler.ProgressMode;

/**
 * Handles clicks for ShiftDayFragment by mode. Mode 0 opens a single-choice dialog of alternative
 * shift names, and ShiftDialogClickListener stores the pick. Any other mode applies the stored
 * pick to the fragment's shift info and builds a change request. It then sends the request through
 * ShiftChangeTask or, when no request results, resets the pending state and leaves the screen.
 * Both paths do nothing when the fragment has no activity.
 */
public final class ShiftClickListener implements View.OnClickListener {

    public final int mode;
    public final ShiftDayFragment fragment;

    public ShiftClickListener(ShiftDayFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {

            case 0:
                final ShiftDayFragment shiftFragment = fragment;
                if (shiftFragment.getActivity() != null) {

                    final ListDialogFragment dialogFragment = new ListDialogFragment();
                    dialogFragment.cancelableOnTouchOutside = true;
                    // Preselects the index last stored in selectionViewModel, so the dialog
                    // reopens on the current choice.
                    dialogFragment.setSingleChoiceItems(shiftFragment.alternativeShiftNames, shiftFragment.selectionViewModel.selectedIndex, new ShiftDialogClickListener(shiftFragment, 0));
                    dialogFragment.show(shiftFragment.getActivity().getSupportFragmentManager(), "tag_dialog_select_alternative_shifts");
                }
                return;

            default:
                final ShiftDayFragment dayFragment = fragment;
                if (dayFragment.getActivity() != null) {

                    final int selectedIndex = dayFragment.selectionViewModel.selectedIndex;
                    // Index 0 clears the alternative shift; any other index n takes
                    // alternativeShifts entry n-1, so index 2 picks the second shift.
                    dayFragment.shiftInfo.alternativeShift = selectedIndex == 0 ? null : new ShiftInfo(dayFragment.alternativeShifts.get(selectedIndex - 1));

                    WorkShiftChangeRequestBuilder requestBuilder = dayFragment.shiftViewModel.buildRequest();

                    if (requestBuilder == null) {

                        // درخواستی برای تغییر شیفت ساخته نشد؛ بدون تغییر برمی گردیم
                        dayFragment.shiftInfo.shiftChanged = false;
                        dayFragment.shiftViewModel.pendingRequest = null;
                        dayFragment.shiftViewModel.lastResult = null;
                        dayFragment.getActivity().onBackPressed();

                    } else {

                        new ShiftChangeTask(dayFragment.getActivity(), ProgressMode.DISMISS_AUTOMATICALLY, dayFragment.getActivity(), requestBuilder, dayFragment.resultListener, 0).start();
                    }
                }
                return;
        }
    }
}

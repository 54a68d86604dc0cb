/*
 * Configures a dialog's buttons and layout once it is shown, and the setup it applies depends on
 * the type code passed with the fragment. Receiver-picking dialogs (types 0 to 4 and any unlisted
 * code) start with the positive button disabled while nothing is selected. Their positive button
 * also gets its own click listener, which decides whether the dialog closes. Type 5 hides both
 * action buttons and then either requests signatures or shows the dialog's controls. Types 6 and 8
 * size bottom sheets, and type 7 restyles a list dialog before calling onDialogReady. The fragment
 * must be of the class its code expects, or the cast throws ClassCastException.
 */
package app.jalterel;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.alertresources.AlertIds;
import app.attachment.ActionBottomSheetFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.resourceids.ViewIds;
import app.resources.BoolValues;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    /**
     * Selects the cast and setup done in onShow: codes 0 to 8 have their own branches, and any
     * other value falls to the extra-work receiver setup.
     */
    public final int type;
    /**
     * Fragment that owns the shown dialog; its runtime class must match the type code.
     */
    public final androidx.fragment.app.DialogFragment fragment;

    public DialogShowListener(final androidx.fragment.app.DialogFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        // AlertDialog buttons are created when the dialog is shown, so getButton is called here
        // rather than when the dialog is built.
        switch (this.type) {
            case 0:
                AddReceiverDialogFragment AddJalteRelReceiverDialogFragment = (AddReceiverDialogFragment) fragment;

                // An empty collected list disables confirming from the first frame the dialog is
                // visible.
                if (AddJalteRelReceiverDialogFragment.collectReceivers().isEmpty())
                    AddJalteRelReceiverDialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                // Setting the listener on the Button itself replaces the AlertDialog's own
                // handling, which would otherwise dismiss the dialog on every click. This lets
                // ReceiverSelectClickListener return early to show a warning while this dialog
                // stays open.
                AddJalteRelReceiverDialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new ReceiverSelectClickListener(AddJalteRelReceiverDialogFragment, 1));
                break;
            case 1:
                // Same pattern as case 0, but this fragment exposes its dialog as "dialog" and
                // uses a different listener class with code 1.
                com.jaltetec.didgah.ess.itemrequest.ReceiverDialogFragment AddItemRequestReceiverDialogFragment = (com.jaltetec.didgah.ess.itemrequest.ReceiverDialogFragment) fragment;

                if (AddItemRequestReceiverDialogFragment.collectReceivers().isEmpty())
                    AddItemRequestReceiverDialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                AddItemRequestReceiverDialogFragment.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new com.jaltetec.didgah.common.onboarding.OnBoardingClickListener(1, AddItemRequestReceiverDialogFragment));
                break;
            case 2:
                app.leave2.AddReceiverDialogFragment AddLeaveReceiverDialogFragment = (app.leave2.AddReceiverDialogFragment) fragment;

                // Same pattern; this fragment reports its selection through getReceivers.
                if (AddLeaveReceiverDialogFragment.getReceivers().isEmpty())
                    AddLeaveReceiverDialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                AddLeaveReceiverDialogFragment.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new app.leave2.ReceiverDialogClickListener(AddLeaveReceiverDialogFragment, 0));
                break;
            case 3:
                app.mission.AddMissionReceiverDialog AddMissionReceiverDialog = (app.mission.AddMissionReceiverDialog) fragment;

                // Same pattern; this fragment reports its selection through getSelectedReceivers.
                if (AddMissionReceiverDialog.getSelectedReceivers().isEmpty())
                    AddMissionReceiverDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                AddMissionReceiverDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new app.mission.ReceiverClickListener(AddMissionReceiverDialog, 1));
                break;
            case 4:
                remotework.AddRemoteWorkReceiverDialog AddRemoteWorkReceiverDialog = (remotework.AddRemoteWorkReceiverDialog) fragment;

                if (AddRemoteWorkReceiverDialog.getSelectedReceivers().isEmpty())
                    AddRemoteWorkReceiverDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                AddRemoteWorkReceiverDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new remotework.RemoteWorkReceiverClickListener(AddRemoteWorkReceiverDialog, 0));
                break;
            case 5:
                app.approval.DecreeActionDialog DecreeActionDialog = (app.approval.DecreeActionDialog) fragment;

                // The listener is attached before the button is hidden, so it is already in place
                // whenever the button is made visible again.
                DecreeActionDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new com.jaltetec.didgah.common.onboarding.OnBoardingClickListener(10, DecreeActionDialog));

                // Both buttons start hidden; until something makes them visible, the dialog shows
                // no action buttons.
                DecreeActionDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
                DecreeActionDialog.alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);

                // When the decree's signatures include the SIGN action, signature loading goes
                // through refreshCallback, and only when E() is non-null; otherwise the controls
                // are shown immediately.
                if (app.approval.DecreeBatchAction.contains(app.approval.DecreeBatchAction.SIGN, DecreeActionDialog.decree.signatures)) {
                    if (DecreeActionDialog.E() != null)
                        com.jaltetec.didgah.common.signature.Signature.getSignatures(0, DecreeActionDialog.E().getApplication(), DecreeActionDialog.refreshCallback);
                } else {
                    DecreeActionDialog.showControls();
                }
                break;
            case 6:

                ActionBottomSheetFragment actionRecipientBottomSheetFragment = (ActionBottomSheetFragment) fragment;

                BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;

                // When the sheet frame is not found, the peek height is left untouched, but the
                // tablet landscape rule below still runs.
                FrameLayout frameLayout = sheetDialog.findViewById(ViewIds.design_bottom_sheet);
                if (null != frameLayout) {

                    final BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(frameLayout);

                    // At most half of the screen height
                    int targetHeight = actionRecipientBottomSheetFragment.L().getDisplayMetrics().heightPixels / 2;
                    // Worked start: on a 2000px-high screen the limit is 1000px. When expanded and
                    // the list is at most 1000px, the whole root view height is used instead.
                    if (actionRecipientBottomSheetFragment.expanded) {
                        if (actionRecipientBottomSheetFragment.recyclerView.getHeight() <= targetHeight) {
                            targetHeight = actionRecipientBottomSheetFragment.rootView.getHeight();
                        } else if (actionRecipientBottomSheetFragment.actions != null && !actionRecipientBottomSheetFragment.actions.isEmpty()) {

                            // Row height
                            // it is valid when all the rows are same height
                            int rowsCount = (int) Math.ceil((actionRecipientBottomSheetFragment.actions.size()) * 1d / actionRecipientBottomSheetFragment.spanCount);
                            // Example: 10 actions over spanCount 3 give ceil(10/3) = 4 rows; a
                            // 1600px list then gives a row height of 400px. The rows count is at
                            // least 1 here because actions is non-empty.
                            int rowHeight = actionRecipientBottomSheetFragment.recyclerView.getHeight() / rowsCount;

                            // Decrement till find a visible item in the target range
                            int start = (int) ((targetHeight - actionRecipientBottomSheetFragment.headerView.getHeight()) * 1d / rowHeight);
                            // With limit 1000 and header 200, start = 800/400 = 2, so position
                            // min(3*2, 9) = 6 is tried. If its bottom is 1200, that is over the
                            // limit, so start drops to 1 and position 3 is tried. A bottom of 800
                            // then gives a peek of 200+800 = 1000. Items not laid out return null
                            // and are skipped. If no row fits down to start 0, the half-screen
                            // limit stays.
                            do {
                                View view = actionRecipientBottomSheetFragment.recyclerView.getLayoutManager().findViewByPosition(Math.min(actionRecipientBottomSheetFragment.spanCount * start, actionRecipientBottomSheetFragment.actions.size() - 1));
                                if (null != view) {
                                    int top = view.getBottom();
                                    if (top <= targetHeight) {
                                        targetHeight = actionRecipientBottomSheetFragment.headerView.getHeight() + top;
                                        break;
                                    }
                                }
                            }
                            while (--start >= 0);
                        } else {
                            // Expanded with no actions: the root view height is used, capped at
                            // the half-screen limit.
                            targetHeight = Math.min(targetHeight, actionRecipientBottomSheetFragment.rootView.getHeight());
                        }
                    } else {
                        // List height up to the limit, plus the header
                        targetHeight = Math.min(actionRecipientBottomSheetFragment.recyclerView.getHeight(), targetHeight) + actionRecipientBottomSheetFragment.headerView.getHeight();
                    }
                    // Only the computed peek height is set here; the sheet's state is not changed
                    // in this branch.
                    bottomSheetBehavior.setPeekHeight(targetHeight);
                }


                // Wrap the dialog window on landscape tablets
                if (actionRecipientBottomSheetFragment.L().getBoolean(BoolValues.device_is_tablet) &&
                        actionRecipientBottomSheetFragment.L().getBoolean(BoolValues.app_is_landscape) && (sheetDialog.getWindow() != null)) {

                    // WRAP_CONTENT in both directions sizes the window to its content on landscape
                    // tablets; the step is skipped when the window is null.
                    sheetDialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                }
                break;
            case 7:

                app.attachment.ListDialogFragment listDialogFragment = (app.attachment.ListDialogFragment) fragment;

                // The title and message views may be absent from the dialog's layout, so each is
                // resized only when found: title to 16sp, message to 14sp.
                TextView title = listDialogFragment.dialog.findViewById(AlertIds.alertTitle);
                if (null != title)
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);

                TextView text = listDialogFragment.dialog.findViewById(android.R.id.message);
                if (null != text) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                    // Text direction follows the locale_is_rtl boolean resource, not the message
                    // content.
                    text.setTextDirection(listDialogFragment.L().getBoolean(BoolValues.locale_is_rtl) ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
                }

                // Runs last, after the title and message have been styled.
                listDialogFragment.onDialogReady();

                break;
            case 8:

                app.attachment.AudioPlayerDialogFragment audioPlayerDialogFragment = (app.attachment.AudioPlayerDialogFragment) fragment;

                BottomSheetDialog rectangleEdgeBottomSheetDialog = (BottomSheetDialog) dialog;

                FrameLayout fl = rectangleEdgeBottomSheetDialog.findViewById(ViewIds.design_bottom_sheet);
                // Both the sheet frame and the window are required here, because the peek height
                // is read from the window's attributes.
                if (null != fl && null != rectangleEdgeBottomSheetDialog.getWindow()) {

                    // Show the sheet expanded from the start
                    BottomSheetBehavior.from(fl).setState(BottomSheetBehavior.STATE_EXPANDED);

                    // The window's layout height attribute is reused as the peek height right
                    // after the sheet is expanded.
                    int maxHeight = rectangleEdgeBottomSheetDialog.getWindow().getAttributes().height;
                    BottomSheetBehavior.from(fl).setPeekHeight(maxHeight);
                }

                // Wrap the dialog window on landscape tablets
                if (audioPlayerDialogFragment.L().getBoolean(BoolValues.device_is_tablet) &&
                        audioPlayerDialogFragment.L().getBoolean(BoolValues.app_is_landscape) && (rectangleEdgeBottomSheetDialog.getWindow() != null)) {

                    rectangleEdgeBottomSheetDialog.getWindow().setLayout(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

                }
                break;
            default:

                // Any code outside 0 to 8 lands here, so the fragment must be an extra-work
                // receiver dialog or the cast fails.
                app.extrawork3.AddExtraWorkReceiverDialog AddExtraWorkReceiverDialog = (app.extrawork3.AddExtraWorkReceiverDialog) fragment;

                if (AddExtraWorkReceiverDialog.getSelectedReceivers().isEmpty())
                    AddExtraWorkReceiverDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

                AddExtraWorkReceiverDialog.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new app.extrawork3.ReceiverDialogClickListener(AddExtraWorkReceiverDialog, 0));
                break;
        }
    }
}

/*
 * Handles dialog button and choice clicks for many screens, and the kind set at construction
 * selects one branch. In that branch, target is cast to the type the branch expects, so a kind
 * paired with the wrong target fails with a ClassCastException only when clicked. Picker branches
 * store `which` as the selected index, copy the chosen entry's text into a view, and dismiss.
 * Retry branches reach the screen through a ServerErrorHandler's target and start the screen's
 * stored request again. Other branches pop the back stack, focus a chips field, show the keyboard,
 * send a configuration request or stop a recording. Several branches do nothing when E() is null.
 */
package app.dialog;

import dialog.ServerErrorHandler;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.i0_2;
import androidx.fragment.app.FragmentManager;

import app.attachment.InputDialogFragment;
import app.attachment.VoiceRecorderFragment;
import app.changeshift.ChangeShiftRequestDaysFragment;
import app.changeshift.IncorrectPatternFragment;
import app.jalterel.AddReceiverDialogFragment;
import app.mission.AddMissionReceiverDialog;
import app.mission.AddVehicleDialogFragment;
import app.mission.MissionCreateFragment;
import app.mission.MissionRequestData;
import app.mission.MissionRequestTask;
import app.mission.MissionVehicle;
import app.model.SettingsStore;
import app.welfare.inn.BankReceiptDetailFragment;
import app.welfare.inn.BankReceiptEditFragment;
import app.welfare.inn.InnRequestActionLoader;
import app.welfare.inn.RelatedPersonCreateFragment;
import app.dranobex.DranoBexDetailFragment;
import payroll.calculation.PayrollArchiveSearchFragment;
import remotework.AddRemoteWorkReceiverDialog;
import remotework.RemoteWorkCreateFragment;
import remotework.RemoteWorkDetailFragment;
import remotework.RemoteWorkRequestData;
import remotework.RemoteWorkRequestTask;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;

import editor.CKEditorController;

import logging.AppLogger;

import detail.JalteRelDetailFragment;

import leave.LeaveCreateBaseFragment;
import leave.LeaveDenyTask;
import leave.LeaveDetailFragment;
import leave.LeaveDurationType;

import util.ListUtils;

/**
 * Click listener for the app's dialogs; the kind selects the action.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 28 have their own branch, and any other value runs the voice recorder branch in
     * default.
     */
    public final int kind;
    /**
     * What this holds depends on the kind. It may be a screen fragment, a dialog fragment, a
     * ServerErrorHandler whose target field holds the screen, an i0_2 whose e field holds it, or a
     * FragmentActivity for kind 25.
     */
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The handler argument is not kept. Only the activity is stored, and kind is fixed to 25, the
     * configuration request branch.
     */
    public DialogClickListener(app.error.ServerErrorHandler target, FragmentActivity activity) {
        this.kind = 25;
        this.target = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (kind) {

            case 0:

                JalteRelCreateFragment t = ((JalteRelCreateFragment) target);

                // The index is stored first, and both the request's state guid and the label then
                // read the same selectedStates entry.
                t.selectedPosition = which;

                t.request.encStateGuid = t.selectedStates.get(which).stateId;

                t.textViewState.setText(t.selectedStates.get(t.selectedPosition).stateDescription);

                dialog.dismiss();

                break;

            case 1: {

                // Retries sending the request after an error.
                JalteRelCreateFragment jalteRelCreateController = ((JalteRelCreateFragment) ((ServerErrorHandler) target).target);
                if (jalteRelCreateController.E() != null) {

                    JalteRelRequest request = jalteRelCreateController.request;

                    FragmentActivity activity = jalteRelCreateController.E();

                    // The screen's existing request is sent again with its own requestCallback and
                    // the code 1. The progress dialog is shown after the task is started.
                    new JalteRelTask(request, activity, activity, jalteRelCreateController.requestCallback, 1).start();

                    jalteRelCreateController.showProgressDialog();

                }
                break;
            }

            case 2:

                AddReceiverDialogFragment dialogFragment = ((AddReceiverDialogFragment) target);

                // This only moves focus to the receiver chips field. Kinds 14, 16 and 21 do the
                // same for other receiver dialogs.
                dialogFragment.toChips.requestFocus();
                break;

            case 3:

                JalteRelDetailFragment jalteRelDetailController = ((JalteRelDetailFragment) target);

                jalteRelDetailController.selectedStateIndex = which;

                jalteRelDetailController.decideTextView.setText(jalteRelDetailController.states.get(which).stateDescription);

                dialog.dismiss();

                // The decide controls are updated only when the approve button is still disabled,
                // so later picks do not call updateDecideControls again.
                if (!jalteRelDetailController.approveButton.isEnabled())
                    jalteRelDetailController.updateDecideControls(true);

                break;

            case 4:

                ItemDetailFragment fc = ((ItemDetailFragment) target);

                if (fc.E() != null) {

                    fc.E().getSupportFragmentManager().popBackStack();

                    dialog.dismiss();
                }

                break;

            case 5:

                // Here the fragment sits in the wrapper's e field. Unlike kind 4, this branch
                // leaves the dialog undismissed.
                ItemDetailFragment f = (ItemDetailFragment) ((i0_2) target).e;

                if (f.E() != null) {

                    f.E().getSupportFragmentManager().popBackStack();
                }
                break;

            case 6:

                LeaveCreateBaseFragment createBaseFragment = ((LeaveCreateBaseFragment) target);

                createBaseFragment.durationTypeValue = which;

                // The date range is recomputed for every duration pick. Leave data is reloaded
                // only when attachments at index `which` is SHIFT_BASE, so `which` must index
                // attachments too.
                createBaseFragment.onDateRangeChanged(true);

                if (createBaseFragment.attachments.get(which) == LeaveDurationType.SHIFT_BASE) {
                    createBaseFragment.loadLeaveData();
                }

                dialog.dismiss();
                break;

            case 7:

                LeaveDetailFragment leaveDetailFragment = ((LeaveDetailFragment) target);

                leaveDetailFragment.selectedDecisionIndex = which;

                // The decision's path text becomes the label, and the receivers are restored
                // afterward.
                leaveDetailFragment.decideView.setText(leaveDetailFragment.decisionItems.get(which).path);

                leaveDetailFragment.restoreReceivers();

                dialog.dismiss();

                if (!leaveDetailFragment.approveButton.isEnabled())
                    leaveDetailFragment.setDecisionVisible(true);

                break;

            case 8: {

                // Retries the leave request after an error.
                LeaveDetailFragment d = ((LeaveDetailFragment) ((ServerErrorHandler) target).target);

                if (d.E() != null) {

                    // The leave id comes from the loaded leave, and if leave is null, from
                    // "enc_leave_id" in MainActivity's savedState. In that fallback, E() must be a
                    // MainActivity, or the cast throws.
                    String encLeave = d.leave != null ? d.leave.encLeaveId : ((MainActivity) d.E()).savedState.getString("enc_leave_id");

                    FragmentActivity activity = d.E();

                    LeaveDenyTask task = new LeaveDenyTask(activity, d.resultCallback, encLeave, activity, 0);
                    task.start();

                    d.requestId = (int) task.p;

                    d.showProgress();

                }

                break;
            }

            case 9: {

                BankReceiptDetailFragment m = ((BankReceiptDetailFragment) target);

                if (m.E() != null) {

                    FragmentActivity activity = m.E();

                    // The receipt's encGuid and the code 0 go into a SettingsStore for the loader,
                    // which reports to refreshCallback.
                    SettingsStore settingsStore = new SettingsStore(m.bankReceipt.encGuid, 0);

                    InnRequestActionLoader loader = new InnRequestActionLoader(activity, activity, settingsStore, m.refreshCallback, 0, 0);
                    loader.start();
                }

                break;
            }

            case 10:

                BankReceiptEditFragment b = ((BankReceiptEditFragment) target);

                b.selectedAccountIndex = which;

                // The chosen account object goes into the pending modification, and the text view
                // shows only its title.
                b.modification.bankAccount = b.bankAccounts.get(which);

                b.bankAccountTextView.setText(b.bankAccounts.get(b.selectedAccountIndex).title);

                dialog.dismiss();
                break;

            case 11:

                RelatedPersonCreateFragment f2 = ((RelatedPersonCreateFragment) target);

                f2.selectedFamilyRelationIndex = which;

                f2.familyRelationText.setText(f2.familyRelations.get(which).title);

                dialog.dismiss();

                break;

            case 12:

                CKEditorController g = ((CKEditorController) target);

                if (g.E() != null) {

                    g.E().getSupportFragmentManager().popBackStack();

                    dialog.dismiss();
                }

                break;

            case 13:

                CKEditorController controller = (CKEditorController) ((i0_2) target).e;

                if (controller.E() != null) {

                    controller.E().getSupportFragmentManager().popBackStack();

                }
                break;

            case 14:

                app.leave2.AddReceiverDialogFragment a = (app.leave2.AddReceiverDialogFragment) target;

                a.toChips.requestFocus();
                break;

            case 15:

                app.leave2.LeaveDetailFragment leaveDetailFragment_ = (app.leave2.LeaveDetailFragment) target;

                leaveDetailFragment_.selectedStateIndex = which;

                leaveDetailFragment_.decideView.setText(leaveDetailFragment_.leaveStateItems.get(which).caption);

                dialog.dismiss();

                if (!leaveDetailFragment_.approveButton.isEnabled()) {
                    leaveDetailFragment_.updateDecideControls(true);
                }
                break;

            case 16:

                AddMissionReceiverDialog addchips = ((AddMissionReceiverDialog) target);

                addchips.toChips.requestFocus();
                break;

            case 17:

                int r = 0;

                AddVehicleDialogFragment addVehicleDialog = ((AddVehicleDialogFragment) target);

                try {
                    // Distance stays 0 when the field is empty or not a whole number. For example,
                    // "12.5" fails to parse, the error is logged, and 0 is kept.
                    if (!TextUtils.isEmpty(addVehicleDialog.distanceEdit.getText().toString()))
                        r = Integer.parseInt(addVehicleDialog.distanceEdit.getText().toString());
                } catch (NumberFormatException e) {
                    AppLogger.getInstance().logError("DialogFragmentAddVehicle", e);
                }

                String guid = addVehicleDialog.selectedVehicleType.guid;
                String title = addVehicleDialog.selectedVehicleType.title;
                boolean price = addVehicleDialog.hasCostSwitch.isChecked();

                MissionVehicle missionVehicle = new MissionVehicle();
                missionVehicle.guid = guid;
                missionVehicle.title = title;
                missionVehicle.hasCost = price;
                missionVehicle.distance = r;

                // The vehicle is delivered by calling O(true)'s onActivityResult with P(),
                // RESULT_OK and an Intent carrying it under "mission_vehicle". If O(true) is null,
                // nothing is delivered.
                if (addVehicleDialog.O(true) != null) {
                    addVehicleDialog.O(true).onActivityResult(addVehicleDialog.P(), Activity.RESULT_OK, new Intent().putExtra("mission_vehicle", missionVehicle));
                }

                break;

            case 18: {

                // Retries sending the mission request after an error.
                MissionCreateFragment n = ((MissionCreateFragment) ((ServerErrorHandler) target).target);

                if (n.E() != null) {

                    MissionRequestData create = n.draft;

                    FragmentActivity activity = n.E();

                    new MissionRequestTask(create, activity, activity, n.submitCallback, 2).start();

                    n.showProgressDialog();
                }

                break;
            }

            case 19: {

                DranoBexDetailFragment j = ((DranoBexDetailFragment) target);

                if (j.E() != null) {
                    FragmentActivity activity = j.E();

                    // The detail's keyword with code 5 keys the task. Its result goes to
                    // dataCallback with the code 27.
                    SettingsStore settingsStore = new SettingsStore(j.dranoBex.keyword, 5);

                    ItemRequestTask task = new ItemRequestTask(activity, activity, settingsStore, j.dataCallback, 27);
                    task.start();
                }
                break;
            }

            case 20:

                PayrollArchiveSearchFragment search = ((PayrollArchiveSearchFragment) target);

                // selectedYear holds the list index, not a year. The filter's q and the message
                // text both take the value of the chosen entry.
                search.selectedYear = which;

                search.searchModel = search.results.get(which);

                search.filter.q = search.searchModel.value;

                search.messageView.setText(String.valueOf(search.results.get(search.selectedYear).value));

                dialog.dismiss();

                break;

            case 21:

                AddRemoteWorkReceiverDialog addReceiverDialog = ((AddRemoteWorkReceiverDialog) target);

                addReceiverDialog.toChips.requestFocus();
                break;

            case 22:

                RemoteWorkCreateFragment remoteWorkCreateFragment = ((RemoteWorkCreateFragment) target);

                remoteWorkCreateFragment.selectedStateIndex = which;

                // As in kind 0, the guid and the label both come from the selectedStates entry at
                // the chosen index.
                remoteWorkCreateFragment.remoteWorkRequest.stateGuid = remoteWorkCreateFragment.selectedStates.get(which).stateId;

                remoteWorkCreateFragment.stateTextView.setText(remoteWorkCreateFragment.selectedStates.get(remoteWorkCreateFragment.selectedStateIndex).stateName);

                dialog.dismiss();

                break;

            case 23: {

                // Retries sending the remote work request after an error.
                RemoteWorkCreateFragment remoteWorkCreateFragment_ = ((RemoteWorkCreateFragment) ((ServerErrorHandler) target).target);
                if (remoteWorkCreateFragment_.E() != null) {

                    RemoteWorkRequestData request = remoteWorkCreateFragment_.remoteWorkRequest;

                    FragmentActivity activity = remoteWorkCreateFragment_.E();

                    new RemoteWorkRequestTask(request, activity, activity, remoteWorkCreateFragment_.requestCallback, 1).start();

                    remoteWorkCreateFragment_.showProgressDialog();

                }

                break;
            }

            case 24:

                RemoteWorkDetailFragment remoteWorkDetailFragment = ((RemoteWorkDetailFragment) target);

                remoteWorkDetailFragment.selectedStateIndex = which;

                remoteWorkDetailFragment.decideText.setText(remoteWorkDetailFragment.stateItems.get(which).stateName);

                dialog.dismiss();

                if (!remoteWorkDetailFragment.approveButton.isEnabled())
                    remoteWorkDetailFragment.updateDecideButtons(true);

                break;

            case 25: {

                FragmentActivity activity = (FragmentActivity) target;

                // When the activity is non-null, a standard version request goes out, and
                // SwitchConfigurationCallback kind 6 handles its reply.
                if (activity != null)
                    Configuration.sendStandardVersionRequest(0, activity, new SwitchConfigurationCallback(6, activity));

                break;
            }

            case 26:

                ChangeShiftRequestDaysFragment c = ((ChangeShiftRequestDaysFragment) target);

                if (c.E() != null) {

                    IncorrectPatternFragment ch = new IncorrectPatternFragment();

                    FragmentManager fm = c.E().getSupportFragmentManager();

                    fm.getClass();

                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
                    // The new IncorrectPatternFragment goes into the change shift container under
                    // "tag_fragment_incorrect_pattern", and the same string is passed to c.
                    transaction.j(R.id.activity_change_shift__frame_layout_container, ch, "tag_fragment_incorrect_pattern");
                    transaction.c("tag_fragment_incorrect_pattern");
                    transaction.e(false);
                }

                break;

            case 27:

                ChangeShiftRequestDaysFragment ChangeShiftRequestDaysFragment = (ChangeShiftRequestDaysFragment) ((i0_2) target).e;

                if (ChangeShiftRequestDaysFragment.E() != null) {

                    ((i0_2) target).a(false);
                    ChangeShiftRequestDaysFragment.E().onBackPressed();
                }
                break;

            case 28:

                InputDialogFragment inputDialogFragment = (InputDialogFragment) target;

                if (inputDialogFragment.E() != null) {

                    // The keyboard is shown for the input dialog's edit text, and only while E()
                    // is non-null.
                    ListUtils.showKeyboard(inputDialogFragment.editText);

                }

                break;

            default:

                VoiceRecorderFragment voiceRecorderFragment = (VoiceRecorderFragment) target;

                if (voiceRecorderFragment.E() != null) {

                    // The timer stops before the recorder is stopped and released. The recorder
                    // field is then set to null so no later call reaches the released recorder,
                    // and the activity is finished.
                    voiceRecorderFragment.timer.stop();

                    voiceRecorderFragment.recorder.stop();
                    voiceRecorderFragment.recorder.release();
                    voiceRecorderFragment.recorder = null;

                    voiceRecorderFragment.E().finish();
                }
                break;

        }
    }
}

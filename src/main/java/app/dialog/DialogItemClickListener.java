/*
 * Handles item picks in list dialogs, and the kind picks the branch. The target is the screen, and
 * items carries whatever that branch needs. For kinds 0, 1, 2, 3, 5, 6, 9, 10, 14 and default,
 * items is the hot key String array, and the picked key is inserted at the comment field's cursor
 * before the dialog closes. Kinds 4 and 7 get an activity to show a failure toast on and then
 * close the screen. Kind 8 gets a CheckBox and saves its state, and kind 11 gets year labels. Kind
 * 12 gets a URL to open, and kind 13 gets a Spinner of update downloads.
 */
package app.dialog;

import dialog.ServerErrorHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.core.TaggedHolder;
import app.cache.extrawork.ExtraWorkCreateFragment;
import app.extrawork3.AddExtraWorkReceiverDialog;
import app.jalterel.AddReceiverDialogFragment;
import app.mission.AddMissionReceiverDialog;
import app.mission.MissionDetailFragment;
import remotework.AddRemoteWorkReceiverDialog;
import remotework.RemoteWorkDetailFragment;
import app.report.ReportFilter;
import app.report.ReportFragment;
import app.update.AppUpdateDialogFragment;
import app.update.AppUpdateDownload;
import app.update.AppUpdateInfo;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.y3_2;

import leave.LeaveCreateBaseFragment;
import leave.LeaveDetailFragment;

import trial.TrialFragment;

/**
 * Item click listener for the app's dialogs; the kind selects the action.
 */
public final class DialogItemClickListener implements DialogInterface.OnClickListener {

    /**
     * Values 0 to 14 have their own branch, and any other value runs the extra-work receiver
     * branch in default.
     */
    public final int kind;

    /**
     * Its runtime type depends on the kind, and each branch casts it: String[], FragmentActivity,
     * CheckBox, String or Spinner.
     */
    public final Object items;

    /**
     * Kinds 4 and 7 expect a ServerErrorHandler here, whose target field holds the detail screen.
     */
    public final Object target;

    public DialogItemClickListener(int kind, Object target, Object items) {
        this.kind = kind;
        this.target = target;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (kind) {
            case 0:

                // Inserts the selected hot key at the cursor.
                JalteRelCreateFragment fah = (JalteRelCreateFragment) target;

                String[] strings = ((String[]) items);

                // Only kinds 0 and 2 check getText() for null; the other insert branches call
                // insert directly.
                if (fah.editTextComment.getText() != null) {
                    // The key is inserted at the selection start and nothing is replaced. For
                    // example, with the cursor after "ab" in "abc", inserting "OK" gives "abOKc".
                    fah.editTextComment.getText().insert(fah.editTextComment.getSelectionStart(), strings[which]);
                }

                dialog.dismiss();
                break;

            case 1:

                AddReceiverDialogFragment u = (AddReceiverDialogFragment) target;

                String[] string = ((String[]) items);

                u.commentEdit.getText().insert(u.commentEdit.getSelectionStart(), string[which]);

                dialog.dismiss();

                break;

            case 2:

                LeaveCreateBaseFragment device = (LeaveCreateBaseFragment) target;

                String[] str = ((String[]) items);

                if (device.commentEditText.getText() != null) {
                    device.commentEditText.getText().insert(device.commentEditText.getSelectionStart(), str[which]);
                }

                dialog.dismiss();

                break;

            case 3:

                LeaveDetailFragment leaveDetailFragment = (LeaveDetailFragment) target;

                String[] items_ = ((String[]) items);

                leaveDetailFragment.commentEditText.getText().insert(leaveDetailFragment.commentEditText.getSelectionStart(), items_[which]);

                dialog.dismiss();

                break;

            case 4:

                FragmentActivity activity_ = ((FragmentActivity) items);

                LeaveDetailFragment detailController = (LeaveDetailFragment) ((ServerErrorHandler) target).target;
                if (detailController.E() != null) {
                    // The toast uses the activity from items, not E(), and handleBackPressed then
                    // closes the detail screen.
                    Toast.makeText(activity_, R.string.fragment_leave_detail__unsuccessful_final_decide, Toast.LENGTH_SHORT).show();
                    LeaveDetailFragment.handleBackPressed(detailController);
                }

                break;

            case 5:

                app.leave2.AddReceiverDialogFragment addReceiverDialogFragment = (app.leave2.AddReceiverDialogFragment) target;

                String[] items$ = (String[]) items;

                addReceiverDialogFragment.commentEditText.getText().insert(addReceiverDialogFragment.commentEditText.getSelectionStart(), items$[which]);

                dialog.dismiss();

                break;

            case 6:

                AddMissionReceiverDialog add = (AddMissionReceiverDialog) target;

                String ItemSeclt[] = (String[]) items;

                add.commentEdit.getText().insert(add.commentEdit.getSelectionStart(), ItemSeclt[which]);

                dialog.dismiss();

                break;

            case 7:

                FragmentActivity a = ((FragmentActivity) items);

                MissionDetailFragment detailController2 = (MissionDetailFragment) ((ServerErrorHandler) target).target;
                if (detailController2.E() != null) {
                    Toast.makeText(a, R.string.fragment_mission_detail__unsuccessful_final_decide, Toast.LENGTH_SHORT).show();
                    detailController2.closeScreen();
                }

                break;

            case 8:

                // Stores whether the trial on-boarding was canceled.
                TrialFragment fragment = (TrialFragment) target;

                boolean checked = ((CheckBox) items).isChecked();

                Context context = fragment.E();

                if (context != null) {
                    SharedPreferences sharedPreferences = context.getSharedPreferences("client_config", Context.MODE_PRIVATE);
                    // commit() writes the flag synchronously before H0() runs. H0() runs even when
                    // the context is null and nothing is written.
                    sharedPreferences.edit().putBoolean("key_trial_on_boarding_canceled", checked).commit();
                }

                fragment.H0();
                break;

            case 9:

                AddRemoteWorkReceiverDialog addReceiverDialog = (AddRemoteWorkReceiverDialog) target;

                String[] items1 = (String[]) items;

                addReceiverDialog.commentEditText.getText().insert(addReceiverDialog.commentEditText.getSelectionStart(), items1[which]);

                dialog.dismiss();

                break;

            case 10:

                RemoteWorkDetailFragment fragment1 = (RemoteWorkDetailFragment) target;

                String[] items2 = (String[]) items;

                fragment1.commentInput.getText().insert(fragment1.commentInput.getSelectionStart(), items2[which]);

                dialog.dismiss();

                break;

            case 11:

                ReportFragment reportController = (ReportFragment) target;

                String[] yearItems = ((String[]) items);
                ReportFilter reportFilter = reportController.reportFilter;

                FragmentActivity activity = reportController.E();
                if (activity != null) {
                    reportController.selectedYearIndex = which;
                    // The years and yearItems arrays must line up by index, since the filter year
                    // and the label both use `which`.
                    reportFilter.year = reportController.years[which];
                    reportController.yearText.setText(yearItems[which]);
                    // The last-calculated text is cleared before y3_2.V gets the filter's report
                    // model. The dialog is dismissed only when the activity exists.
                    reportController.lastCalculateText.setText("");
                    y3_2.V(activity, reportFilter.toReportInfoModel(), reportController.dispatcher);
                    dialog.dismiss();
                }

                break;

            case 12:

                BaseActivity a1 = (BaseActivity) target;

                String url = (String) items;

                a1.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                // The URL is opened in a view intent, and this activity is then finished.
                a1.finish();

                break;

            case 13:

                AppUpdateDialogFragment dialogFragment = (AppUpdateDialogFragment) target;

                Spinner spinner = (Spinner) items;

                TaggedHolder updateHolder = dialogFragment.updateHolder;
                if (updateHolder != null) {
                    // The download is whichever entry the spinner currently has selected. In
                    // updateHolder, first is an AppUpdateInfo and second is the BaseActivity.
                    AppUpdateDownload download = (AppUpdateDownload) spinner.getAdapter().getItem(spinner.getSelectedItemPosition());
                    BaseActivity a_ = (BaseActivity) updateHolder.second;
                    // With forceUpdate set, the activity is finished before the download link
                    // opens. Otherwise it stays open behind the viewer.
                    if (((AppUpdateInfo) updateHolder.first).forceUpdate) {
                        a_.finish();
                    }
                    a_.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download.url)));
                }

                break;

            case 14:

                ExtraWorkCreateFragment controller = (ExtraWorkCreateFragment) target;

                String[] items5 = (String[]) items;

                controller.commentEdit.getText().insert(controller.commentEdit.getSelectionStart(), items5[which]);

                dialog.dismiss();

                break;

            default:

                AddExtraWorkReceiverDialog addReceiverDialog2 = (AddExtraWorkReceiverDialog) target;

                String[] items6 = (String[]) items;

                addReceiverDialog2.commentEditText.getText().insert(addReceiverDialog2.commentEditText.getSelectionStart(), items6[which]);

                dialog.dismiss();

                break;

        }
    }
}

/*
 * Routes clicks on the extra-work form's views to ExtraWorkCreateFragment, choosing the action by
 * the actionId fixed at construction. Ids 0 and 5 open the start and end date pickers, 2 and 1
 * open the start and end time pickers, 3 offers comment hot keys, 4 opens the attachment sheet,
 * and any other id (the fragment passes 6) opens the work state chooser. Each action reads the
 * fragment's workModel, lists and configuration at click time, so later changes in the fragment
 * take effect without a new listener. The tag strings passed to the pickers must equal the
 * constants the fragment compares in onDateSet and onTimeSet.
 */
package app.cache.extrawork;

import android.view.View;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;

import app.attachment.AddFileBottomSheet;
import app.attachment.ListDialogFragment;
import util.ListUtils;
import androidx.appcompat.app.AlertDialog;
import app.extrawork.ExtraWorkStateCache;
import app.dialog.DialogItemClickListener;

import java.util.ArrayList;

public final class ExtraWorkClickListener implements View.OnClickListener {
    public final int actionId;
    public final ExtraWorkCreateFragment fragment;

    public ExtraWorkClickListener(ExtraWorkCreateFragment fragment, int i) {
        this.actionId = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                // This tag is how onDateSet tells that startTime, not endTime, should change.
                this.fragment.showDatePicker("start_date_picker_dialog_tag", this.fragment.workModel.startTime);
                return;
            case 1:
                // The end-time tag makes onTimeSet change endTime and, if needed, pull startTime
                // back to it.
                this.fragment.showTimePicker("end_time_picker_dialog_tag", this.fragment.workModel.endTime);
                return;
            case 2:
                this.fragment.showTimePicker("time_picker_dialog_tag", this.fragment.workModel.startTime);
                return;
            case 3:
                ExtraWorkCreateFragment extraWorkCreateFragment = this.fragment;
                // The same array is handed to both the list dialog and its item listener, so
                // positions in the list line up with entries in strArr.
                String[] strArr = extraWorkCreateFragment.commentHotKeys.toArray(new String[0]);
                if (extraWorkCreateFragment.E() != null) {
                    ListUtils.prepareForDialog(extraWorkCreateFragment.E());
                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    listDialogFragment.setItems(strArr, new DialogItemClickListener(14, extraWorkCreateFragment, strArr));
                    listDialogFragment.showDividers = true;
                    listDialogFragment.cancelableOnTouchOutside = true;
                    listDialogFragment.J0(extraWorkCreateFragment.E().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
                return;
            case 4:
                // The sheet is kept in fragment.attachmentDialog so that onActivityResult and
                // performPermissionRequest can reach it after it is shown.
                if (this.fragment.E() != null && this.fragment.E() != null) {
                    ListUtils.prepareForDialog(this.fragment.E());
                    AddFileBottomSheet addFileBottomSheet = AddFileBottomSheet.create();
                    addFileBottomSheet.host = this.fragment.fileListener;
                    this.fragment.attachmentDialog = addFileBottomSheet;
                    addFileBottomSheet.J0(this.fragment.E().getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                    Configuration configuration = this.fragment.fileUploadConfiguration;
                    // Extension limits are set only when both the upload configuration and its
                    // file type info exist; otherwise none are set here.
                    if (configuration != null) {
                        FileTypeValidationInfo fileTypeValidationInfo = configuration.fileTypeValidationInfo;
                        if (fileTypeValidationInfo != null) {
                            this.fragment.attachmentDialog.setAllowedExtensions(fileTypeValidationInfo.validFileTypes);
                            this.fragment.attachmentDialog.setForbiddenExtensions(this.fragment.fileUploadConfiguration.fileTypeValidationInfo.invalidFileTypes);
                        }
                    }
                }
                return;
            case 5:
                this.fragment.showDatePicker("end_date_picker_dialog_tag", this.fragment.workModel.endTime);
                return;
            default:
                ExtraWorkCreateFragment extraWorkCreateFragment2 = this.fragment;
                ArrayList<ExtraWorkStateCache> arrayList2 = extraWorkCreateFragment2.selectedWorkStates;
                if (extraWorkCreateFragment2.E() != null) {
                    // Titles come from selectedWorkStates, the filtered list, so a picked position
                    // is a valid index for ExtraWorkDialogClickListener to store in
                    // selectedWorkStateIndex.
                    String[] strArr3 = new String[arrayList2.size()];
                    for (int i = 0; i < arrayList2.size(); i++) {
                        strArr3[i] = arrayList2.get(i).value;
                    }
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(extraWorkCreateFragment2.E());
                    // selectedWorkStateIndex preselects the current state in the single-choice
                    // list.
                    alertDialogBuilder.setSingleChoiceItems(strArr3, extraWorkCreateFragment2.selectedWorkStateIndex, new ExtraWorkDialogClickListener(extraWorkCreateFragment2, 1));
                    alertDialogBuilder.show();
                }
                return;
        }
    }
}

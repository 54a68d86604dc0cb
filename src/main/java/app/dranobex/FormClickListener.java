/*
 * Each instance serves one picker kind twice. As a view listener it opens the picker; for the list
 * kinds 0, 2, 4 and 5 it builds a single-choice dialog, preselects the fragment's stored index and
 * registers a new listener of the same kind. That second listener receives the chosen position and
 * writes the index and label back to the fragment, so the fragment's lists and indexes are the
 * state both calls share. Kinds 1 and 3 show their own dialogs and return before the builder is
 * shown.
 */
package app.dranobex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;
import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

import app.attachment.AddFileBottomSheet;
import app.compat2.UiCompat;
import calendar.JalaliDateFormatter;
import datepicker.DatePickerDialog;
import util.ListUtils;

/**
 * The create form's pickers. As a click listener, kind 0 opens the importances, 1 the attachment
 * sheet, 2 the related goals, 3 the occur date, 4 the event types and 5 the evaluation periods. As
 * the choice dialog's listener, the same kind takes the picked position; a new period reloads the
 * related goals that belong to it.
 */
public final class FormClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Owner of the lists, selected indexes and label views that both onClick methods read and
     * write.
     */
    public final DranoBexCreateFragment fragment;
    public final int kind;

    public FormClickListener(DranoBexCreateFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        // With no activity no picker opens.
        if (activity == null)
            return;
        // Closes the keyboard so it does not stay over the picker.
        ListUtils.hideKeyboard(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        switch (kind) {
            case 0:
                // The stored index marks the current choice; the new kind-0 listener handles the
                // pick.
                builder.setSingleChoiceItems(new ArrayAdapter<>(activity, UiCompat.getAlertDialogThemeId(activity), fragment.importanceLevels),
                        fragment.selectedImportanceIndex, new FormClickListener(fragment, 0));
                break;
            case 1: {
                ListUtils.prepareForDialog(activity);
                AddFileBottomSheet sheet = AddFileBottomSheet.create();
                // The fragment's assessee listener receives the sheet's results.
                sheet.host = fragment.assesseeSelectedListener;
                // Kept on the fragment: picked files and permission results reach the sheet there.
                fragment.attachmentFragment = sheet;
                sheet.J0(activity.getSupportFragmentManager(), "tag_add_attachment_bottom_sheet_dialog");
                // Without configuration or validation info the sheet gets no extension limits.
                FileTypeValidationInfo info = fragment.personnelConfiguration == null ? null : fragment.personnelConfiguration.fileTypeValidationInfo;
                if (info != null) {
                    sheet.setAllowedExtensions(info.validFileTypes);
                    sheet.setForbiddenExtensions(info.invalidFileTypes);
                }
                // Returns before builder.create().show(): the sheet is its own dialog, and an
                // empty builder must not be shown.
                return;
            }
            case 2:
                builder.setSingleChoiceItems(new ArrayAdapter<>(activity, UiCompat.getAlertDialogThemeId(activity), fragment.relatedGoals),
                        fragment.selectedRelatedGoalIndex, new FormClickListener(fragment, 2));
                break;
            case 3: {
                Calendar calendar = Calendar.getInstance();
                // occurDate is -1 while no date is chosen, so only a positive date presets the
                // picker; otherwise it opens on today.
                if (fragment.saveEntity.occurDate > 0)
                    calendar.setTimeInMillis(fragment.saveEntity.occurDate);
                // The fragment is passed as the picker's listener and the dialog is kept on it;
                // Calendar.MONTH is zero-based.
                fragment.datePickerDialog = DatePickerDialog.newInstance(fragment, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                fragment.datePickerDialog.okText = f_2.t(fragment, R.string.date_time_picker_dialog__ok);
                fragment.datePickerDialog.cancelText = f_2.t(fragment, R.string.date_time_picker_dialog__cancel);
                fragment.datePickerDialog.J0(activity.getSupportFragmentManager(), "occur_date_picker_dialog_tag");
                // Returns for the same reason as the attachment sheet: the picker is already
                // shown.
                return;
            }
            case 4:
                // eventTypeNames is a plain array, so it needs no adapter.
                builder.setSingleChoiceItems(fragment.eventTypeNames, fragment.selectedEventTypeIndex, new FormClickListener(fragment, 4));
                break;
            // Handles kind 5, the evaluation periods.
            default:
                builder.setSingleChoiceItems(new ArrayAdapter<>(activity, UiCompat.getAlertDialogThemeId(activity), fragment.evaluationPeriods),
                        fragment.selectedEvaluationPeriodIndex, new FormClickListener(fragment, 5));
        }
        builder.create().show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        // Only kinds 0, 2, 4 and 5 register this listener, so kinds 1 and 3 never reach here;
        // position indexes the same list the dialog showed.
        switch (kind) {
            case 0:
                fragment.selectedImportanceIndex = position;
                fragment.importanceTextView.setText(fragment.importanceLevels.get(position).label);
                break;
            case 2:
                fragment.selectedRelatedGoalIndex = position;
                // The chosen goal object is kept alongside its index.
                fragment.lastSelectedRelatedGoal = fragment.relatedGoals.get(position);
                fragment.relatedGoalTextView.setText(fragment.lastSelectedRelatedGoal.label);
                break;
            case 4:
                fragment.selectedEventTypeIndex = position;
                fragment.eventTypeTextView.setText(fragment.eventTypeNames[position]);
                break;
            default:
                fragment.selectedEvaluationPeriodIndex = position;
                fragment.evaluationPeriodTextView.setText(fragment.evaluationPeriods.get(position).label);
                // Runs after the period's index and label are set, so the reload sees the new
                // period.
                fragment.loadRelatedGoals();
        }
        // Single-choice items do not close the dialog on their own, so it is dismissed here.
        dialog.dismiss();
    }
}

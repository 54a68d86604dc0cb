/*
 * Handles clicks on the filter controls of a DranoBexArchiveSearch, with the action chosen by
 * index. Indexes 0, 7 and any unlisted value open single-choice dialogs over goalOptions,
 * selectedItems and typeOptions, and index 4 opens one over the periodLabels array. Each dialog's
 * choice goes to a FilterDialogClickListener, with index 3, 0, 1 and 2 respectively, which writes
 * it back. Indexes 5 and 1 open date pickers for the from and to dates, 2 and 3 reset those dates
 * to 0, and 6 only installs the index 1 listener on toDateText. The dialog and picker cases return
 * early when hostFragment.E() gives null.
 */
package app.dranobex;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.datastore.preferences.protobuf.f_2;

import com.jaltetec.didgah.ess.R;

import java.util.Calendar;

import calendar.JalaliDateFormatter;
import datepicker.DatePickerDialog;
import app.compat2.UiCompat;
import util.ListUtils;

public final class FilterClickListener implements View.OnClickListener
{
    public final DranoBexArchiveSearch owner;
    public final int index;

    public FilterClickListener(DranoBexArchiveSearch owner, int index)
    {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = owner;

                if (fragment0.hostFragment.E() == null)
                    return;

                // The soft keyboard is hidden before the dialog opens so it is not left over the
                // choices.
                ListUtils.hideKeyboard(fragment0.hostFragment.E());

                AlertDialog.Builder builder = new AlertDialog.Builder(fragment0.hostFragment.E());
                builder.setTitle(R.string.fragment_cartable_effective_event_archive_search__evaluation_period);
                // The preselected row is goalIndex, so reopening the dialog shows the last choice.
                builder.setSingleChoiceItems(
                        new ArrayAdapter<>(
                                fragment0.hostFragment.E(),
                                UiCompat.getAlertDialogThemeId(fragment0.hostFragment.E()),
                                fragment0.goalOptions
                        ),
                        fragment0.goalIndex,
                        new FilterDialogClickListener(fragment0, 3));
                builder.create().show();
                return;
            case 1:
                DranoBexArchiveSearch fragment1 = owner;

                if (fragment1.hostFragment.E() == null)
                    return;

                ListUtils.hideKeyboard(fragment1.hostFragment.E());

                // The picker opens at today unless a to-date is stored, and 0 means unset. For
                // example, after case 3 resets it, the next picker starts at today again. A stored
                // value supplies its year, zero-based month and day.
                Calendar calendar1 = Calendar.getInstance();

                if (fragment1.dateRange.toDateMillis > 0)
                    calendar1.setTimeInMillis(fragment1.dateRange.toDateMillis);

                fragment1.toDatePicker = DatePickerDialog.newInstance(fragment1.hostFragment, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                fragment1.toDatePicker.okText = f_2.t(fragment1.hostFragment, R.string.date_time_picker_dialog__ok);
                fragment1.toDatePicker.cancelText = f_2.t(fragment1.hostFragment, R.string.date_time_picker_dialog__cancel);
                // This tag differs from the from-date picker's tag, so the two dialogs are kept
                // apart in the fragment manager.
                fragment1.toDatePicker.J0(fragment1.hostFragment.E().getSupportFragmentManager(), "end_date_picker_dialog_tag");
                return;
            case 2:
                DranoBexArchiveSearch fragment2 = owner;
                // Zero is the unset value that the picker cases test with > 0, and
                // updateDateLabels then redraws the labels.
                fragment2.dateRange.fromDateMillis = 0;
                fragment2.updateDateLabels();
                return;
            case 3:
                DranoBexArchiveSearch fragment3 = owner;
                fragment3.dateRange.toDateMillis = 0;
                fragment3.updateDateLabels();
                return;
            case 4:
                DranoBexArchiveSearch fragment4 = owner;

                if (fragment4.hostFragment.E() == null)
                    return;

                ListUtils.hideKeyboard(fragment4.hostFragment.E());

                AlertDialog.Builder builder0 = new AlertDialog.Builder(fragment4.hostFragment.E());
                builder0.setTitle(R.string.fragment_cartable_effective_event_archive_search__event_type);
                // Unlike the other dialogs, this one lists a plain array and preselects
                // periodIndex.
                builder0.setSingleChoiceItems(fragment4.periodLabels, fragment4.periodIndex,
                        new FilterDialogClickListener(fragment4, 2));
                builder0.create().show();
                return;
            case 5:
                DranoBexArchiveSearch fragment5 = owner;

                if (fragment5.hostFragment.E() == null)
                    return;

                ListUtils.hideKeyboard(fragment5.hostFragment.E());

                Calendar calendar5 = Calendar.getInstance();

                if (fragment5.dateRange.fromDateMillis > 0)
                    calendar5.setTimeInMillis(fragment5.dateRange.fromDateMillis);

                // Same as case 1 but for the start date: it opens at fromDateMillis when that is
                // above 0, and at today otherwise.
                fragment5.fromDatePicker = DatePickerDialog.newInstance(fragment5.hostFragment, calendar5.get(Calendar.YEAR), calendar5.get(Calendar.MONTH), calendar5.get(Calendar.DAY_OF_MONTH), new JalaliDateFormatter());
                fragment5.fromDatePicker.okText = f_2.t(fragment5.hostFragment, R.string.date_time_picker_dialog__ok);
                fragment5.fromDatePicker.cancelText = f_2.t(fragment5.hostFragment, R.string.date_time_picker_dialog__cancel);
                fragment5.fromDatePicker.J0(fragment5.hostFragment.E().getSupportFragmentManager(), "start_date_picker_dialog_tag");
                return;
            case 6:
                DranoBexArchiveSearch fragment6 = owner;
                // This click does not open a picker. It only replaces toDateText's listener, so
                // later clicks there run case 1.
                fragment6.toDateText.setOnClickListener(new FilterClickListener(fragment6, 1));
                return;
            case 7:
                DranoBexArchiveSearch fragment7 = owner;

                if (fragment7.hostFragment.E() == null)
                    return;

                ListUtils.hideKeyboard(fragment7.hostFragment.E());

                AlertDialog.Builder builder1 = new AlertDialog.Builder(fragment7.hostFragment.E());
                builder1.setTitle(R.string.fragment_cartable_effective_event_archive_search__related_goal);
                builder1.setSingleChoiceItems(
                        new ArrayAdapter<>(
                                fragment7.hostFragment.E(),
                                UiCompat.getAlertDialogThemeId(fragment7.hostFragment.E()),
                                fragment7.selectedItems
                        ),
                        fragment7.selectedIndex,
                        new FilterDialogClickListener(fragment7, 0));
                builder1.create().show();
                return;
            default:
                // Any index not listed above, such as the 8 set by CallbackAdapter, opens the
                // importance dialog over typeOptions.
                DranoBexArchiveSearch fragment8 = owner;

                if (fragment8.hostFragment.E() == null)
                    return;

                ListUtils.hideKeyboard(fragment8.hostFragment.E());

                AlertDialog.Builder builder2 = new AlertDialog.Builder(fragment8.hostFragment.E());
                builder2.setTitle(R.string.fragment_cartable_effective_event_archive_search__event_importance);
                builder2.setSingleChoiceItems(
                        new ArrayAdapter<>(
                                fragment8.hostFragment.E(),
                                UiCompat.getAlertDialogThemeId(fragment8.hostFragment.E()),
                                fragment8.typeOptions
                        ),
                        fragment8.typeIndex,
                        new FilterDialogClickListener(fragment8, 1));
                builder2.create().show();
        }
    }
}

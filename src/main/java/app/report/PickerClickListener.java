/*
 * Opens a single-choice dialog for one report filter of the owning ReportFragment, the mode
 * choosing the list: 0 section domains, 1 report types, 2 working periods, any other value years.
 * Each case builds labels from the fragment's data, pre-checks the current selection and passes
 * the choice to a follow-up listener. Nothing opens while owner.E() is null.
 */
package app.report;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import app.dialog.DialogItemClickListener;

public final class PickerClickListener implements View.OnClickListener {

    public final int mode;

    public final ReportFragment owner;

    public PickerClickListener(ReportFragment fragment, int mode) {
        super();

        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Domain labels come from each ReportDomain's title resource id through owner.N(),
                // not from stored titles.
                final ArrayList<ReportDomain> localArrayList = owner.sectionTypes;
                if (owner.E() != null) {
                    final String[] items = new String[localArrayList.size()];
                    for (int localIndex = 0; localIndex < localArrayList.size(); localIndex++) {
                        items[localIndex] = owner.N((localArrayList.get(localIndex)).getTitleResourceId());
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(owner.E());
                    // The follow-up modes differ from this class's own: domains use
                    // PickerSelectionListener mode 0, report types 2 and periods 1. A selected
                    // index of -1 shows no checked item.
                    builder.setSingleChoiceItems(items, owner.selectedSectionIndex, new PickerSelectionListener(owner, 0));
                    builder.show();
                }
                break;
            }
            case 1: {
                if (owner.E() != null) {
                    final String[] items1 = new String[owner.reportTypes.size()];
                    for (int index = 0; index < owner.reportTypes.size(); index++)
                        items1[index] = ((ReportTypeOption) owner.reportTypes.get(index)).title;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(owner.E());
                    builder.setSingleChoiceItems(items1, owner.selectedReportTypeIndex, new PickerSelectionListener(owner, 2));
                    builder.show();
                }
                break;
            }
            case 2: {
                if (owner.E() != null) {
                    final String[] items2 = new String[owner.workingPeriods.size()];
                    for (int index = 0; index < owner.workingPeriods.size(); index++) {
                        items2[index] = ((WorkingPeriodOption) owner.workingPeriods.get(index)).title;
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(owner.E());
                    builder.setSingleChoiceItems(items2, owner.selectedPeriodIndex, new PickerSelectionListener(owner, 1));
                    builder.show();
                }
                break;
            }
            default: {
                if (owner.E() != null) {
                    final String[] items3 = new String[owner.years.length];
                    for (int index1 = 0; index1 < owner.years.length; index1++) {
                        // Using %d with the default locale renders digits in that locale's
                        // numbering system.
                        items3[index1] = String.format(Locale.getDefault(), "%d", owner.years[index1]);
                    }
                    final AlertDialog.Builder builder = new AlertDialog.Builder(owner.E());
                    // Years go to DialogItemClickListener with code 11 and the label array,
                    // instead of to PickerSelectionListener.
                    builder.setSingleChoiceItems(items3, owner.selectedYearIndex, new DialogItemClickListener(11, owner, items3));
                    builder.show();
                }
                break;
            }
        }
    }
}

package app.report;

import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

import app.dialog.DialogItemClickListener;

/**
 * Opens a single-choice picker: mode 0 for report domains, 1 for report types, 2 for working
 * periods, and any other mode for years. Nothing opens while E() is null.
 */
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
                final ArrayList<ReportDomain> localArrayList = owner.sectionTypes;
                if (owner.E() != null) {
                    final String[] items = new String[localArrayList.size()];
                    for (int localIndex = 0; localIndex < localArrayList.size(); localIndex++) {
                        items[localIndex] = owner.N((localArrayList.get(localIndex)).getTitleResourceId());
                    }
                    final androidx.appcompat.app.k_2 builder = new androidx.appcompat.app.k_2(owner.E());
                    // Each picker preselects the fragment's current index for that list.
                    builder.i(items, owner.selectedSectionIndex, new PickerSelectionListener(owner, 0));
                    builder.k();
                }
                break;
            }
            case 1: {
                if (owner.E() != null) {
                    final String[] items1 = new String[owner.reportTypes.size()];
                    for (int index = 0; index < owner.reportTypes.size(); index++)
                        items1[index] = ((ReportTypeOption) owner.reportTypes.get(index)).title;
                    final androidx.appcompat.app.k_2 builder = new androidx.appcompat.app.k_2(owner.E());
                    // Report types are handled by PickerSelectionListener mode 2, and working
                    // periods by mode 1.
                    builder.i(items1, owner.selectedReportTypeIndex, new PickerSelectionListener(owner, 2));
                    builder.k();
                }
                break;
            }
            case 2: {
                if (owner.E() != null) {
                    final String[] items2 = new String[owner.workingPeriods.size()];
                    for (int index = 0; index < owner.workingPeriods.size(); index++) {
                        items2[index] = ((WorkingPeriodOption) owner.workingPeriods.get(index)).title;
                    }
                    final androidx.appcompat.app.k_2 builder = new androidx.appcompat.app.k_2(owner.E());
                    builder.i(items2, owner.selectedPeriodIndex, new PickerSelectionListener(owner, 1));
                    builder.k();
                }
                break;
            }
            default: {
                if (owner.E() != null) {
                    final String[] items3 = new String[owner.years.length];
                    for (int index1 = 0; index1 < owner.years.length; index1++) {
                        // Years are formatted with the default locale, so the digits follow the
                        // device locale.
                        items3[index1] = String.format(Locale.getDefault(), "%d", owner.years[index1]);
                    }
                    final androidx.appcompat.app.k_2 builder = new androidx.appcompat.app.k_2(owner.E());
                    // The year choice goes to DialogItemClickListener 11 together with the
                    // formatted labels.
                    builder.i(items3, owner.selectedYearIndex, new DialogItemClickListener(11, owner, items3));
                    builder.k();
                }
                break;
            }
        }
    }
}

/*
 * Applies the choice made in a report filter dialog to the owning ReportFragment, the mode naming
 * the dialog: 0 section domain, 1 working period, any other value report type. The domain and
 * report-type cases first let the host BaseActivity judge access for the combination about to take
 * effect, and store the choice only when it returns true. The dialog is dismissed either way.
 * Every accepted change clears the last-calculation text and calls y3_2.V with the filter's
 * ReportInfoModel and the fragment's dispatcher.
 */
package app.report;

import android.content.DialogInterface;
import android.util.Pair;

import com.jaltetec.didgah.common.configuration.Command;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.google.android.gms.internal.measurement.y3_2;

import java.util.ArrayList;

public final class PickerSelectionListener implements DialogInterface.OnClickListener {

    public final int mode;

    public final ReportFragment owner;

    public PickerSelectionListener(ReportFragment fragment, int mode) {
        super();

        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int position) {
        switch (mode) {
            case 0: {
                final ReportFragment _f = owner;
                final ReportFilter filter = _f.reportFilter;
                final ArrayList<ReportDomain> reportSectionTypes = _f.sectionTypes;
                if (_f.E() != null) {
                    Pair accessResult;
                    // Access is judged for the newly picked domain with the report type already
                    // selected. PRIVATE uses the personal check; any other domain uses the
                    // work-section check.
                    if (reportSectionTypes.get(position) == ReportDomain.PRIVATE)
                        accessResult = _f.getPersonalAccessPair((ReportTypeOption) _f.reportTypes.get(_f.selectedReportTypeIndex));
                    else
                        accessResult = _f.getWorkSectionAccessPair((ReportTypeOption) _f.reportTypes.get(_f.selectedReportTypeIndex));
                    // On false, the previous selection stays untouched.
                    if (!((BaseActivity) _f.E()).handleAccessResult((Configuration.AccessResult) accessResult.first, (Command) accessResult.second, null)) {
                        dialog.dismiss();
                    } else {
                        _f.selectedSectionIndex = position;
                        _f.lastCalculateText.setText("");
                        y3_2.V(_f.E(), filter.toReportInfoModel(), _f.dispatcher);
                        // Passes false here, while a report-type change passes true.
                        _f.updateSectionOptions(filter.reportType, false);
                        dialog.dismiss();
                    }
                }
                break;
            }
            case 1: {
                final ReportFragment _f1 = owner;
                // Period choices skip both the access check and the E() null check.
                _f1.selectedPeriodIndex = position;
                final ReportFilter filter = _f1.reportFilter;
                // The same position indexes workingPeriods for both the filter and the label, so
                // it must lie within that list.
                filter.workingPeriod = (WorkingPeriodOption) _f1.workingPeriods.get(position);
                _f1.periodText.setText(((WorkingPeriodOption) _f1.workingPeriods.get(position)).title);
                _f1.lastCalculateText.setText("");
                y3_2.V(_f1.E(), filter.toReportInfoModel(), _f1.dispatcher);
                dialog.dismiss();
                break;
            }
            default: {
                final ReportFragment _f2 = owner;
                final ReportFilter filter = _f2.reportFilter;
                if (_f2.E() != null) {
                    final ReportTypeOption selectedReportType = (ReportTypeOption) _f2.reportTypes.get(position);
                    Pair accessResult;
                    // With no domain chosen yet, the pair is forced to HAS_NOT_SUBSCRIPTION with
                    // no command, leaving handleAccessResult to decide.
                    if (_f2.selectedSectionIndex >= 0) {
                        if (_f2.sectionTypes.get(_f2.selectedSectionIndex) == ReportDomain.PRIVATE)
                            accessResult = _f2.getPersonalAccessPair(selectedReportType);
                        else
                            accessResult = _f2.getWorkSectionAccessPair(selectedReportType);
                    } else
                        accessResult = new Pair<>(Configuration.AccessResult.HAS_NOT_SUBSCRIPTION, null);
                    if (!((BaseActivity) _f2.E()).handleAccessResult((Configuration.AccessResult) accessResult.first, (Command) accessResult.second, null)) {
                        dialog.dismiss();
                    } else {
                        _f2.selectedReportTypeIndex = position;
                        // filter.reportType is set before updateSectionOptions and
                        // toReportInfoModel read it.
                        filter.reportType = selectedReportType;
                        _f2.reportTypeText.setText(((ReportTypeOption) _f2.reportTypes.get(position)).title);
                        _f2.updateSectionOptions(filter.reportType, true);
                        _f2.lastCalculateText.setText("");
                        y3_2.V(_f2.E(), filter.toReportInfoModel(), _f2.dispatcher);
                        dialog.dismiss();
                    }
                }
                break;
            }
        }
    }
}

/*
 * Keeps the ReportFragment's filter in step with one single-chip field: mode 0 the personnel
 * field, any other value the work-section field.
 */
package app.report;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.google.android.gms.internal.measurement.y3_2;

import listener.TokenListenerAdapter;

public final class TokenFieldCallback extends TokenListenerAdapter {

    public final int mode;

    public final ReportFragment owner;

    public TokenFieldCallback(ReportFragment reportFragment, int mode) {

        this.mode = mode;
        this.owner = reportFragment;
    }

    @Override
    public final void onTokenRemoved() {
        switch (mode) {
            case 0:
                // Removal clears the filter value even while E() is null, unlike addition.
                owner.reportFilter.personnelId = null;
                break;
            default:
                owner.reportFilter.workSection = null;
                break;
        }
    }

    @Override
    public final void onTokenAdded(ChipToken token) {
        switch (mode) {
            case 0: {
                final ReportFragment _f = owner;
                final ReportFilter reportFilter = _f.reportFilter;
                if (_f.E() != null) {
                    // Reads index 0 of the field's tokens instead of the token argument, so each
                    // field is assumed to hold a single token. Personnel keeps only the tokenId
                    // string.
                    reportFilter.personnelId = ((SingleChipToken) _f.personnelChips.getTokens().get(0)).tokenId;
                    // As with the dialog pickers, the last-calculation text is cleared before
                    // y3_2.V is called.
                    _f.lastCalculateText.setText("");
                    y3_2.V(_f.E(), reportFilter.toReportInfoModel(), _f.dispatcher);
                }
                break;
            }
            default: {
                final ReportFragment _f1 = owner;
                final ReportFilter reportFilter1 = _f1.reportFilter;
                if (_f1.E() != null) {
                    // Work-section tokens are cast to WorkSectionChip and stored whole.
                    reportFilter1.workSection = (WorkSectionChip) _f1.workSectionChips.getTokens().get(0);
                    _f1.lastCalculateText.setText("");
                    y3_2.V(_f1.E(), reportFilter1.toReportInfoModel(), _f1.dispatcher);
                }
                break;
            }
        }
    }
}

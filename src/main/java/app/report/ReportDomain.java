/*
 * Lists the two report scopes, each carrying the string resource id that PickerClickListener
 * resolves into a domain dialog label.
 */
package app.report;

import com.jaltetec.didgah.ess.R;

public enum ReportDomain {

    PRIVATE(R.string.fragment_report__report_domain_private), WORK_SECTION(R.string.fragment_report__report_domain_work_section);

    private final int mTitleResourceId;

    ReportDomain(int titleResourceId) {
        mTitleResourceId = titleResourceId;
    }

    public int getTitleResourceId() {
        return mTitleResourceId;
    }
}

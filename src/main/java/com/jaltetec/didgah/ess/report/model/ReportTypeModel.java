/*
 * Turns a numeric report type and its title into a ReportTypeOption. exchange resolves ID through
 * ReportType.get, copies Title and ignores the parameters passed to it.
 */
package com.jaltetec.didgah.ess.report.model;

import app.report.ReportType;
import app.report.ReportTypeOption;

import util.Exchangeable;

@SuppressWarnings("CanBeFinal")
public class ReportTypeModel implements Exchangeable {

    public int ID;
    public String Title;

    @Override
    public ReportTypeOption exchange(Object... parameters) {
        final ReportTypeOption option = new ReportTypeOption();
        option.type = ReportType.get(ID);
        option.title = Title;
        return option;
    }
}

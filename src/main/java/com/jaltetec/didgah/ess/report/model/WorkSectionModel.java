/*
 * Turns a work section entry into a WorkSectionChip. exchange copies encWorkSectionID and Title
 * into a new chip on each call and ignores its parameters.
 */
package com.jaltetec.didgah.ess.report.model;

import app.report.WorkSectionChip;

import util.Exchangeable;

@SuppressWarnings("CanBeFinal")
public class WorkSectionModel implements Exchangeable {

    public String encWorkSectionID;
    public String Title;

    @Override
    public WorkSectionChip exchange(Object... parameters) {
        final WorkSectionChip chip = new WorkSectionChip();
        chip.encWorkSectionId = encWorkSectionID;
        chip.title = Title;
        return chip;
    }
}

/*
 * Holds an inn's encrypted guid and title, and exchanges them into a SimpleLocationChip with the
 * guid as key.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.SimpleLocationChip;

import util.Exchangeable;

public class SimpleInnModel implements Exchangeable {

    public String EncGuid;
    public String Title;

    @Override
    public SimpleLocationChip exchange(Object... args) {
        SimpleLocationChip chip = new SimpleLocationChip();
        chip.key = EncGuid;
        chip.title = Title;
        return chip;
    }
}

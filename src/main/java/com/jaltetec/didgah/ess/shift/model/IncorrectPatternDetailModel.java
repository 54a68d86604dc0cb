/*
 * Pairs a Date string with an IsIncorrect flag and serves as the previous-date and next-date
 * entries in both pattern result models.
 */
package com.jaltetec.didgah.ess.shift.model;

@SuppressWarnings("unused")
public class IncorrectPatternDetailModel {

    public String Date;

    public boolean IsIncorrect;
}

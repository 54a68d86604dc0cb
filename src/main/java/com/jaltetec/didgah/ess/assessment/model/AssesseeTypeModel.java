/*
 * Carries a single integer Type field with no behavior.
 */
package com.jaltetec.didgah.ess.assessment.model;

public class AssesseeTypeModel {

    public int Type;
}

/*
 * Serializable holder for one assessment choice: chip, period, staff and a selected flag.
 */
package app.assessment.event;

import java.io.Serializable;

public final class AssessmentSelection implements Serializable {
    public SingleChip chip;
    public EvaluationPeriod period;
    public StaffOption staff;
    public boolean selected;
}

package app.assessment;

/**
 * Marks the assessment versions whose server prepares an effective event before it is edited
 * (DranoBex/Initialize, which also hands out the attachment upload token).
 */
public interface AssessmentVersionEnabled {
}

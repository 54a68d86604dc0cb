package app.assessment;

/**
 * Version 20260628 of the assessment service: the same requests as version 20231029.
 */
public final class AssessmentVersion20260628Controller extends AssessmentVersion20231029Controller
{
}

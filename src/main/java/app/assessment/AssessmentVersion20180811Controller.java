package app.assessment;

/**
 * Version 20180811 of the assessment service: grants come from its AccessCodes path, as in the
 * base controller; later versions build on it.
 */
public class AssessmentVersion20180811Controller extends AssessmentVersionController
{
}

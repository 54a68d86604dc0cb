/*
 * Marks assessment as unavailable: isSupported returns false for it, and getAccessCodeRequest
 * returns null.
 */
package app.assessment;

import com.jaltetec.didgah.common.configuration.AccessCode;

public final class NullAssessmentVersionController extends AssessmentVersionController
{
    @Override
    public final AccessCode.AccessCodeRequest getAccessCodeRequest()
    {
        return null;
    }
}

/*
 * Builds the assessment access-code request for this version. It keeps the base product type and
 * base URL, but targets the commands path and passes true as a third argument, which the base
 * request leaves out.
 */
package app.assessment;

import androidx.datastore.preferences.protobuf.f_2;

import app.state.ServerState;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ProductType;
import com.jaltetec.didgah.common.version.ServiceUrls;

public class AssessmentVersion20231029Controller extends AssessmentVersion20180811Controller implements AssessmentVersionEnabled
{
    @Override
    public final AccessCode.AccessCodeRequest getAccessCodeRequest()
    {
        // Reading the static field makes sure its class is initialized first.
        int serverState = ServerState.value;
        return new AccessCode.AccessCodeRequest(
                ProductType.ASSESSMENT,
                f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/Configuration/Configuration/commands"),
                true);
    }
}

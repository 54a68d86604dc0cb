/*
 * Picks the assessment controller for an application and builds the request used to fetch
 * assessment access codes. create first checks that the configured product types include
 * ASSESSMENT. It then maps the string returned by g_2.O to a subclass, and isSupported and
 * getAccessCodeRequest are called on the returned instance.
 */
package app.assessment;

import android.app.Application;
import android.support.v4.media.session.g_2;

import androidx.datastore.preferences.protobuf.f_2;

import accounts.KeyProvider;
import app.state.ServerState;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.version.ProductType;
import com.jaltetec.didgah.common.version.ServiceUrls;

import java.util.List;

public class AssessmentVersionController
{
    public static AssessmentVersionController create(Application application)
    {
        if (application == null)
            return new NullAssessmentVersionController();

        // The cast requires a BaseApplication; any other Application type throws
        // ClassCastException here.
        List<ProductType> productTypes = KeyProvider.getProductTypes(
                application,
                ((BaseApplication) application).getConfig());

        if (productTypes == null || !productTypes.contains(ProductType.ASSESSMENT))
            return new NullAssessmentVersionController();

        String assessmentVersion = g_2.O(application, ProductType.ASSESSMENT);

        // A null version string still counts as supported and yields this base class, whose
        // request targets the AccessCodes path.
        if (assessmentVersion == null)
            return new AssessmentVersionController();

        switch (assessmentVersion)
        {
            case "V20180811":
                return new AssessmentVersion20180811Controller();
            case "V20231029":
                return new AssessmentVersion20231029Controller();
            case "V20260628":
                return new AssessmentVersion20260628Controller();
            // These three strings, including the empty one, turn assessment off just as a missing
            // product type does.
            case "C":
            case "":
            case "S":
                return new NullAssessmentVersionController();
            // Any unlisted string fails, so each new version string needs its own case above.
            default:
                throw new IllegalArgumentException("There is no assessment version controller for version: " + assessmentVersion);
        }
    }

    public boolean isSupported()
    {
        return !(this instanceof NullAssessmentVersionController);
    }

    public AccessCode.AccessCodeRequest getAccessCodeRequest()
    {
        // Reading the static field makes sure its class is initialized first.
        int serverState = ServerState.value;
        return new AccessCode.AccessCodeRequest(
                ProductType.ASSESSMENT,
                f_2.r(new StringBuilder(), ServiceUrls.assessmentUrl, "/Configuration/Configuration/AccessCodes"));
    }
}

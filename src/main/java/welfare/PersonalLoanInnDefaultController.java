package welfare;

import com.jaltetec.didgah.common.configuration.AccessCode;

/**
 * The welfare service is missing or unsupported: loan and inn entries stay hidden and no grants
 * are loaded for it.
 */
public final class PersonalLoanInnDefaultController extends PersonalLoanInnController {

    public PersonalLoanInnDefaultController() {
        super(false);
    }

    @Override
    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return null;
    }
}

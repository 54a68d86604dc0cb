package payroll;

import com.jaltetec.didgah.common.configuration.AccessCode;

/**
 * The payroll service is missing or unsupported: its drawer entries stay hidden and no grants are
 * loaded for it.
 */
public final class PayrollCalculationDefaultController extends PayrollCalculationVersionController {

    public PayrollCalculationDefaultController() {
        super(false);
    }

    @Override
    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return null;
    }
}

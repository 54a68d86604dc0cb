/*
 * Combines the access levels of the four batch actions into one result for a list of items. The
 * first item whose action has HAS_NOT_ACCESS ends the scan with that value. Any item whose action
 * has HAS_NOT_SUBSCRIPTION lowers the result to it; otherwise the result stays HAS_FULL_ACCESS.
 */
package app.approval;

import com.jaltetec.didgah.common.configuration.Configuration.AccessResult;

import java.io.Serializable;
import java.util.List;

/**
 * مدل یک آیتم همراه با اکشن گروهی آن
 */
public final class ApprovalItem implements Serializable {

    /**
     * Read by resolveAccess in a switch, so it must be non-null there or the switch throws
     * NullPointerException.
     */
    public DecreeBatchAction action;

    /**
     * سطح دسترسی لازم برای اجرای اکشن آیتم ها را بر اساس دسترسی های داده شده تعیین می کند
     */
    public static AccessResult resolveAccess(List<ApprovalItem> list, AccessResult approveAccess, AccessResult paymentAccess, AccessResult sendToPayrollAccess, AccessResult signAccess) {
        // Starts at full access, so an empty list, or one whose actions all have other access
        // values, yields HAS_FULL_ACCESS.
        AccessResult result = AccessResult.HAS_FULL_ACCESS;
        if (list == null)
            return result;

        for (ApprovalItem approvalItem : list) {
            switch (approvalItem.action) {
                case APPROVE:
                    if (approveAccess == AccessResult.HAS_NOT_ACCESS) {
                        result = AccessResult.HAS_NOT_ACCESS;
                        // Returning at once makes a refusal win over a subscription result found
                        // earlier: [APPROVE, SIGN] with approve HAS_NOT_SUBSCRIPTION and sign
                        // HAS_NOT_ACCESS returns HAS_NOT_ACCESS.
                        return result;
                    } else if (approveAccess == AccessResult.HAS_NOT_SUBSCRIPTION)
                        result = AccessResult.HAS_NOT_SUBSCRIPTION;
                    // A later item with full access never resets a subscription result, so [SIGN,
                    // APPROVE] with sign HAS_NOT_SUBSCRIPTION still returns HAS_NOT_SUBSCRIPTION.
                    break;
                case PAYMENT_APPROVEMENT:
                    if (paymentAccess == AccessResult.HAS_NOT_ACCESS) {
                        result = AccessResult.HAS_NOT_ACCESS;
                        return result;
                    } else if (paymentAccess == AccessResult.HAS_NOT_SUBSCRIPTION)
                        result = AccessResult.HAS_NOT_SUBSCRIPTION;
                    break;
                case SEND_TO_PAYROLL:
                    if (sendToPayrollAccess == AccessResult.HAS_NOT_ACCESS) {
                        result = AccessResult.HAS_NOT_ACCESS;
                        return result;
                    } else if (sendToPayrollAccess == AccessResult.HAS_NOT_SUBSCRIPTION)
                        result = AccessResult.HAS_NOT_SUBSCRIPTION;
                    break;
                case SIGN:
                    if (signAccess == AccessResult.HAS_NOT_ACCESS) {
                        result = AccessResult.HAS_NOT_ACCESS;
                        return result;
                    } else if (signAccess == AccessResult.HAS_NOT_SUBSCRIPTION)
                        result = AccessResult.HAS_NOT_SUBSCRIPTION;
                    break;
            }
        }

        return result;
    }
}

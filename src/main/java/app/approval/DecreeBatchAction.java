/*
 * Lists the batch actions that can be applied to decrees, pairing each with a numeric action code
 * and a string resource for its title. contains compares codes against the action of each approval
 * item, and getDecreeWorkflowProcessAction maps a raw code back to its constant.
 */
package app.approval;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.ess.R;

import java.io.Serializable;
import java.util.List;

public enum DecreeBatchAction implements Serializable {

    NONE(0, R.string.fragment_decree_batch_action_search__none),
    APPROVE(1, R.string.fragment_decree_batch_action_search__approve),
    SIGN(2, R.string.fragment_decree_batch_action_search__sign),
    PAYMENT_APPROVEMENT(3, R.string.fragment_decree_batch_action_search__payment_approvement),
    SEND_TO_PAYROLL(4, R.string.fragment_decree_batch_action_search__send_to_payroll),
    REFER(5, R.string.fragment_decree_batch_action_search__refer),
    REFER_TO_SENDER(6, R.string.fragment_decree_batch_action_search__refer_to_sender),
    INITIALS(7, R.string.fragment_decree_batch_action_search__initials),
    REFER_TO_PREVIOUS(8, R.string.fragment_decree_batch_action_search__refer_to_previous);

    private final int action;
    private final int titleResource;

    DecreeBatchAction(int value, int title) {
        this.action = value;
        this.titleResource = title;
    }

    public int getAction() {
        return this.action;
    }

    public int getTitleResource() {
        return this.titleResource;
    }

    /**
     * Matches by numeric code rather than by identity, so an item whose action has the same code
     * counts. A null list returns false, and an empty list falls through the loop to false.
     */
    public static boolean contains(@NonNull DecreeBatchAction decreeBatchAction, @Nullable List<ApprovalItem> approvalItems) {
        if (approvalItems == null)
            return false;

        for (ApprovalItem approvalItem : approvalItems)
            if (decreeBatchAction.getAction() == approvalItem.action.getAction())
                return true;

        return false;
    }

    /**
     * Scans values() in declaration order and returns the constant with that code. Codes run from
     * 0 to 8 with no repeats, so any other code, such as 9, returns null.
     */
    @Nullable
    public static DecreeBatchAction getDecreeWorkflowProcessAction(int action) {
        for (DecreeBatchAction decreeBatchAction : DecreeBatchAction.values())
            if (decreeBatchAction.getAction() == action)
                return decreeBatchAction;
        return null;
    }
}

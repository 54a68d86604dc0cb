/*
 * Wraps one allowed workflow action code, and exchange turns Value into an ApprovalItem whose
 * action comes from DecreeBatchAction.getDecreeWorkflowProcessAction.
 */
package com.jaltetec.didgah.ess.decree.model;

import app.approval.ApprovalItem;
import app.approval.DecreeBatchAction;

import util.Exchangeable;

public class ValidActionModel implements Exchangeable
{
    public int Value;

    @Override
    public ApprovalItem exchange(Object... params)
    {
        ApprovalItem item = new ApprovalItem();

        item.action = DecreeBatchAction.getDecreeWorkflowProcessAction(Value);

        return item;
    }
}

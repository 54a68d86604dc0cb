/*
 * Maps one decree row of a batch list onto a DecreeItem, reusing its generic approval fields and
 * parsing the two date strings through ListUtils.parseDateOrLog.
 */
package com.jaltetec.didgah.ess.decree.model;

import java.util.List;

import app.approval.DecreeItem;

import util.Exchangeable;
import util.ListUtils;

public class BatchDecreeModel implements Exchangeable
{
    public String DecreeGuid;
    public String FullName;
    public String PersonnelNo;
    public String Title;
    public String EffectiveDate;
    public boolean IsLadderDecree;
    public String DecreeNo;
    public String DrawDate;
    public double CurrentDecreeSum;
    public List<ValidActionModel> ValidActions;

    @Override
    public DecreeItem exchange(Object... params)
    {
        DecreeItem approval = new DecreeItem();

        approval.guid = DecreeGuid;
        // Fields are reused: full name as title, personnel number as sender, and decree sum as
        // priority.
        approval.title = FullName;
        approval.sender = PersonnelNo;
        approval.subject = Title;
        // The second argument labels the log entry if parsing fails. After concatenation it reads
        // "a.BatchDecree():effectiveDate", and likewise for drawDate below.
        approval.effectiveDate = ListUtils.parseDateOrLog(EffectiveDate, "a".concat(".BatchDecree():effectiveDate"));
        // archived holds the ladder-decree flag.
        approval.archived = IsLadderDecree;
        approval.number = DecreeNo;
        approval.time = ListUtils.parseDateOrLog(DrawDate, "a".concat(".BatchDecree():drawDate"));
        approval.priority = CurrentDecreeSum;
        // Each ValidActionModel becomes an ApprovalItem whose action is derived from its Value. No
        // params are passed, which suits ValidActionModel.exchange because it reads none.
        approval.signatures = ListUtils.exchangeList(ValidActions);
        return approval;
    }
}

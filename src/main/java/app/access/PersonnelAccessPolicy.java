/*
 * Decides whether each personnel, payroll, welfare, assessment, inventory and time-keeper action
 * is allowed by pairing it with a SubscriptionType and a PersonnelCommand, and returns a
 * Configuration.AccessResult. The Configuration given at construction goes to the
 * PersonnelConfiguration superclass. Every override but checkPersonnelOneOfTwo510001 calls the
 * inherited checkSubscriptionType directly with its pair; that one instead merges the results of
 * two other overrides. No state is kept here and the calls need no particular order. Because the
 * class and all its overrides are final, editing a pair in this class is the only way to change
 * what callers of that check receive.
 */
package app.access;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.SubscriptionType;
import access.AccessContext;

/**
 * Declares no fields of its own, so anything beyond the fixed subscription and command pairs comes
 * from the superclass built in the constructor.
 */
public final class PersonnelAccessPolicy extends PersonnelConfiguration {
    /**
     * The configuration is handed straight to the superclass and not stored here; every check
     * below reaches it only through the inherited checkSubscriptionType.
     */
    public PersonnelAccessPolicy(Configuration configuration) {
        super(configuration);
    }

    /**
     * allowSendForPaymentMenuAction further down also uses WELFARE but with
     * GetInnRequestBankReceipts, so these two similarly named checks can give different results
     * for the same context.
     */
    @Override
    public final Configuration.AccessResult allowSendForPayment(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetInnRequestViewDetail);
    }

    /**
     * This override and the other two checkPayroll overrides, together with the two
     * total-salary-slip overrides, are the only checks tied to PAYROLL. They differ only in the
     * command, so a caller's result changes between them only if the helper treats those commands
     * differently.
     */
    @Override
    public final Configuration.AccessResult checkPayroll530003(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewPersonalSalarySlipDetails);
    }

    @Override
    public final Configuration.AccessResult checkPayroll530001(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewPersonalSalarySlips);
    }

    @Override
    public final Configuration.AccessResult checkPayroll530002(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewOtherSalarySlips);
    }

    /**
     * The whole and the selected total-slip checks are separate commands, so access to one does
     * not imply access to the other.
     */
    @Override
    public final Configuration.AccessResult getTotalSalarySlipAccess(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewTotalSalarySlip);
    }

    @Override
    public final Configuration.AccessResult getSelectedTotalSalarySlipAccess(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewSelectedTotalSalarySlip);
    }

    /**
     * Returns the helper's result unchanged like every other override. Nothing here inverts it
     * because of the deny prefix, so HAS_FULL_ACCESS from this method has the same meaning as from
     * an allow method.
     */
    @Override
    public final Configuration.AccessResult denyDeleteDecreeRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.DeleteDranoBex);
    }

    /**
     * This and the hourly override below use the Recieve printable-file commands.
     * allowSaveDailyMission and allowSaveHourlyMission near the end use the View commands under
     * the same PERSONNEL_SYSTEM subscription.
     */
    @Override
    public final Configuration.AccessResult allowSaveDailyMissionInService(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.RecieveDailyMissionPrintableFile);
    }

    @Override
    public final Configuration.AccessResult allowSaveHourlyMissionInService(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.RecieveHourlyMissionPrintableFile);
    }

    /**
     * Shares the ASSESSMENT subscription with the delete check above and with the checkAssessment
     * overrides, so dropping that subscription affects all of them together.
     */
    @Override
    public final Configuration.AccessResult allowViewDranoBexManagement(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.GetDranoBexDetail);
    }

    /**
     * The governing subscription here is WELFARE, not PERSONNEL_SYSTEM, so this leave-named check
     * follows the welfare subscription.
     */
    @Override
    public final Configuration.AccessResult allowAnnualLeaveDuration(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetTotalInstallmentsAmountForSpecificMonth);
    }

    /**
     * This check and allowSaveLeaveDuration below are the only overrides that use INVENTORY.
     */
    @Override
    public final Configuration.AccessResult checkApplyItemRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.INVENTORY, context, PersonnelCommand.ApplyItemRequest);
    }

    @Override
    public final Configuration.AccessResult allowSaveLeaveDuration(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.INVENTORY, context, PersonnelCommand.SendItemRequest);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510004(AccessContext context) {
        // The automatic and manual leave-request checks are also used by checkPersonnelOneOfTwo510001
        // below, so changing either one's subscription changes that combined result too.
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendLeaveRequestAutomatic);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510006(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendLeaveRequestManual);
    }

    /**
     * Called directly by the access layer; no other method in this class reuses it.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510031(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.BatchDecreeAction);
    }

    // Full access if either leave request kind has it, otherwise missing subscription if either lacks one.
    @Override
    public final Configuration.AccessResult checkPersonnelOneOfTwo510001(AccessContext context) {
        // Both results are computed before the comparison, so both underlying checks always run,
        // whatever the first one returns.
        Configuration.AccessResult accessResult1 = checkPersonnel510006(context);
        Configuration.AccessResult accessResult2 = checkPersonnel510004(context);

        // Worked cases: manual HAS_NOT_ACCESS and automatic HAS_FULL_ACCESS gives HAS_FULL_ACCESS;
        // manual HAS_NOT_ACCESS and automatic HAS_NOT_SUBSCRIPTION gives HAS_NOT_SUBSCRIPTION;
        // both HAS_NOT_ACCESS gives HAS_NOT_ACCESS. Any value that is neither full access nor
        // missing subscription falls through to HAS_NOT_ACCESS. Swapping the two operands does not
        // change the result.
        return accessResult1 == Configuration.AccessResult.HAS_FULL_ACCESS || accessResult2 == Configuration.AccessResult.HAS_FULL_ACCESS
            ? Configuration.AccessResult.HAS_FULL_ACCESS
            : accessResult1 == Configuration.AccessResult.HAS_NOT_SUBSCRIPTION || accessResult2 == Configuration.AccessResult.HAS_NOT_SUBSCRIPTION
            ? Configuration.AccessResult.HAS_NOT_SUBSCRIPTION
            : Configuration.AccessResult.HAS_NOT_ACCESS;
    }

    /**
     * The four leave-pair overrides that start here each map to one PERSONNEL_SYSTEM command: the
     * cartable view, the detail view, and the Alt variant that applies a request. The same pattern
     * holds for the four mission-pair overrides that follow.
     */
    @Override
    public final Configuration.AccessResult checkPersonnelPair510001And510002(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewLeaveCartable);
    }

    @Override
    public final Configuration.AccessResult checkPersonnelPair510001And510003(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewLeaveDetail);
    }

    /**
     * The Alt suffix keeps the same pair name as the detail check but uses the apply command, so
     * one pair can give separate view and apply results.
     */
    @Override
    public final Configuration.AccessResult checkPersonnelPair510001And510003Alt(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ApplyLeaveRequest);
    }

    /**
     * The mission pairs share 510023 in their names but each uses a different command, so access
     * to the cartable does not settle access to sending, detail or applying.
     */
    @Override
    public final Configuration.AccessResult checkPersonnelPair510023And510024(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewMissionCartable);
    }

    @Override
    public final Configuration.AccessResult checkPersonnelPair510023And510026(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendMission);
    }

    @Override
    public final Configuration.AccessResult checkPersonnelPair510023And510025(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewMissionDetail);
    }

    @Override
    public final Configuration.AccessResult checkPersonnelPair510023And510025Alt(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ApplyMissionRequest);
    }

    /**
     * These four per-user statistics checks each have a work-section counterpart further down
     * (510022, 510010, 510019 and 510016). Each check in such a pair uses its own command, so a
     * user can see their own figures without seeing the section's.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510021(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserDailyAbsentDays);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510009(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserDailyStatistics);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510018(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserPresentDays);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510015(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserWorkShortageStatistics);
    }

    /**
     * The decree checks from here through 510034 all use PERSONNEL_SYSTEM. The related
     * DecreeSendToPayroll check (510033) stays under PERSONNEL_SYSTEM rather than PAYROLL.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510029(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewPersonalDecree);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510030(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewDecreeArchive);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510027(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewDecreeDetail);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510028(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreeApprove);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510032(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreePaymentApprovement);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510034(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreeSingleSign);
    }

    /**
     * Sending extra work (510036) is separate from the three 510037 overrides, which cover
     * deciding, applying and viewing detail, each under its own command.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510036(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendExtraWork);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510037(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewOrFinalDecideExtraWork);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510037Alt(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ApplyExtraWorkRequest);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510037Second(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewExtraWorkDetail);
    }

    /**
     * A single report command governs this check, separate from the statistics checks around it.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510007(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ShowReport);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510010(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionDailyStatistics);
    }

    /**
     * The user range check sits here among the work-section overrides. Its work-section
     * counterpart is 510013, just below.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510012(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserRangeStatistics);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510013(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionRangeStatistics);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510019(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionPresentDays);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510022(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionAbsentDays);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel510016(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionWorkShortageStatistics);
    }

    /**
     * Uses the View printable-file command, while allowSaveDailyMissionInService uses the Recieve
     * one. Both depend on PERSONNEL_SYSTEM.
     */
    @Override
    public final Configuration.AccessResult allowSaveDailyMission(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewDailyMissionPrintableFile);
    }

    @Override
    public final Configuration.AccessResult allowSaveHourlyMission(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewHourlyMissionPrintableFile);
    }

    /**
     * This is the only override without an AccessContext parameter.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510005() {
        // Passes null as the context, so the result can depend only on what the helper derives
        // from the subscription and the command, not on any caller detail.
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, null, PersonnelCommand.SendLeaveRequestWithoutWorkflow);
    }

    /**
     * Decree commands are checked against PERSONNEL_SYSTEM even when the action hands a decree on
     * to payroll.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510033(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreeSendToPayroll);
    }

    /**
     * The four checks from here down to 610000 use TIME_KEEPER. The three 610001 variants cover
     * deciding, viewing forgotten-log detail and applying, each under its own command, while
     * 610000 covers sending.
     */
    @Override
    public final Configuration.AccessResult checkTimeKeeper610001(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewOrFinalDecideJalteRel);
    }

    @Override
    public final Configuration.AccessResult checkTimeKeeper610001Alt(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewForgottonLogDetail);
    }

    @Override
    public final Configuration.AccessResult checkTimeKeeper610001Alt2(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ApplyJalteRel);
    }

    @Override
    public final Configuration.AccessResult checkTimeKeeper610000(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.SendJalteRel);
    }

    /**
     * The four assessment checks depend on ASSESSMENT. Personal and public saving are separate
     * commands, as are personal and public effective events.
     */
    @Override
    public final Configuration.AccessResult checkAssessment68(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.SavePersonalDranoBex);
    }

    @Override
    public final Configuration.AccessResult checkAssessment710001(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.GetPersonalEffectiveEvents);
    }

    @Override
    public final Configuration.AccessResult checkAssessment710000(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.GetPublicEffectiveEvents);
    }

    @Override
    public final Configuration.AccessResult checkAssessment710002(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.SavePublicDranoBex);
    }

    /**
     * Although named like the PERSONNEL_SYSTEM checks, this override and the remote-work and shift
     * overrides at the end depend on TIME_KEEPER.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel510035(AccessContext context) {
        // The access-code policy checks code 510035 here; this one checks SendWorkShiftChangeRequest.
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.SendWorkShiftChangeRequest);
    }

    /**
     * The welfare group runs from here through allowDeleteWorkflow, and every member uses WELFARE
     * with its own command. This covers bank receipts, inn requests and loans.
     */
    @Override
    public final Configuration.AccessResult checkWelfare600001(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.SaveBankReceipt);
    }

    @Override
    public final Configuration.AccessResult checkWelfare600002(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetInnRequestPrintableFile);
    }

    @Override
    public final Configuration.AccessResult checkWelfare600003(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetPersonalInnRequests);
    }

    @Override
    public final Configuration.AccessResult checkWelfare600004(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.SaveInnRequest);
    }

    /**
     * Uses WELFARE with GetInnRequestBankReceipts, a different command from the one used by
     * allowSendForPayment at the top.
     */
    @Override
    public final Configuration.AccessResult allowSendForPaymentMenuAction(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetInnRequestBankReceipts);
    }

    @Override
    public final Configuration.AccessResult checkWelfare600000(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetPersonalLoans);
    }

    /**
     * Answered by WELFARE with GetLoanDetails, so its result follows the welfare subscription and
     * that command.
     */
    @Override
    public final Configuration.AccessResult allowDeleteWorkflow(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetLoanDetails);
    }

    /**
     * The four remote-work overrides split into deciding (610003), applying (Alt2), viewing detail
     * (Alt) and sending (610002), all under TIME_KEEPER.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel610003(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewOrFinalDecideRemoteWork);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel610003Alt2(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ApplyRemoteWork);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel610003Alt(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewRemoteWorkDetail);
    }

    @Override
    public final Configuration.AccessResult checkPersonnel610002(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.SendRemoteWork);
    }

    /**
     * Viewing shift information and registering a time record by position are separate commands,
     * so one can be allowed without the other.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel610005(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewPersonnelShiftInfo);
    }

    /**
     * The position-based time record is checked only through TIME_KEEPER and its command. The
     * latitude and longitude values themselves are not examined in this method.
     */
    @Override
    public final Configuration.AccessResult checkPersonnel610004(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.RegisterTimeRecordByLatitudeANDLongitudePoint);
    }
}

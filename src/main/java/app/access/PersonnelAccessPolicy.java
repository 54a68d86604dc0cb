package app.access;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.SubscriptionType;
import access.AccessContext;

/**
 * Maps each personnel command to the subscription type it requires. Every check except the
 * combined leave-request check is a single checkSubscriptionType call. Moving a command to another
 * subscription means changing only that command's line. Methods are final, so no subclass can
 * change a mapping.
 */
public final class PersonnelAccessPolicy extends PersonnelConfiguration {
    /**
     * The configuration is handed straight to the superclass; this class adds no state of its own.
     */
    public PersonnelAccessPolicy(Configuration configuration) {
        super(configuration);
    }

    @Override
    public final Configuration.AccessResult checkGetInnRequestViewDetail(AccessContext context) {
        // Inn request commands, together with loans, bank receipts and installment totals, require
        // WELFARE.
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetInnRequestViewDetail);
    }

    @Override
    public final Configuration.AccessResult checkViewPersonalSalarySlipDetails(AccessContext context) {
        // All salary slip commands require PAYROLL: personal, other, total and selected total.
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewPersonalSalarySlipDetails);
    }

    @Override
    public final Configuration.AccessResult checkViewPersonalSalarySlips(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewPersonalSalarySlips);
    }

    @Override
    public final Configuration.AccessResult checkViewOtherSalarySlips(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewOtherSalarySlips);
    }

    @Override
    public final Configuration.AccessResult checkViewTotalSalarySlip(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewTotalSalarySlip);
    }

    @Override
    public final Configuration.AccessResult checkViewSelectedTotalSalarySlip(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PAYROLL, context, PersonnelCommand.ViewSelectedTotalSalarySlip);
    }

    @Override
    public final Configuration.AccessResult checkDeleteDranoBex(AccessContext context) {
        // Every effective-event command, personal or public, including deletion and detail,
        // requires ASSESSMENT.
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.DeleteDranoBex);
    }

    @Override
    public final Configuration.AccessResult checkReceiveDailyMissionPrintableFile(AccessContext context) {
        // The command constant is spelled Recieve, unlike the method name, so a search for the
        // command must use the constant's spelling; the hourly variant below is the same.
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.RecieveDailyMissionPrintableFile);
    }

    @Override
    public final Configuration.AccessResult checkReceiveHourlyMissionPrintableFile(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.RecieveHourlyMissionPrintableFile);
    }

    @Override
    public final Configuration.AccessResult checkGetDranoBexDetail(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.GetDranoBexDetail);
    }

    @Override
    public final Configuration.AccessResult checkGetTotalInstallmentsAmountForSpecificMonth(AccessContext context) {
        // Installment totals are gated by WELFARE, alongside loans, rather than by PAYROLL.
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetTotalInstallmentsAmountForSpecificMonth);
    }

    @Override
    public final Configuration.AccessResult checkApplyItemRequest(AccessContext context) {
        // Item requests are the only commands here gated by INVENTORY.
        return checkSubscriptionType(SubscriptionType.INVENTORY, context, PersonnelCommand.ApplyItemRequest);
    }

    @Override
    public final Configuration.AccessResult checkSendItemRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.INVENTORY, context, PersonnelCommand.SendItemRequest);
    }

    @Override
    public final Configuration.AccessResult checkSendLeaveRequestAutomatic(AccessContext context) {
        // The automatic and manual leave-request checks are also used by checkSendLeaveRequest
        // below, so changing either one's subscription changes that combined result too.
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendLeaveRequestAutomatic);
    }

    @Override
    public final Configuration.AccessResult checkSendLeaveRequestManual(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendLeaveRequestManual);
    }

    @Override
    public final Configuration.AccessResult checkBatchDecreeAction(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.BatchDecreeAction);
    }

    // Full access if either leave request kind has it, otherwise missing subscription if either lacks one.
    @Override
    public final Configuration.AccessResult checkSendLeaveRequest(AccessContext context) {
        // Both results are computed before they are combined, so both underlying checks always
        // run, even when the manual check alone already grants full access.
        Configuration.AccessResult accessResult1 = checkSendLeaveRequestManual(context);
        Configuration.AccessResult accessResult2 = checkSendLeaveRequestAutomatic(context);

        // Full access takes precedence over a missing subscription. For example, manual
        // HAS_NOT_SUBSCRIPTION with automatic HAS_FULL_ACCESS yields HAS_FULL_ACCESS.
        // HAS_NOT_SUBSCRIPTION is returned only when neither side has full access. Any other pair
        // of values ends as HAS_NOT_ACCESS.
        return accessResult1 == Configuration.AccessResult.HAS_FULL_ACCESS || accessResult2 == Configuration.AccessResult.HAS_FULL_ACCESS
            ? Configuration.AccessResult.HAS_FULL_ACCESS
            : accessResult1 == Configuration.AccessResult.HAS_NOT_SUBSCRIPTION || accessResult2 == Configuration.AccessResult.HAS_NOT_SUBSCRIPTION
            ? Configuration.AccessResult.HAS_NOT_SUBSCRIPTION
            : Configuration.AccessResult.HAS_NOT_ACCESS;
    }

    @Override
    public final Configuration.AccessResult checkViewLeaveCartable(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewLeaveCartable);
    }

    @Override
    public final Configuration.AccessResult checkViewLeaveDetail(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewLeaveDetail);
    }

    @Override
    public final Configuration.AccessResult checkApplyLeaveRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ApplyLeaveRequest);
    }

    @Override
    public final Configuration.AccessResult checkViewMissionCartable(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewMissionCartable);
    }

    @Override
    public final Configuration.AccessResult checkSendMission(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendMission);
    }

    @Override
    public final Configuration.AccessResult checkViewMissionDetail(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewMissionDetail);
    }

    @Override
    public final Configuration.AccessResult checkApplyMissionRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ApplyMissionRequest);
    }

    @Override
    public final Configuration.AccessResult checkUserDailyAbsentDays(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserDailyAbsentDays);
    }

    @Override
    public final Configuration.AccessResult checkUserDailyStatistics(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserDailyStatistics);
    }

    @Override
    public final Configuration.AccessResult checkUserPresentDays(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserPresentDays);
    }

    @Override
    public final Configuration.AccessResult checkUserWorkShortageStatistics(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserWorkShortageStatistics);
    }

    @Override
    public final Configuration.AccessResult checkViewPersonalDecree(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewPersonalDecree);
    }

    @Override
    public final Configuration.AccessResult checkViewDecreeArchive(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewDecreeArchive);
    }

    @Override
    public final Configuration.AccessResult checkViewDecreeDetail(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewDecreeDetail);
    }

    @Override
    public final Configuration.AccessResult checkDecreeApprove(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreeApprove);
    }

    @Override
    public final Configuration.AccessResult checkDecreePaymentApprovement(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreePaymentApprovement);
    }

    @Override
    public final Configuration.AccessResult checkDecreeSingleSign(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreeSingleSign);
    }

    @Override
    public final Configuration.AccessResult checkSendExtraWork(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.SendExtraWork);
    }

    @Override
    public final Configuration.AccessResult checkViewOrFinalDecideExtraWork(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewOrFinalDecideExtraWork);
    }

    @Override
    public final Configuration.AccessResult checkApplyExtraWorkRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ApplyExtraWorkRequest);
    }

    @Override
    public final Configuration.AccessResult checkViewExtraWorkDetail(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewExtraWorkDetail);
    }

    @Override
    public final Configuration.AccessResult checkShowReport(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ShowReport);
    }

    @Override
    public final Configuration.AccessResult checkWorkSectionDailyStatistics(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionDailyStatistics);
    }

    @Override
    public final Configuration.AccessResult checkUserRangeStatistics(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.UserRangeStatistics);
    }

    @Override
    public final Configuration.AccessResult checkWorkSectionRangeStatistics(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionRangeStatistics);
    }

    @Override
    public final Configuration.AccessResult checkWorkSectionPresentDays(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionPresentDays);
    }

    @Override
    public final Configuration.AccessResult checkWorkSectionAbsentDays(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionAbsentDays);
    }

    @Override
    public final Configuration.AccessResult checkWorkSectionWorkShortageStatistics(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.WorkSectionWorkShortageStatistics);
    }

    @Override
    public final Configuration.AccessResult checkViewDailyMissionPrintableFile(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewDailyMissionPrintableFile);
    }

    @Override
    public final Configuration.AccessResult checkViewHourlyMissionPrintableFile(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.ViewHourlyMissionPrintableFile);
    }

    @Override
    public final Configuration.AccessResult checkSendLeaveRequestWithoutWorkflow() {
        // This is the only check here without an AccessContext parameter; it passes null as the
        // context to checkSubscriptionType.
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, null, PersonnelCommand.SendLeaveRequestWithoutWorkflow);
    }

    @Override
    public final Configuration.AccessResult checkDecreeSendToPayroll(AccessContext context) {
        // Sending a decree to payroll is gated by PERSONNEL_SYSTEM, not PAYROLL, like the other
        // decree commands.
        return checkSubscriptionType(SubscriptionType.PERSONNEL_SYSTEM, context, PersonnelCommand.DecreeSendToPayroll);
    }

    @Override
    public final Configuration.AccessResult checkViewOrFinalDecideJalteRel(AccessContext context) {
        // Forgotten-log commands are gated by TIME_KEEPER, while leave, mission and extra-work
        // requests use PERSONNEL_SYSTEM.
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewOrFinalDecideJalteRel);
    }

    @Override
    public final Configuration.AccessResult checkViewJalteRelDetail(AccessContext context) {
        // The command constant is ViewForgottonLogDetail, spelled differently from the method and
        // from the other forgotten-log constants.
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewForgottonLogDetail);
    }

    @Override
    public final Configuration.AccessResult checkApplyJalteRel(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ApplyJalteRel);
    }

    @Override
    public final Configuration.AccessResult checkSendJalteRel(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.SendJalteRel);
    }

    @Override
    public final Configuration.AccessResult checkSavePersonalDranoBex(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.SavePersonalDranoBex);
    }

    @Override
    public final Configuration.AccessResult checkGetPersonalEffectiveEvents(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.GetPersonalEffectiveEvents);
    }

    @Override
    public final Configuration.AccessResult checkGetPublicEffectiveEvents(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.GetPublicEffectiveEvents);
    }

    @Override
    public final Configuration.AccessResult checkSavePublicDranoBex(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.ASSESSMENT, context, PersonnelCommand.SavePublicDranoBex);
    }

    @Override
    public final Configuration.AccessResult checkWorkShiftChangeRequest(AccessContext context) {
        // The method name has no "Send", but the command it checks is SendWorkShiftChangeRequest.
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.SendWorkShiftChangeRequest);
    }

    @Override
    public final Configuration.AccessResult checkSaveBankReceipt(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.SaveBankReceipt);
    }

    @Override
    public final Configuration.AccessResult checkGetInnRequestPrintableFile(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetInnRequestPrintableFile);
    }

    @Override
    public final Configuration.AccessResult checkGetPersonalInnRequests(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetPersonalInnRequests);
    }

    @Override
    public final Configuration.AccessResult checkSaveInnRequest(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.SaveInnRequest);
    }

    @Override
    public final Configuration.AccessResult checkGetInnRequestBankReceipts(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetInnRequestBankReceipts);
    }

    @Override
    public final Configuration.AccessResult checkGetPersonalLoans(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetPersonalLoans);
    }

    @Override
    public final Configuration.AccessResult checkGetLoanDetails(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.WELFARE, context, PersonnelCommand.GetLoanDetails);
    }

    @Override
    public final Configuration.AccessResult checkViewOrFinalDecideRemoteWork(AccessContext context) {
        // Remote work, shift info and location-based time records all require TIME_KEEPER.
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewOrFinalDecideRemoteWork);
    }

    @Override
    public final Configuration.AccessResult checkApplyRemoteWork(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ApplyRemoteWork);
    }

    @Override
    public final Configuration.AccessResult checkViewRemoteWorkDetail(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewRemoteWorkDetail);
    }

    @Override
    public final Configuration.AccessResult checkSendRemoteWork(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.SendRemoteWork);
    }

    @Override
    public final Configuration.AccessResult checkViewPersonnelShiftInfo(AccessContext context) {
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.ViewPersonnelShiftInfo);
    }

    @Override
    public final Configuration.AccessResult checkRegisterTimeRecordByLatitudeAndLongitudePoint(AccessContext context) {
        // The command constant writes "AND" in capitals, unlike the method name.
        return checkSubscriptionType(SubscriptionType.TIME_KEEPER, context, PersonnelCommand.RegisterTimeRecordByLatitudeANDLongitudePoint);
    }
}

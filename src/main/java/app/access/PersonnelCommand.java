/*
 * Lists the personnel app's commands, each constant tied to a numeric id through its constructor.
 * getCommandId returns that id and getCommandName returns the constant's declared name, and these
 * two accessors are how each constant meets the Command interface.
 */
package app.access;

import com.jaltetec.didgah.common.configuration.Command;

public enum PersonnelCommand implements Command {

    /**
     * Constants are grouped by feature, not sorted by id, so ordinal() and values() order differ
     * from id order. Every constant's id is distinct, and ids inside a group need not be
     * consecutive, as ApplyLeaveRequest shows.
     */
    ViewLeaveCartable(2301008),
    ViewLeaveDetail(2301009),
    SendLeaveRequestManual(2301010),
    SendLeaveRequestAutomatic(2301011),
    SendLeaveRequestWithoutWorkflow(2301012),
    ApplyLeaveRequest(2301018),

    ViewMissionCartable(2301013),
    ViewMissionDetail(2301014),
    SendMission(2301015),
    ViewDailyMissionPrintableFile(2301016),
    ViewHourlyMissionPrintableFile(2301017),
    RecieveDailyMissionPrintableFile(2301020),
    RecieveHourlyMissionPrintableFile(2301021),
    ApplyMissionRequest(2301019),

    SendJalteRel(3301001),
    ViewOrFinalDecideJalteRel(3301000),
    ViewForgottonLogDetail(3301008),
    ApplyJalteRel(3301002),

    SendRemoteWork(3301004),
    ViewOrFinalDecideRemoteWork(3301003),
    ViewRemoteWorkDetail(3301009),
    ApplyRemoteWork(3301005),

    ViewExtraWorkDetail(231041),
    SendExtraWork(2301023),
    ViewOrFinalDecideExtraWork(2301022),
    ApplyExtraWorkRequest(2301024),


    ViewPersonalDecree(2301000),
    ViewDecreeArchive(2301001),
    ViewDecreeDetail(2301002),
    BatchDecreeAction(2301003),
    DecreeApprove(2301004),
    DecreePaymentApprovement(2301005),
    DecreeSendToPayroll(2301006),
    DecreeSingleSign(2301007),

    GetPersonalEffectiveEvents(2399010),
    GetPublicEffectiveEvents(2399004),
    SavePublicDranoBex(2399006),
    SavePersonalDranoBex(2399011),
    GetDranoBexDetail(2399005),
    DeleteDranoBex(2399007),

    ViewPersonalSalarySlips(2303000),
    ViewOtherSalarySlips(2303001),
    ViewPersonalSalarySlipDetails(2303002),
    ViewTotalSalarySlip(2303003),
    ViewSelectedTotalSalarySlip(2303004),

    GetPersonalLoans(2315024),
    GetLoanDetails(2315025),
    GetTotalInstallmentsAmountForSpecificMonth(2315027),


    GetPersonalInnRequests(2315017),
    GetInnRequestViewDetail(2315018),
    GetInnRequestPrintableFile(2315019),
    GetInnRequestBankReceipts(2315020),
    SaveBankReceipt(2315015),
    SaveInnRequest(2315021),

    ViewPersonnelShiftInfo(3301007),
    SendWorkShiftChangeRequest(3301010),

    ShowReport(2301025),
    UserDailyStatistics(2301031),
    UserRangeStatistics(2301032),
    UserWorkShortageStatistics(2301033),
    UserPresentDays(2301034),
    UserDailyAbsentDays(2301035),
    WorkSectionDailyStatistics(2301036),
    WorkSectionRangeStatistics(2301037),
    WorkSectionWorkShortageStatistics(2301038),
    WorkSectionPresentDays(2301039),
    WorkSectionAbsentDays(2301040),

    RegisterTimeRecordByLatitudeANDLongitudePoint(3301006),

    /**
     * SendItemRequest and ApplyItemRequest hold the only ids in the 7401xxx block.
     */
    SendItemRequest(7401000),
    ApplyItemRequest(7401001);


    /**
     * Set once by the constructor from the value written beside each constant; no code in the enum
     * assigns it afterwards.
     */
    private int mId;

    PersonnelCommand(int id) {
        mId = id;
    }

    public int getCommandId() {
        return mId;
    }

    /**
     * Returns the Java constant name, so renaming a constant changes this string while
     * getCommandId keeps returning the same number.
     */
    public String getCommandName() {
        return name();
    }
}

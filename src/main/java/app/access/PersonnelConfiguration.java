/*
 * Answers feature-level permission questions for the personnel app by turning rule checks on the
 * configuration into AccessResult values. initialize starts loading a configuration through
 * Configuration.getConfiguration with a forwarding callback, and the constructor builds an
 * instance from an existing Configuration through the superclass. Most check methods call the
 * inherited hasAccess with a system module and a rule number and pass the boolean to
 * AccessResult.get. Pair checks need both rules, one check combines the results of other checks,
 * and several return a fixed result whatever the configuration holds. None of the checks inspects
 * its AccessContext; the only use is passing it along inside checkPersonnelOneOfTwo510001.
 */
package app.access;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.version.SystemModule;

import access.AccessContext;
import settings.AppSettingsProvider;

/**
 * Access checks of the personnel app, evaluated against the access rules of the received configuration.
 */

@SuppressWarnings("unused")
public class PersonnelConfiguration extends Configuration implements java.io.Serializable {

    /**
     * The check methods below read rules through hasAccess, inherited from Configuration, so they
     * answer against whatever rule state this superclass construction gives the instance.
     */
    public PersonnelConfiguration(Configuration configuration) {
        super(configuration);
    }

    /**
     * The caller's callback reaches getConfiguration only wrapped in a
     * ConfigurationCallbackForwarder together with appSettingsProvider. The configuration
     * parameter sent with the request is read from AppSettingsProvider.getInstance(application),
     * not from the appSettingsProvider argument, so passing a different provider affects only the
     * forwarder.
     */
    public static void initialize(int version, FragmentActivity activity, Application application, ConfigurationCallback callback, AppSettingsProvider appSettingsProvider) {
        Configuration.getConfiguration(version, activity, application, new ConfigurationCallbackForwarder(appSettingsProvider, callback), AppSettingsProvider.getInstance(application).getConfigurationParam(application));
    }

    /**
     * Single-rule check: hasAccess for PERSONNEL_SYSTEM rule 510034 gives the boolean that
     * AccessResult.get maps to a result. The other methods of this shape differ only in module and
     * rule number.
     */
    public AccessResult checkPersonnel510034(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510034));
    }

    public AccessResult checkPersonnel510016(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510016));
    }

    public AccessResult checkPersonnel510035(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510035));
    }

    /**
     * Fixed result: returns HAS_FULL_ACCESS without consulting the configuration, so no rule set
     * can deny it. The allow* methods below are fixed the same way.
     */
    public AccessResult checkApplyItemRequest(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult allowSaveDailyMission(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult allowSaveHourlyMission(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    /**
     * Checks a WELFARE rule rather than a PERSONNEL_SYSTEM one. A rule number counts only together
     * with its module, so moving a check to another module changes which grant it follows.
     */
    public AccessResult checkWelfare600001(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.WELFARE, 600001));
    }

    public AccessResult checkPersonnel510037(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510037));
    }

    public AccessResult checkTimeKeeper610001(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.TIME_KEEPER, 610001));
    }

    /**
     * Same module and rule as checkTimeKeeper610001 and checkTimeKeeper610001Alt2, so all three
     * give the same answer. They are separate methods, so a change to one does not carry over to
     * the others.
     */
    public AccessResult checkTimeKeeper610001Alt(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.TIME_KEEPER, 610001));
    }

    public AccessResult allowViewDranoBexManagement(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    /**
     * Pair check: both rules must be granted. && stops after the first hasAccess call when 510001
     * is missing, so 510002 is then not looked up. Example: 510001 granted and 510002 denied gives
     * AccessResult.get(false).
     */
    public AccessResult checkPersonnelPair510001And510002(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510001) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510002));
    }

    public AccessResult checkPersonnelPair510023And510024(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510023) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510024));
    }

    public AccessResult checkPersonnel610003(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 610003));
    }

    /**
     * Fixed denial: HAS_NOT_ACCESS whatever the configuration grants.
     * getSelectedTotalSalarySlipAccess and denyDeleteDecreeRequest are fixed the same way.
     */
    public AccessResult getTotalSalarySlipAccess(AccessContext accessContext) {
        return AccessResult.HAS_NOT_ACCESS;
    }

    public AccessResult checkPersonnel510004(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510004));
    }

    public AccessResult checkPersonnel510006(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510006));
    }

    /**
     * Unlike every other check here this takes no AccessContext, so it cannot be called with the
     * same argument list as its neighbours.
     */
    public AccessResult checkPersonnel510005() {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510005));
    }

    public AccessResult getSelectedTotalSalarySlipAccess(AccessContext accessContext) {
        return AccessResult.HAS_NOT_ACCESS;
    }

    public AccessResult checkPersonnel510031(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510031));
    }

    public AccessResult checkPersonnel510007(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510007));
    }

    public AccessResult checkPersonnel510021(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510021));
    }

    public AccessResult checkPersonnel510009(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510009));
    }

    public AccessResult checkPersonnel510018(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510018));
    }

    public AccessResult checkPersonnel510012(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510012));
    }

    public AccessResult checkPersonnel510015(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510015));
    }

    public AccessResult allowSendForPayment(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    /**
     * Both allowSendForPayment and this menu variant return HAS_FULL_ACCESS unconditionally, so
     * neither can be denied through the configuration.
     */
    public AccessResult allowSendForPaymentMenuAction(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult checkPersonnel510027(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510027));
    }

    public AccessResult checkPersonnel510030(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510030));
    }

    /**
     * The in-service mission save checks are fixed to HAS_FULL_ACCESS just like
     * allowSaveDailyMission and allowSaveHourlyMission.
     */
    public AccessResult allowSaveDailyMissionInService(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult allowSaveHourlyMissionInService(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    /**
     * One of three methods on PERSONNEL_SYSTEM rule 510037, with checkPersonnel510037 and
     * checkPersonnel510037Alt. All three give identical answers but are maintained separately.
     */
    public AccessResult checkPersonnel510037Second(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510037));
    }

    public AccessResult checkPersonnel510028(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510028));
    }

    public AccessResult allowSaveLeaveDuration(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult checkAssessment68(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.ASSESSMENT, 68));
    }

    public AccessResult checkPersonnelPair510001And510003(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510001) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510003));
    }

    public AccessResult checkAssessment710002(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.ASSESSMENT, 710002));
    }

    /**
     * Same rules, in the same order, as checkPersonnelPair510023And510025Alt; the two stay
     * independent copies.
     */
    public AccessResult checkPersonnelPair510023And510025(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510023) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510025));
    }

    public AccessResult denyDeleteDecreeRequest(AccessContext accessContext) {
        return AccessResult.HAS_NOT_ACCESS;
    }

    public AccessResult checkPayroll530002(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PAYROLL, 530002));
    }

    public AccessResult checkPersonnel510037Alt(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510037));
    }

    public AccessResult checkPersonnel510029(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510029));
    }

    public AccessResult checkTimeKeeper610001Alt2(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.TIME_KEEPER, 610001));
    }

    public AccessResult checkAssessment710000(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.ASSESSMENT, 710000));
    }

    /**
     * Duplicate of checkPersonnelPair510001And510003 with the same rules and the same
     * short-circuit order.
     */
    public AccessResult checkPersonnelPair510001And510003Alt(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510001) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510003));
    }

    public AccessResult checkWelfare600003(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.WELFARE, 600003));
    }

    public AccessResult checkPersonnelPair510023And510025Alt(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510023) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510025));
    }

    public AccessResult checkWelfare600000(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.WELFARE, 600000));
    }

    /**
     * Same rule and module as checkPersonnel610003 and checkPersonnel610003Alt2, so all three
     * return the same result.
     */
    public AccessResult checkPersonnel610003Alt(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 610003));
    }

    public AccessResult allowDeleteWorkflow(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult checkWelfare600002(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.WELFARE, 600002));
    }

    public AccessResult allowAnnualLeaveDuration(AccessContext accessContext) {
        return AccessResult.HAS_FULL_ACCESS;
    }

    public AccessResult checkPersonnel510036(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510036));
    }

    public AccessResult checkPayroll530001(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PAYROLL, 530001));
    }

    public AccessResult checkTimeKeeper610000(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.TIME_KEEPER, 610000));
    }

    public AccessResult checkAssessment710001(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.ASSESSMENT, 710001));
    }

    // Needs 510001 and full access on either 510006 or 510004
    public AccessResult checkPersonnelOneOfTwo510001(AccessContext accessContext) {
        // The 510006 and 510004 tests go through the check methods rather than hasAccess, so this
        // result follows any change to those methods. Each branch counts only when that result
        // equals HAS_FULL_ACCESS exactly. With 510001 missing, && skips both calls; otherwise
        // 510006 is tried first and 510004 only if it is not full. Example: 510001 granted,
        // checkPersonnel510006 not full and checkPersonnel510004 returning HAS_FULL_ACCESS gives
        // AccessResult.get(true).
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510001) && (checkPersonnel510006(accessContext) == AccessResult.HAS_FULL_ACCESS || checkPersonnel510004(accessContext) == AccessResult.HAS_FULL_ACCESS));
    }

    public AccessResult checkPersonnel610003Alt2(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 610003));
    }

    /**
     * One of the pair checks anchored on 510023. The second rule (510024, 510025 or 510026) is
     * consulted only when 510023 is granted.
     */
    public AccessResult checkPersonnelPair510023And510026(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510023) && hasAccess(SystemModule.PERSONNEL_SYSTEM, 510026));
    }

    public AccessResult checkPayroll530003(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PAYROLL, 530003));
    }

    public AccessResult checkWelfare600004(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.WELFARE, 600004));
    }

    public AccessResult checkPersonnel610005(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 610005));
    }

    public AccessResult checkPersonnel610002(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 610002));
    }

    public AccessResult checkPersonnel510022(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510022));
    }

    public AccessResult checkPersonnel610004(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 610004));
    }

    public AccessResult checkPersonnel510010(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510010));
    }

    public AccessResult checkPersonnel510032(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510032));
    }

    public AccessResult checkPersonnel510019(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510019));
    }

    public AccessResult checkPersonnel510033(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510033));
    }

    /**
     * Last of the single-rule PERSONNEL_SYSTEM checks. This class has no lookup by rule number, so
     * checking a new rule means adding another method of this shape.
     */
    public AccessResult checkPersonnel510013(AccessContext accessContext) {
        return AccessResult.get(hasAccess(SystemModule.PERSONNEL_SYSTEM, 510013));
    }
}

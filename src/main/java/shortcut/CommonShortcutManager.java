/*
 * Builds launcher shortcuts that open the create screens for nine request kinds and refreshes them
 * from access checks. updateShortcuts reads the current AccessContext, computes one access result
 * per kind, and calls pinShortcut once per shortcut id. pinShortcut builds the spec through
 * createShortcutInfo, adds it as a dynamic shortcut when access is granted, and otherwise passes
 * it with a denial message to c5_2.T. The access results live in fields between calls, but a call
 * without a configuration treats every shortcut as denied.
 */
package shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.assessment.dranobex.DranoBexCreateActivity;
import com.jaltetec.didgah.ess.extrawork.create.ExtraWorkCreteActivity;
import com.jaltetec.didgah.ess.jalterel.create.JalteRelCreateActivity;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestActivity;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveCreateActivity;
import com.jaltetec.didgah.ess.mission.MissionCreateActivity;
import com.jaltetec.didgah.ess.remotework.RemoteWorkCreateActivity;
import com.jaltetec.didgah.ess.timerecord.create.TimeRecordCreateActivity;
import com.jaltetec.didgah.ess.welfare.inn.InnRequestCreateActivity;
import com.google.android.gms.internal.measurement.c5_2;

import java.util.ArrayList;

import app.access.PersonnelConfiguration;

import android.content.pm.ShortcutManager;
import logging.AppLogger;

import shortcutdata.ShortcutSpec;

import access.AccessContext;

public final class CommonShortcutManager extends c5_2 {
    /**
     * The AccessContext taken from the application on the last updateShortcuts call; every access
     * check runs against it.
     */
    public AccessContext appSettings;
    /**
     * Each result below holds the check from the last updateShortcuts call that had a
     * configuration; only HAS_FULL_ACCESS enables its shortcut.
     */
    public Configuration.AccessResult dranoBexAccess;
    /**
     * Shares the effective-event shortcut with dranoBexAccess; either one at full access enables
     * it.
     */
    public Configuration.AccessResult eventAccess;
    public Configuration.AccessResult extraWorkAccess;
    public Configuration.AccessResult jalteRelAccess;
    public Configuration.AccessResult innRequestAccess;
    /**
     * Filled from allowSaveLeaveDuration, not from a personnel check.
     */
    public Configuration.AccessResult itemRequestAccess;
    public Configuration.AccessResult leaveAccess;
    public Configuration.AccessResult missionAccess;
    public Configuration.AccessResult remoteWorkAccess;
    public Configuration.AccessResult timeRecordAccess;

    /**
     * Maps a shortcut id to its spec: the id, an intent for the matching create activity, label
     * resources and an icon. Returns null for any id not listed below; all nine ids used by
     * updateShortcuts have a case.
     */
    public static ShortcutSpec createShortcutInfo(Context context, String shortcutInfoId) {
        ShortcutSpec shortcutInfo;
        // A switch on a String compares with equals, so a null id throws NullPointerException
        // before any case is tried.
        switch (shortcutInfoId) {
            case "shortcut_create_leave":
                // Every intent uses the SEND action with NEW_TASK plus CLEAR_TASK, so launching it
                // clears the task the activity would join before the create screen starts.
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, WorkflowLeaveCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_leave,
                        0,
                        R.drawable.shortcut_create_leave);
                return shortcutInfo;
            case "shortcut_create_mission":
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, MissionCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_mission,
                        0,
                        R.drawable.shortcut_create_mission);
                return shortcutInfo;
            case "shortcut_create_forgotten_log":
                // The only case that supplies a second label resource; the others pass 0 in that
                // slot.
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, JalteRelCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_forgotten_log_short,
                        R.string.shortcut_label__create_forgotten_log_long,
                        R.drawable.shortcut_create_forgotten_log);
                return shortcutInfo;
            case "shortcut_create_remote_work":
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, RemoteWorkCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_remote_work,
                        0,
                        R.drawable.shortcut_create_remote_work);
                return shortcutInfo;
            case "shortcut_create_extra_work":
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, ExtraWorkCreteActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_extra_work_request,
                        0,
                        R.drawable.shortcut_create_extra_work);
                return shortcutInfo;
            case "shortcut_create_effective_event":
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, DranoBexCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_effective_event,
                        0,
                        R.drawable.shortcut_create_effective_event);
                return shortcutInfo;
            case "shortcut_create_inn_request":
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, InnRequestCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_inn_request,
                        0,
                        R.drawable.shortcut_create_inn_request);
                return shortcutInfo;
            case "shortcut_create_time_record":
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, TimeRecordCreateActivity.class)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_time_record_request,
                        0,
                        R.drawable.shortcut_create_time_record);
                return shortcutInfo;
            case "shortcut_id_create_item_request":
                // The only intent carrying an extra: key_create_mode set to true.
                shortcutInfo = new ShortcutSpec(
                        shortcutInfoId,
                        new Intent(context, ItemRequestActivity.class)
                                .putExtra("key_create_mode", true)
                                .setAction("android.intent.action.SEND")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK),
                        R.string.shortcut_label__create_item_request,
                        0,
                        R.drawable.shortcut_item_request);
                return shortcutInfo;
            default:
                // Unknown ids fall through to null; callers that build the result need a known id.
                return null;
        }
    }

    /**
     * Publishes one shortcut when access is true and, when it is false, hands the built shortcut
     * and the text of disableMessage to c5_2.T. The spec is built before the branch, so both paths
     * use the same id, intent and labels.
     */
    public static void pinShortcut(Context context, String shortcutInfoId, boolean access, int disableMessage) {
        ShortcutSpec shortcut = createShortcutInfo(context, shortcutInfoId);
        if (access) {
            ShortcutSpec[] shortcuts = new ShortcutSpec[]{shortcut};
            // ShortcutManager needs API 25, so on older devices the granted path does nothing and
            // returns.
            if (Build.VERSION.SDK_INT >= 25) {
                try {
                    // Wraps the single built shortcut in a list because addDynamicShortcuts takes
                    // a list.
                    ArrayList arrayList = new ArrayList<>(1);
                    // shortcuts[0] is the spec built above; a null spec from an unknown id would
                    // throw here and be caught below.
                    arrayList.add(shortcuts[0].build(context));
                    context.getSystemService(ShortcutManager.class).addDynamicShortcuts(arrayList);
                    return;
                } catch (Exception e) {
                    // Any exception from building or adding is logged under the createShortcuts
                    // tag and the method returns normally.
                    AppLogger.getInstance().logException("CommonShortcutManager.createShortcuts", e);
                    return;
                }
            }
            return;
        }
        // Unlike the granted path, this call is not wrapped in a try and runs on every API level.
        c5_2.T(context, shortcut.build(context), context.getString(disableMessage));
    }

    /**
     * Refreshes all nine shortcuts. Runs the access checks only when personnelConfiguration is
     * non-null, then pins each shortcut in a fixed order.
     */
    public final void updateShortcuts(Context context, PersonnelConfiguration personnelConfiguration) {
        // Reads currentPage from the application object, so the context's Application must be a
        // BaseApplication or the cast throws.
        appSettings = ((BaseApplication) context.getApplicationContext()).currentPage;
        // With a null configuration the fields keep their earlier values, yet every access
        // argument below evaluates to false, so all shortcuts take the denied path.
        if (personnelConfiguration != null) {
            leaveAccess = personnelConfiguration.checkPersonnelOneOfTwo510001(appSettings);
            missionAccess = personnelConfiguration.checkPersonnelPair510023And510026(appSettings);
            jalteRelAccess = personnelConfiguration.checkTimeKeeper610000(appSettings);
            remoteWorkAccess = personnelConfiguration.checkPersonnel610002(appSettings);
            extraWorkAccess = personnelConfiguration.checkPersonnel510036(appSettings);
            eventAccess = personnelConfiguration.checkAssessment710002(appSettings);
            dranoBexAccess = personnelConfiguration.checkAssessment68(appSettings);
            innRequestAccess = personnelConfiguration.checkWelfare600004(appSettings);
            timeRecordAccess = personnelConfiguration.checkPersonnel610004(appSettings);
            itemRequestAccess = personnelConfiguration.allowSaveLeaveDuration(appSettings);
        }
        // Only HAS_FULL_ACCESS counts as granted; any other result, or null, sends the shortcut
        // down the denied path with its own message.
        pinShortcut(context, "shortcut_create_leave", personnelConfiguration != null && (leaveAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_leave);
        pinShortcut(context, "shortcut_create_mission", personnelConfiguration != null && (missionAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_mission);
        pinShortcut(context, "shortcut_create_forgotten_log", personnelConfiguration != null && (jalteRelAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_forgotten_log);
        pinShortcut(context, "shortcut_create_remote_work", personnelConfiguration != null && (remoteWorkAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_remote_work);
        pinShortcut(context, "shortcut_create_extra_work", personnelConfiguration != null && (extraWorkAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_extra_work);
        // Granted when either dranoBexAccess or eventAccess is HAS_FULL_ACCESS; both must fall
        // short for the denied path.
        pinShortcut(context, "shortcut_create_effective_event", personnelConfiguration != null && (dranoBexAccess == Configuration.AccessResult.HAS_FULL_ACCESS || eventAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_effective_event);
        pinShortcut(context, "shortcut_create_inn_request", personnelConfiguration != null && (innRequestAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_inn_request);
        pinShortcut(context, "shortcut_create_time_record", personnelConfiguration != null && (timeRecordAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_time_record);
        pinShortcut(context, "shortcut_id_create_item_request", personnelConfiguration != null && (itemRequestAccess == Configuration.AccessResult.HAS_FULL_ACCESS), R.string.shortcut_disable_message__access_denied_create_item_request);
    }
}

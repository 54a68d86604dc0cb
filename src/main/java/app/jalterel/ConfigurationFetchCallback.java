/*
 * Routes the result of a personnel configuration fetch to one of nineteen target types, picked by
 * the caseIndex fixed at construction. Cases 0 to 17 each cast target to their own fragment or
 * activity type, and the default branch takes every other index. On success most branches store
 * the configuration and its hot keys on the target and, when the target's E() result is non-null,
 * start that screen's next load, such as leave types, request details or bank accounts. On failure
 * the same index picks which of the target's helpers reports the error. target and caseIndex must
 * agree, since a mismatched pair fails on the cast.
 */
package app.jalterel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.access.ConfigurationCallbackAdapter;
import app.access.PersonnelConfiguration;
import app.cache.extrawork.ExtraWorkCreateFragment;
import app.dialog.JalteRelCallback;
import app.dialog.MultiRequestTask;
import app.extrawork.ExtraWorkLoadTask;
import app.extrawork2.ExtraWorkTaskCallback;
import app.extrawork3.ExtraWorkReplyFragment;
import extrawork.ExtraWorkDetailFragment;
import db.JsonException;
import db.JsonParser;
import app.leave2.LeaveCreateFragment2;
import app.leave2.LeaveType;
import app.leave2.LeaveTypesLoader;
import app.leave2.WorkflowLeaveReplyFragment;
import app.main.MainScreen;
import app.mission.MissionCreateFragment;
import app.mission.MissionDetailFragment;
import app.mission.MissionReplyFragment;
import app.mission.MissionSettings;
import app.model.SettingsStore;
import error.ErrorInfo;
import util.ListUtils;
import app.welfare.inn.BankAccountItem;
import app.welfare.inn.BankReceiptEditFragment;
import app.welfare.inn.BankReceiptsFragment;
import app.welfare.inn.InnCallback;
import app.welfare.inn.InnRequest2;
import app.welfare.inn.InnRequestDetailFragment;
import app.welfare.inn.InnRequestLoader;
import app.welfare.inn.WelfareConfigTask;
import detail.JalteRelDetailFragment;
import detail.JalteRelInfoLoader;
import leave.LeaveDetailFragment;
import leave.LeaveTypeEntry;
import remotework.RemoteWorkCallbacks;
import remotework.RemoteWorkDetailFragment;
import remotework.RemoteWorkInfoLoader;
import remotework.RemoteWorkReplyFragment;
import shortcut.CommonShortcutManager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.jaltetec.didgah.ess.welfare.model.BankAccountModel;

import java.util.ArrayList;

/**
 * Hands a fetched configuration, or the error of fetching it, to the screen chosen by caseIndex.
 */
public final class ConfigurationFetchCallback extends ConfigurationCallbackAdapter
{
    /**
     * Receiver of both callbacks; its runtime type must match the class that the selected branch
     * casts to, or a ClassCastException is thrown.
     */
    public final Object target;
    /**
     * Selects the branch in both callbacks; 0 to 17 have their own cases, and any other value,
     * negative ones included, goes to the ExtraWorkDetailFragment branch.
     */
    public final int caseIndex;

    public ConfigurationFetchCallback(int caseIndex, Object target)
    {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    /**
     * personnelId is not read here. Where a branch checks for a null configuration, a null leaves
     * the stored configuration and hot keys unchanged; cases 6 and 7 pass it on unchecked.
     */
    @Override
    public void onConfigurationFetched(int personnelId, Configuration personnelConfiguration)
    {
        switch (caseIndex)
        {
            case 0:
            {
                // This reply screen only keeps the hot keys, and no further loading follows.
                final JalteRelReplyFragment fragment = (JalteRelReplyFragment) target;
                if (personnelConfiguration != null)
                    fragment.ignoredReceivers = ((PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();
                break;
            }
            case 1:
            {
                final JalteRelDetailFragment fragment = (JalteRelDetailFragment) target;

                // The configuration is stored as accessChecker and its hot keys as hotKeys in one
                // chained assignment before the E() check, so they are kept even when nothing gets
                // loaded.
                if (personnelConfiguration != null)
                    fragment.hotKeys = (fragment.accessChecker = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();

                // The callback is read before the E() check but is only used if a loader is
                // started.
                JalteRelCallback requestCallback = fragment.requestCallback;
                if (fragment.E() == null)
                    break;

                // A null reference type is treated like the workflow use case and starts the
                // loader in mode 0; "JalteRelRequestFlow" starts mode 1; any other value starts no
                // loader at all.
                if (fragment.referenceEntityType == null || fragment.referenceEntityType
                        .equals("JalteRelRequestWorkflowUseCase"))
                {
                    new JalteRelInfoLoader(fragment.E(), fragment.jalteRelId, fragment.E(), requestCallback, 0)
                            .start();
                }
                else if (fragment.referenceEntityType.equals("JalteRelRequestFlow"))
                {
                    new JalteRelInfoLoader(fragment.E(), fragment.jalteRelId, fragment.E(), requestCallback, 1)
                            .start();
                }
                break;
            }
            case 2:
            {
                final LeaveCreateFragment fragment = (LeaveCreateFragment) target;
                if (personnelConfiguration != null)
                    fragment.hotKeys = (fragment.personnelConfiguration = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();

                if (fragment.E() == null)
                    break;

                // Leave types are requested with the value 21 here, while the detail screens in
                // cases 3 and 9 pass 1; results go to leaveCallback.
                LeaveTypeEntry.loadLeaveTypes(21, fragment.E(), fragment.leaveCallback);
                break;
            }
            case 3:
            {
                final LeaveDetailFragment fragment = (LeaveDetailFragment) target;
                // Unlike case 2, the E() check comes first, so a null E() result also skips
                // storing the configuration.
                if (fragment.E() == null)
                    break;

                if (personnelConfiguration != null)
                    fragment.hotKeyList = (fragment.leaveService = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();
                LeaveTypeEntry.loadLeaveTypes(1, fragment.E(), fragment.resultCallback);
                break;
            }
            case 4:
            {
                final BankReceiptEditFragment fragment = (BankReceiptEditFragment) target;
                // Only the configuration object is kept; this screen takes no hot keys.
                if (personnelConfiguration != null)
                    fragment.dataLoader = (PersonnelConfiguration) personnelConfiguration;

                if (fragment.E() == null)
                    break;

                Context context = fragment.E();
                InnCallback innCallback = fragment.itemRequestCallback;

                // Bank accounts are first looked up in the default shared preferences under
                // "key_bank_accounts" as a JSON array; a missing entry or a JsonException leaves
                // cachedAccountModels null instead of failing.
                BankAccountModel[] cachedAccountModels = null;
                if (context != null)
                {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    String string = preferences.getString("key_bank_accounts", null);
                    if (string != null)
                    {
                        try
                        {
                            cachedAccountModels = new JsonParser().fromJson(BankAccountModel[].class, string);
                        }
                        catch (JsonException ignored)
                        {
                        }
                    }
                }

                ArrayList<BankAccountItem> accountList = ListUtils.toArrayList(cachedAccountModels);
                // The cache is used only when its first entry carries an encGuid. For example, an
                // empty list, or accounts stored without encGuid, start WelfareConfigTask to fetch
                // them again, while a list whose first account has one is handed straight to
                // innCallback.
                if (ListUtils.isEmpty(accountList) || accountList.get(0).encGuid == null)
                {
                    new WelfareConfigTask(context, context, innCallback, 0).start();
                }
                else
                {
                    innCallback.onBankAccountsLoaded(accountList);
                }

                break;
            }
            case 5:
            {
                final BankReceiptsFragment fragment = (BankReceiptsFragment) target;
                // A null E() result or a null configuration skips this screen entirely, so
                // receiptService keeps its earlier value.
                if (fragment.E() == null || personnelConfiguration == null)
                    break;

                fragment.receiptService = (PersonnelConfiguration) personnelConfiguration;
                fragment.accessResult = fragment.receiptService.checkWelfare600001(
                        ((BaseApplication) fragment.t0().getApplication()).currentPage);
                // The options menu is invalidated only after accessResult is set, so any rebuild
                // that follows sees the updated value.
                fragment.E().invalidateOptionsMenu();
                // Requests are then loaded for innRequestGuid, wrapped in a SettingsStore with 0,
                // and delivered to actionHandler.
                new InnRequestLoader(fragment.E(), fragment.E(), new SettingsStore(fragment.innRequestGuid, 0),
                        fragment.actionHandler, 0).start();
                break;
            }
            case 6:
            {
                final InnRequestDetailFragment fragment = (InnRequestDetailFragment) target;
                // The configuration is assigned without a null check, so a null result clears
                // permissions; this happens even when E() then turns out null.
                fragment.permissions = (PersonnelConfiguration) personnelConfiguration;

                if (fragment.E() == null)
                    break;

                InnRequest2.restoreSendRequestStatus(
                        fragment.E(),
                        fragment.actionHandler);
                break;
            }
            case 7:
            {
                final MainActivity activity = (MainActivity) target;
                // The raw configuration goes through settingsProvider.map, and the mapped result
                // drives navigation setup and the shortcut update before any staff is chosen.
                activity.configuration = activity.settingsProvider.map(personnelConfiguration);
                activity.setupNavigation();
                new CommonShortcutManager().updateShortcuts(activity, activity.configuration);

                Staff selected = null;
                // With a null or empty staff list, selected stays null and onReady runs with no
                // current staff.
                if (activity.configuration.staffs != null && !activity.configuration.staffs.isEmpty())
                {
                    Staff lastStaff;
                    // A single staff is taken directly without reading the stored last staff;
                    // break leaves the switch after onReady, so the calls below do not run again.
                    if (activity.configuration.staffs.size() == 1)
                    {
                        lastStaff = activity.configuration.staffs.get(0);
                        activity.currentStaff = lastStaff;
                        activity.onReady();
                        break;
                    }
                    // The first staff is the fallback when no staff is marked default.
                    lastStaff = activity.configuration.staffs.get(0);
                    String lastStaffId = ESSPreferenceUtils.loadLastStaff(activity);

                    // Prefer the last used staff, otherwise the default one, otherwise the first
                    for (Staff staff : activity.configuration.staffs)
                    {
                        // Worked example: staffs A, B (default), C with a stored id equal to C's
                        // encId. A sets nothing, B becomes lastStaff, and C matches and ends the
                        // method with C current. With no stored id, B is chosen; if several are
                        // default, the last one seen wins unless an earlier match returned first.
                        if (lastStaffId != null && lastStaffId.equals(staff.encId))
                        {
                            activity.currentStaff = staff;
                            activity.onReady();
                            // return rather than break, because a break would only leave the loop
                            // and then call onReady a second time below.
                            return;
                        }
                        else if (staff.isDefaultStaff)
                        {
                            lastStaff = staff;
                        }
                    }
                    selected = lastStaff;
                }
                activity.currentStaff = selected;
                activity.onReady();
                break;
            }
            case 8:
            {
                final LeaveCreateFragment2 fragment = (LeaveCreateFragment2) target;
                if (personnelConfiguration != null)
                    fragment.hotKeys = (fragment.personnelConfiguration = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();

                if (fragment.E() == null)
                    break;

                // This screen loads leave types through LeaveTypesLoader in mode 0 rather than
                // through the static loaders of cases 2 and 3.
                new LeaveTypesLoader(fragment.E(), fragment.E(), fragment.taskCallback, 0)
                        .start();
                break;
            }
            case 9:
            {
                final app.leave2.LeaveDetailFragment fragment = (app.leave2.LeaveDetailFragment) target;
                // As in case 3, a null E() result also skips storing the configuration.
                if (fragment.E() == null)
                    break;

                if (personnelConfiguration != null)
                    fragment.hotKeys = (fragment.accessChecker = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();
                LeaveType.loadLeaveTypes(1, fragment.E(), fragment.alertCallback);
                break;
            }
            case 10:
            {
                // Like cases 0, 13, 15 and 17, this reply screen only keeps the hot keys.
                final WorkflowLeaveReplyFragment fragment = (WorkflowLeaveReplyFragment) target;
                if (personnelConfiguration != null)
                    fragment.selectableStateList = ((PersonnelConfiguration) personnelConfiguration).getHotKeys();
                break;
            }
            case 11:
            {
                final MissionCreateFragment fragment = (MissionCreateFragment) target;
                if (personnelConfiguration != null)
                    fragment.availableKeys = (fragment.helper = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();

                if (fragment.E() == null)
                    break;

                // Data is requested with MultiRequestTask in mode 5 and answered through
                // submitCallback.
                new MultiRequestTask(fragment.E(), fragment.E(), fragment.submitCallback, 5).start();
                break;
            }
            case 12:
            {
                final MissionDetailFragment fragment = (MissionDetailFragment) target;
                // E() is checked before storing, as in cases 3 and 9.
                if (fragment.E() == null)
                    break;

                if (personnelConfiguration != null)
                    fragment.selectionItems = (fragment.accessChecker = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();
                // Settings are loaded with the value 2 and answered through replyHandler.
                MissionSettings.loadSettings(2, fragment.E(), fragment.replyHandler);
                break;
            }
            case 13:
            {
                final MissionReplyFragment fragment = (MissionReplyFragment) target;
                if (personnelConfiguration != null)
                    fragment.hotKeys = ((PersonnelConfiguration) personnelConfiguration).getHotKeys();
                break;
            }
            case 14:
            {
                final RemoteWorkDetailFragment fragment = (RemoteWorkDetailFragment) target;
                if (personnelConfiguration != null)
                    fragment.receivers = (fragment.accessControl = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();

                RemoteWorkCallbacks actionHandler = fragment.actionHandler;
                if (fragment.E() == null)
                    break;

                // Same dispatch as case 1: null or "RemoteWorkRequestWorkflowUseCase" gives mode
                // 0, "RemoteWorkRequestFlow" gives mode 1, and anything else starts no load.
                if (fragment.referenceEntityType == null || fragment.referenceEntityType
                        .equals("RemoteWorkRequestWorkflowUseCase"))
                {
                    new RemoteWorkInfoLoader(fragment.E(), fragment.remoteId, fragment.E(), actionHandler, 0)
                            .start();
                }
                else if (fragment.referenceEntityType.equals("RemoteWorkRequestFlow"))
                {
                    new RemoteWorkInfoLoader(fragment.E(), fragment.remoteId, fragment.E(), actionHandler, 1)
                            .start();
                }
                break;
            }
            case 15:
            {
                final RemoteWorkReplyFragment fragment = (RemoteWorkReplyFragment) target;
                if (personnelConfiguration != null)
                    fragment.allowedReceivers = ((PersonnelConfiguration) personnelConfiguration).getHotKeys();
                break;
            }
            case 16:
            {
                final ExtraWorkCreateFragment fragment = (ExtraWorkCreateFragment) target;
                // commentHotKeys receives the hot keys and fileUploadConfiguration the
                // configuration itself.
                if (personnelConfiguration != null)
                    fragment.commentHotKeys = (fragment.fileUploadConfiguration =
                            (PersonnelConfiguration) personnelConfiguration).getHotKeys();

                if (fragment.E() == null)
                    break;

                // The create screen uses ExtraWorkLoadTask from app.extrawork in mode 1, a
                // different class from the extrawork one used by the default branch.
                new ExtraWorkLoadTask(fragment.E(), fragment.E(), fragment.hotKeyListener, 1)
                        .start();
                break;
            }
            case 17:
            {
                final ExtraWorkReplyFragment fragment = (ExtraWorkReplyFragment) target;
                if (personnelConfiguration != null)
                    fragment.availableReceivers = ((PersonnelConfiguration) personnelConfiguration).getHotKeys();
                break;
            }
            default:
            {
                // Reached for 18 and every other index not listed above, so any caseIndex outside
                // 0 to 17 must come with an ExtraWorkDetailFragment target.
                final ExtraWorkDetailFragment fragment = (ExtraWorkDetailFragment) target;
                if (personnelConfiguration != null)
                    fragment.hotKeys = (fragment.extraWorkManager = (PersonnelConfiguration) personnelConfiguration)
                            .getHotKeys();

                ExtraWorkTaskCallback callback = fragment.loadCallback;
                if (fragment.E() == null)
                    break;

                // Same reference type dispatch as cases 1 and 14, using the ExtraWork type names.
                if (fragment.referenceEntityType == null || fragment.referenceEntityType
                        .equals("ExtraWorkRequestWorkflowUseCase"))
                {
                    new extrawork.ExtraWorkLoadTask(fragment.E(), fragment.extraWorkId, fragment.E(), callback, 0)
                            .start();
                }
                else if (fragment.referenceEntityType.equals("ExtraWorkRequestFlow"))
                {
                    new extrawork.ExtraWorkLoadTask(fragment.E(), fragment.extraWorkId, fragment.E(), callback, 1)
                            .start();
                }
                break;
            }
        }
    }

    /**
     * Each branch reports errorInfo through one helper of the target, passing the E() result and a
     * label naming the failed call; personnelId is unused. Nothing is stored on the target, so
     * after a failed fetch its earlier configuration fields stay as they were.
     */
    @Override
    public void onExceptionOccurred(int personnelId, ErrorInfo errorInfo)
    {
        switch (caseIndex)
        {
            case 0:
            {
                final JalteRelReplyFragment fragment = (JalteRelReplyFragment) target;
                fragment.selectionState.showError(fragment.E(), errorInfo, "JalteRelReplyFragment.getConfiguration()");
                break;
            }
            case 1:
            {
                final JalteRelDetailFragment fragment = (JalteRelDetailFragment) target;
                // The progress dialog is dismissed before the error is shown; case 14 and the
                // default branch do the same, while the other screens only show the error.
                fragment.dismissProgressDialog();
                fragment.loadCallback.showError(fragment.E(), errorInfo, "JalteRelDetailFragment.getConfiguration()");
                break;
            }
            case 2:
            {
                final LeaveCreateFragment fragment = (LeaveCreateFragment) target;
                fragment.errorHandler.showError(fragment.E(), errorInfo, "LeaveCreateFragment.getConfiguration()");
                break;
            }
            case 3:
            {
                final LeaveDetailFragment fragment = (LeaveDetailFragment) target;
                fragment.startupTask.showError(fragment.E(), errorInfo, ".getConfiguration()");
                break;
            }
            case 4:
            {
                final BankReceiptEditFragment fragment = (BankReceiptEditFragment) target;
                fragment.fileChooser.showError(fragment.E(), errorInfo, "g".concat(".getConfiguration()"));
                break;
            }
            case 5:
            {
                final BankReceiptsFragment fragment = (BankReceiptsFragment) target;
                fragment.throttler.showError(fragment.E(), errorInfo, "m".concat(".getConfiguration()"));
                break;
            }
            case 6:
            {
                final InnRequestDetailFragment fragment = (InnRequestDetailFragment) target;
                fragment.tabHolder.showError(fragment.E(), errorInfo, "q0".concat(".getConfiguration()"));
                break;
            }
            case 7:
            {
                // On failure the shortcuts are updated with a null configuration, and
                // currentFragment is cast to MainScreen to clear its selected item, so it must be
                // a MainScreen here; the activity itself is passed where other branches pass E().
                CommonShortcutManager shortcutManager = new CommonShortcutManager();
                final MainActivity activity = (MainActivity) target;
                shortcutManager.updateShortcuts(activity, null);
                ((MainScreen) activity.currentFragment).setSelectedItem(null);
                activity.errorResolver.showError(activity, errorInfo, "MainActivity.fetchConfiguration()");
                break;
            }
            case 8:
            {
                final LeaveCreateFragment2 fragment = (LeaveCreateFragment2) target;
                fragment.statusLoader.showError(fragment.E(), errorInfo, "j".concat(".getConfiguration()"));
                break;
            }
            case 9:
            {
                final app.leave2.LeaveDetailFragment fragment = (app.leave2.LeaveDetailFragment) target;
                fragment.loadCallback.showError(fragment.E(), errorInfo, "LeaveDetailFragment.getConfiguration()");
                break;
            }
            case 10:
            {
                final WorkflowLeaveReplyFragment fragment = (WorkflowLeaveReplyFragment) target;
                fragment.stateList.showError(fragment.E(), errorInfo, "WorkflowLeaveReplyFragment.getConfiguration()");
                break;
            }
            case 11:
            {
                final MissionCreateFragment fragment = (MissionCreateFragment) target;
                fragment.initializer.showError(fragment.E(), errorInfo, "mission_create_fragment_tag.getConfiguration()");
                break;
            }
            case 12:
            {
                final MissionDetailFragment fragment = (MissionDetailFragment) target;
                fragment.fileDownloadHandler.showError(fragment.E(), errorInfo, "mission_detail_fragment_tag.getConfiguration()");
                break;
            }
            case 13:
            {
                final MissionReplyFragment fragment = (MissionReplyFragment) target;
                fragment.errorListener.showError(fragment.E(), errorInfo, "MissionReplyFragment.getConfiguration()");
                break;
            }
            case 14:
            {
                final RemoteWorkDetailFragment fragment = (RemoteWorkDetailFragment) target;
                fragment.dismissProgressDialog();
                fragment.decideCallback.showError(fragment.E(), errorInfo, "RemoteWorkDetailFragment.getConfiguration()");
                break;
            }
            case 15:
            {
                final RemoteWorkReplyFragment fragment = (RemoteWorkReplyFragment) target;
                fragment.dialogHelper.showError(fragment.E(), errorInfo, "RemoteWorkReplyFragment.getConfiguration()");
                break;
            }
            case 16:
            {
                final ExtraWorkCreateFragment fragment = (ExtraWorkCreateFragment) target;
                fragment.selectionHelper.showError(fragment.E(), errorInfo, "ExtraWorkCreateFragment.getConfiguration()");
                break;
            }
            case 17:
            {
                final ExtraWorkReplyFragment fragment = (ExtraWorkReplyFragment) target;
                fragment.errorMessageResolver.showError(fragment.E(), errorInfo, "ExtraWorkReplyFragment.getConfiguration()");
                break;
            }
            default:
            {
                final ExtraWorkDetailFragment fragment = (ExtraWorkDetailFragment) target;
                fragment.dismissProgressDialog();
                fragment.reviewHelper.showError(fragment.E(), errorInfo, "ExtraWorkDetailFragment.getConfiguration()");
                break;
            }
        }
    }

}

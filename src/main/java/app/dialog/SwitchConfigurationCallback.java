/*
 * Handles configuration, trial-registration and standard-version request results for several
 * screens, picking one by the type fixed at construction. Type 0 is JalteRelCreateFragment, 1
 * DranoBexCreateFragment, 2 DranoBexDetailFragment, 3 PayrollCalculationDetailFragment, 4
 * TrialFragment, 5 RemoteWorkCreateFragment and 6 a FragmentActivity; types 7 and above that a
 * handler accepts are a BaseActivity. A fetched configuration is cast to PersonnelConfiguration
 * and stored on the owner, access results are derived from it, and then the screen's next request
 * starts. Types that an override does not list fall through to the ConfigurationCallbackWrapper
 * behaviour.
 */
package app.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.access.PersonnelConfiguration;
import access.AccessContext;
import accounts.KeyProvider;
import app.assessment.AssessmentVersionEnabled;
import error.ErrorInfo;
import app.attachment.ListDialogFragment;
import core.AppConfig;
import app.common.ResStrings;
import app.dranobex.ApiCallback;
import app.dranobex.DranoBexCreateFragment;
import app.dranobex.DranoBexDetailFragment;
import app.error.ServerErrorHandler;
import logging.AppLogger;
import app.model.SettingsStore;
import app.ui.Snackbars;
import trial.TrialFragment;
import util.ListUtils;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.account.AvailableMobileModulesHolder;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.ConfigurationCallbackWrapper;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import db.JsonParser;
import payroll.calculation.PayrollCalculationDetailFragment;
import remotework.RemoteWorkCreateFragment;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

public final class SwitchConfigurationCallback extends ConfigurationCallbackWrapper {
    /**
     * Fixed per instance, and chooses the branch taken in every override.
     */
    public final int type;
    /**
     * Cast in each branch to the class its type names, so a mismatch throws ClassCastException.
     */
    public final Object owner;

    public SwitchConfigurationCallback(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Types 0, 1, 2, 3 and 5 pass the error to a per-screen helper, labelled with the
     * getConfiguration call that failed. Types 4 and 6 log the error and show a fixed failure
     * toast. Any other type casts owner to BaseActivity and shows the error through a new
     * ServerErrorHandler.
     */
    @Override
    public final void onExceptionOccurred(int operationId, ErrorInfo err) {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;
                self.stateHelper.showError(self.getActivity(), err, "JalteRelCreateFragment.getConfiguration()");
                break;
            }

            case 1: {
                DranoBexCreateFragment self = (DranoBexCreateFragment) this.owner;
                self.permissionHelper.showError(self.getActivity(), err, "DranoBexCreateFragment.getConfiguration()");
                break;
            }

            case 2: {
                DranoBexDetailFragment self = (DranoBexDetailFragment) this.owner;
                self.lifecycleHelper.showError(self.getActivity(), err, "DranoBexDetailFragment.getConfiguration()");
                break;
            }

            case 3: {
                PayrollCalculationDetailFragment self = (PayrollCalculationDetailFragment) this.owner;
                self.requestTracker.showError(self.getActivity(), err, "PayrollCalculationDetailFragment.getConfiguration()");
                break;
            }

            case 4: {
                AppLogger.getInstance().log("TrialOnBoardingFragment.sendStandardVersionRequest()", err);
                TrialFragment self = (TrialFragment) this.owner;
                // A detached trial fragment still logs the error but shows no toast.
                if (self.getActivity() != null)
                    Toast.makeText(self.getActivity(), ResStrings.light_version_request_fail, Toast.LENGTH_SHORT).show();

                break;
            }

            case 5: {
                RemoteWorkCreateFragment self = (RemoteWorkCreateFragment) this.owner;
                self.initHelper.showError(self.getActivity(), err, "RemoteWorkCreateFragment.getConfiguration()");
                break;
            }

            case 6: {
                AppLogger.getInstance().log("AsyncOperationException.sendStandardVersionRequest()", err);
                // For type 6 the owner is itself the activity and serves directly as the toast
                // context.
                FragmentActivity self = (FragmentActivity) this.owner;

                Toast.makeText(self, ResStrings.light_version_request_fail, Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                BaseActivity self = (BaseActivity) this.owner;
                // Logs a trial_expired analytics event only for one specific server error, matched
                // on its reference software guid and referenceCode 39. A null serverError skips
                // the check, and the error is shown in every case.
                if (err.serverError != null && ListUtils.areEqual(err.serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000") &&
                        err.serverError.referenceCode == 39) {
                    self.logAnalyticsEvent("trial_expired", null);
                }

                new ServerErrorHandler().showError(self, err, "BaseActivityregisterUserTrialCallback().onExceptionOccurred");
                break;
            }

        }


    }

    /**
     * Only types 4 and 6 show the success toast, and the trial fragment also calls H0 when it is
     * attached. Every other type defers to the wrapper.
     */
    @Override
    public void onStandardRequestSent(int operationId) {
        switch (type) {
            case 4: {
                TrialFragment self = (TrialFragment) this.owner;
                if (self.getActivity() != null) {
                    Toast.makeText(self.getActivity(), ResStrings.light_version_request_successful, Toast.LENGTH_SHORT).show();
                    self.H0();
                }

                break;
            }

            case 6: {
                FragmentActivity self = (FragmentActivity) this.owner;
                Toast.makeText(self, ResStrings.light_version_request_successful, Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                super.onStandardRequestSent(operationId);
                break;
            }
        }
    }

    /**
     * Turns a fetched configuration into stored state for each screen and starts whatever that
     * screen loads next. Null data skips the storing step. For types 1, 2 and 3 it also skips the
     * follow-up, while types 0 and 5 still start their request.
     */
    @Override
    public void onConfigurationFetched(int operationId, Configuration data) {
        switch (type) {
            case 0: {
                JalteRelCreateFragment self = (JalteRelCreateFragment) this.owner;
                // data must be a PersonnelConfiguration or the cast throws. A null configuration
                // keeps the previous commentHotKeys, but the follow-up request below still starts.
                if (data != null) {
                    self.commentHotKeys = ((PersonnelConfiguration) data).getHotKeys();
                }

                if (self.getActivity() != null) {
                    // Uses operation 0 here; type 5 starts the same task with operation 6.
                    new MultiRequestTask(self.getActivity(), self.getActivity(), self.requestCallback, 0).start();
                }
                break;
            }

            case 1: {
                DranoBexCreateFragment self = (DranoBexCreateFragment) this.owner;
                if (data != null && self.getActivity() != null) {
                    self.personnelConfiguration = (PersonnelConfiguration) data;
                    if (self.getActivity() != null && self.personnelConfiguration != null) {
                        AccessContext currentPage = ((BaseApplication) self.getActivity().getApplication()).currentPage;
                        // Both access checks use the application's current page. checkAssessment68
                        // fills staffAccess and checkAssessment710002 fills personnelAccess.
                        self.staffAccess = self.personnelConfiguration.checkAssessment68(currentPage);
                        self.personnelAccess = self.personnelConfiguration.checkAssessment710002(currentPage);
                    }

                    // Only view models implementing AssessmentVersionEnabled fetch extra settings
                    // before the access views update; the others update at once. settingsStore.id
                    // is null when there is no dranoBex.
                    if (self.sharedViewModel instanceof AssessmentVersionEnabled) {
                        // The settings result returns later through the owner's resultCallback, so
                        // the access views are not updated on this path.
                        SettingsStore settingsStore = new SettingsStore(7);
                        settingsStore.prefsName = self.dranoBex != null ? self.dranoBex.guid : null;
                        new ItemRequestTask(self.getActivity(), self.getActivity(), settingsStore,
                                self.resultCallback, 29).start();
                    } else {
                        self.updateAccessViews();
                    }
                }
                break;
            }

            case 2: {
                DranoBexDetailFragment self = (DranoBexDetailFragment) this.owner;
                if (data != null) {
                    self.dataLoader = (PersonnelConfiguration) data;

                    Configuration.AccessResult staffAccess = self.dataLoader.checkAssessment68(((BaseApplication) self.t0().
                            getApplication()).currentPage);
                    Configuration.AccessResult personnelAccess = self.dataLoader.checkAssessment710002(((BaseApplication) self.t0().
                            getApplication()).currentPage);
                    // No access only when both are denied; full access when either one is full.
                    if (personnelAccess == Configuration.AccessResult.HAS_NOT_ACCESS &&
                            staffAccess == Configuration.AccessResult.HAS_NOT_ACCESS) {
                        self.editAccessResult = Configuration.AccessResult.HAS_NOT_ACCESS;
                    } else if (staffAccess != Configuration.AccessResult.HAS_FULL_ACCESS &&
                            personnelAccess != Configuration.AccessResult.HAS_FULL_ACCESS) {
                        // Reached for any mix that is neither both denied nor has a full result.
                        // For example, staff HAS_NOT_SUBSCRIPTION with personnel HAS_NOT_ACCESS
                        // gives HAS_NOT_SUBSCRIPTION, while staff HAS_FULL_ACCESS with personnel
                        // HAS_NOT_ACCESS gives full access.
                        self.editAccessResult = Configuration.AccessResult.HAS_NOT_SUBSCRIPTION;
                    } else {
                        self.editAccessResult = Configuration.AccessResult.HAS_FULL_ACCESS;
                    }

                    // Delete access is worked out separately, from denyDeleteDecreeRequest for the
                    // same page.
                    self.deleteAccessResult = self.dataLoader.denyDeleteDecreeRequest(((BaseApplication) self.t0().
                            getApplication()).currentPage);

                    // With no detail loaded yet, the edit form is shown. With a detail, it is
                    // rebound when isLoading is set, or otherwise only when attached and
                    // refreshHost returns true. && binds tighter than ||, so refreshHost is never
                    // called while loading.
                    if (self.dranoBexDetail == null) {
                        self.showEditForm();
                    } else if (self.isLoading || self.getActivity() != null && self.refreshHost()) {
                        self.bindDetail();
                    }
                }
                break;
            }

            case 3: {
                PayrollCalculationDetailFragment self = (PayrollCalculationDetailFragment) this.owner;
                if (data != null) {
                    self.salarySlipAccess = (PersonnelConfiguration) data;

                    // With no calculation yet, it fetches one with ApiCallback operation 2 for
                    // simpleCalculation's id. Otherwise it shows the calculation under the same
                    // loading-or-refreshHost rule as type 2.
                    if (self.calculationDetail == null) {
                        if (self.getActivity() != null) {
                            new ApiCallback(self.getActivity(), self.simpleCalculation.calculationId, self.getActivity(),
                                    self.resultCallback, 2).start();
                        }
                    } else if (self.loading || self.getActivity() != null && self.refreshHost()) {
                        self.showCalculation();
                    }
                }
                break;
            }

            case 5: {
                RemoteWorkCreateFragment self = (RemoteWorkCreateFragment) this.owner;
                if (data != null) {
                    // Null data keeps the previous hotKeyTexts, yet the follow-up MultiRequestTask
                    // still starts.
                    self.hotKeyTexts = ((PersonnelConfiguration) data).getHotKeys();
                }

                if (self.getActivity() != null) {
                    new MultiRequestTask(self.getActivity(), self.getActivity(), self.requestCallback, 6).start();
                }
                break;
            }

            default: {
                super.onConfigurationFetched(operationId, data);
                break;
            }
        }
    }

    /**
     * Type 7 only. On success it logs register_trial, records the standard access context for this
     * app config in the account's stored module data, switches the application's current page to
     * it, and builds a completion dialog. On failure it shows a snackbar on the content view.
     */
    @Override
    public void onUserTrialRegistered(int operationId, boolean result) {
        switch (type) {
            case 7: {
                BaseActivity self = (BaseActivity) this.owner;
                if (result) {
                    self.logAnalyticsEvent("register_trial", null);

                    AppConfig appConfig = ((BaseApplication) self.getApplication()).getConfig();
                    AccessContext currentPage = AccessContext.STANDARD;

                    final String currentAssetName = KeyProvider.getAccountName(self);

                    // With no stored account name, the account data is left as it is, but the
                    // current page is still switched below.
                    if (!TextUtils.isEmpty(currentAssetName)) {
                        Account account = new Account(currentAssetName, "ir.jaltetec.didgah");
                        AccountManager accountManager = AccountManager.get(self);
                        final String holderJson = accountManager.getUserData(account, "availableModules");

                        // Missing or empty module data, or JSON that Gson parses to null, skips
                        // the update.
                        if (!TextUtils.isEmpty(holderJson)) {
                            final AvailableMobileModulesHolder holder = 
                                    new com.google.gson.Gson().fromJson(holderJson, AvailableMobileModulesHolder.class);

                            if (holder != null) {
                                // Creates the map when the stored JSON had none, so the put below
                                // never meets null.
                                if (holder.subscriptionTypes == null) {
                                    holder.subscriptionTypes = new HashMap<>();
                                }

                                // Replaces any earlier entry for this app config.
                                holder.subscriptionTypes.put(appConfig, currentPage);

                                // Writes the holder back under the same key, so later reads of
                                // availableModules see STANDARD for this config.
                                AccountManager.get(self).setUserData(account, "availableModules",
                                        new JsonParser().toJson(holder));
                            }
                        }
                    }

                    ((BaseApplication) self.getApplication()).currentPage = currentPage;

                    // The positive button runs the activity's trialCompleteListener, and the
                    // negative button has no listener.
                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    listDialogFragment.message = self.getString(ResStrings.dialog__register_trial_complete);
                    listDialogFragment.messageRes = 0;
                    listDialogFragment.positiveText = self.getString(ResStrings.dialog__positive_button_title_restart_now);
                    listDialogFragment.positiveListener = self.trialCompleteListener;
                    listDialogFragment.negativeText = self.getString(ResStrings.dialog__negative_button_title_return);
                    listDialogFragment.negativeListener = null;

                    listDialogFragment.J0(self.getSupportFragmentManager(), "tag_dialog_register_trial_complete");
                } else {
                    // android.R.id.content is the activity's root content view and anchors the
                    // snackbar.
                    View rootView = self.findViewById(android.R.id.content);
                    Snackbars.make(ResStrings.trial_register_failed, rootView).show();
                }
                break;
            }

            default: {
                super.onUserTrialRegistered(operationId, result);
                break;
            }
        }
    }
}

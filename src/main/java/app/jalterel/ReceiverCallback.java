/*
 * Routes chip view events from many screens through one TokenListenerAdapter subclass. kind picks
 * the screen, and target holds that screen, cast on every event to the type that kind expects, so
 * a mismatched pair throws ClassCastException. For the receiver dialogs (kinds 0, 1, 5, 6, 9 and
 * the default), adding a token enables the positive button and removing one disables it once that
 * dialog's receiver collection is empty. Other screens store the chosen token, or a value from it,
 * in their draft or filter on add and clear it on remove. onSearchChanged starts a server lookup
 * with the typed text for kinds 2, 8, 10, 11 and 12 and does nothing for the rest.
 */
package app.jalterel;

import android.content.DialogInterface;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.a0_2;

import app.approval.ChipItem;
import app.approval.DecreeArchiveSearch;
import app.approval.DecreeCallbackAdapter;
import app.approval.DecreeSearch;
import app.changeshift.ChangeShiftCallback;
import app.changeshift.ChangeShiftRequestFragment;
import app.changeshift.DateRange;
import app.changeshift.DateRangeViewModel;
import app.changeshift.ShiftDetail;
import app.dranobex.ApiCallback;
import app.extrawork3.AddExtraWorkReceiverDialog;
import app.mission.AddMissionReceiverDialog;
import app.mission.MissionCreateFragment;
import app.mission.TargetOrganizationChip;
import app.model.SettingsStore;
import app.network.handler.ProgressMode;
import app.network.handler.ResultHolder;
import app.welfare.inn.InnRequestViewFragment;
import app.welfare.inn.SimpleLocationChip;

import cartable.CartableCallback;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.ess.itemrequest.ItemChip;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestLabels;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestState;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestViewModel2;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestFull;
import com.jaltetec.didgah.ess.leave.LeaveCreateFragment;

import leave.ReceiverChip;

import listener.TokenListenerAdapter;

import payroll.calculation.PayrollArchiveSearchFragment;
import payroll.PersonnelOption;

import remotework.AddRemoteWorkReceiverDialog;

import util.ListUtils;

/**
 * Shared chips listener; {@code kind} selects the screen whose state it updates.
 */
public final class ReceiverCallback extends TokenListenerAdapter {

    /**
     * Kinds 0 to 12 each have their own branch; any other value falls to the default branch, which
     * expects an AddExtraWorkReceiverDialog.
     */
    public final int kind;
    public final Object target;

    public ReceiverCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTokenRemoved() {
        switch (kind) {
            case 0:
            {
                AddReceiverDialogFragment d = (AddReceiverDialogFragment) target;
                // Removal never re-enables the button; it only disables it when collectReceivers
                // finds no receiver left in any visible field. Removing one of two chips therefore
                // leaves the button enabled.
                if (d.collectReceivers().isEmpty()) {
                    d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                return;
            }
            case 1:
            {
                com.jaltetec.didgah.ess.itemrequest.ReceiverDialogFragment d = (com.jaltetec.didgah.ess.itemrequest.ReceiverDialogFragment) target;
                if (d.collectReceivers().isEmpty()) {
                    d.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                return;
            }
            case 2:
                ((com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment) target).detail.item = null;
                return;
            case 3:
                ((LeaveCreateFragment) target).draft.receiver = null;
                return;
            case 4:
                ((InnRequestViewFragment) target).dateHolder.placeInfo = null;
                return;
            case 5:
            {
                app.leave2.AddReceiverDialogFragment d = (app.leave2.AddReceiverDialogFragment) target;
                if (d.getReceivers().isEmpty()) {
                    d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                return;
            }
            case 6:
            {
                AddMissionReceiverDialog d = (AddMissionReceiverDialog) target;
                if (d.getSelectedReceivers().isEmpty()) {
                    d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                return;
            }
            case 7:
                ((MissionCreateFragment) target).draft.targetOrganizationGuid = null;
                return;
            case 8:
            {
                PayrollArchiveSearchFragment f = (PayrollArchiveSearchFragment) target;
                // On removal the filter is reset, the stored results are dropped, and
                // onCalculationYearsLoaded is called with null.
                f.resetFilter();
                f.results = null;
                f.resultCallback.onCalculationYearsLoaded(null);
                return;
            }
            case 9:
            {
                AddRemoteWorkReceiverDialog d = (AddRemoteWorkReceiverDialog) target;
                if (d.getSelectedReceivers().isEmpty()) {
                    d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
                return;
            }
            case 10:
                ((DecreeArchiveSearch) target).options.q = null;
                return;
            case 11:
                ((DecreeSearch) target).adapterHolder.target = null;
                return;
            case 12:
            {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                // The current DateRange is read through d(), its shift is cleared in place, and
                // the same object is passed back through g(). With no current range, nothing
                // changes.
                a0_2 liveData = f.dateRangeViewModel.selectedDateRange;
                DateRange value = (DateRange) liveData.d();
                if (value != null) {
                    value.shift = null;
                    liveData.g(value);
                    return;
                }
                return;
            }
            default:
            {
                // Unlike the other dialog branches, a non-empty result falls out of the switch
                // instead of returning; the effect is the same.
                AddExtraWorkReceiverDialog d = (AddExtraWorkReceiverDialog) target;
                if (d.getSelectedReceivers().isEmpty()) {
                    d.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    return;
                }
            }
        }
    }

    @Override
    public void onSearchChanged(CharSequence s) {
        switch (kind) {
            case 2:
            {
                com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment f = (com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment) target;
                // The lookup is skipped when E() returns null; kinds 8, 10, 11 and 12 check their
                // own host the same way.
                if (f.E() == null) {
                    return;
                }
                ItemRequestViewModel2 viewModel = f.requestViewModel;
                String text = s.toString();
                com.jaltetec.didgah.ess.itemrequest.DepartmentItem state;
                // In edit mode the flow process guid comes from the loaded request under
                // data.third; in create mode it comes from newRequest. If the needed state is
                // missing in the current mode, state stays null and no lookup starts.
                if (!viewModel.isCreateMode && viewModel.state != null && viewModel.state.d() != null
                        && ((ItemRequestState) viewModel.state.d()).data != null
                        && ((ItemRequestState) viewModel.state.d()).data.third != null) {
                    String flowProcessGuid = ((ItemRequestFull) ((ItemRequestState) viewModel.state.d()).data.third).flowProcessGuid;
                    state = new com.jaltetec.didgah.ess.itemrequest.DepartmentItem(text, flowProcessGuid);
                } else if (viewModel.isCreateMode && viewModel.state != null && viewModel.state.d() != null
                        && ((ItemRequestState) viewModel.state.d()).newRequest != null) {
                    String guid = ((ItemRequestState) viewModel.state.d()).newRequest.flowProcessGuid;
                    state = new com.jaltetec.didgah.ess.itemrequest.DepartmentItem(text, guid);
                } else {
                    state = null;
                }
                com.jaltetec.didgah.ess.itemrequest.DepartmentItem item = state;
                if (item != null) {
                    FragmentActivity activity = f.E();
                    com.jaltetec.didgah.ess.itemrequest.ItemRequestCallback callback = f.eventHandler;
                    // The typed text and the guid go out as a DepartmentItem through
                    // ItemRequestTask with type 1, using the fragment's eventHandler as callback.
                    new com.jaltetec.didgah.ess.itemrequest.ItemRequestTask(activity, activity, item, callback, 1).start();
                }
                return;
            }
            case 8:
            {
                PayrollArchiveSearchFragment f = (PayrollArchiveSearchFragment) target;
                if (f.host.E() == null) {
                    return;
                }
                String text = s.toString();
                // The text is placed in a SettingsStore built with 8 and sent through ApiCallback
                // type 1, with resultCallback as the callback.
                SettingsStore calculation = new SettingsStore(8);
                calculation.prefsName = text;
                FragmentActivity activity = f.host.E();
                CartableCallback callback = f.resultCallback;
                new ApiCallback(activity, activity, calculation, callback, 1, false).start();
                return;
            }
            case 10:
            {
                DecreeArchiveSearch f = (DecreeArchiveSearch) target;
                if (f.controller.E() == null) {
                    return;
                }
                String charSequence = s.toString();
                // Kinds 10 and 11 differ only in the boolean passed to ResultHolder; both use
                // ApiCallback type 8 with the fragment's DecreeCallbackAdapter.
                ResultHolder holder = new ResultHolder(charSequence, 4, true);
                FragmentActivity activity = f.controller.E();
                DecreeCallbackAdapter callback = f.callback;
                new ApiCallback(activity, activity, holder, callback, 8, false).start();
                return;
            }
            case 11:
            {
                DecreeSearch f = (DecreeSearch) target;
                if (f.controller.E() == null) {
                    return;
                }
                String charSequence = s.toString();
                ResultHolder holder = new ResultHolder(charSequence, 4, false);
                FragmentActivity activity = f.controller.E();
                DecreeCallbackAdapter callback = f.callback;
                new ApiCallback(activity, activity, holder, callback, 8, false).start();
                return;
            }
            case 12:
            {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                if (f.E() == null) {
                    return;
                }
                String text = s.toString();
                // The change shift lookup uses a SettingsStore built with 13 and ApiCallback type
                // 9.
                SettingsStore changeShift = new SettingsStore(13);
                changeShift.prefsName = text;
                FragmentActivity activity = f.E();
                ChangeShiftCallback callback = f.changeShiftCallback;
                new ApiCallback(activity, activity, changeShift, callback, 9, false).start();
                return;
            }
        }
    }

    @Override
    public final void onTokenAdded(ChipToken t) {
        switch (kind) {
            case 0:
                ((AddReceiverDialogFragment) target).alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                return;
            case 1:
                ((com.jaltetec.didgah.ess.itemrequest.ReceiverDialogFragment) target).dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                return;
            case 2:
            {
                // A null token, a null E(), or the same item as the current one by equals leaves
                // the screen unchanged. Only a different item replaces detail.item and refreshes
                // the shown code and measurement unit.
                if (t != null) {
                    com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment f = (com.jaltetec.didgah.ess.itemrequest.ItemDetailFragment) target;
                    ItemChip i = (ItemChip) t;
                    if (f.E() != null) {
                        ItemChip itemTag = f.detail.item;
                        if (itemTag == null || !itemTag.equals(i)) {
                            f.detail.item = i;
                            f.binding.fullCodeText.setText(ListUtils.toDisplayText(i.fullCode));
                            f.binding.measurementUnitText.setText(i.measurementUnit);
                            // Stock data is requested only outside create mode, only when the
                            // settings enable stocks, and only when the loaded request has a flow
                            // process with a warehouse.
                            if (!f.createMode && f.settings != null && f.settings.showStocks) {
                                ItemRequestViewModel2 viewModel = f.requestViewModel;
                                String tag = i.guid;
                                ItemRequestLabels state;
                                if (viewModel.state == null || viewModel.state.d() == null
                                        || ((ItemRequestState) viewModel.state.d()).data == null
                                        || ((ItemRequestState) viewModel.state.d()).data.third == null
                                        || ((ItemRequestFull) ((ItemRequestState) viewModel.state.d()).data.third).flowProcess == null
                                        || ((ItemRequestFull) ((ItemRequestState) viewModel.state.d()).data.third).flowProcess.warehouse == null) {
                                    state = null;
                                } else {
                                    String flowProcessId = (String) ((ItemRequestFull) ((ItemRequestState) viewModel.state.d()).data.third).flowProcess.warehouse.key;
                                    String flowProcessGuid = ((ItemRequestFull) ((ItemRequestState) viewModel.state.d()).data.third).flowProcessGuid;
                                    ItemRequestLabels phase = new ItemRequestLabels();
                                    // ItemRequestLabels carries the item guid, the warehouse key
                                    // and the flow process guid in titleA, titleB and titleC. It
                                    // is sent as task type 2 with
                                    // ProgressMode.DISMISS_AUTOMATICALLY.
                                    phase.titleA = tag;
                                    phase.titleB = flowProcessId;
                                    phase.titleC = flowProcessGuid;
                                    state = phase;
                                }
                                if (state != null) {
                                    FragmentActivity activity = f.E();
                                    com.jaltetec.didgah.ess.itemrequest.ItemRequestCallback callback = f.eventHandler;
                                    new com.jaltetec.didgah.ess.itemrequest.ItemRequestTask(activity, ProgressMode.DISMISS_AUTOMATICALLY, activity, state, callback, 2).start();
                                }
                            }
                            // The four value fields are refreshed after every change of item,
                            // whether or not a stock request was started.
                            f.updateItemValue(false);
                            f.updateApprovedValue(false);
                            f.updatePurchaseValue(false);
                            f.updateDeliveryValue(false);
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            case 3:
            {
                ReceiverChip r = (ReceiverChip) t;
                // Throws NullPointerException on a null token. The draft then gets a copy stamped
                // with staff type 1 rather than the chip itself.
                r.getClass();
                ReceiverChip clone = new ReceiverChip(r);
                clone.receiverStaffType = 1;
                ((LeaveCreateFragment) target).draft.receiver = clone;
                return;
            }
            case 4:
            {
                InnRequestViewFragment f = (InnRequestViewFragment) target;
                // Reads the first token from the view rather than the token passed in; kinds 7, 8
                // and 10 do the same.
                f.dateHolder.placeInfo = (SimpleLocationChip) f.tokenView.getTokens().get(0);
                return;
            }
            case 5:
                ((app.leave2.AddReceiverDialogFragment) target).alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                return;
            case 6:
                ((AddMissionReceiverDialog) target).alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                return;
            case 7:
            {
                MissionCreateFragment f = (MissionCreateFragment) target;
                // Only the guid of the first target organization chip is kept in the draft;
                // removal sets it back to null.
                f.draft.targetOrganizationGuid = ((TargetOrganizationChip) f.targetOrganizationChips.getTokens().get(0)).guid;
                return;
            }
            case 8:
            {
                PayrollArchiveSearchFragment f = (PayrollArchiveSearchFragment) target;
                // The filter is reset before the new personnel option is stored, and
                // loadCalculations then receives that option's id.
                f.resetFilter();
                f.filter.r = (PersonnelOption) f.searchView.getTokens().get(0);
                f.loadCalculations(((PersonnelOption) f.filter.r).id);
                return;
            }
            case 9:
                ((AddRemoteWorkReceiverDialog) target).alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                return;
            case 10:
            {
                DecreeArchiveSearch f = (DecreeArchiveSearch) target;
                f.options.q = (ChipItem) f.tokenView.getTokens().get(0);
                return;
            }
            case 11:
                ((DecreeSearch) target).adapterHolder.target = (ChipItem) t;
                return;
            case 12:
            {
                ChangeShiftRequestFragment f = (ChangeShiftRequestFragment) target;
                DateRangeViewModel vm = f.dateRangeViewModel;
                ShiftDetail shiftDetail = (ShiftDetail) t;
                a0_2 liveData = vm.selectedDateRange;
                DateRange range = (DateRange) liveData.d();
                // Same in-place update as on removal, this time storing the chosen ShiftDetail;
                // with no current DateRange, the chosen shift is dropped.
                if (range != null) {
                    range.shift = shiftDetail;
                    liveData.g(range);
                    return;
                }
                return;
            }
            default:
                ((AddExtraWorkReceiverDialog) target).alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}

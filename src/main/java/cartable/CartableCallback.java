/*
 * Routes payroll request results and errors to one of four screens, chosen by the kind given at
 * construction: 0 is the cartable fragment, 1 the archive year search, 2 the archive list
 * controller and 3 the calculation detail fragment. Each handler switches on kind first, so a
 * result whose kind has no case is dropped, except in onExceptionOccurred, where every kind other
 * than 0, 1 and 2 goes to the detail fragment. Kind and target must be paired when constructed,
 * since every branch casts target to its kind's type without checking.
 */
package cartable;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;
import com.google.android.gms.internal.measurement.h4_2;

import java.io.File;
import java.util.ArrayList;

import app.cartable.CartableDispatcher;
import app.dialog.JalteRelSaveParams;
import app.model.SettingsStore;
import app.network.handler.CookieHttpClient;
import app.permission.PermissionChecker;
import payroll.ConfigValue;
import error.ErrorInfo;
import logging.AppLogger;
import payroll.calculation.PayrollArchiveListFragment;
import payroll.calculation.PayrollArchiveSearchFragment;
import payroll.calculation.PayrollCalculationDetailFragment;

public final class CartableCallback extends PermissionChecker {
    /**
     * Selects the branch in every handler and so decides which type target is cast to.
     */
    public final int kind;
    /**
     * Screen that receives the results; its runtime type must match kind.
     */
    public final Object target;

    public CartableCallback(int i, Object obj) {
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onCalculationDetailsLoaded(JalteRelSaveParams jalteRelSaveParams) {
        // Only kind 3 handles details; the result is stored and shown only while E() is non-null,
        // otherwise it is discarded.
        switch (this.kind) {
            case 3:
                PayrollCalculationDetailFragment payrollCalculationDetailFragment = (PayrollCalculationDetailFragment) this.target;
                if (payrollCalculationDetailFragment.E() != null) {
                    payrollCalculationDetailFragment.calculationDetail = jalteRelSaveParams;
                    payrollCalculationDetailFragment.showCalculation();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCalculationYearsLoaded(ArrayList arrayList) {
        switch (this.kind) {
            case 0:
                CartableFragment cartableFragment = (CartableFragment) this.target;
                // On an empty year list or when E() is null nothing happens, so the previous
                // filter year and folder stay as they were.
                if (!arrayList.isEmpty() && cartableFragment.E() != null) {
                    // The year picked from the list becomes filter.q, the year the folder is then
                    // reloaded for.
                    int year = ((ConfigValue) androidx.datastore.preferences.protobuf.f_2.i(1, arrayList)).value;
                    cartableFragment.payrollSearchState.filter.q = year;
                    int position = cartableFragment.selectedItemPosition;
                    // With nothing selected (-1) on a tablet in landscape, RefreshCallback(0) only
                    // runs the base reload behaviour; otherwise the spec from the toolbar helper
                    // is used.
                    h4_2 refreshCallback = position == -1 && cartableFragment.isTabletLandscape() ? new RefreshCallback(0) : cartableFragment.toolbarMenuHelper.createPrimarySpec();
                    // Reloads the currently selected folder under the new year filter, passing the
                    // chosen callback.
                    cartableFragment.openFolder(cartableFragment.selectedItem, refreshCallback);
                    return;
                }
                return;
            case 1:
                PayrollArchiveSearchFragment payrollArchiveSearchFragment = (PayrollArchiveSearchFragment) this.target;
                // Copies the list so later changes to the caller's list don't reach results; a
                // null list counts as empty.
                payrollArchiveSearchFragment.results = new ArrayList<>(arrayList == null ? new ArrayList() : arrayList);
                // The year picker is clickable only when there is a choice: one year or none
                // leaves it disabled.
                payrollArchiveSearchFragment.messageView.setEnabled(payrollArchiveSearchFragment.results.size() > 1);
                // On an empty list the selection, filter and label keep their old values.
                if (!payrollArchiveSearchFragment.results.isEmpty()) {
                    int indexOf = payrollArchiveSearchFragment.results.indexOf(payrollArchiveSearchFragment.searchModel);
                    payrollArchiveSearchFragment.selectedYear = indexOf;
                    // An index of -1 falls back to the last year. For three years with the
                    // model missing, index 2 is chosen.
                    payrollArchiveSearchFragment.selectedYear = indexOf >= 0 ? indexOf : payrollArchiveSearchFragment.results.size() - 1;
                    payrollArchiveSearchFragment.searchModel = payrollArchiveSearchFragment.selectedYear < 0 ? null : payrollArchiveSearchFragment.searchModel;
                    // selectedYear cannot be negative here because results is non-empty, so this
                    // always takes a model from the new list.
                    payrollArchiveSearchFragment.searchModel = payrollArchiveSearchFragment.results.get(payrollArchiveSearchFragment.selectedYear);
                    int selected = payrollArchiveSearchFragment.searchModel.value;
                    // The chosen year's value becomes both the search filter and the label text,
                    // so the two always agree.
                    payrollArchiveSearchFragment.filter.q = selected;
                    payrollArchiveSearchFragment.messageView.setText(String.valueOf(selected));
                    payrollArchiveSearchFragment.messageView.setOnClickListener(new OnBoardingClickListener(7, payrollArchiveSearchFragment));
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onSalarySlipFileLoaded(SettingsStore settingsStore) {
        switch (this.kind) {
            case 3:
                PayrollCalculationDetailFragment payrollCalculationDetailFragment = (PayrollCalculationDetailFragment) this.target;
                // Kind 3 only; the download is queued only while E() is non-null.
                if (payrollCalculationDetailFragment.E() != null) {
                    // The download address is derived from the store's prefsName and kept in
                    // fullName.
                    payrollCalculationDetailFragment.fullName = ServiceUrls.getDownloadUrl(settingsStore.prefsName);
                    CartableDispatcher cartableDispatcher = new CartableDispatcher(19);
                    FragmentActivity activity = payrollCalculationDetailFragment.E();
                    String url;
                    // An empty address is passed to the download as a null URL; the request is
                    // still enqueued and the toast still shown.
                    if (TextUtils.isEmpty(payrollCalculationDetailFragment.fullName)) {
                        url = null;
                    } else {
                        // Relative paths get the service base URL prepended, e.g. files/slip.pdf
                        // becomes baseUrl + "/files/slip.pdf"; the prefixed form is kept in
                        // fullName, while double quotes are removed only from the copy that is
                        // downloaded.
                        if (!payrollCalculationDetailFragment.fullName.startsWith("http")) {
                            payrollCalculationDetailFragment.fullName = ServiceUrls.baseUrl + "/" + payrollCalculationDetailFragment.fullName;
                        }
                        url = payrollCalculationDetailFragment.fullName.replace("\"", "");
                    }
                    File externalCacheDir = payrollCalculationDetailFragment.E().getExternalCacheDir();
                    // Keeps getInstanceForContext ahead of getCookieHeader, which reads the header
                    // handed to the download.
                    CookieHttpClient.getInstanceForContext(payrollCalculationDetailFragment.E());
                    // Queues the file as salary_slip_file.pdf in the external cache directory,
                    // sending the cookie header with it.
                    cartableDispatcher.enqueueDownload(activity, new CachedValue(url, "salary_slip_file.pdf", externalCacheDir, CookieHttpClient.getCookieHeader(), false, true, false));
                    // The toast confirms only that the download was queued, not that it finished.
                    Toast.makeText(payrollCalculationDetailFragment.E(), R.string.fragment_payroll_calculation_detail__downloading_salary_slip_file, Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onCalculationsLoaded(int i, ArrayList arrayList) {
        switch (this.kind) {
            case 2:
                // Results are applied only when their request number matches the static
                // refreshCount, so a response from an earlier refresh is ignored.
                if (i == CartableFragment.refreshCount) {
                    PayrollArchiveListFragment payrollArchiveListFragment = (PayrollArchiveListFragment) this.target;
                    // The list goes to the controller's callback together with the controller and
                    // its fragment; the flag is true only for the payroll calculation archive
                    // type.
                    payrollArchiveListFragment.callback.f(payrollArchiveListFragment, payrollArchiveListFragment.fragment, arrayList, payrollArchiveListFragment.fragment.cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onExceptionOccurred(int status, ErrorInfo errorInfo) {
        switch (this.kind) {
            case 0:
                CartableFragment cartableFragment = (CartableFragment) this.target;
                // Kind 0 clears the list, adds an empty page and stops refreshing on any failure,
                // with no refresh-number check, then shows the error.
                cartableFragment.resetItems();
                cartableFragment.itemsRecyclerView.addPageItems(null, true, cartableFragment.cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE);
                cartableFragment.itemsRecyclerView.setRefreshing(false);
                cartableFragment.errorHandler.showError(cartableFragment.E(), errorInfo, "CartableFragment$PayrollCallback.onExceptionOccurred():" + status);
                return;
            case 1:
                PayrollArchiveSearchFragment payrollArchiveSearchFragment = (PayrollArchiveSearchFragment) this.target;
                // For status 1 the error is only logged, and the picker is disabled and shows the
                // no-calculation-year text; since the picker is then disabled, the check below
                // skips showing the error.
                if (status == 1) {
                    AppLogger.getInstance().log("PayrollCalculationArchiveSearch$PayrollCallback.onExceptionOccurred():" + status, errorInfo);
                    payrollArchiveSearchFragment.messageView.setEnabled(false);
                    payrollArchiveSearchFragment.messageView.setText(R.string.fragment_cartable_payroll_calculation_archive_search__no_calculation_year);
                }
                // The error is shown only while the picker is still enabled, which needs more than
                // one loaded year and a status other than 1, and only when the host shows the
                // payroll calculation archive.
                if (payrollArchiveSearchFragment.messageView.isEnabled()) {
                    CartableFragment cartableFragment2 = payrollArchiveSearchFragment.host;
                    if (cartableFragment2 != null && cartableFragment2.cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE) {
                        payrollArchiveSearchFragment.tracker.showError(cartableFragment2.E(), errorInfo, "PayrollCalculationArchiveSearch$PayrollCallback.onExceptionOccurred():" + status);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                PayrollArchiveListFragment payrollArchiveListFragment = (PayrollArchiveListFragment) this.target;
                CartableFragment cartableFragment3 = payrollArchiveListFragment.fragment;
                // Clearing the list, the empty state and refresh stop apply only to
                // the current refresh. The error is reported either way.
                if (status == CartableFragment.refreshCount) {
                    cartableFragment3.resetItems();
                    cartableFragment3.itemsRecyclerView.addPageItems(null, true, cartableFragment3.cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE);
                    cartableFragment3.itemsRecyclerView.setRefreshing(false);
                }
                payrollArchiveListFragment.tracker.showError(cartableFragment3.E(), errorInfo, "PayrollCalculationCartableController$PayrollCallback.onExceptionOccurred():" + status);
                return;
            default:
                // Kind 3 and any unknown kind end here and cast target to the detail fragment.
                PayrollCalculationDetailFragment payrollCalculationDetailFragment = (PayrollCalculationDetailFragment) this.target;
                payrollCalculationDetailFragment.requestTracker.showError(payrollCalculationDetailFragment.E(), errorInfo, "PayrollCalculationDetailFragment$PayrollCallback.onExceptionOccurred():" + status);
                return;
        }
    }
}

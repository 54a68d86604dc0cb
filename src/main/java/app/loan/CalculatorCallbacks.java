/*
 * Routes loader results to one of three owners chosen by $type: 0 is
 * CalculateTotalInstallmentsDialogFragment, 1 is LoanDetailFragment and 2 is LoanListController.
 * Every handler casts owner to the class for its type and ignores other types, except
 * onExceptionOccurred, whose default branch treats any type other than 0 and 1 as a list
 * controller. For the dialog, X stores the loan settings and starts a loader with argument 2. o0
 * builds the year list and starts one with argument 0. n0 fills the working periods and payment
 * types and then populates the spinners. m0 shows a computed total.
 */
package app.loan;

import java.util.ArrayList;
import java.util.List;

import error.ErrorInfo;
import app.model.PaymentType;
import app.model.WorkingPeriodLoader;
import app.model.WorkingPeriodOption;
import util.DecimalStyle;
import util.ListUtils;
import cartable.CartableFragment;
import cartable.CartableType;

public final class CalculatorCallbacks extends android.support.v4.media.session.g_2 {

    /**
     * Picks the owner class and the branch that each callback uses; owner must be an instance of
     * the matching class, or the cast throws ClassCastException.
     */
    public final int $type;
    public final Object owner;

    public CalculatorCallbacks(int i, Object obj) {
        this.$type = i;
        this.owner = obj;
    }

    /**
     * Keeps the settings on the dialog so that later o0 and n0 calls can take default selections
     * from them; when E() is null the settings are still stored but no further loader starts.
     */
    @Override
    public void X(androidx.appcompat.app.k_2 loanSettings) {
        switch (this.$type) {
            case 0:
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = (CalculateTotalInstallmentsDialogFragment) this.owner;
                calculateTotalInstallmentsDialogFragment.calculatorInfo = loanSettings;
                if (calculateTotalInstallmentsDialogFragment.E() != null) {
                    new WorkingPeriodLoader(calculateTotalInstallmentsDialogFragment.E(), calculateTotalInstallmentsDialogFragment.E(), calculateTotalInstallmentsDialogFragment.callbacks, 2).start();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The detail is bound only while E() is non-null; otherwise the result is dropped and
     * loanDetail keeps its old value.
     */
    @Override
    public void k0(LoanDetail loanDetail) {
        switch (this.$type) {
            case 1:
                LoanDetailFragment loanDetailFragment = (LoanDetailFragment) this.owner;
                if (loanDetailFragment.E() != null) {
                    loanDetailFragment.loanDetail = loanDetail;
                    loanDetailFragment.bindLoanDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a response whose refreshCount equals the current static CartableFragment.refreshCount
     * is used, and any other is dropped. Search is enabled only for a non-null, non-empty list,
     * and the last argument to f is true only for the PERSONAL_LOAN_ARCHIVE cartable.
     */
    @Override
    public void l0(int refreshCount, ArrayList listItems) {
        switch (this.$type) {
            case 2:
                LoanListController loanListController = (LoanListController) this.owner;
                CartableFragment listFragment = loanListController.fragment;
                if (refreshCount == CartableFragment.refreshCount) {
                    listFragment.setSearchEnabled(listItems != null && !listItems.isEmpty());
                    loanListController.callback.f(loanListController, listFragment, listItems, listFragment.cartableType == CartableType.PERSONAL_LOAN_ARCHIVE);
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * No E() check here: the progress indicator is hidden and the total is formatted with
     * DecimalStyle.NONE, and showResult also stores that text for a rebuilt dialog.
     */
    @Override
    public void m0(double total) {
        switch (this.$type) {
            case 0:
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = (CalculateTotalInstallmentsDialogFragment) this.owner;
                calculateTotalInstallmentsDialogFragment.progressIndicator.hide();
                calculateTotalInstallmentsDialogFragment.showResult(ListUtils.formatAmount(total, DecimalStyle.NONE));
                break;
            default:
                break;
        }
    }

    /**
     * A null list becomes an empty one so that the spinner still gets an adapter; dataLoaded is
     * set only after populateSpinners has run.
     */
    @Override
    public void n0(ArrayList workingPeriodList) {
        WorkingPeriodOption workingPeriodOption;
        PaymentType type;
        switch (this.$type) {
            case 0:
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = (CalculateTotalInstallmentsDialogFragment) this.owner;
                if (calculateTotalInstallmentsDialogFragment.E() != null) {
                    if (workingPeriodList == null) {
                        workingPeriodList = new ArrayList();
                    }
                    calculateTotalInstallmentsDialogFragment.workingPeriodList = workingPeriodList;
                    // Default period: null for an empty list. Otherwise it is the period held in
                    // calculatorInfo.q when that period has a non-null encId, and the first entry
                    // in every other case.
                    if (calculateTotalInstallmentsDialogFragment.workingPeriodList.isEmpty()) {
                        workingPeriodOption = null;
                    } else if (calculateTotalInstallmentsDialogFragment.calculatorInfo != null) {
                        workingPeriodOption = (WorkingPeriodOption) calculateTotalInstallmentsDialogFragment.calculatorInfo.q;
                        if (workingPeriodOption.encId == null) {
                            workingPeriodOption = (WorkingPeriodOption) calculateTotalInstallmentsDialogFragment.workingPeriodList.get(0);
                        }
                    } else {
                        workingPeriodOption = (WorkingPeriodOption) calculateTotalInstallmentsDialogFragment.workingPeriodList.get(0);
                    }
                    calculateTotalInstallmentsDialogFragment.selectedWorkingPeriod = workingPeriodOption;
                    calculateTotalInstallmentsDialogFragment.paymentTypeList = PaymentType.getTitles(calculateTotalInstallmentsDialogFragment.E());
                    // The payment type defaults to index 0. populateSpinners selects the spinner
                    // position equal to the type's value, so that default is its first position.
                    if (calculateTotalInstallmentsDialogFragment.paymentTypeList.isEmpty()) {
                        type = null;
                    } else {
                        type = PaymentType.getType(0);
                    }
                    calculateTotalInstallmentsDialogFragment.selectedPaymentType = type;
                    calculateTotalInstallmentsDialogFragment.populateSpinners();
                    calculateTotalInstallmentsDialogFragment.dataLoaded = true;
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each Integer year becomes a formatted string, so yearList and selectedYear hold the same
     * form. Default year: null for an empty list, the first entry when there are no settings, and
     * otherwise calculatorInfo.p formatted the same way. The next loader starts only when E() is
     * non-null.
     */
    @Override
    public void o0(List loanList) {
        switch (this.$type) {
            case 0:
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = (CalculateTotalInstallmentsDialogFragment) this.owner;
                if (calculateTotalInstallmentsDialogFragment.E() != null) {
                    calculateTotalInstallmentsDialogFragment.yearList = new ArrayList<>();
                    for (Integer num : (List<Integer>) loanList) {
                        calculateTotalInstallmentsDialogFragment.yearList.add(ListUtils.formatNumber(num.intValue()));
                    }
                    String str = null;
                    if (calculateTotalInstallmentsDialogFragment.yearList.isEmpty() ? false : true) {
                        if (calculateTotalInstallmentsDialogFragment.calculatorInfo == null) {
                            str = (String) calculateTotalInstallmentsDialogFragment.yearList.get(0);
                        } else {
                            str = ListUtils.formatNumber(calculateTotalInstallmentsDialogFragment.calculatorInfo.p);
                        }
                    }
                    calculateTotalInstallmentsDialogFragment.selectedYear = str;
                    new WorkingPeriodLoader(calculateTotalInstallmentsDialogFragment.E(), calculateTotalInstallmentsDialogFragment.E(), calculateTotalInstallmentsDialogFragment.callbacks, 0).start();
                    break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each branch reports the error through its owner's presenter or requestManager, with a fixed
     * tag string.
     */
    @Override
    public final void onExceptionOccurred(int refreshCount, ErrorInfo lastLocationResult) {
        switch (this.$type) {
            case 0: {
                ErrorInfo errorInfo = lastLocationResult;
                CalculateTotalInstallmentsDialogFragment calculateTotalInstallmentsDialogFragment = (CalculateTotalInstallmentsDialogFragment) this.owner;
                if (calculateTotalInstallmentsDialogFragment.E() != null) {
                    calculateTotalInstallmentsDialogFragment.presenter.showError(calculateTotalInstallmentsDialogFragment.E(), errorInfo, "CalculateTotalMonthlyInstallmentsAmountDialogFragmentmLoanCallback.()");
                    calculateTotalInstallmentsDialogFragment.G0(false, false);
                    break;
                }
                break;
            }
            // There is no E() check in this branch: E() is passed to showError as it is.
            case 1: {
                ErrorInfo errorInfo = lastLocationResult;
                LoanDetailFragment loanDetailFragment = (LoanDetailFragment) this.owner;
                loanDetailFragment.requestManager.showError(loanDetailFragment.E(), errorInfo, "LoanDetailFragmentmLoanCallback.()");
                break;
            }
            // Any $type other than 0 and 1 lands here. The list leaves its loading state first. An
            // empty page and a stopped refresh are written only when refreshCount matches the
            // current one, but the error is shown either way.
            default: {
                ErrorInfo errorInfo = lastLocationResult;
                LoanListController loanListController = (LoanListController) this.owner;
                CartableFragment listFragment = loanListController.fragment;
                listFragment.itemsRecyclerView.showContent();
                if (refreshCount == CartableFragment.refreshCount) {
                    listFragment.itemsRecyclerView.addPageItems(null, false, listFragment.cartableType == CartableType.PERSONAL_LOAN_ARCHIVE);
                    listFragment.itemsRecyclerView.setRefreshing(false);
                }
                loanListController.requestManager.showError(listFragment.E(), errorInfo, "PersonalLoanCartableController$AssessmentCallback.onExceptionOccurred()");
                break;
            }
        }
    }
}

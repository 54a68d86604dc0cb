/*
 * Shows one loan's details across a ViewPager with three tab views: main information, guarantors
 * and collaterals. a0 reads the LoanIdentifier from the arguments, onCreateView inflates the page
 * and the three tab views, and onViewCreated wires the pager and tab layout, finds every child
 * view and calls loadData. loadData either starts an ItemRequestTask for the detail, keyed by the
 * loan guid, or, once loanDetail is set, calls bindLoanDetail. bindLoanDetail fills all views,
 * hides the progress bar and reveals the pager. needsRefresh is the shared flag that decides
 * whether a cached detail is bound again.
 */
package app.loan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cartable.BaseCartableFragment;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import detail.DetailPagerAdapter;
import app.ess.error.ServerErrorMessageResolver;
import loading.LoadingHandler;
import app.model.PaymentType;
import app.model.SettingsStore;
import tabs.TabLayoutPageListener;
import util.DecimalStyle;
import util.ListUtils;
import app.welfare.inn.MultiTypeAdapter;

public class LoanDetailFragment extends BaseCartableFragment {


    public final ServerErrorMessageResolver requestManager = new ServerErrorMessageResolver();
    /**
     * Handed to the ItemRequestTask started in loadData.
     */
    public final CalculatorCallbacks loanDetailCallback = new CalculatorCallbacks(1, this);

    /**
     * Set in onViewCreated from the locale direction: right-to-left gives default 2 and end 0,
     * left-to-right gives default 0 and end 2, and the start index is 1 either way.
     */
    public int                        defaultTabPosition;
    public int                        tabStartIndex;
    public int                        tabEndIndex;
    public LoanIdentifier             loanKey;
    /**
     * Stays null until a detail is stored; loadData treats null as the signal to request instead
     * of bind.
     */
    public LoanDetail                 loanDetail;
    public LoadingHandler             loadingStateManager;
    /**
     * Set true in each onViewCreated and cleared at the end of bindLoanDetail.
     */
    public boolean                    needsRefresh;
    public CircularProgressIndicator  progressBar;
    public ViewPager                  tabPager;
    public View                       mainInformationTab;
    public TextView                   titleText;
    public TextView                   codeText;
    public TextView                   paymentDateText;
    public TextView                   statusText;
    public TextView                   amountText;
    public TextView                   principalLabel;
    public TextView                   principalText;
    public TextView                   remainingAmountText;
    public TextView                   remainingInstallmentText;
    public TextView                   paidAmountText;
    public TextView                   delayedInstallmentText;
    public TextView                   paymentTypeText;
    public View                       guarantorsTab;
    public TextView                   noGuarantorText;
    public RecyclerView               guarantorsList;
    public View                       collateralsTab;
    public TextView                   noCollateralText;
    public RecyclerView               collateralsList;

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            // With no arguments, loanKey keeps its earlier value, which is null on a new instance.
            loanKey = (LoanIdentifier) args.getSerializable("key_enc_loan_guid");
        }

        B0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mView = inflater.inflate(R.layout.fragment_loan_detail, container, false);

        // Inflated without attaching to a parent and kept in fields, so onViewCreated can look up
        // their children.
        mainInformationTab = inflater.inflate(R.layout.fragment_loan_main_information_tab, container, false);
        guarantorsTab = inflater.inflate(R.layout.fragment_loan_guarantors_tab, container, false);
        collateralsTab = inflater.inflate(R.layout.fragment_loan_collaterals_tab, container, false);

        // Created here because onViewCreated, which runs after onCreateView, calls prepare,
        // beforeLoad and afterLoad on it.
        loadingStateManager = LoadingHandler.create(this);

        return mView;
    }

    @Override
    public final boolean j0(MenuItem item) {
        int itemId = item.getItemId();

        // Returning true marks the home item handled; every other item returns false.
        if (itemId == android.R.id.home) {
            t0().onBackPressed();
            return true;
        }

        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Forces the next loadData to rebind a cached detail into the new views. Without it, a
        // recreated view with loanDetail already set would keep its progress bar and never reveal
        // the pager, unless refreshHost() is true.
        needsRefresh = true;

        CircularProgressIndicator tempMainProgressBar = view.findViewById(R.id.fragment_loan_detail__progress_bar);
        loadingStateManager.prepare();

        progressBar = tempMainProgressBar;

        // Pager and tab layout setup is skipped when E() returns null; tabPager is assigned only
        // inside this branch.
        if (E() != null) {
            boolean isRtl = L().getBoolean(R.bool.locale_is_rtl);

            defaultTabPosition = isRtl ? 2 : 0;
            tabStartIndex = 1;
            tabEndIndex = isRtl ? 0 : 2;

            ViewPager mainTabPager = view.findViewById(R.id.fragment_loan_detail__view_pager);
            DetailPagerAdapter mainTabPagerAdapter = new DetailPagerAdapter(4, this);
            mainTabPager.setAdapter(mainTabPagerAdapter);

            // Restores the tab saved in MainActivity's savedState; with none saved, a
            // right-to-left locale opens position 2 and a left-to-right one position 0.
            int lastTabPosition = ((MainActivity) E()).savedState.getInt("key_last_selected_tab_position", defaultTabPosition);
            mainTabPager.setCurrentItem(lastTabPosition);

            TabLayout tabLayout = view.findViewById(R.id.fragment_loan_detail_tab_layout);
            tabLayout.setupWithViewPager(mainTabPager);
            mainTabPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));

            tabPager = mainTabPager;
        }

        // Children are found in the detached tab views from onCreateView, not in view.
        View mainInformationTab = this.mainInformationTab;
        titleText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_loan_title);
        codeText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_loan_code);
        paymentDateText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_payment_date);
        statusText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_loan_status);
        amountText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_loan_amount);
        principalLabel = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__label_text_view_loan_principal_amount);
        principalText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_loan_principal_amount);
        remainingAmountText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_loan_remaining_amount);
        remainingInstallmentText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_remaining_installment_count);
        paidAmountText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_paid_installment_amount);
        delayedInstallmentText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_delayed_installment_count);
        paymentTypeText = mainInformationTab.findViewById(R.id.fragment_loan_main_information_tab__text_view_installment_payment_type);

        View guarantorsTab = this.guarantorsTab;
        noGuarantorText = guarantorsTab.findViewById(R.id.fragment_loan_guarantors_tab__text_view_no_guarantor);
        guarantorsList = guarantorsTab.findViewById(R.id.fragment_loan_guarantors_tab__recycler_view_list);

        View collateralsTab = this.collateralsTab;
        noCollateralText = collateralsTab.findViewById(R.id.fragment_loan_collaterals_tab__text_view_no_collateral);
        collateralsList = collateralsTab.findViewById(R.id.fragment_loan_collaterals_tab__recycler_view_list);

        // load data
        loadingStateManager.beforeLoad();
        // On first entry this starts the request; after a view recreation with a cached detail it
        // binds at once because needsRefresh was just set.
        loadData();
        loadingStateManager.afterLoad();

        requestManager.refreshErrorDialog(E());
    }

    /**
     * The first call requests the detail by guid. Later calls only rebind the cached detail when
     * needsRefresh or refreshHost() is true.
     */
    @Override
    public final void loadData() {
        if (E() == null) {
            return;
        } else {
            String loanCode = loanKey.loanCode;

            // Title and subtitle, the loan code and the formatted loan id, are set on every call
            // before the request-or-bind choice.
            loadingStateManager.setTitle(loanCode);
        }

        String loanNumber = ListUtils.formatNumber(loanKey.loanId);

        loadingStateManager.setSubtitle(loanNumber);
        if (loanDetail == null) {
            if (E() == null) {
                return;
            }

            FragmentActivity activity = E();
            String loanGuid = loanKey.guid;

            // The loan guid reaches the request through the settings' prefsName.
            SettingsStore settings = new SettingsStore(3);
            settings.prefsName = loanGuid;

            // Nothing is bound on this path, so the progress bar stays shown and needsRefresh
            // keeps its value.
            new ItemRequestTask(activity, activity, settings, loanDetailCallback, 19).start();
        } else if (needsRefresh || refreshHost()) {
            bindLoanDetail();
        }
    }

    /**
     * Copies loanDetail into all three tabs. It needs loanDetail non-null and the views found in
     * onViewCreated, and it does nothing when E() returns null.
     */
    public final void bindLoanDetail() {
        if (E() == null) {
            return;
        }

        FragmentActivity activity = E();
        if (activity != null) {
            titleText.setText(loanDetail.loanTypeTitle);
            codeText.setText(ListUtils.formatNumber(loanDetail.loanCode));

            String paymentDateString = ListUtils.formatDate(loanDetail.paymentDate, host, null);

            paymentDateText.setText(paymentDateString);
            statusText.setText(loanDetail.statusTitle);
            amountText.setText(ListUtils.formatAmount(loanDetail.loanAmount, DecimalStyle.NONE));

            // Read once into a local because it feeds both the text and the visibility check
            // below.
            double principal = loanDetail.principalAmount;

            principalText.setText(ListUtils.formatAmount(principal, DecimalStyle.NONE));
            remainingAmountText.setText(ListUtils.formatAmount(loanDetail.remainingAmount, DecimalStyle.NONE));
            // For 3 remaining of 12 installments this yields 3, the localized from word and 12,
            // joined by spaces, and then the digits are localized.
            remainingInstallmentText.setText(ListUtils.localizeDigits(loanDetail.remainingInstallmentCount + " " + N(R.string.fragment_loan_detail__from) + " " + loanDetail.installmentCount));
            paidAmountText.setText(ListUtils.formatAmount(loanDetail.paidInstallmentAmount, DecimalStyle.NONE));
            delayedInstallmentText.setText(ListUtils.formatNumber(loanDetail.delayedInstallmentCount));
            paymentTypeText.setText(PaymentType.getTitle(E(), loanDetail.installmentPaymentType));

            // Only a principal of exactly 0.0 hides the label and value; any other amount,
            // negative included, shows both. The text above is set either way.
            boolean hasPrincipal = principal != 0.0;

            principalLabel.setVisibility(hasPrincipal ? View.VISIBLE : View.GONE);
            principalText.setVisibility(hasPrincipal ? View.VISIBLE : View.GONE);
        }

        // bind the guarantor list
        if (E() != null) {
            // Each bind creates a new layout manager, animator and adapter, replacing the previous
            // ones.
            guarantorsList.setLayoutManager(new LinearLayoutManager(guarantorsList.getContext()));
            guarantorsList.setItemAnimator(new DefaultItemAnimator());
            MultiTypeAdapter adapter = new MultiTypeAdapter(E(), loanDetail.guarantors, 1);
            guarantorsList.setAdapter(adapter);

            // The empty-state text shows only for an empty list; the RecyclerView itself is left
            // visible.
            noGuarantorText.setVisibility(loanDetail.guarantors.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // bind the collateral list
        if (E() != null) {
            collateralsList.setLayoutManager(new LinearLayoutManager(collateralsList.getContext()));
            collateralsList.setItemAnimator(new DefaultItemAnimator());

            CollateralAdapter adapter = new CollateralAdapter(E(), host, loanDetail.collaterals);
            collateralsList.setAdapter(adapter);
            // Same rule as for guarantors: the no-collateral text is visible only when collaterals
            // is empty.
            noCollateralText.setVisibility(loanDetail.collaterals.isEmpty() ? View.VISIBLE : View.GONE);
        }

        // The pager is revealed only after all fields are bound. Clearing needsRefresh stops later
        // loadData calls from rebinding unless refreshHost() is true.
        progressBar.hide();
        tabPager.setVisibility(View.VISIBLE);
        needsRefresh = false;
    }
}

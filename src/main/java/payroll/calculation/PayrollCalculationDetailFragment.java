/*
 * Shows one payroll calculation across two tab pages. The calculation and a personnel title come
 * from the arguments. onViewCreated finds the views and sets up the pager, then calls loadData.
 * loadData first sets up salary slip configuration if none is present. Next it either shows a
 * detail already held or requests it by calculation id. showCalculation fills both tabs, sums the
 * summarized items into increment and decrement totals and shows their difference as the payable
 * amount. The options menu appears only for ad hoc details and offers current and total salary
 * slips where access allows. openSalarySlip repeats the access check before it sends its request.
 */
package payroll.calculation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.dialog.JalteRelSaveParams;
import app.dialog.SwitchConfigurationCallback;
import app.dispatch.DispatchRunnable;
import app.dranobex.ApiCallback;
import app.ess.error.ServerErrorMessageResolver;
import loading.LoadingHandler;
import app.network.handler.ResultHolder;
import access.AccessContext;
import settings.AppSettingsProvider;
import util.DecimalStyle;
import util.ListUtils;

import cartable.BaseCartableFragment;
import cartable.CartableCallback;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import detail.DetailPagerAdapter;

import java.util.ArrayList;

public class PayrollCalculationDetailFragment extends BaseCartableFragment {

    public final ServerErrorMessageResolver requestTracker;
    public final CartableCallback resultCallback;
    public NestedScrollView scrollContainer;
    /**
     * In right-to-left locales the default tab is position 1 and the other is 0, so the tab order
     * is mirrored.
     */
    public int defaultTabPosition;
    public int otherTabPosition;
    public View mainInformationTab;
    public View itemsTab;
    public ViewPager tabPager;
    public CircularProgressIndicator progressBar;
    public SimpleCalculation simpleCalculation;
    /**
     * When non-null, loadData shows it directly instead of requesting it again.
     */
    public JalteRelSaveParams calculationDetail;

    public PersonnelConfiguration salarySlipAccess;

    public TextView fullNameView;
    public TextView decreeNoView;
    public TextView effectiveDateView;
    public ImageView collapseImage;
    public TextView payableAmountView;
    public TextView debtSumView;
    public TextView debtLabelView;
    public TextView creditorSumView;
    public TextView creditorLabelView;
    public View footerView;
    public View dividerView;
    /**
     * Starts true in onViewCreated and is cleared by showCalculation; while true, loadData fetches
     * without asking refreshHost.
     */
    public boolean loading;
    /**
     * The main tab's scroll offset, saved and restored by PayrollTabPageListener on tab switches.
     */
    public int savedScrollX;
    public int savedScrollY;
    public RecyclerView noneSummaryList;
    public RecyclerView summaryList;
    /**
     * Changes only when setSummaryVisible is called with save true, as the footer and collapse
     * clicks do.
     */
    public boolean summaryVisible;
    public String personnelTitle;
    public String fullName;
    /**
     * Totals of summarized incremental and decremental amounts, recomputed from zero on each
     * showCalculation.
     */
    public double incrementTotal;
    public double decrementTotal;
    public AccessContext appConfig;
    public LoadingHandler calculationManager;

    public PayrollCalculationDetailFragment() {
        super();
        requestTracker = new ServerErrorMessageResolver();
        resultCallback = new CartableCallback(3, this);
    }

    @Override
    public final void loadData() {
        if (E() == null) {
            return;
        }
        // The title is the personnel code, so simpleCalculation must already be set from the
        // arguments.
        calculationManager.setTitle(simpleCalculation.personnelCode);
        if (personnelTitle != null) {
            calculationManager.setSubtitle(personnelTitle);
        }
        // Without slip access, configuration is initialized and its result goes to
        // SwitchConfigurationCallback; no detail request is made on this pass.
        if (salarySlipAccess == null) {
            if (E() == null) {
                return;
            }
            PersonnelConfiguration.initialize(0, E(), E().getApplication(), new SwitchConfigurationCallback(3, this), AppSettingsProvider.getSettings(E().getApplication()));
        } else if (loading || this.refreshHost()) {
            if (calculationDetail != null) {
                showCalculation();
            } else {
                if (E() == null) {
                    return;
                }
                FragmentActivity context = E();
                String calculationId = simpleCalculation.calculationId;
                // The reply to the detail request, keyed by calculation id, arrives through
                // resultCallback.
                new ApiCallback(context, calculationId, context, resultCallback, 2).start();
            }
        }
    }

    public final ArrayList filterItems(boolean isSummarized) {
        // Builds a new list, in source order, of the items whose summarized flag equals the
        // argument. Flags [true, false, true] with false give just the middle item. It needs
        // calculationDetail to be non-null.
        ArrayList list = new ArrayList();
        for (Object item : (ArrayList) calculationDetail.encSelectableStateGuids) {
            CalculationItem calculationItem = (CalculationItem) item;
            if (calculationItem.summarized == isSummarized) {
                list.add(calculationItem);
            }
        }
        return list;
    }

    public final void openSalarySlip(final boolean isTotal) {
        if (E() == null) {
            return;
        }
        // Total and selected slips each go through their own access result and command. The
        // request is built only when handleAccessResult returns true for the chosen kind.
        if ((isTotal && ((BaseActivity) E()).handleAccessResult(salarySlipAccess.getTotalSalarySlipAccess(appConfig), PersonnelCommand.ViewTotalSalarySlip, null))
                || (!isTotal && ((BaseActivity) E()).handleAccessResult(salarySlipAccess.getSelectedTotalSalarySlipAccess(appConfig), PersonnelCommand.ViewSelectedTotalSalarySlip, null))) {
            ResultHolder request = new ResultHolder();
            // The request carries the calculation id and whether the total slip is wanted.
            request.text = simpleCalculation.calculationId;
            request.flag = isTotal;
            FragmentActivity context = E();
            new ApiCallback(context, context, request, resultCallback, 3).start();
        }
    }

    public final void showCalculation() {
        if (E() == null) {
            return;
        }
        if (E() != null) {
            fullNameView.setText(calculationDetail.encWorkflowInstanceGuid);
            decreeNoView.setText(calculationDetail.encWorkflowInstanceNodeGuid);
            effectiveDateView.setText(calculationDetail.pageTitle);
            int n = 2;
            noneSummaryList.setLayoutManager(new LinearLayoutManager(noneSummaryList.getContext()));
            noneSummaryList.setItemAnimator(new DefaultItemAnimator());
            // The main information tab lists only the items that are not summarized.
            noneSummaryList.setAdapter(new ItemRequestAdapter(n, E(), filterItems(false)));
            incrementTotal = 0.0;
            decrementTotal = 0.0;
            // Only summarized items count towards the totals.
            for (Object item : (ArrayList) calculationDetail.encSelectableStateGuids) {
                CalculationItem calculationItem = (CalculationItem) item;
                if (calculationItem.summarized) {
                    // Items with any other nature, including null, are skipped. For example,
                    // summarized incremental 1000 and 200 with decremental 300 give totals 1200
                    // and 300, and a payable amount of 900.
                    if (calculationItem.nature == CalculationNature.INCREMENTAL) {
                        incrementTotal += calculationItem.amount;
                    } else if (calculationItem.nature == CalculationNature.DECREMENTAL) {
                        decrementTotal = decrementTotal + calculationItem.amount;
                    }
                }
            }
            // The difference goes below zero when decrements exceed increments.
            payableAmountView.setText(ListUtils.formatAmount(incrementTotal - decrementTotal, DecimalStyle.NONE));

            collapseImage.setVisibility(View.VISIBLE);
            // debtSumView shows the increment total and creditorSumView the decrement total.
            debtSumView.setText(ListUtils.formatAmount(incrementTotal, DecimalStyle.NONE));
            creditorSumView.setText(ListUtils.formatAmount(decrementTotal, DecimalStyle.NONE));
            // The footer and the collapse image both toggle the sums block.
            footerView.setOnClickListener(new PayrollDetailClickListener(this, 0));
            collapseImage.setOnClickListener(new PayrollDetailClickListener(this, 1));
        }
        if (E() != null) {
            summaryList.setLayoutManager(new LinearLayoutManager(summaryList.getContext()));
            summaryList.setItemAnimator(new DefaultItemAnimator());
            // The items tab lists only the summarized items.
            summaryList.setAdapter(new ItemRequestAdapter(2, E(), filterItems(true)));
        }
        // Queued on the scroll container instead of being run at once.
        scrollContainer.post(new DispatchRunnable(27, this));
        progressBar.hide();
        tabPager.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        // After the first display, later loadData calls fetch only if refreshHost returns true.
        loading = false;
        // Rebuilds the menu so onCreateOptionsMenu sees the loaded detail and its ad hoc flag.
        E().invalidateOptionsMenu();
    }

    public final void setSummaryVisible(boolean visible, boolean save) {
        // Hides or shows both sums with their labels and swaps the collapse icon. With save false
        // only the views change and summaryVisible keeps its value.
        debtSumView.setVisibility(visible ? View.VISIBLE : View.GONE);
        debtLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        creditorSumView.setVisibility(visible ? View.VISIBLE : View.GONE);
        creditorLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        collapseImage.setImageResource(visible ? R.drawable.ic_more_information : R.drawable.ic_less_information);
        if (save) {
            summaryVisible = visible;
        }
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
        Bundle bundle2 = this.getArguments();
        // Without arguments, simpleCalculation and personnelTitle stay null.
        if (bundle2 != null) {
            simpleCalculation = (SimpleCalculation) bundle2.getSerializable("key_simple_calculation");
            personnelTitle = bundle2.getString("key_personnel_title");
        }
        z0();
        B0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Cleared first, so a detail that is missing or not ad hoc shows no items.
        menu.clear();
        if (calculationDetail != null && calculationDetail.isAdhoc) {
            menuInflater.inflate(R.menu.fragment_payroll_calculation_detail, menu);
            MenuItem currentItem = menu.findItem(R.id.menu_fragment_payroll_calculation_detail__current_salary_slip).setVisible(Configuration.AccessResult.hasAccess(salarySlipAccess.getSelectedTotalSalarySlipAccess(appConfig)));
            MenuItem totalItem = menu.findItem(R.id.menu_fragment_payroll_calculation_detail__total_salary_slip).setVisible(Configuration.AccessResult.hasAccess(salarySlipAccess.getTotalSalarySlipAccess(appConfig)));
            // If neither slip is allowed, the inflated menu is removed entirely.
            if (!currentItem.isVisible() && !totalItem.isVisible()) {
                menu.clear();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_payroll_calculation_detail, viewGroup, false);
        // Both tab pages are inflated apart from the main layout, and their child views are looked
        // up in onViewCreated.
        mainInformationTab = layoutInflater.inflate(R.layout.fragment_payroll_calculation_main_information_tab, viewGroup, false);
        itemsTab = layoutInflater.inflate(R.layout.fragment_payroll_calculation_items_tab, viewGroup, false);
        // Created here because onViewCreated calls prepare, beforeLoad and afterLoad on it.
        calculationManager = LoadingHandler.create(this);
        footerView = view.findViewById(R.id.fragment_payroll_calculation_detail__view_footer);
        dividerView = view.findViewById(R.id.fragment_payroll_calculation_detail__view_divider);
        payableAmountView = (TextView) view.findViewById(R.id.fragment_payroll_calculation_detail__text_view_payable_amount);
        debtSumView = (TextView) view.findViewById(R.id.fragment_payroll_calculation_detail__text_view_debt_sum);
        debtLabelView = (TextView) view.findViewById(R.id.fragment_payroll_calculation_detail__label_text_view_debt_sum);
        creditorSumView = (TextView) view.findViewById(R.id.fragment_payroll_calculation_detail__text_view_creditor_sum);
        creditorLabelView = (TextView) view.findViewById(R.id.fragment_payroll_calculation_detail__label_text_view_creditor_sum);
        collapseImage = (ImageView) view.findViewById(R.id.fragment_payroll_calculation_detail__image_view_collapse);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_fragment_payroll_calculation_detail__current_salary_slip) {
            openSalarySlip(false);
            return true;
        }
        if (menuItem.getItemId() == R.id.menu_fragment_payroll_calculation_detail__total_salary_slip) {
            openSalarySlip(true);
            return true;
        }
        if (menuItem.getItemId() == android.R.id.home) {
            t0().onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        appConfig = ((BaseApplication) t0().getApplication()).currentPage;
        // Starting true makes the first loadData fetch regardless of refreshHost.
        loading = true;
        calculationManager.prepare();
        tabPager = (ViewPager) view.findViewById(R.id.fragment_payroll_calculation_detail__view_pager);
        progressBar = (CircularProgressIndicator) view.findViewById(R.id.fragment_payroll_calculation_detail__progress_bar);
        if (E() != null) {
            defaultTabPosition = L().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;
            otherTabPosition = L().getBoolean(R.bool.locale_is_rtl) ? 0 : 1;
            tabPager.setAdapter(new DetailPagerAdapter(7, this));
            // Restores the last tab from the activity's saved state, falling back to the locale's
            // default tab.
            tabPager.setCurrentItem(((MainActivity) E()).savedState.getInt("key_last_selected_tab_position", defaultTabPosition));
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.fragment_payroll_calculation_detail_tab_layout);
            tabLayout.setupWithViewPager(tabPager);
            tabPager.addOnPageChangeListener(new PayrollTabPageListener(this, tabLayout));
        }
        View view2 = mainInformationTab;
        scrollContainer = (NestedScrollView) view2.findViewById(R.id.fragment_payroll_calculation_main_information_tab__view_container);
        fullNameView = (TextView) view2.findViewById(R.id.fragment_payroll_calculation_main_information_tab__text_view_full_name);
        decreeNoView = (TextView) view2.findViewById(R.id.fragment_payroll_calculation_main_information_tab__text_view_decree_no);
        effectiveDateView = (TextView) view2.findViewById(R.id.fragment_payroll_calculation_main_information_tab__text_view_effective_date);
        noneSummaryList = (RecyclerView) view2.findViewById(R.id.fragment_payroll_calculation_main_information_tab__none_summarize_item);
        View view3 = itemsTab;
        if (E() != null) {
            summaryList = (RecyclerView) view3.findViewById(R.id.fragment_payroll_calculation_items_tab__recycler_view_list_summarize_item);
            // Restores the visibility on screen only; since save is false, summaryVisible stays
            // false, its default.
            setSummaryVisible(((MainActivity) E()).savedState.getBoolean("key_is_item_summary_visible", false), false);
        }
        // Runs after every view is found, since showCalculation may run at once when a detail is
        // already held.
        calculationManager.beforeLoad();
        loadData();
        calculationManager.afterLoad();
        requestTracker.refreshErrorDialog(E());
    }
}

/*
 * Shows one inn request's details across two pager tabs: main information and related persons.
 * onCreate reads the request guid, and onCreateView inflates the root and both tab layouts.
 * onViewCreated sets up the pager, finds the tab views and calls loadData between the loading
 * helper's before and after steps. loadData binds the request when permissions are already known,
 * and otherwise starts a configuration fetch. bindRequestDetail fills the views and invalidates
 * the options menu, which then offers the printable file and bank receipts according to
 * permissions and request flags. Returning from the bank receipts screen updates the matching row
 * in the cartable list.
 */
package app.welfare.inn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ConfigurationFetchCallback;
import settings.AppSettingsProvider;
import access.AccessContext;
import cartable.BaseCartableFragment;
import cartable.CartableFragment;
import cartable.HostActivityInterface;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import detail.DetailPagerAdapter;
import loading.LoadingHandler;
import util.DecimalStyle;
import util.ListUtils;

public class InnRequestDetailFragment extends BaseCartableFragment {
    public static final int DEFAULT_TAB = 0;
    public final ServerErrorMessageResolver tabHolder = new ServerErrorMessageResolver();
    /**
     * Callback type 5 bound to this fragment; InnRequestMenuCallback passes it to the
     * printable-file loader.
     */
    public final InnCallback actionHandler = new InnCallback(5, this);
    public String requestGuid;
    public String title;
    /**
     * When false, bindRequestDetail hides both the request type label and its value.
     */
    public boolean showTypeLabel;
    /**
     * Read by bindRequestDetail and onCreateOptionsMenu; bindRequestDetail needs it to be
     * non-null, along with its status and relatedPersons.
     */
    public InnRequest2 request;
    /**
     * A null value makes loadData start a configuration fetch instead of binding.
     */
    public PersonnelConfiguration permissions;
    public HostActivityInterface navigationHost;
    public LoadingHandler progressHelper;
    public View mainInformationTab;
    public View relatedPersonsTab;
    public TextView innTitleText;
    public TextView requestNoText;
    public TextView requestDateText;
    public TextView requestTypeLabel;
    public TextView requestTypeText;
    public TextView useStartDateText;
    public TextView useEndDateText;
    public TextView requestStatusText;
    public TextView selectionStatusText;
    public TextView firstTotalCostText;
    public TextView totalCostText;
    public TextView presenceCountText;
    public TextView relatedPersonsCountText;
    public RecyclerView relatedPersonsRecyclerView;
    public TextView noPresenceText;
    public ViewPager viewPager;
    public AccessContext configuration;
    public CircularProgressIndicator progressBar;
    /**
     * Tab positions that depend on layout direction. In a right-to-left locale, rtlTabIndex is 1
     * and ltrTabIndex is 0; otherwise it is the reverse.
     */
    public int ltrTabIndex;
    public int rtlTabIndex;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The guid is read from key_inn_request_enc_guid and stays null when there are no
            // arguments.
            requestGuid = bundle.getString("key_inn_request_enc_guid");
        }

        z0();
        B0();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_inn_request_view_detail, container, false);

        // The tab layouts are inflated without attaching to the container; their child views are
        // looked up in onViewCreated.
        mainInformationTab = inflater.inflate(R.layout.fragment_inn_request_view_detail_main_information_tab, container, false);
        relatedPersonsTab = inflater.inflate(R.layout.fragment_inn_request_view_detail_related_persons_tab, container, false);

        // Created here so that onViewCreated can prepare it; the loading helper is tied to this
        // fragment.
        progressHelper = LoadingHandler.create(this);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper is prepared before beforeLoad and afterLoad wrap loadData below.
        progressHelper.prepare();

        progressBar = view.findViewById(R.id.fragment_inn_request_view_detail__progress_bar);
        final TabLayout tabLayout = view.findViewById(R.id.fragment_inn_request_view_detail__tab_layout);
        viewPager = view.findViewById(R.id.fragment_inn_request_view_detail__view_pager);

        // The application's current page context is what every permission check in this class
        // receives.
        configuration = ((BaseApplication) t0().getApplication()).currentPage;

        final DetailPagerAdapter tabPagerAdapter = new DetailPagerAdapter(3, this);
        rtlTabIndex = L().getBoolean(R.bool.locale_is_rtl) ? 1 : DEFAULT_TAB;
        ltrTabIndex = !L().getBoolean(R.bool.locale_is_rtl) ? 1 : DEFAULT_TAB;

        viewPager.setAdapter(tabPagerAdapter);
        // Opens the tab last saved in the activity's state, falling back to rtlTabIndex, which is
        // 1 in right-to-left locales and 0 in left-to-right ones.
        viewPager.setCurrentItem(((MainActivity) t0()).savedState.getInt("last_selected_tab_position", rtlTabIndex));
        // Setting up the tab layout after the adapter is set lets the tabs be built from the
        // pager's pages.
        tabLayout.setupWithViewPager(viewPager);

        // Keeps the tab indicator in step when pages are swiped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        innTitleText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_inn_title);
        requestNoText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_request_no);
        requestDateText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_request_date);
        requestTypeLabel = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_request_type_label);
        requestTypeText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_request_type);
        useStartDateText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_use_start_date);
        useEndDateText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_use_end_date);
        requestStatusText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_request_status);
        selectionStatusText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_selection_status);
        firstTotalCostText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_first_total_cost);
        totalCostText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_total_cost);
        presenceCountText = mainInformationTab.findViewById(R.id.fragment_inn_request_view_detail_main_information_tab__text_view_presence_count);
        relatedPersonsCountText = relatedPersonsTab.findViewById(R.id.fragment_inn_request_view_detail_related_persons_tab__text_view_related_persons_count);
        noPresenceText = relatedPersonsTab.findViewById(R.id.fragment_inn_request_view_detail_related_persons_tab__text_view_no_presence);
        relatedPersonsRecyclerView = relatedPersonsTab.findViewById(R.id.fragment_inn_request_view_detail__recycler_view_related_persons);

        progressHelper.beforeLoad();

        loadData();

        progressHelper.afterLoad();

        // navigationHost is set only when the activity implements HostActivityInterface, and
        // onActivityResult casts it to MainActivity.
        if (E() instanceof HostActivityInterface) {
            navigationHost = (HostActivityInterface) E();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        if (E() == null) {
            return false;
        }

        final int itemId = item.getItemId();
        // Ids 0 and 1 are the ones added in onCreateOptionsMenu. Each action runs through
        // handleAccessResult with its permission result, its command and an InnRequestMenuCallback
        // of matching type.
        if (itemId == 0) {
            ((BaseActivity) E()).handleAccessResult(permissions.checkWelfare600002(configuration), PersonnelCommand.GetInnRequestPrintableFile, new InnRequestMenuCallback(this, 0));

            return true;
        } else if (itemId == 1) {
            if (E() == null) {
                return true;
            }

            ((BaseActivity) E()).handleAccessResult(permissions.allowSendForPaymentMenuAction(configuration), PersonnelCommand.GetInnRequestBankReceipts, new InnRequestMenuCallback(this, 1));

            return true;
        } else if (itemId == android.R.id.home) {
            E().onBackPressed();

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final @Nullable Intent data) {
        // Only successful results are handled; request code 2 is the bank receipts screen started
        // by InnRequestMenuCallback type 1.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // A missing extra counts as no bank receipt.
                    boolean hasBankReceipt = data.getBooleanExtra("key_inn_request_has_bank_receipt", false);
                    BaseLifecycleFragment navigationFragment = ((MainActivity) navigationHost).currentFragment;

                    // Only a cartable list in the host is updated; any other current fragment
                    // ignores the result.
                    if (navigationFragment instanceof CartableFragment) {
                        CartableFragment cartableFragment = (CartableFragment) navigationFragment;
                        int selectedItemPosition = cartableFragment.selectedItemPosition;

                        // A negative position means no row is selected, so no row is updated.
                        if (selectedItemPosition >= 0) {
                            cartableFragment.presenter.onVisibilityChanged(selectedItemPosition, hasBankReceipt);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        // No entries are added until both permissions and request exist. bindRequestDetail
        // invalidates the menu afterwards, so this runs again with both present.
        if (permissions != null && request != null) {
            // The printable file entry needs Welfare600002 access and the request's canPrint flag.
            if (Configuration.AccessResult.hasAccess(permissions.checkWelfare600002(configuration)) && request.canPrint) {
                menu.add(0, 0, 0, R.string.menu_list_item_personal_inn_request_archive__printable_file)
                        .setIcon(R.drawable.ic_printable_file_white)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }

            // Bank receipts need send-for-payment access plus either the request's
            // canViewBankReceipts flag or Welfare600001 access. For example, canViewBankReceipts
            // set to false with Welfare600001 granted still shows the entry.
            if (Configuration.AccessResult.hasAccess(permissions.allowSendForPaymentMenuAction(configuration)) && (request.canViewBankReceipts || Configuration.AccessResult.hasAccess(permissions.checkWelfare600001(configuration)))) {
                menu.add(0, 1, 0, R.string.menu_list_item_personal_inn_request_archive__bank_receipts)
                        .setIcon(R.drawable.ic_bank_receipt_white)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            }
        }
    }

    @Override
    public void loadData() {
        if (E() == null) {
            return;
        }

        // The loading title is set before either path, so it also shows during a configuration
        // fetch.
        progressHelper.setTitle(N(R.string.fragment_inn_request_view_detail__request_information));

        if (permissions != null) {
            bindRequestDetail();
        } else {
            if (E() != null) {
                // The fetch reports to ConfigurationFetchCallback type 6 with this fragment;
                // loadData itself binds nothing on this path.
                PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(6, this), AppSettingsProvider.get(E().getApplication()));
            }
        }
    }

    public void bindRequestDetail() {
        if (E() == null) {
            return;
        }

        // Each text view gets one request field. Dates go through formatDate, and costs and counts
        // go through formatDecimal with no decimal style.
        innTitleText.setText(request.requestNumber);
        requestNoText.setText(ListUtils.intToString(request.requestType));
        requestDateText.setText(ListUtils.formatDate(request.requestDate, host, null));
        requestTypeText.setText(request.status.getTitleResourceId());
        useStartDateText.setText(ListUtils.formatDate(request.useStartDate, host, null));
        useEndDateText.setText(ListUtils.formatDate(request.useEndDate, host, null));
        requestStatusText.setText(request.requestStatus);
        selectionStatusText.setText(request.selectionStatus);
        firstTotalCostText.setText(ListUtils.formatDecimal(request.firstTotalCost, DecimalStyle.NONE));
        totalCostText.setText(ListUtils.formatDecimal(request.totalCost, DecimalStyle.NONE));
        presenceCountText.setText(ListUtils.formatDecimal(request.presenceCount, DecimalStyle.NONE));
        requestTypeLabel.setVisibility(showTypeLabel ? View.VISIBLE : View.GONE);
        requestTypeText.setVisibility(showTypeLabel ? View.VISIBLE : View.GONE);
        // Counts the related persons by list size, passed through formatDecimal like the other
        // numbers.
        relatedPersonsCountText.setText(ListUtils.formatDecimal((double) request.relatedPersons.size(), DecimalStyle.NONE));

        relatedPersonsRecyclerView.setLayoutManager(new LinearLayoutManager(relatedPersonsRecyclerView.getContext()));
        relatedPersonsRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        relatedPersonsRecyclerView.setAdapter(new MultiTypeAdapter(E(), request.relatedPersons, 0));
        // An empty list shows the no-presence message in place of rows.
        noPresenceText.setVisibility(request.relatedPersons.isEmpty() ? View.VISIBLE : View.GONE);
        // The progress bar is hidden and the pager is shown only once binding is done.
        progressBar.hide();
        viewPager.setVisibility(View.VISIBLE);
        // Rebuilds the options menu now that request is set, so its print and bank receipts
        // entries can appear.
        E().invalidateOptionsMenu();
    }
}

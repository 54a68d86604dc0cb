/*
 * Shows one decree in three pager tabs (main information, items and item changes) and fills them
 * from a detail result. onCreate reads the decree and four access results from the arguments.
 * onViewCreated chooses the tab order, binds the views and calls loadData, which starts an
 * ApiCallback with the decree's guid while decreeDetail is null and otherwise calls
 * showDecreeDetail. An archived decree has no item-changes views, and its items are rendered as
 * HTML in a WebView. The options menu offers the decree action only after details load, and
 * onActionCompleted refreshes the cartable and goes back.
 */
package app.approval;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.access.PersonnelCommand;
import app.attachment.BaseLifecycleFragment;
import app.callbacks.ComponentCallback;
import cartable.BaseCartableFragment;
import cartable.CartableFragment;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import detail.DetailPagerAdapter;
import app.dranobex.ApiCallback;
import app.ess.error.ServerErrorMessageResolver;
import loading.LoadingHandler;
import tabs.TabLayoutPageListener;
import util.DecimalStyle;
import util.ListUtils;
import app.welfare.inn.MultiTypeAdapter;

@SuppressWarnings("ConstantConditions")
public class DecreeDetailFragment extends BaseCartableFragment implements DecreeActionListener {

    /**
     * After the first load attempt, onViewCreated asks this resolver to refresh its error dialog
     * for the activity.
     */
    public final ServerErrorMessageResolver stateHelper;
    /**
     * Passed to every detail request that loadData starts.
     */
    public final DecreeCallbackAdapter loadCallback;

    /**
     * Set in onViewCreated. For a non-archived decree the three positions are 0, 1 and 2 left to
     * right, and 2, 1 and 0 under a right-to-left locale. Archived decrees use only two positions,
     * and thirdTabPosition then keeps its default of 0.
     */
    public int initialTabPosition;
    public int secondTabPosition;
    public int thirdTabPosition;

    /**
     * True from onViewCreated until showDecreeDetail ends. Once it is false, loadData calls
     * refreshHost before showing the detail again.
     */
    public boolean isLoading;
    /**
     * Holds the stored summary state. Only setItemSummaryVisible with setValue true writes it; the
     * click listeners read it to flip the state.
     */
    public boolean itemSummaryVisible;

    /**
     * The three tab layouts are inflated in onCreateView and searched for child views in
     * onViewCreated, so these fields must be set before onViewCreated runs.
     */
    public View mainInformationTab;
    public View itemsTab;
    public View itemChangesTab;
    public TextView decreeTitleView;
    public TextView personnelFullNameView;
    public TextView personnelNumberView;
    public TextView decreeNumberView;
    public TextView drawDateView;
    public TextView effectiveDateView;
    public TextView validityDateView;
    public TextView responsibleTitleView;
    public TextView confirmerTitleView;
    public TextView commentsView;
    public TextView workingPeriodView;
    public View itemsFooterView;
    public View itemsFooterDivider;
    public TextView currentSumView;
    public TextView changesCurrentSumView;
    public TextView lastApprovedSumView;
    public TextView lastApprovedLabelView;
    public TextView differenceSumView;
    public TextView differenceLabelView;
    public View itemChangesFooterView;
    public TextView itemsNoItemView;
    public TextView changesNoItemView;
    public ImageView collapseImageView;
    public WebView webView;

    public RecyclerView itemsRecyclerView;
    public RecyclerView changesRecyclerView;

    public CircularProgressIndicator progressIndicator;
    public ViewPager viewPager;

    /**
     * Read from the arguments in onCreate. Its archived flag decides which views are bound and
     * filled, and its number becomes the page title.
     */
    public Decree decree;
    /**
     * While this is null, loadData starts a request and onCreateOptionsMenu adds no items.
     */
    public DecreeResult decreeDetail;

    /**
     * Passed in through the arguments. When the decree action is chosen, they are combined with
     * the decree's signatures to decide access.
     */
    public Configuration.AccessResult accessApprove;
    public Configuration.AccessResult accessApprovement;
    public Configuration.AccessResult accessSendToPayroll;
    public Configuration.AccessResult accessSingleSign;

    /**
     * Created in onCreateView, so onViewCreated and loadData may use it only after that.
     */
    public LoadingHandler pageState;

    public DecreeDetailFragment() {
        this.stateHelper = new ServerErrorMessageResolver();
        this.loadCallback = new DecreeCallbackAdapter(4, this);
    }

    /**
     * Stops if the fragment has no activity. With no detail yet it starts a request. With detail
     * present it shows it right away if a load is still in progress, and otherwise only after
     * refreshHost returns true.
     */
    @Override
    public final void loadData() {
        if (this.getActivity() == null)
            return;

        // The title is set on every call, including before the detail has arrived.
        this.pageState.setTitle(this.decree.number);

        if (this.decreeDetail == null) {
            if (this.getActivity() == null)
                return;
            new ApiCallback(this.getActivity(), this.decree.guid, this.getActivity(), this.loadCallback, 6).start();
        } else {
            // isLoading is cleared at the end of showDecreeDetail, so a later call must first
            // refresh the host; a false result skips the redisplay.
            if (!this.isLoading)
                if (this.getActivity() == null || !this.refreshHost())
                    return;

            this.showDecreeDetail();
        }
    }

    /**
     * Without arguments, decree stays null, and onViewCreated and loadData then read
     * decree.archived and decree.number. The key_enc_decree_guid entry is cast to a whole Decree,
     * not to a guid string.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            this.decree = (Decree) this.getArguments().getSerializable("key_enc_decree_guid");
            this.accessApprove = (Configuration.AccessResult) this.getArguments().getSerializable("key_has_access_to_decree_approve");
            this.accessApprovement = (Configuration.AccessResult) this.getArguments().getSerializable("key_has_access_to_decree_approvement");
            this.accessSendToPayroll = (Configuration.AccessResult) this.getArguments().getSerializable("key_has_access_to_decree_send_to_payroll");
            this.accessSingleSign = (Configuration.AccessResult) this.getArguments().getSerializable("key_has_access_to_decree_single_sign");
        }

        this.z0();

        this.B0();
    }

    /**
     * Clears the menu first so no stale items remain. The action item is inflated only for a
     * DecreeItem that has loaded detail and a non-empty signature list. showDecreeDetail calls
     * invalidateOptionsMenu, so this method runs again once the data is shown.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        if (!(this.decree instanceof DecreeItem))
            return;

        if (this.decreeDetail == null)
            return;

        if (((DecreeItem) this.decree).signatures == null || ((DecreeItem) this.decree).signatures.isEmpty())
            return;

        inflater.inflate(R.menu.fragment_decree_detail, menu);
    }

    /**
     * The three tab layouts are inflated on their own without being attached, so they exist before
     * onViewCreated looks up views inside them. The returned container holds the pager and the
     * progress indicator.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_decree_detail, container, false);

        this.mainInformationTab = inflater.inflate(R.layout.fragment_decree_main_information_tab, container, false);
        this.itemChangesTab = inflater.inflate(R.layout.fragment_decree_item_changes_tab, container, false);
        this.itemsTab = inflater.inflate(R.layout.fragment_decree_items_tab, container, false);

        this.pageState = LoadingHandler.create(this);

        if (this.getActivity() != null)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                BaseApplication.attachBaseContext(this.getActivity(), null);

        return view;
    }

    /**
     * Returns true for the decree action even when there is no activity, which consumes the click.
     * The cast of decree to DecreeItem holds because onCreateOptionsMenu adds this item only for a
     * DecreeItem with signatures.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_fragment_decree_detail__decree_action) {
            if (this.getActivity() == null)
                return true;

            ((BaseActivity) this.getActivity()).handleAccessResult(
                    ApprovalItem.resolveAccess(
                            ((DecreeItem) this.decree).signatures,
                            this.accessApprove,
                            this.accessApprovement,
                            this.accessSendToPayroll,
                            this.accessSingleSign
                    ),
                    PersonnelCommand.DecreeApprove,
                    new ComponentCallback(15, this)
            );

            return true;
        }

        // Home acts as back. Without an activity it reports the item as not handled.
        if (item.getItemId() == android.R.id.home) {
            if (this.getActivity() == null)
                return false;
            this.getActivity().onBackPressed();
            return true;
        }

        return false;
    }

    /**
     * Sets the loading flag and prepares the page state before any views are looked up. beforeLoad
     * and afterLoad wrap the first loadData call.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.isLoading = true;
        this.pageState.prepare();

        this.progressIndicator = view.findViewById(R.id.fragment_decree_detail__progress_bar);

        if (this.getActivity() != null) {
            // An archived decree has two tabs: the initial position is 1 and the second is 0 under
            // a right-to-left locale, and 0 and 1 otherwise.
            if (this.decree.archived) {
                this.initialTabPosition =
                        this.getResources().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;

                this.secondTabPosition =
                        this.getResources().getBoolean(R.bool.locale_is_rtl) ? 0 : 1;
            } else {
                // The middle tab keeps position 1 in both directions; only the two outer tabs swap
                // places under a right-to-left locale.
                this.initialTabPosition =
                        this.getResources().getBoolean(R.bool.locale_is_rtl) ? 2 : 0;

                this.secondTabPosition = 1;

                this.thirdTabPosition =
                        this.getResources().getBoolean(R.bool.locale_is_rtl) ? 0 : 2;
            }

            this.viewPager = view.findViewById(R.id.fragment_decree_detail__view_pager);
            DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(9, this);
            this.viewPager.setAdapter(detailPagerAdapter);
            // Restores the last selected tab from MainActivity's savedState. If none is saved it
            // falls back to initialTabPosition, for example 2 for a non-archived decree under a
            // right-to-left locale.
            this.viewPager.setCurrentItem(((MainActivity) this.getActivity()).savedState.getInt("key_last_selected_tab_position", this.initialTabPosition));

            TabLayout tabLayout = view.findViewById(R.id.fragment_decree_detail_tab_layout);
            tabLayout.setupWithViewPager(this.viewPager);
            this.viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));
        }

        // The main-information and items views are bound for every decree, because both of those
        // tabs also exist for archived decrees.
        this.decreeTitleView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_decree_title);
        this.personnelFullNameView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_decree_personnel_full_name);
        this.personnelNumberView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_decree_personnel_number);
        this.decreeNumberView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_decree_no);
        this.drawDateView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_draw_date);
        this.effectiveDateView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_effective_date);
        this.validityDateView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_validity_date);
        this.responsibleTitleView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_responsible_full_title);
        this.confirmerTitleView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_confirmer_full_title);
        this.commentsView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_comments);
        this.workingPeriodView = this.mainInformationTab.findViewById(R.id.fragment_decree_main_information_tab__text_view_working_period_standard_length);

        this.itemsFooterView = this.itemsTab.findViewById(R.id.fragment_decree_items_tab__footer_view);
        this.itemsFooterDivider = this.itemsTab.findViewById(R.id.fragment_decree_items_tab__footer_divider_view);
        this.currentSumView = this.itemsTab.findViewById(R.id.fragment_decree_items_tab__text_view_current_decree_sum);
        this.itemsRecyclerView = this.itemsTab.findViewById(R.id.fragment_decree_items_tab__recycler_view_list);
        this.webView = this.itemsTab.findViewById(R.id.fragment_decree_items_tab__web_view_decree_items);
        this.itemsNoItemView = this.itemsTab.findViewById(R.id.fragment_decree_items_tab__text_view_no_item);

        // Item-changes views are bound only for non-archived decrees and stay null otherwise. For
        // that reason, the item-changes part of showDecreeDetail and setItemSummaryVisible are
        // reached only on this path.
        if (!this.decree.archived && this.getActivity() != null) {
            this.itemChangesFooterView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__footer_view);
            this.changesCurrentSumView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__text_view_current_decree_sum);
            this.lastApprovedSumView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__text_view_last_approved_decree_sum);
            this.lastApprovedLabelView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__label_text_view_last_approved_decree_sum);
            this.differenceSumView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__text_view_difference_sum);
            this.differenceLabelView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__label_text_view_difference_sum);
            this.changesNoItemView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__text_view_no_item);
            this.collapseImageView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__image_view_collapse);
            this.changesRecyclerView = this.itemChangesTab.findViewById(R.id.fragment_decree_item_changes_tab__recycler_view_list);

            // Restores the saved summary visibility with setValue false. This updates the views
            // only and leaves itemSummaryVisible unchanged.
            this.setItemSummaryVisible(((MainActivity) this.getActivity()).savedState.getBoolean("key_is_item_summary_visible", false), false);
        }

        this.pageState.beforeLoad();

        this.loadData();

        this.pageState.afterLoad();

        this.stateHelper.refreshErrorDialog(this.getActivity());
    }

    /**
     * Needs a non-null decreeDetail and the views bound in onViewCreated. It fills the main
     * information first, then the items as HTML or a list, then the item changes for non-archived
     * decrees. Last, it ends the loading state and rebuilds the menu.
     */
    public final void showDecreeDetail() {
        if (this.getActivity() == null)
            return;

        if (this.getActivity() != null) {
            this.decreeTitleView.setText(this.decreeDetail.title);
            this.personnelFullNameView.setText(this.decreeDetail.fullName);
            this.personnelNumberView.setText(ListUtils.formatNumber(this.decreeDetail.personnelNo));
            this.decreeNumberView.setText(this.decreeDetail.decreeNo);
            this.responsibleTitleView.setText(this.decreeDetail.responsibleFullTitle);
            this.confirmerTitleView.setText(this.decreeDetail.confirmerFullTitle);
            this.commentsView.setText(this.decreeDetail.comments);
            // The standard length is used both to choose the plural form and as its format
            // argument.
            this.workingPeriodView.setText(this.getResources().getQuantityString(R.plurals.day, this.decreeDetail.workingPeriodStandardLength, this.decreeDetail.workingPeriodStandardLength));

            this.drawDateView.setText(
                    ListUtils.formatDate(
                            this.decreeDetail.drawDate,
                            host,
                            "m" + ".initializeDecreeMainInformation():drawDate"
                    )
            );

            this.effectiveDateView.setText(
                    ListUtils.formatDate(
                            this.decreeDetail.effectiveDate,
                            host,
                            "m" + ".initializeDecreeMainInformation():effectiveDate"
                    )
            );

            this.validityDateView.setText(
                    ListUtils.formatDate(
                            this.decreeDetail.validityDate,
                            host,
                            "m" + ".initializeDecreeMainInformation():validityDate"
                    )
            );
        }

        if (this.getActivity() != null) {
            // Archived decrees show the items as server-supplied HTML and hide the footer and the
            // list. INVISIBLE keeps the layout space those views take up.
            if (this.decree.archived) {
                this.itemsFooterView.setVisibility(View.INVISIBLE);
                this.itemsFooterDivider.setVisibility(View.INVISIBLE);
                this.itemsRecyclerView.setVisibility(View.INVISIBLE);
                this.webView.setVisibility(View.VISIBLE);

                // Wraps the HTML fragment in a right-to-left document. Putting charset utf-8 in
                // the MIME type makes loadData read the text as UTF-8.
                String data = "<html dir=\"rtl\"><body>" + this.decreeDetail.ladderDecreeItemsHtml + "</body></html>";
                this.webView.loadData(data, "text/html; charset=utf-8", "UTF-8");
                // A scale of 1, together with overview mode and a wide viewport, starts the page
                // zoomed out to fit its width. Built-in zoom allows pinching while the on-screen
                // buttons stay hidden.
                this.webView.setInitialScale(1);
                this.webView.getSettings().setDisplayZoomControls(false);
                this.webView.getSettings().setLoadWithOverviewMode(true);
                this.webView.getSettings().setBuiltInZoomControls(true);
                this.webView.getSettings().setUseWideViewPort(true);
            } else {
                this.itemsFooterView.setVisibility(View.VISIBLE);
                this.itemsFooterDivider.setVisibility(View.VISIBLE);
                this.itemsRecyclerView.setVisibility(View.VISIBLE);
                this.webView.setVisibility(View.INVISIBLE);

                this.currentSumView.setText(ListUtils.formatAmount(this.decreeDetail.currentDecreeSum, DecimalStyle.FLOOR));

                this.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
                this.itemsRecyclerView.setItemAnimator(new DefaultItemAnimator());
                this.itemsRecyclerView.setAdapter(new MultiTypeAdapter(this.getActivity(), this.decreeDetail.items, 2));
            }

            // Shows the no-item label only for a non-archived decree whose item list is null or
            // empty; archived decrees show their HTML instead.
            this.itemsNoItemView.setVisibility(
                    !this.decree.archived && (this.decreeDetail.items == null || this.decreeDetail.items.isEmpty()) ? View.VISIBLE : View.GONE
            );
        }

        if (!this.decree.archived && this.getActivity() != null) {
            this.changesCurrentSumView.setText(ListUtils.formatAmount(this.decreeDetail.currentDecreeSum, DecimalStyle.FLOOR));

            // the summary toggle is offered only when some change has a last approved amount
            boolean lastApprovedVisible = false;
            if (this.decreeDetail.itemChanges != null) {
                for (DecreeItemChange itemChange : this.decreeDetail.itemChanges) {
                    // A negative value means the change has no approved amount. Zero still counts,
                    // so a single change with 0.0 is enough to show the toggle.
                    if (itemChange.lastApprovedAmount >= 0.0) {
                        lastApprovedVisible = true;
                        break;
                    }
                }
            }

            // Without any approved amount, the icon is hidden, no listener is attached and the
            // last-approved and difference texts stay unset, so the summary cannot be toggled.
            if (lastApprovedVisible) {
                this.collapseImageView.setVisibility(View.VISIBLE);

                this.lastApprovedSumView.setText(ListUtils.formatAmount(this.decreeDetail.lastApprovedDecreeSum, DecimalStyle.FLOOR));
                this.differenceSumView.setText(ListUtils.formatAmount(this.decreeDetail.differenceSum, DecimalStyle.FLOOR));

                this.itemChangesFooterView.setOnClickListener(new DecreeDetailClickListener(this, 0));
                this.collapseImageView.setOnClickListener(new DecreeDetailClickListener(this, 1));
            } else {
                this.collapseImageView.setVisibility(View.GONE);
            }

            this.changesRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
            this.changesRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.changesRecyclerView.setAdapter(new MultiTypeAdapter(this.getActivity(), this.decreeDetail.itemChanges, 3));

            // Shows this label when the change list is null or empty, separately from the adapter,
            // which still receives that list.
            this.changesNoItemView.setVisibility(
                    this.decreeDetail.itemChanges == null || this.decreeDetail.itemChanges.isEmpty() ? View.VISIBLE : View.GONE
            );
        }

        // Every path through this method reaches these steps. Clearing isLoading here makes later
        // loadData calls go through refreshHost.
        this.progressIndicator.hide();

        this.viewPager.setVisibility(View.VISIBLE);

        this.isLoading = false;

        this.getActivity().invalidateOptionsMenu(); // rebuilding menu to show possible options..
    }

    /**
     * Shows or hides the last-approved and difference rows together and swaps the collapse icon.
     * It needs the item-changes views, which are bound only for non-archived decrees. With
     * setValue false, only the views change.
     */
    public final void setItemSummaryVisible(boolean visible, boolean setValue) {
        this.lastApprovedSumView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.lastApprovedLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.differenceSumView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.differenceLabelView.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.collapseImageView.setImageResource(visible ? R.drawable.ic_more_information : R.drawable.ic_less_information);

        if (setValue)
            this.itemSummaryVisible = visible;
    }

    /**
     * After a successful action, shows a toast and asks the current CartableFragment's presenter
     * to refresh so the list reflects the change. It then leaves this screen through the
     * activity's loading handler.
     */
    @Override
    public final void onActionCompleted() {
        if (this.getActivity() == null)
            return;

        Toast.makeText(this.getActivity(), R.string.fragment_decree_action__operation_successfully_done, Toast.LENGTH_SHORT).show();

        BaseLifecycleFragment currentCartableFragment = ((MainActivity) this.getActivity()).currentFragment;
        if (currentCartableFragment instanceof CartableFragment)
            ((CartableFragment) currentCartableFragment).presenter.refresh();

        ((MainActivity) this.getActivity()).loadingHandler.onBackAction();
    }
}

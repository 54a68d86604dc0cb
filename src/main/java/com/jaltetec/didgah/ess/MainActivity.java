/*
 * Runs the main screen: a navigation drawer whose entries depend on per-feature access results, a
 * content area holding either a cartable fragment or a report fragment, and a detail pane managed
 * by a LoadingHandler chosen by device form. onCreate builds the feature controllers and the pane
 * handler, and onReady either refreshes the content from a configuration already held or validates
 * the cached client data through a callback chain built from the settings provider's access-code
 * requests. loadAccessResults has to run before updateNavigationMenu, because menu visibility
 * reads the access fields it fills. The configuration and current staff travel through the
 * saved-state bundle, and onSaveInstanceState also stores the open detail fragment's form state
 * under keys chosen per fragment type.
 */
package com.jaltetec.didgah.ess;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.assessment.AssessmentVersionController;
import app.assessment.NullAssessmentVersionController;

import access.AccessContext;
import accounts.KeyProvider;

import app.attachment.BaseLifecycleFragment;

import app.jalterel.ConfigurationFetchCallback;

import cartable.BaseCartableFragment;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.HostActivityInterface;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.google.android.material.navigation.NavigationView;

import app.access.PersonnelConfiguration;

import app.configcache.CacheKeys;
import app.configcache.ConfigurationCacheCallback;

import app.approval.DecreeDetailFragment;

import app.ess.dispatch.CallbackDispatcher;
import app.ess.dispatch.ViewCallbackAdapter;

import app.dranobex.DranoBexDetailFragment;

import app.ess.error.ServerErrorMessageResolver;

import extrawork.ExtraWorkDetailFragment;

import detail.JalteRelDetailFragment;

import handler.LoadingHandler;

import app.welfare.inn.InnRequestDetailFragment;

import app.inventory.InventoryVersionController;

import leave.LeaveDetailFragment;


import app.itemselection.SelectionAdapter;
import app.itemselection.SortableItem;

import app.loan.LoanDetailFragment;

import app.main.HeaderInitializer;
import app.main.MainScreen;
import app.main.NavigationClickListener;
import app.main.NavigationLongClickListener;

import app.mission.MissionDetailFragment;

import app.pane.PaneController;
import pane.PhonePaneController;
import app.pane.UiTaskRunnable;

import payroll.PayrollCalculationDefaultController;
import payroll.PayrollCalculationVersionController;

import payroll.calculation.PayrollCalculationDetailFragment;

import remotework.RemoteWorkDetailFragment;

import app.report.ReportFragment;

import settings.AppSettingsDefaultProvider;
import settings.AppSettingsProvider;

import app.timekeeper.TimeKeeperController;
import app.timekeeper.TimeKeeperDefaultController;

import util.ListUtils;

import welfare.PersonalLoanInnController;
import welfare.PersonalLoanInnDefaultController;

import androidx.core.view.ViewCompat;

/**
 * Serves as the drawer's item listener and as the host the cartable fragments are given; its state
 * sits in public fields, and the listener, initializer and pane objects built here are each handed
 * this activity.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, HostActivityInterface
{
    public static final int INITIAL_STATE = 0;
    public final ServerErrorMessageResolver errorResolver = new ServerErrorMessageResolver();
    public PersonnelConfiguration configuration;
    public Staff currentStaff;
    /**
     * Starts as Bundle.EMPTY so readers never see null; onCreate replaces it only when a saved
     * bundle exists.
     */
    public Bundle savedState = Bundle.EMPTY;
    public NavigationView navigationView;
    public TextView initialsText;
    public TextView displayNameText;
    public TextView titleText;
    public View headerView;
    public AppSettingsProvider settingsProvider;
    /**
     * The fragment shown in the content area, set by showContentFor; several methods cast it to
     * MainScreen or CartableFragment, so whatever is stored here has to support those casts where
     * they are reached.
     */
    public BaseLifecycleFragment currentFragment;
    public TimeKeeperController timeKeeperController;
    public AssessmentVersionController assessmentController;
    public PayrollCalculationVersionController payrollController;
    public PersonalLoanInnController personalController;
    public LinearLayout staffContainer;
    /**
     * True while the drawer menu lists staff entries instead of feature entries; only
     * toggleStaffMenu flips it.
     */
    public boolean isStaffListExpanded;
    public boolean shouldRefresh;
    /**
     * Chosen once in onCreate by device type and orientation; back presses, the drawer toggle and
     * pane hiding all go through it.
     */
    public LoadingHandler loadingHandler;
    /**
     * Reloaded by onReady when set and a configuration is present.
     */
    public BaseCartableFragment detailFragment;

    // access results
    public Configuration.AccessResult leaveAccess;
    /**
     * Each stays null until loadAccessResults runs with a configuration; updateNavigationMenu
     * passes them to AccessResult.hasAccess to decide which drawer entries show.
     */
    public Configuration.AccessResult missionAccess;
    public Configuration.AccessResult jalteRelAccess;
    public Configuration.AccessResult remoteWorkAccess;
    public Configuration.AccessResult extraWorkAccess;
    public Configuration.AccessResult decreeAccess;
    public Configuration.AccessResult decreeArchiveAccess;
    public Configuration.AccessResult decreeArchiveBatchAccess;
    public Configuration.AccessResult dranoBexArchiveAccess;
    public Configuration.AccessResult dranoBexArchiveSearchAccess;
    public Configuration.AccessResult payrollArchiveAccess;
    public Configuration.AccessResult payrollArchiveSearchAccess;
    public Configuration.AccessResult personalLoanArchiveAccess;
    public Configuration.AccessResult personalInnArchiveAccess;
    public Configuration.AccessResult shiftAccess;
    public Configuration.AccessResult reportAccess;

    /**
     * Wires the drawer header for the given activity and does nothing without a configuration. The
     * container and title get click listeners only when there are staffs to switch between, while
     * the long-click listeners are always set. It ends by naming the header after currentStaff and
     * rebuilding the menu, so currentStaff has to be set before this runs.
     */
    public static void bindStaffHeader(MainActivity activity)
    {
        if(activity.configuration == null)
        {
            return;
        }

        if(activity.configuration.staffs != null && !activity.configuration.staffs.isEmpty())
        {
            // The second argument picks the listener's behaviour; 0 goes to the container here and
            // 1 to the title.
            activity.staffContainer.setOnClickListener(new NavigationClickListener(activity, 0));
        }

        if(activity.titleText != null)
        {
            // The end-side drop-down arrow appears only when a staff list exists; a resource id of
            // 0 leaves that position without a drawable.
            activity.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    activity.configuration.staffs != null &&
                    !activity.configuration.staffs.isEmpty() ?
                            R.drawable.ic_navigation_arrow_drop_down :
                            0,
                    0
            );


            activity.titleText.setOnLongClickListener(new NavigationLongClickListener(activity, 0));
            if(activity.configuration.staffs != null && !activity.configuration.staffs.isEmpty())
            {
                activity.titleText.setOnClickListener(new NavigationClickListener(activity, 1));
            }
        }

        if(activity.displayNameText != null)
        {
            activity.displayNameText.setOnLongClickListener(new NavigationLongClickListener(activity, 1));
        }

        activity.setHeaderName(activity.currentStaff.title);
        activity.updateNavigationMenu();
    }

    /**
     * Switches the drawer between the feature menu and a staff list. Collapsing restores the
     * feature menu through updateNavigationMenu; expanding replaces it with one item per staff,
     * using the staff's index in configuration.staffs as the item id, so the third staff gets id 2
     * and an id maps straight back to the list.
     */
    public final void toggleStaffMenu()
    {
        if(isStaffListExpanded)
        {
            isStaffListExpanded = false;
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_navigation_arrow_drop_down,
                    0
            );
            updateNavigationMenu();
        }
        else
        {
            isStaffListExpanded = true;
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_navigation_arrow_drop_up,
                    0
            );
            // Clearing first keeps the feature entries from staying mixed in with the staff
            // entries.
            navigationView.getMenu().clear();
            for(int index = 0; index < configuration.staffs.size(); index++)
            {
                navigationView.getMenu().add(
                        0,
                        index,
                        0,
                        configuration.staffs.get(index).title
                ).setIcon(R.drawable.ic_account);
            }
        }
    }

    /**
     * Acts only when a fragment tagged "fragment_cartable_tag" is attached, and then asks
     * currentFragment, as a MainScreen, to show its loading state.
     */
    public final void showCartableLoading()
    {
        Fragment cartableFragment = getSupportFragmentManager().findFragmentByTag("fragment_cartable_tag");
        if(cartableFragment != null)
        {
            ((MainScreen) currentFragment).showLoading();
        }
    }

    /**
     * Evaluates each feature's access check against the application's current page. With no
     * configuration it returns early and keeps the earlier results, so it is run again wherever
     * the configuration is set: onCreate after a restore, onRestoreInstanceState and
     * setupNavigation.
     */
    public final void loadAccessResults()
    {
        if(configuration == null)
        {
            return;
        }
        AccessContext currentPage = ((BaseApplication) getApplication()).currentPage;
        leaveAccess = configuration.checkPersonnelPair510001And510002(currentPage);
        missionAccess = configuration.checkPersonnelPair510023And510024(currentPage);
        jalteRelAccess = configuration.checkTimeKeeper610001(currentPage);
        remoteWorkAccess = configuration.checkPersonnel610003(currentPage);
        extraWorkAccess = configuration.checkPersonnel510037(currentPage);
        decreeArchiveBatchAccess = configuration.checkPersonnel510029(currentPage);
        decreeArchiveAccess = configuration.checkPersonnel510030(currentPage);
        decreeAccess = configuration.checkPersonnel510031(currentPage);
        dranoBexArchiveSearchAccess = configuration.checkAssessment710000(currentPage);
        dranoBexArchiveAccess = configuration.checkAssessment710001(currentPage);
        payrollArchiveAccess = configuration.checkPayroll530001(currentPage);
        payrollArchiveSearchAccess = configuration.checkPayroll530002(currentPage);
        personalLoanArchiveAccess = configuration.checkWelfare600000(currentPage);
        personalInnArchiveAccess = configuration.checkWelfare600003(currentPage);
        shiftAccess = configuration.checkPersonnel610005(currentPage);
        reportAccess = configuration.checkPersonnel510007(currentPage);
    }

    /**
     * True only when the activity was not reopened from recents and the extras hold one of the
     * five request-id keys; an intent replayed from history is therefore not treated as a fresh
     * deep link.
     */
    public final boolean isDeepLinkIntent()
    {
        Bundle bundle = getIntent().getExtras();
        return (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 &&
                bundle != null &&
                (bundle.containsKey("key_leave_id") || bundle.containsKey("key_mission_id") ||
                        bundle.containsKey("key_forgotten_log_id") || bundle.containsKey("key_remote_id") ||
                        bundle.containsKey("key_extra_work_id"));
    }

    /**
     * When the content is a cartable with a selected tree item, tells its adapter that the count
     * at that position changed; a negative id means nothing is selected.
     */
    public final void onDetailLoaded()
    {
        if(currentFragment instanceof CartableFragment)
        {
            CartableFragment cartableFragment = (CartableFragment) currentFragment;
            int position = cartableFragment.selectedTreeItemId;
            if(position >= 0)
            {
                cartableFragment.presenter.getAdapter().onCountChanged(position);
            }
        }
    }

    /**
     * The id has to exist in the menu currently inflated, since findItem returns null for an id it
     * doesn't hold.
     */
    public final void setMenuItemState(int itemId, boolean isChecked, boolean isVisible)
    {
        MenuItem menuItem = navigationView.getMenu().findItem(itemId);
        menuItem.setChecked(isChecked);
        menuItem.setVisible(isVisible);
    }

    /**
     * Removes every deep-link key, including the guid that isDeepLinkIntent does not test, so
     * later checks on this same intent return false; both content-switching methods call it first.
     */
    public final void clearDeepLinkExtras()
    {
        if(getIntent() != null)
        {
            // clear extras stored in intent
            getIntent().removeExtra("key_leave_id");
            getIntent().removeExtra("key_leave_guid");
            getIntent().removeExtra("key_mission_id");
            getIntent().removeExtra("key_forgotten_log_id");
            getIntent().removeExtra("key_remote_id");
            getIntent().removeExtra("key_extra_work_id");
        }
    }

    /**
     * Takes the selected entry out of the cartable list, or reloads page 1 when the fragment has
     * flagged a reload, and then always hands control to the loading handler's back action.
     */
    public final void removeCartableItem()
    {
        // Set even when the content is not a cartable.
        shouldRefresh = true;

        if(currentFragment instanceof CartableFragment)
        {
            CartableFragment cartableFragment = (CartableFragment) currentFragment;
            // The flag is cleared before reloading, so the reload happens once, with the same
            // filter, from the first page.
            if(cartableFragment.reloadRequired)
            {
                cartableFragment.reloadRequired = false;
                cartableFragment.loadItems(cartableFragment.selectedItem, 1);
            }
            else
            {
                // The selected tree item id is used directly as the adapter position of the entry.
                int position = cartableFragment.selectedTreeItemId;
                if(position >= 0)
                {
                    SelectionAdapter adapter = cartableFragment.itemsRecyclerView.adapter;
                    if(adapter != null)
                    {
                        // In the ready adapter, view type 1 is treated as a group header and the
                        // entry's neighbours decide whether its header goes too. For [H, A, H, B,
                        // C], removing B at 3 keeps its header because C follows; removing A at 1
                        // finds a header on both sides, so both A and the header at 0 are removed.
                        if(adapter.ready)
                        {
                            if(adapter.items != null && position >= 0 && position < adapter.items.size())
                            {
                                // Neighbours are read before the removal, while the indices still
                                // match the list the selection refers to.
                                int headerPosition = position - 1;
                                boolean hasItemBefore =
                                        ((SortableItem) adapter.items.get(headerPosition)).getViewType() != 1;
                                int nextPosition = position + 1;
                                boolean hasItemAfter = nextPosition < adapter.items.size() &&
                                        ((SortableItem) adapter.items.get(nextPosition)).getViewType() != 1;
                                // The header sits before the entry, so its index stays valid after
                                // the entry is removed.
                                adapter.items.remove(position);
                                if(!hasItemBefore && !hasItemAfter)
                                {
                                    // the group header has no items left, so it goes as well
                                    adapter.items.remove(headerPosition);
                                    // A range of 2 from the header covers the header and the
                                    // entry, which were adjacent before both removals.
                                    adapter.notifyItemRangeRemoved(headerPosition, 2);
                                    if(headerPosition == 0)
                                    {
                                        // When the first group disappears, a UiTaskRunnable with
                                        // code 5 on the adapter's recycler view is posted to the
                                        // main thread 100 ms later, after the removal has been
                                        // notified.
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        CustomRecyclerView recyclerView = adapter.recyclerView;
                                        handler.postDelayed(new UiTaskRunnable(5, recyclerView), 100L);
                                    }
                                }
                                else
                                {
                                    adapter.notifyItemRemoved(position);
                                }
                            }
                        }
                        else
                        {
                            // The adapter that is not ready is treated as a flat list; emptying it
                            // triggers a full refresh instead of a single-item removal.
                            if(adapter.items != null && position >= 0 && position < adapter.items.size())
                            {
                                adapter.items.remove(position);
                                if(!adapter.items.isEmpty())
                                {
                                    adapter.notifyItemRemoved(position);
                                }
                                else
                                {
                                    adapter.notifyDataSetChanged();
                                }
                                // A lone remaining item of view type 2 is removed as well; for [X,
                                // A] with X of type 2, removing A at 1 leaves [X], which is then
                                // cleared to an empty list.
                                if(adapter.items.size() == 1 &&
                                        ((SortableItem) adapter.items.get(0)).getViewType() == 2)
                                {
                                    adapter.items.remove(0);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    // Both indices go back to -1 so onDetailLoaded and a later removal see no
                    // selection.
                    cartableFragment.selectedItemPosition = -1;
                    cartableFragment.selectedTreeItemId = -1;
                }
            }
        }

        loadingHandler.onBackAction();
    }

    /**
     * Rebuilds the drawer from the XML menu every time, which also discards an expanded staff
     * list. Each entry is checked when the content shows its cartable type, and is visible when
     * the related controller or settings provider is not its default or null implementation and
     * its access check passes.
     */
    public final void updateNavigationMenu()
    {
        navigationView.getMenu().clear();
        navigationView.inflateMenu(R.menu.activity_main_drawer);

        // The leave entry is shown only with a non-default settings provider and leave access; it
        // is checked only while the cartable shows the leave root.
        setMenuItemState(
                R.id.menu_activity_main_navigation__item_leave,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.LEAVE_ROOT,
                !(settingsProvider instanceof AppSettingsDefaultProvider) &&
                        Configuration.AccessResult.hasAccess(leaveAccess)
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_mission,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.MISSION_ROOT,
                !(settingsProvider instanceof AppSettingsDefaultProvider) &&
                        Configuration.AccessResult.hasAccess(missionAccess)
        );

        // Forgotten-log and remote-work entries depend on the time-keeper controller rather than
        // the settings provider.
        setMenuItemState(
                R.id.menu_activity_main_navigation__item_forgotten_log,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.FORGOTTEN_LOG_ROOT,
                !(timeKeeperController instanceof TimeKeeperDefaultController) &&
                        Configuration.AccessResult.hasAccess(jalteRelAccess)
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_remote_work,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.REMOTE_WORK_ROOT,
                !(timeKeeperController instanceof TimeKeeperDefaultController) &&
                        Configuration.AccessResult.hasAccess(remoteWorkAccess)
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_extra_work,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.EXTRA_WORK_ROOT,
                !(settingsProvider instanceof AppSettingsDefaultProvider) &&
                        Configuration.AccessResult.hasAccess(extraWorkAccess)
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_decree,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.DECREE,
                !(settingsProvider instanceof AppSettingsDefaultProvider) &&
                        Configuration.AccessResult.hasAccess(decreeAccess)
        );

        // Either archive access or batch access is enough to show the decree archive entry.
        setMenuItemState(
                R.id.menu_activity_main_navigation__item_decree_archive,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.DECREE_ARCHIVE,
                !(settingsProvider instanceof AppSettingsDefaultProvider) &&
                        (Configuration.AccessResult.hasAccess(decreeArchiveAccess) ||
                        Configuration.AccessResult.hasAccess(decreeArchiveBatchAccess))
        );

        // Effective-event archive needs a real assessment controller plus either of its two access
        // results.
        setMenuItemState(
                R.id.menu_activity_main_navigation__item_effective_event_archive,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.EFFECTIVE_EVENT_ARCHIVE,
                !(assessmentController instanceof NullAssessmentVersionController) &&
                        (Configuration.AccessResult.hasAccess(dranoBexArchiveAccess) ||
                        Configuration.AccessResult.hasAccess(dranoBexArchiveSearchAccess))
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_payroll_calculation_archive,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.PAYROLL_CALCULATION_ARCHIVE,
                !(payrollController instanceof PayrollCalculationDefaultController) &&
                        (Configuration.AccessResult.hasAccess(payrollArchiveAccess) ||
                        Configuration.AccessResult.hasAccess(payrollArchiveSearchAccess))
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_personal_loan_archive,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.PERSONAL_LOAN_ARCHIVE,
                !(personalController instanceof PersonalLoanInnDefaultController) &&
                        Configuration.AccessResult.hasAccess(personalLoanArchiveAccess)
        );

        setMenuItemState(
                R.id.menu_activity_main_navigation__item_personal_inn_request_archive,
                currentFragment instanceof CartableFragment &&
                        ((CartableFragment) currentFragment).cartableType ==
                                CartableType.PERSONAL_INN_REQUEST_ARCHIVE,
                !(personalController instanceof PersonalLoanInnDefaultController) &&
                        Configuration.AccessResult.hasAccess(personalInnArchiveAccess)
        );

        // The shift entry is never checked; its visibility depends on the time-keeper using auto
        // sync instead of on the controller's class.
        setMenuItemState(
                R.id.menu_activity_main_navigation__item_shift,
                false,
                timeKeeperController.usesAutoSync() &&
                        Configuration.AccessResult.hasAccess(shiftAccess)
        );

        // The report entry is checked by fragment class, because the report screen is not a
        // cartable.
        setMenuItemState(
                R.id.menu_activity_main_navigation__item_report,
                currentFragment instanceof ReportFragment,
                !(settingsProvider instanceof AppSettingsDefaultProvider) &&
                Configuration.AccessResult.hasAccess(reportAccess)
        );

        // Runs after every rebuild, since the menu was just recreated from XML.
        BaseActivity.showNewVersionBadge(this, navigationView);
    }

    /**
     * Sets the header title and derives the initials. A single word gives its first letter;
     * several words give the first letter of the first word, a dot, and the first letter of the
     * last word, so "Alpha Beta Gamma" gives "A.G". A null title gives empty initials, and " Alpha
     * Beta" splits into ["", "Alpha", "Beta"] and gives ".B".
     */
    public final void setHeaderName(String title)
    {
        titleText.setText(title);

        String initials = "";
        if(title != null)
        {
            String[] titleParts = title.split(" ");
            // String.split drops trailing empty parts, so "Alpha " yields ["Alpha"] and takes the
            // single-word path.
            if(titleParts.length != 0)
            {
                if(titleParts.length == 1)
                {
                    String part = titleParts[0];
                    if(!TextUtils.isEmpty(part))
                    {
                        initials = part.substring(0, 1);
                    }
                }
                else
                {
                    StringBuilder titleBuilder = new StringBuilder();

                    String firstPart = titleParts[0];
                    titleBuilder.append(TextUtils.isEmpty(firstPart) ? "" : firstPart.substring(0, 1));
                    titleBuilder.append('.');

                    String lastPart = titleParts[titleParts.length - 1];
                    titleBuilder.append(TextUtils.isEmpty(lastPart) ? "" : lastPart.substring(0, 1));

                    initials = titleBuilder.toString();
                }
            }
        }
        initialsText.setText(initials);

        if(displayNameText != null)
        {
            String displayName = null;
            // The display name comes from the account manager's user data for the stored account
            // name; with no account name it stays null and the text is cleared.
            String accountName = KeyProvider.getAccountName(this);
            if(accountName != null)
            {
                Account account = new Account(
                        accountName,
                        "ir.jaltetec.didgah"
                );
                displayName = AccountManager.get(this)
                        .getUserData(account, "displayName");
            }

            displayNameText.setText(displayName);
        }

        // Setting the header name always ends by hiding the pane.
        loadingHandler.hidePane();
    }

    @Override
    public final boolean isLauncherLaunch()
    {
        return true;
    }

    /**
     * Requires the content to be a CartableFragment already; deep-link extras are dropped first so
     * the switch isn't overridden by a stale request id.
     */
    public final void openCartable(CartableType type)
    {
        clearDeepLinkExtras();
        ((CartableFragment) currentFragment).setupCartableView(type);
    }

    /**
     * Fades the header texts by value and scales the initials linearly from about 0.714 at 0 to
     * 1.0 at 1; for example, 0.5 gives about 0.857.
     */
    public final void setHeaderAlpha(float value)
    {
        if(displayNameText != null)
        {
            displayNameText.setAlpha(value);
        }
        if(titleText != null)
        {
            titleText.setAlpha(value);
        }
        if(initialsText != null)
        {
            final float AVATAR_SCALE_MIN = .71428573f;
            final float AVATAR_SCALE_RANGE = .28571427f;
            float scale = AVATAR_SCALE_MIN + AVATAR_SCALE_RANGE * value;
            initialsText.setScaleX(scale);
            initialsText.setScaleY(scale);
        }
    }

    /**
     * A null type selects the report screen and any other type a cartable. commitNow adds the
     * fragment synchronously, so it is in place before configuration data is handed to it.
     */
    public final void showContentFor(CartableType type)
    {
        clearDeepLinkExtras();

        if(type == null)
        {
            ReportFragment reportFragment = new ReportFragment();
            currentFragment = reportFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_main__content, reportFragment, "report_fragment_tag")
                    .commitNow();
            reportFragment.setSelectedItem(configuration);
        }
        else
        {
            CartableFragment cartableFragment = new CartableFragment();
            currentFragment = cartableFragment;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_main__content, cartableFragment, "fragment_cartable_tag")
                    .commitNow();
            cartableFragment.applyCartableData(configuration, type);
        }
    }

    /**
     * Default back handling runs only when the loading handler returns true; an
     * IllegalStateException from it is ignored, so that back press does nothing.
     */
    @Override
    public final void onBackPressed()
    {
        if(loadingHandler.handleBack())
        {
            try
            {
                super.onBackPressed();
            }
            catch(IllegalStateException ignore)
            {
            }
        }
    }

    /**
     * Order matters here: the header initializer is posted early but runs only after onCreate
     * returns, when the controllers and loading handler set further down already exist. A restored
     * configuration and staff are read back before the menu can be built.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if(savedInstanceState != null)
        {
            savedState = savedInstanceState;
        }

        navigationView = findViewById(R.id.nav_view);
        // Code 2 is one of two initializer modes posted here; code 0 follows below only when a
        // configuration was restored.
        navigationView.post(new HeaderInitializer(this, 2));

        if(savedInstanceState != null)
        {
            configuration = (PersonnelConfiguration) savedInstanceState.getSerializable("key_configuration");
            // Access results are reloaded at once so a later menu build sees them.
            loadAccessResults();
            currentStaff = (Staff) savedInstanceState.getSerializable("key_current_staff");
        }

        settingsProvider = AppSettingsProvider.forApplication(getApplication());
        timeKeeperController = TimeKeeperController.forApplication(getApplication());
        assessmentController = AssessmentVersionController.create(getApplication());
        payrollController = PayrollCalculationVersionController.forApplication(getApplication());
        personalController = PersonalLoanInnController.forApplication(getApplication());
        // Called for its effect; the returned controller is not kept.
        InventoryVersionController.forApplication(getApplication());

        boolean isTablet = getResources().getBoolean(R.bool.device_is_tablet);

        // Phones get the phone pane controller; tablets get a PaneController in mode 0 in
        // landscape and mode 1 otherwise.
        if(!isTablet)
        {
            loadingHandler = new PhonePaneController(this);
        }
        else if(getResources().getBoolean(R.bool.app_is_landscape))
        {
            loadingHandler = new PaneController(this, 0);
        }
        else
        {
            loadingHandler = new PaneController(this, 1);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        View buttonContainer = findViewById(R.id.button_container);
        if(buttonContainer != null)
        {
            // The insets listener is attached only when the layout contains a button container.
            ViewCompat.setOnApplyWindowInsetsListener(buttonContainer, new CallbackDispatcher(this));
        }

        // The handler is set up with the toolbar after it becomes the action bar.
        loadingHandler.setUp(savedInstanceState, toolbar);

        navigationView.setNavigationItemSelectedListener(this);

        // Without a configuration the header waits for setupNavigation after a fetch.
        if(configuration != null)
        {
            navigationView.post(new HeaderInitializer(this, 0));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The home button navigates home and toggles the drawer, and the event is consumed.
        if(menuItem.getItemId() == android.R.id.home)
        {
            ListUtils.navigateHome(this);
            loadingHandler.toggleDrawer();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The drawer's selection; its access check per entry and the navigation it starts are in
     * ViewCallbackAdapter's navigation branch.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem)
    {
        // A new adapter is built for each selection, with code 3 and the navigation view, and its
        // result becomes this method's result.
        return new ViewCallbackAdapter(3, navigationView).onMenuItemSelected(null, menuItem);
    }

    /**
     * After a configuration was fetched: its access results first, then the header and the menu
     * once the staff is chosen, as onCreate does for a restored configuration.
     */
    public final void setupNavigation()
    {
        loadAccessResults();
        navigationView.post(new HeaderInitializer(this, 0));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Repeats the restore onCreate already performed; access results are reloaded only after
        // both fields are set.
        super.onRestoreInstanceState(savedInstanceState);

        configuration = (PersonnelConfiguration) savedInstanceState.getSerializable("key_configuration");
        currentStaff = (Staff) savedInstanceState.getSerializable("key_current_staff");
        loadAccessResults();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Keeping the configuration and staff here lets onCreate and onRestoreInstanceState
        // rebuild without fetching them again.
        outState.putSerializable("key_configuration", configuration);
        outState.putSerializable("key_current_staff", currentStaff);
        // Only the fragment tagged "fragment_detail_tag" is saved, and its class picks the keys;
        // exactly one branch runs, so keys shared across branches such as "comment" and
        // "last_selected_tab_position" don't collide within a bundle.
        Fragment detail = getSupportFragmentManager().findFragmentByTag("fragment_detail_tag");

        if(detail != null)
        {
            if(detail instanceof LeaveDetailFragment)
            {
                LeaveDetailFragment detailFragment = (LeaveDetailFragment) detail;

                outState.putInt("selected_leave_state", detailFragment.selectedDecisionIndex);
                outState.putString("leave_comment", detailFragment.commentEditText.getText().toString());
                outState.putParcelable("leave_cc_receivers", detailFragment.ccChipsView.onSaveInstanceState());
                outState.putParcelable("leave_to_receiver", detailFragment.toChipsView.onSaveInstanceState());
                outState.putInt("last_selected_tab_position", detailFragment.viewPager.getCurrentItem());

                // A negative request id is left out, so the absence of the key means no request.
                if(detailFragment.requestId >= 0)
                {
                    outState.putInt("request_id", detailFragment.requestId);
                }

                // The encoded id is stored only once the leave has loaded.
                if(detailFragment.leave != null)
                {
                    outState.putString("enc_leave_id", detailFragment.leave.encLeaveId);
                }

                detailFragment.descriptionView.saveState(outState);
            }
            else if(detail instanceof app.leave2.LeaveDetailFragment)
            {
                app.leave2.LeaveDetailFragment detailFragment = (app.leave2.LeaveDetailFragment) detail;

                outState.putInt("selected_leave_state_index", detailFragment.selectedStateIndex);
                outState.putString("leave_comment", detailFragment.commentEdit.getText().toString());
                outState.putInt("last_selected_tab_position", detailFragment.viewPager.getCurrentItem());
                // Forward mode is recorded as whether the forward button is currently visible;
                // several later branches do the same.
                outState.putBoolean(
                        "forward_mode",
                        detailFragment.forwardButton.getVisibility() == View.VISIBLE
                );
                detailFragment.descriptionView.saveState(outState);
            }
            else if(detail instanceof MissionDetailFragment)
            {
                MissionDetailFragment detailFragment = (MissionDetailFragment)
                        detail;

                // "expanded" records whether the extra-info section is shown.
                outState.putBoolean(
                        "expanded",
                        detailFragment.extraInfoLayout.getVisibility() == View.VISIBLE
                );
                outState.putBoolean(
                        "forward_mode",
                        detailFragment.forwardButton.getVisibility() == View.VISIBLE
                );
                outState.putInt("selected_mission_state", detailFragment.selectedStateIndex);
                outState.putInt("selected_signature", detailFragment.selectedSignatureIndex);
                outState.putString("comment", detailFragment.commentEdit.getText().toString());
                outState.putInt("last_selected_tab_position", detailFragment.viewPager.getCurrentItem());
                detailFragment.descriptionText.saveState(outState);
            }
            else if(detail instanceof JalteRelDetailFragment)
            {
                JalteRelDetailFragment detailFragment = (JalteRelDetailFragment) detail;
                outState.putInt("key_selected_forgotten_log_state", detailFragment.selectedStateIndex);
                outState.putString("comment", detailFragment.commentEditText.getText().toString());
                outState.putInt("last_selected_tab_position", detailFragment.viewPager.getCurrentItem());
                outState.putBoolean("forward_mode", detailFragment.forwardButton.getVisibility() == View.VISIBLE);
                detailFragment.descriptionTextView.saveState(outState);
            }
            else if(detail instanceof RemoteWorkDetailFragment)
            {
                RemoteWorkDetailFragment detailFragment = (RemoteWorkDetailFragment) detail;
                outState.putInt("key_selected_remote_work_state", detailFragment.selectedStateIndex);
                outState.putString("comment", detailFragment.commentInput.getText().toString());
                outState.putInt("last_selected_tab_position", detailFragment.tabPager.getCurrentItem());
                outState.putBoolean("forward_mode", detailFragment.forwardButton.getVisibility() == View.VISIBLE);
                detailFragment.descriptionText.saveState(outState);
            }
            else if(detail instanceof ExtraWorkDetailFragment)
            {
                ExtraWorkDetailFragment detailFragment = (ExtraWorkDetailFragment) detail;
                outState.putInt("key_selected_extra_work_state", detailFragment.selectedStateIndex);
                outState.putString("comment", detailFragment.commentEditText.getText().toString());
                outState.putInt("last_selected_tab_position", detailFragment.viewPager.getCurrentItem());
                outState.putBoolean("forward_mode", detailFragment.forwardButton.getVisibility() == View.VISIBLE);
                detailFragment.descriptionTextView.saveState(outState);
            }
            else if(detail instanceof DecreeDetailFragment)
            {
                DecreeDetailFragment detailFragment = (DecreeDetailFragment) detail;

                // Decree and payroll details use the "key_"-prefixed tab key, while the leave,
                // mission and inn branches use the unprefixed one.
                outState.putInt("key_last_selected_tab_position",
                        detailFragment.viewPager.getCurrentItem());
                outState.putBoolean("key_is_item_summary_visible",
                        detailFragment.itemSummaryVisible);
            }
            else if(detail instanceof PayrollCalculationDetailFragment)
            {
                PayrollCalculationDetailFragment detailFragment = (PayrollCalculationDetailFragment) detail;

                outState.putInt("key_last_selected_tab_position",
                        detailFragment.tabPager.getCurrentItem());
                outState.putBoolean("key_is_item_summary_visible",
                        detailFragment.summaryVisible);
            }
            else if(detail instanceof DranoBexDetailFragment)
            {
                ((DranoBexDetailFragment) detail).descriptionTextView.saveState(outState);
            }
            else if(detail instanceof LoanDetailFragment)
            {
                outState.putInt("key_last_selected_tab_position",
                        ((LoanDetailFragment) detail).tabPager.getCurrentItem());
            }
            else if(detail instanceof InnRequestDetailFragment)
            {
                outState.putInt("last_selected_tab_position",
                        ((InnRequestDetailFragment) detail).viewPager.getCurrentItem());
            }
        }
    }

    /**
     * With a configuration in hand, refreshes the content, the version badge and any open detail
     * fragment. Without one, it validates the cached client data for CacheKeys.KEYS through a
     * ConfigurationCacheCallback that wraps a fetch callback and the access-code requests from the
     * settings provider.
     */
    @Override
    public final void onReady()
    {
        if(configuration != null)
        {
            if(currentFragment != null)
            {
                ((MainScreen) currentFragment).setSelectedItem(configuration);
            }

            BaseActivity.showNewVersionBadge(this, navigationView);
            if(detailFragment != null)
            {
                detailFragment.loadData();
            }
        }
        else
        {
            Application application = getApplication();
            ConfigurationFetchCallback callback = new ConfigurationFetchCallback(7, this);
            AccessCode.AccessCodeRequest[] requests = settingsProvider.getAccessCodeRequests(getApplication());
            ClientCachedData.validateCache(
                    0,
                    application,
                    new ConfigurationCacheCallback(
                            this,
                            application,
                            callback,
                            requests
                    ),
                    CacheKeys.KEYS
            );
        }
    }
}

/*
 * Hosts one list screen whose content depends on a CartableType: module cartables with a folder
 * tree over a paged list, or archives with a search panel over the list. setupCartableView is the
 * entry point; it maps the type to its root, builds the controller and menu helper, the action
 * button and the panel, then starts a FolderListTask, a payroll ApiRequestTask, opens the
 * effective event panel, or calls openFolder directly. openFolder and loadItems pass the folder,
 * the page and a h4_2 callback to the presenter, and validateSearch gates each load on the open
 * panel's inputs. The public fields are shared state that the controllers, callbacks and panel
 * states bound here read and write. The view fields exist only after p0, and setupCartableView
 * does nothing but record the type until they do.
 */
package cartable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.measurement.h4_2;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.Staff;
import com.jaltetec.didgah.common.ui.ActionBottomSheetFab;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.KeyboardListenerRelativeLayout;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.jaltetec.didgah.treeview.TreeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import access.AccessContext;
import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.approval.DecreeArchiveSearch;
import app.approval.DecreeEmptyFragment;
import app.approval.DecreeSearch;
import app.approval.DecreeTouchListener;
import app.attachment.ActionListener;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ItemKey;
import app.attachment.ShakeDetector;
import app.compat2.PersonnelSearchThreshold;
import app.dranobex.DranoBexArchiveSearch;
import app.dranobex.DranoBexEmptyFragment;
import app.dranobex.RadioCheckedListener;
import app.ess.error.ServerErrorMessageResolver;
import app.itemselection.SortableItem;
import app.jalterel.ApiRequestTask;
import app.jalterel.ReceiverCallback;
import app.loan.PersonalLoanEmptyFragment;
import app.main.ArchiveType;
import app.main.MainScreen;
import app.mission.MissionEmptyFragment;
import app.model.SettingsStore;
import app.welfare.inn.DateFilterClickListener;
import app.welfare.inn.InnRequestData;
import app.welfare.inn.InnRequestViewFragment;
import app.welfare.inn.LoadInnDataTask;
import app.welfare.inn.PersonalInnEmptyFragment;
import app.welfare.inn.SelectionStatus;
import cartable.menu.CartableMenuController;
import cartable.menu.DetailMenuController;
import cartable.menu.FolderClickListener;
import components.KeyboardVisibilityListener;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import detail.JalteRelEmptyStateFragment;
import extrawork.ExtraWorkEmptyFragment;
import leave.LeaveEmptyFragment;
import payroll.calculation.PayrollArchiveSearchFragment;
import payroll.calculation.PayrollCalculationEmptyState;
import remotework.RemoteWorkEmptyFragment;
import treeview.TreeNode;
import util.ListUtils;

/**
 * The list screen of every drawer entry: a module's folder cartable (leave, mission, forgotten log,
 * remote work, extra work, with their folder tree) or an archive (decrees, effective events, salary
 * slips, loans, inn requests, with their search panels). The list itself is driven by the
 * CartableController made for the type; this screen holds the views and the state the controllers,
 * dispatchers and MainActivity read.
 */
public class CartableFragment extends BaseLifecycleFragment
        implements MainScreen, KeyboardVisibilityListener, DatePickerListener, ActionListener {

    /** Request counter shared by all cartables; a response counts only if it carries the latest. */
    public static int refreshCount;

    /**
     * Always a root type when set by setupCartableView (rootOf), but showCartable stores the
     * decree type it gets as is, and a0 restores it from the bundle only when nothing set it
     * first.
     */
    public CartableType cartableType;
    /**
     * Null until a configuration arrives; while null, setupCartableView builds a DEFAULT_ROOT
     * controller and loads nothing, setupFab adds no configuration actions and onActionSelected
     * ignores every choice.
     */
    public PersonnelConfiguration cartableData;
    /**
     * Read from BaseApplication.currentPage at each setup and passed to every access check in
     * setupCartableView and onActionSelected.
     */
    public AccessContext staffContext;
    /**
     * Replaced by each setupCartableView; null before the first one, so the methods that use it
     * check for null first.
     */
    public CartableController presenter;
    /**
     * Set in setupCartableView just before presenter, so wherever presenter is non-null this is
     * too. In mode 0 the options menu is invalidated and filled in b0; in any other mode
     * updateMenu calls prepareMenu itself with a null menu.
     */
    public CartableMenuController toolbarMenuHelper;
    /**
     * Its dialog is refreshed with the activity in l0.
     */
    public final ServerErrorMessageResolver errorHandler = new ServerErrorMessageResolver();
    /**
     * The same instance is both the tree's row listener and the callback handed to FolderListTask.
     */
    public final FolderListCallback folderListCallback = new FolderListCallback(this);

    /** The open folder (null for the archives). */
    public FolderKey selectedItem;
    /**
     * Holds userFolders and staffFolders; reset to null by each setup, and while null showFolders
     * and toggleTreeView do nothing and the TREE toolbar item stays disabled.
     */
    public ShiftRequestDetails folderList;
    /** Row position of the open folder in the tree, to scroll to when the tree is shown. */
    public int pendingFolderPosition = -1;
    /** The row last chosen in the list (highlighted) and the row whose detail is open. */
    public int selectedTreeItemId = -1;
    /**
     * Index into the list's items, -1 for none; saved and restored with the instance state, and
     * getSelectedItemView bounds-checks it before use.
     */
    public int selectedItemPosition = -1;
    /**
     * Set on any OK result that carries data; nothing here clears it.
     */
    public boolean reloadRequired;
    /**
     * While true, restoringCallback returns its restoring callback even without saved state;
     * restoreState sets it back to false.
     */
    public boolean isDeepLinkPending;
    /**
     * While true the list is invisible, the action button hidden and the matching search state
     * listens for shakes after l0.
     */
    public boolean isSearchPanelOpen;
    /** Enabled state of the toolbar's folder, search or calculator item. */
    public boolean searchEnabled = true;
    /**
     * Result of the last updateFab.
     */
    public boolean shouldShowFab;
    /**
     * Both access results are recomputed only by a setup that has a configuration; archiveType
     * uses the second to choose between the full and the personal decree archive.
     */
    public Configuration.AccessResult decreeArchiveAccess;
    public Configuration.AccessResult decreeArchiveAccess2;

    /**
     * All view fields are looked up in p0 and stay null before it; p0 also binds the search states
     * to the panels.
     */
    public CustomRecyclerView itemsRecyclerView;
    public TreeRecyclerView folderTreeView;
    public ActionBottomSheetFab fab;
    public View searchPanelContainer;
    public View decreeSearchPanel;
    public View decreeArchiveSearchPanel;
    public View dranoBexSearchPanel;
    public View payrollSearchPanel;
    public View innRequestSearchPanel;

    /**
     * Final and created with the fragment, so they outlive view rebuilds; bindSearchPanels
     * attaches their views and searchStateFor returns them as ShakeDetector.
     */
    public final DecreeSearch decreeBatchSearchState = new DecreeSearch();
    public final DecreeArchiveSearch decreeArchiveSearchState = new DecreeArchiveSearch();
    public final DranoBexArchiveSearch dranoBexSearchState = new DranoBexArchiveSearch();
    public final PayrollArchiveSearchFragment payrollSearchState = new PayrollArchiveSearchFragment();
    public final InnRequestViewFragment innRequestSearchState = new InnRequestViewFragment();
    /**
     * Ensures the payroll panel is bound only once; later setups reset it instead.
     */
    public boolean payrollSearchBound;
    /**
     * Held only until the first restoringCallback takes it, so the saved selection is restored
     * once.
     */
    public Bundle savedState;

    /**
     * Reads the saved selection and keeps the whole bundle in savedState for restoringCallback to
     * use at the first page load.
     */
    @Override
    public void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        // Makes the fragment take part in the options menu so b0 and j0 are used.
        setHasOptionsMenu(true);
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            selectedTreeItemId = savedInstanceState.getInt("key_selected_tree_item_id", -1);
            selectedItemPosition = savedInstanceState.getInt("key_selected_item_position", -1);
            // A type assigned before this runs wins over the saved one.
            if (cartableType == null) {
                cartableType = (CartableType) savedInstanceState.getSerializable("key_cartable_type");
            }
        }
    }

    /**
     * The layout's root must be a KeyboardListenerRelativeLayout, since p0 casts the view to it.
     */
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cartable, container, false);
    }

    /**
     * Looks up every view, binds the search panels and, when the configuration came in before the
     * view, builds the list now.
     */
    @Override
    public void p0(View view, Bundle savedInstanceState) {
        super.p0(view, savedInstanceState);
        ((KeyboardListenerRelativeLayout) view).setOnKeyboardVisibilityChangeListener(this);
        itemsRecyclerView = view.findViewById(R.id.fragment_cartable__recycler_view);
        folderTreeView = view.findViewById(R.id.fragment_cartable__tree_view);
        fab = view.findViewById(R.id.fragment_cartable__fab);
        searchPanelContainer = view.findViewById(R.id.fragment_cartable__search_panel_container);
        decreeSearchPanel = view.findViewById(R.id.fragment_cartable__decree_search);
        decreeArchiveSearchPanel = view.findViewById(R.id.fragment_cartable__decree_archive_search);
        dranoBexSearchPanel = view.findViewById(R.id.fragment_cartable__effective_event_archive_search);
        payrollSearchPanel = view.findViewById(R.id.fragment_cartable__payroll_calculation_archive_search);
        innRequestSearchPanel = view.findViewById(R.id.fragment_cartable__personal_inn_request_archive_search);
        // Row events of the folder tree go to folderListCallback.
        folderTreeView.treeListener = folderListCallback;
        // Must come before setupCartableView, which reads the panel containers through the search
        // states.
        bindSearchPanels();
        // applyCartableData before the view existed only stored the data, because
        // setupCartableView returned early then.
        if (cartableData != null) {
            setupCartableView(cartableType);
        }
    }

    /**
     * Refreshes the error dialog and resumes shake listening for the search panel left open.
     */
    @Override
    public void l0() {
        super.l0();
        errorHandler.refreshErrorDialog(E());
        ShakeDetector state = searchStateFor(archiveType());
        if (isSearchPanelOpen && state != null) {
            state.startListening();
        }
    }

    @Override
    public void onPause() {
        // Stops listening whether or not the panel is open, before the superclass call.
        ShakeDetector state = searchStateFor(archiveType());
        if (state != null) {
            state.stopListening();
        }
        super.onPause();
    }

    /**
     * Writes under the same keys a0 reads, so selection and type survive recreation.
     */
    @Override
    public void m0(Bundle outState) {
        super.m0(outState);
        outState.putInt("key_selected_tree_item_id", selectedTreeItemId);
        outState.putInt("key_selected_item_position", selectedItemPosition);
        outState.putSerializable("key_cartable_type", cartableType);
    }

    @Override
    public void X(int requestCode, int resultCode, Intent data) {
        super.X(requestCode, resultCode, data);
        // Only OK results with data count, and only once a controller exists; the controller then
        // handles the result for requestCode.
        if (resultCode == Activity.RESULT_OK && data != null && presenter != null) {
            // A screen opened from the list changed data, so the next handled row reloads the page
            // instead of only dropping the row.
            reloadRequired = true;
            presenter.onActivityResult(data, requestCode);
        }
    }

    @Override
    public void b0(Menu menu, MenuInflater inflater) {
        super.b0(menu, inflater);
        // The default cartable gets no toolbar item; prepareMenu gets the archive kind, the panel
        // state and whether the item is enabled.
        if (toolbarMenuHelper != null && toolbarMenuHelper.mode == 0 && cartableType != CartableType.DEFAULT_ROOT) {
            toolbarMenuHelper.prepareMenu(menu, archiveType(), isSearchPanelOpen, isMenuItemEnabled());
        }
    }

    @Override
    public boolean j0(MenuItem item) {
        // The "all" item runs a FolderClickListener built for the current archive kind, told
        // whether that kind is not TREE, and clicked with a null view; other items go to the
        // superclass.
        if (item.getItemId() == R.id.menu_fragment_cartable__item_all && toolbarMenuHelper != null) {
            ArchiveType type = archiveType();
            new FolderClickListener(toolbarMenuHelper, type, type != ArchiveType.TREE).onClick(null);
            return true;
        }
        return super.j0(item);
    }

    // ---- setup

    /** Takes the configuration and the type to show; the list is built once the view exists. */
    public final void applyCartableData(PersonnelConfiguration configuration, CartableType type) {
        cartableData = configuration;
        setupCartableView(type != null ? type : cartableType);
    }

    /**
     * Builds the cartable of type (a module's folder type opens that module): its controller,
     * search panel, action button and toolbar item, then loads the folders or the first page.
     */
    public final void setupCartableView(CartableType type) {
        FragmentActivity activity = E();
        if (type == null) {
            // Fallback chain for the type: the argument, then the current type, then the last
            // folder saved in preferences.
            type = cartableType != null ? cartableType : ESSPreferenceUtils.loadLastFolder(activity);
        }
        // Stored before the view check, so p0 later builds this type; for example a leave folder
        // type becomes LEAVE_ROOT, and null or a report type becomes DEFAULT_ROOT.
        cartableType = rootOf(type);
        if (activity == null || itemsRecyclerView == null) {
            return;
        }
        // Each rebuild counts as a new request, so responses started by an earlier setup are
        // outdated.
        ++refreshCount;
        staffContext = ((BaseApplication) activity.getApplication()).currentPage;
        // True only when an earlier setup already bound the payroll panel; the first binding
        // resets it, so only later setups need the explicit reset below.
        boolean payrollReset = payrollSearchBound;
        if (cartableData != null) {
            decreeArchiveAccess = cartableData.checkPersonnel510029(staffContext);
            decreeArchiveAccess2 = cartableData.checkPersonnel510030(staffContext);
            if (!payrollSearchBound) {
                // Binding resets the panel, which loads its years for the payroll archive.
                payrollSearchBound = true;
                payrollSearchState.bind(this, payrollSearchPanel, cartableData);
            }
        }
        // Clears the state of the previous cartable; the loan archive starts with its toolbar item
        // disabled until setSearchEnabled turns it on.
        selectedItem = null;
        folderList = null;
        isSearchPanelOpen = false;
        searchEnabled = cartableType != CartableType.PERSONAL_LOAN_ARCHIVE;
        // The tree always starts hidden and the list shown.
        folderTreeView.setVisibility(View.GONE);
        itemsRecyclerView.setVisibility(View.VISIBLE);
        showSearchPanelFor(cartableType);
        // A landscape tablet uses the DetailMenuController; the second argument is 1 when the
        // activity has the folder menu item view, else 0.
        toolbarMenuHelper = isTabletLandscape()
                ? new DetailMenuController(this, activity.findViewById(R.id.activity_main__menu_item_folder) != null ? 1 : 0)
                : new CartableMenuController(this, activity.findViewById(R.id.activity_main__menu_item_folder) != null ? 1 : 0);
        toolbarMenuHelper.resetTitle();
        // Without a configuration the controller is made for DEFAULT_ROOT whatever the type.
        presenter = CartableController.create(this, cartableData == null ? CartableType.DEFAULT_ROOT : cartableType);
        if (cartableData != null) {
            presenter.setFilter(cartableData);
        }
        // isPaged decides whether scrolling loads further pages.
        itemsRecyclerView.setCustomRecyclerViewListener(presenter.getAdapter(), isPaged(cartableType), false, true);
        setupFab();
        updateMenu();
        // No configuration or the default cartable: the empty list stays and no request is sent.
        if (cartableData == null || cartableType == CartableType.DEFAULT_ROOT) {
            return;
        }
        itemsRecyclerView.showProgress();
        if (cartableType.isPersonalSystemCartable() || cartableType.isTimeKeeperCartable()) {
            // Module cartables fetch their folder list first; the last argument is 1 for time
            // keeper cartables and 0 otherwise.
            new FolderListTask(activity, activity, folderListCallback, cartableType.isTimeKeeperCartable() ? 1 : 0).start();
        } else if (cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE) {
            // Own slips of the latest calculation year come first; the year arrives in CartableCallback 0.
            if (payrollReset) {
                payrollSearchState.reset();
            }
            new ApiRequestTask(activity, null, activity, new CartableCallback(0, this), 1, 5).start();
        } else if (cartableType == CartableType.EFFECTIVE_EVENT_ARCHIVE) {
            // The search needs an evaluation period, so the panel opens first.
            itemsRecyclerView.showContent();
            toggleSearchPanel(ArchiveType.EFFECTIVE_EVENT_ARCHIVE, false);
        } else {
            // Every other archive opens at once with no folder; openFolder still checks
            // validateSearch, so an archive needing search input shows an empty list.
            openFolder(null, restoringCallback());
        }
    }

    /** Binds the views of the search panels to their states (the payroll panel needs the configuration). */
    public final void bindSearchPanels() {
        // Each search state gets its controller, its views and the activity; radio and touch
        // listeners are wired to the decree archive state.
        FragmentActivity activity = E();
        DecreeSearch decree = decreeBatchSearchState;
        decree.controller = this;
        decree.container = decreeSearchPanel.findViewById(R.id.fragment_cartable_decree_search__container);
        decree.progressBar = decreeSearchPanel.findViewById(R.id.fragment_cartable_decree_search__progress_bar);
        decree.tokenView = decreeSearchPanel.findViewById(R.id.fragment_cartable_decree_search__chips_personnel);
        decree.attachActivity(activity);

        DecreeArchiveSearch archive = decreeArchiveSearchState;
        View panel = decreeArchiveSearchPanel;
        archive.controller = this;
        archive.container = panel.findViewById(R.id.fragment_cartable_decree_archive_search__container);
        archive.progressBar = panel.findViewById(R.id.fragment_cartable_decree_archive_search__progress_bar);
        archive.tokenView = panel.findViewById(R.id.fragment_cartable_decree_archive_search__chips_personnel);
        archive.radioGroup = panel.findViewById(R.id.fragment_cartable_decree_archive_search__radio_group);
        archive.fullAccessRadio = panel.findViewById(R.id.fragment_cartable_decree_archive_search__radio_button_personal);
        archive.limitedAccessRadio = panel.findViewById(R.id.fragment_cartable_decree_archive_search__radio_button_personnel);
        archive.radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(4, archive));
        archive.fullAccessRadio.setOnTouchListener(new DecreeTouchListener(archive, 0));
        archive.limitedAccessRadio.setOnTouchListener(new DecreeTouchListener(archive, 1));
        archive.attachActivity(activity);

        // The effective event state binds its own views.
        dranoBexSearchState.bind(this, dranoBexSearchPanel);

        InnRequestViewFragment inn = innRequestSearchState;
        panel = innRequestSearchPanel;
        inn.activity = this;
        inn.dateHolder = new InnRequestData();
        // The inn search starts with the owner filter set to ALL.
        inn.dateHolder.owner = SelectionStatus.ALL;
        inn.container = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__container);
        inn.progressIndicator = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__progress_bar);
        inn.tokenView = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__chips_inn);
        inn.selectionLabel = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__text_view_request_status);
        inn.titleLabel = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__text_view_selection_status);
        inn.effectiveStartLabel = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__text_view_request_from_date);
        inn.effectiveEndLabel = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__text_view_request_to_date);
        inn.clearStartButton = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__button_clear_request_from_date);
        inn.clearEndButton = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__button_clear_request_to_date);
        inn.useStartLabel = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__text_view_use_from_date);
        inn.useEndLabel = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__text_view_use_to_date);
        inn.clearUseStartButton = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__button_clear_use_from_date);
        inn.clearUseEndButton = panel.findViewById(R.id.fragment_cartable_personal_inn_request_archive_search__button_clear_use_to_date);
        // titleArray holds the string of each SelectionStatus in the same order as titleItems;
        // SelectionStatus has at least ALL, so index 0 exists and is the first title shown.
        inn.titleItems = new ArrayList<>(Arrays.asList(SelectionStatus.values()));
        inn.titleArray = new String[inn.titleItems.size()];
        for (int i = 0; i < inn.titleArray.length; i++) {
            inn.titleArray[i] = getString(((SelectionStatus) inn.titleItems.get(i)).getTitleResourceId());
        }
        inn.titleLabel.setText(inn.titleArray[0]);
        // Each date label and clear button gets a DateFilterClickListener on the inn state with
        // its own code.
        inn.titleLabel.setOnClickListener(new DateFilterClickListener(inn, 6));
        inn.effectiveStartLabel.setOnClickListener(new DateFilterClickListener(inn, 9));
        inn.effectiveEndLabel.setOnClickListener(new DateFilterClickListener(inn, 1));
        inn.clearStartButton.setOnClickListener(new DateFilterClickListener(inn, 0));
        inn.clearEndButton.setOnClickListener(new DateFilterClickListener(inn, 3));
        inn.useStartLabel.setOnClickListener(new DateFilterClickListener(inn, 4));
        inn.useEndLabel.setOnClickListener(new DateFilterClickListener(inn, 11));
        inn.clearUseStartButton.setOnClickListener(new DateFilterClickListener(inn, 7));
        inn.clearUseEndButton.setOnClickListener(new DateFilterClickListener(inn, 8));
        // The inn token field accepts a single token, and its events go to a ReceiverCallback on
        // the inn state.
        inn.tokenView.setTokenLimit(1);
        inn.tokenView.setTokenListener(new ReceiverCallback(4, inn));
        inn.tokenView.prepare();
        inn.attachActivity(activity);
        // Run after the activity is attached, so the date labels show the initial dateHolder
        // values.
        inn.updateEffectiveDateLabels();
        inn.updateUseDateLabels();
    }

    /** Shows the search panel of type (its data loads the first time) and hides the others. */
    public final void showSearchPanelFor(CartableType type) {
        FragmentActivity activity = E();
        // Exactly the five archives that have a search panel; every other type leaves the
        // container INVISIBLE, which keeps its layout space, rather than GONE.
        boolean search = type == CartableType.DECREE || type == CartableType.DECREE_ARCHIVE
                || type == CartableType.EFFECTIVE_EVENT_ARCHIVE || type == CartableType.PAYROLL_CALCULATION_ARCHIVE
                || type == CartableType.PERSONAL_INN_REQUEST_ARCHIVE;
        searchPanelContainer.setVisibility(search ? View.VISIBLE : View.INVISIBLE);
        decreeSearchPanel.setVisibility(type == CartableType.DECREE ? View.VISIBLE : View.GONE);
        decreeArchiveSearchPanel.setVisibility(type == CartableType.DECREE_ARCHIVE ? View.VISIBLE : View.GONE);
        dranoBexSearchPanel.setVisibility(type == CartableType.EFFECTIVE_EVENT_ARCHIVE ? View.VISIBLE : View.GONE);
        payrollSearchPanel.setVisibility(type == CartableType.PAYROLL_CALCULATION_ARCHIVE ? View.VISIBLE : View.GONE);
        innRequestSearchPanel.setVisibility(type == CartableType.PERSONAL_INN_REQUEST_ARCHIVE ? View.VISIBLE : View.GONE);
        // The quick personnel search opens only while the decree panel's container is not yet
        // visible, i.e. before its data has loaded.
        if (type == CartableType.DECREE && decreeBatchSearchState.container.getVisibility() != View.VISIBLE) {
            PersonnelSearchThreshold.openQuickSearch(activity, decreeBatchSearchState.callback);
        } else if (type == CartableType.DECREE_ARCHIVE) {
            // The decree archive state always gets onShake here, then the quick search if its
            // container is still hidden.
            decreeArchiveSearchState.onShake();
            if (decreeArchiveSearchState.container.getVisibility() != View.VISIBLE) {
                PersonnelSearchThreshold.openQuickSearch(activity, decreeArchiveSearchState.callback);
            }
        } else if (type == CartableType.PERSONAL_INN_REQUEST_ARCHIVE && innRequestSearchState.selectionItems == null) {
            new LoadInnDataTask(activity, activity, innRequestSearchState.refreshListener, 1).start();
        }
    }

    /** The decree analog of the drawer's archive switch: resets the decree search before the list opens. */
    public final void showCartable(CartableType type) {
        // Unlike setupCartableView this keeps the controller and type mapping, bumps the request
        // counter and shows one of the two decree panels.
        if (E() == null) {
            return;
        }
        ++refreshCount;
        isSearchPanelOpen = false;
        cartableType = type;
        itemsRecyclerView.setRefreshing(false);
        itemsRecyclerView.setVisibility(View.VISIBLE);
        searchPanelContainer.setVisibility(View.VISIBLE);
        decreeSearchPanel.setVisibility(type == CartableType.DECREE ? View.VISIBLE : View.GONE);
        decreeArchiveSearchPanel.setVisibility(type == CartableType.DECREE_ARCHIVE ? View.VISIBLE : View.GONE);
        (type == CartableType.DECREE ? (ShakeDetector) decreeBatchSearchState : decreeArchiveSearchState).onShake();
    }

    /** The action button lists the create actions of this cartable; with none it stays hidden. */
    public final void setupFab() {
        // Sections 3 to 8 are the module create actions, 9, 0 and 1 the shared ones; they match
        // the cases in onActionSelected. For example LEAVE_ROOT with a configuration gets 3, 9, 0
        // and 1.
        ArrayList<ItemKey> actions = new ArrayList<>();
        CartableType type = cartableType;
        if (type == CartableType.LEAVE_ROOT) {
            actions.add(new ItemKey(3, R.drawable.ic_leave, R.string.fragment_cartable__action_leave));
        } else if (type == CartableType.MISSION_ROOT) {
            actions.add(new ItemKey(4, R.drawable.ic_mission, R.string.fragment_cartable__action_mission));
        } else if (type == CartableType.FORGOTTEN_LOG_ROOT) {
            actions.add(new ItemKey(5, R.drawable.ic_forgotten_log, R.string.fragment_cartable__action_forgotten_log));
        } else if (type == CartableType.REMOTE_WORK_ROOT) {
            actions.add(new ItemKey(6, R.drawable.ic_remote_work, R.string.fragment_cartable__action_remote_work));
        } else if (type == CartableType.EXTRA_WORK_ROOT) {
            actions.add(new ItemKey(7, R.drawable.ic_extra_work, R.string.fragment_cartable__action_extra_work));
        } else if (type == CartableType.PERSONAL_INN_REQUEST_ARCHIVE && cartableData != null) {
            actions.add(new ItemKey(8, R.drawable.ic_personal_inn, R.string.fragment_cartable__action_inn_request));
        }
        // The shared time record, shift change and item request actions appear only with a
        // configuration and only for folder cartables or the default one.
        if (cartableData != null && (type.isPersonalSystemCartable() || type.isTimeKeeperCartable() || type == CartableType.DEFAULT_ROOT)) {
            actions.add(new ItemKey(9, R.drawable.ic_time_record, R.string.fragment_cartable__action_time_record));
            actions.add(new ItemKey(0, R.drawable.ic_shift_calendar, R.string.fragment_cartable__action_change_shift));
            actions.add(new ItemKey(1, R.drawable.ic_item_request, R.string.fragment_cartable__action_item_request));
        }
        // The action list is replaced, then the click listener rebound to this fragment.
        fab.bottomSheet.actions = actions;
        fab.bindClickListener(E(), this);
        updateFab();
    }

    /** The button shows while there are actions and neither the tree nor a search panel covers the list. */
    public final void updateFab() {
        // For example, with two actions but an open search panel the button is hidden.
        shouldShowFab = fab.bottomSheet.actions != null && !fab.bottomSheet.actions.isEmpty()
                && !isSearchPanelOpen && folderTreeView.getVisibility() != View.VISIBLE;
        if (shouldShowFab) {
            fab.show();
        } else {
            fab.hide();
        }
    }

    /** A chosen create action runs after the access check of its command. */
    @Override
    public final void onActionSelected(ItemKey itemKey) {
        FragmentActivity activity = E();
        if (activity == null || cartableData == null) {
            return;
        }
        PersonnelConfiguration c = cartableData;
        AccessContext ctx = staffContext;
        Configuration.AccessResult access;
        PersonnelCommand command;
        // Each section picks its access check and command; any section without a case, 9 included,
        // gets the time record check and command. The activity decides from the access result
        // whether CreateActivityAction runs for the section.
        switch (itemKey.section) {
            case 0:
                access = c.checkPersonnel510035(ctx);
                command = PersonnelCommand.SendWorkShiftChangeRequest;
                break;
            case 1:
                access = c.allowSaveLeaveDuration(ctx);
                command = PersonnelCommand.SendItemRequest;
                break;
            case 3:
                access = c.checkPersonnelPair510001And510003Alt(ctx);
                command = PersonnelCommand.ApplyLeaveRequest;
                break;
            case 4:
                access = c.checkPersonnelPair510023And510026(ctx);
                command = PersonnelCommand.SendMission;
                break;
            case 5:
                access = c.checkTimeKeeper610000(ctx);
                command = PersonnelCommand.SendJalteRel;
                break;
            case 6:
                access = c.checkPersonnel610002(ctx);
                command = PersonnelCommand.SendRemoteWork;
                break;
            case 7:
                access = c.checkPersonnel510036(ctx);
                command = PersonnelCommand.SendExtraWork;
                break;
            case 8:
                access = c.checkWelfare600004(ctx);
                command = PersonnelCommand.SaveInnRequest;
                break;
            default:
                access = c.checkPersonnel610004(ctx);
                command = PersonnelCommand.RegisterTimeRecordByLatitudeANDLongitudePoint;
                break;
        }
        ((BaseActivity) activity).handleAccessResult(access, command, new CreateActivityAction(this, itemKey.section));
    }

    // ---- folders and list

    /** The folder list arrived: shows this module's tree and opens folder, or the module's last folder. */
    public final void showFolders(FolderKey folder) {
        FragmentActivity activity = E();
        if (activity == null || folderList == null) {
            return;
        }
        // Folders of the signed-in user by default; if a staff folder set's name equals the
        // current staff encId, that set is used instead, the last match winning.
        ArrayList roots = folderList.userFolders;
        Staff staff = getCurrentStaff();
        if (staff != null && folderList.staffFolders != null) {
            for (Object data : folderList.staffFolders) {
                if (staff.encId != null && staff.encId.equals(((FolderData) data).name)) {
                    roots = ((FolderData) data).folders;
                }
            }
        }
        // With no folder of this module the list shows empty and only the menu is refreshed.
        FolderKey root = findFolder(roots, cartableType);
        if (root == null) {
            itemsRecyclerView.addPageItems(null, false, true);
            itemsRecyclerView.showContent();
            updateMenu();
            return;
        }
        // The tree is rebuilt from the root folder; pendingFolderPosition ends as the index of the
        // last node marked as the saved last folder, or -1.
        folderTreeView.setData(root, new FolderItemBinder(this), true, true, false);
        pendingFolderPosition = -1;
        ArrayList nodes = folderTreeView.treeAdapter.nodes;
        for (int i = 0; i < nodes.size(); i++) {
            if (((FolderKey) ((TreeNode) nodes.get(i)).item).isLastFolder(activity)) {
                pendingFolderPosition = i;
            }
        }
        // With no folder asked for, the module's saved last folder type is looked up under the
        // root.
        if (folder == null) {
            ArrayList list = new ArrayList();
            list.add(root);
            folder = findFolder(list, lastFolderType(activity));
        }
        if (folder == null) {
            // Still none: the root's first child, or the root itself when it has no children.
            folder = root.items != null && !root.items.isEmpty() ? (FolderKey) root.items.get(0) : root;
        }
        updateMenu();
        openFolder(folder, restoringCallback());
    }

    /** Depth-first search for the folder of type. */
    public static FolderKey findFolder(ArrayList folders, CartableType type) {
        if (folders == null) {
            return null;
        }
        for (Object item : folders) {
            FolderKey folder = (FolderKey) item;
            if (folder.type == type) {
                return folder;
            }
            FolderKey child = findFolder(folder.items, type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Opens folder (null for the archives): it is remembered as the module's last folder, the tree
     * closes and the first page loads into callback.
     */
    public final void openFolder(FolderKey folder, h4_2 callback) {
        // Records the open folder in preferences, closes the tree and requests page 1 through the
        // presenter, unless validateSearch refuses the current search.
        FragmentActivity activity = E();
        if (activity == null || presenter == null) {
            return;
        }
        selectedItem = folder;
        if (folder != null) {
            // Folders without a type skip the type preference but still store their folderId.
            if (folder.type != null) {
                ESSPreferenceUtils.saveLastFolder(activity, folder.type);
            }
            new SettingsStore("client_config", 10).putString2(activity, "key_last_folder_enc_id", folder.folderId);
            // Rebinds the tree rows so the highlight follows the new folder.
            folderTreeView.getAdapter().notifyDataSetChanged();
        }
        folderTreeView.setVisibility(View.GONE);
        updateFab();
        refreshHeader();
        // A fresh first page: the seen items are cleared and the page number reset before the
        // request.
        presenter.clearSeenItems();
        itemsRecyclerView.setPageNumber(1);
        // An incomplete search sends no request; the list shows empty instead, without a toast
        // because showError is false.
        if (!validateSearch(false)) {
            itemsRecyclerView.addPageItems(null, false, true);
            itemsRecyclerView.showContent();
            itemsRecyclerView.setRefreshing(false);
            return;
        }
        itemsRecyclerView.showProgress();
        presenter.attach(folder, 1, callback);
    }

    /** Loads page of folder again, keeping the selection when its row is still there. */
    public final void loadItems(FolderKey folder, int page) {
        // Relies on toolbarMenuHelper, which is set whenever presenter is.
        if (presenter == null || E() == null) {
            return;
        }
        // Page 1 or less starts over, so seen items are cleared; later pages keep them.
        if (page <= 1) {
            presenter.clearSeenItems();
        }
        itemsRecyclerView.setPageNumber(page);
        presenter.attach(folder, page, toolbarMenuHelper.createSecondarySpec());
    }

    /** The page callback of a first load: after a recreation it also brings the saved selection back. */
    public final h4_2 restoringCallback() {
        // The bundle is taken once; later calls find savedState null and, without a pending deep
        // link, get the plain primary callback.
        final Bundle state = savedState;
        savedState = null;
        if (state == null && !isDeepLinkPending) {
            return toolbarMenuHelper.createPrimarySpec();
        }
        // Delivers the page as usual, then hands the saved bundle, which is null for a deep link,
        // to the menu helper to restore.
        return new h4_2() {
            @Override
            public void f(CartableController controller, CartableFragment fragment, java.util.List items, boolean plain) {
                super.f(controller, fragment, items, plain);
                toolbarMenuHelper.restoreState(state);
            }
        };
    }

    /** Empties the list (the controllers do it before showing an empty detail pane). */
    public final void resetItems() {
        // Replaces the items with an empty list of SortableItem.
        if (itemsRecyclerView != null) {
            itemsRecyclerView.setItems(new ArrayList<SortableItem>(), true);
        }
    }

    /**
     * Shows or hides the folder tree; it does nothing until the folder list exists, and on showing
     * scrolls to the saved last folder's row.
     */
    public final void toggleTreeView() {
        if (E() == null || folderList == null) {
            return;
        }
        boolean show = folderTreeView.getVisibility() != View.VISIBLE;
        folderTreeView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && pendingFolderPosition >= 0) {
            folderTreeView.scrollToPosition(pendingFolderPosition);
        }
        updateFab();
    }

    // ---- search panels

    /**
     * Opens the search panel of type over the list, or applies it: a valid search closes the panel
     * and reloads the list. With cancel the open panel only closes.
     */
    public final void toggleSearchPanel(ArchiveType type, boolean cancel) {
        FragmentActivity activity = E();
        if (activity == null) {
            return;
        }
        // The panel state is null for kinds without a panel, and the open/close steps then skip
        // listening.
        ShakeDetector state = searchStateFor(type);
        // Closed panel: cancel does nothing; otherwise the panel opens over the now invisible
        // list.
        if (!isSearchPanelOpen) {
            if (cancel) {
                return;
            }
            isSearchPanelOpen = true;
            itemsRecyclerView.setVisibility(View.INVISIBLE);
            if (state != null) {
                state.startListening();
            }
        } else {
            // Open panel: applying an incomplete search keeps it open and shows the toast; cancel
            // closes it without checking.
            if (!cancel && !validateSearch(true)) {
                return;
            }
            isSearchPanelOpen = false;
            if (state != null) {
                state.stopListening();
            }
            ListUtils.hideKeyboard(activity);
            itemsRecyclerView.setVisibility(View.VISIBLE);
            // Only an applied search reloads the open folder's first page.
            if (!cancel) {
                openFolder(selectedItem, toolbarMenuHelper.createPrimarySpec());
            }
        }
        updateFab();
        updateMenu();
    }

    /**
     * Maps the archive kind to its search state; TREE, PERSONAL_DECREE_ARCHIVE and the loan
     * archive map to null.
     */
    public final ShakeDetector searchStateFor(ArchiveType type) {
        switch (type) {
            case DECREE:
                return decreeBatchSearchState;
            case DECREE_ARCHIVE:
                return decreeArchiveSearchState;
            case EFFECTIVE_EVENT_ARCHIVE:
                return dranoBexSearchState;
            case PAYROLL_CALCULATION_ARCHIVE:
                return payrollSearchState;
            case PERSONAL_INN_REQUEST_ARCHIVE:
                return innRequestSearchState;
            default:
                return null;
        }
    }

    /** Whether the search of this cartable can be sent (a cartable without search always can). */
    public final boolean validateSearch(boolean showError) {
        // Decided by cartableType; the inn archive, the loan archive and the folder cartables
        // always pass.
        if (cartableType == CartableType.DECREE) {
            return validateDecreeBatchSearch(showError);
        } else if (cartableType == CartableType.DECREE_ARCHIVE) {
            return validateDecreeArchiveSearch(showError);
        } else if (cartableType == CartableType.PAYROLL_CALCULATION_ARCHIVE) {
            return validatePayrollSearch(showError);
        } else if (cartableType == CartableType.EFFECTIVE_EVENT_ARCHIVE) {
            // The effective event search is checked with its criteria and goal index and needs an
            // evaluation period.
            return check(DranoBexArchiveSearch.isValidSearch(dranoBexSearchState.criteria, dranoBexSearchState.goalIndex),
                    showError, R.string.fragment_cartable__search_period_required);
        }
        return true;
    }

    /** A typed name must be picked from the suggestions before the decrees are searched. */
    public final boolean validateDecreeBatchSearch(boolean showError) {
        DecreeSearch search = decreeBatchSearchState;
        // For example, typed text without a picked suggestion fails, while an empty field passes.
        return check(search.adapterHolder.target != null || search.tokenView.length() == 0,
                showError, R.string.fragment_cartable__search_personnel_required);
    }

    /** Searching another person's decrees needs that person. */
    public final boolean validateDecreeArchiveSearch(boolean showError) {
        DecreeArchiveSearch search = decreeArchiveSearchState;
        // Passes on the full-access radio or once a person is chosen in options.q.
        return check(search.fullAccessRadio.isChecked() || search.options.q != null,
                showError, R.string.fragment_cartable__search_personnel_required);
    }

    /** Salary slips need a calculation year, and another person's slips need that person. */
    public final boolean validatePayrollSearch(boolean showError) {
        PayrollArchiveSearchFragment search = payrollSearchState;
        // The year is checked first; for example filter.q of 0 fails with the year message and the
        // person is never checked.
        if (!check(search.filter.q > 0, showError, R.string.fragment_cartable__search_year_required)) {
            return false;
        }
        return check(search.fullAccessButton.isChecked() || search.filter.r != null,
                showError, R.string.fragment_cartable__search_personnel_required);
    }

    public final boolean check(boolean valid, boolean showError, int message) {
        // Shows the toast only for a failed check when asked to and when E() returns an activity;
        // the result is always the given valid value.
        if (!valid && showError && E() != null) {
            Toast.makeText(E(), message, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    /** The dates picked in the effective event and inn request search panels. */
    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Both effective event pickers are passed on to its state as they are.
        if (dialog == dranoBexSearchState.fromDatePicker || dialog == dranoBexSearchState.toDatePicker) {
            dranoBexSearchState.onDateSet(dialog, year, monthOfYear, dayOfMonth);
            return;
        }
        InnRequestViewFragment inn = innRequestSearchState;
        // Other dialogs are matched against the four inn pickers, and the converted time goes to
        // the matching dateHolder field; both label pairs are redrawn even when no picker matched.
        long time = ListUtils.toTimeInMillis(year, monthOfYear, dayOfMonth);
        if (dialog == inn.effectiveStartPicker) {
            inn.dateHolder.startTime = time;
        } else if (dialog == inn.effectiveEndPicker) {
            inn.dateHolder.endTime = time;
        } else if (dialog == inn.useStartPicker) {
            inn.dateHolder.createdTime = time;
        } else if (dialog == inn.useEndPicker) {
            inn.dateHolder.updatedTime = time;
        }
        inn.updateEffectiveDateLabels();
        inn.updateUseDateLabels();
    }

    /** Enables the toolbar item while its data is ready (effective event search, loan list). */
    public final void setSearchEnabled(boolean enabled) {
        searchEnabled = enabled;
        updateMenu();
    }

    public final boolean isMenuItemEnabled() {
        // For the folder cartables the item is enabled once the folder list is loaded; for
        // archives it follows searchEnabled.
        return archiveType() == ArchiveType.TREE ? folderList != null : searchEnabled;
    }

    /** Refreshes the folder, search or calculator item (toolbar menu or the activity's button). */
    public final void updateMenu() {
        FragmentActivity activity = E();
        if (activity == null || toolbarMenuHelper == null) {
            return;
        }
        // In mode 0 the options menu is rebuilt through b0; in other modes the item is prepared at
        // once and is disabled for the default cartable.
        if (toolbarMenuHelper.mode == 0) {
            activity.invalidateOptionsMenu();
        } else {
            toolbarMenuHelper.prepareMenu(null, archiveType(), isSearchPanelOpen,
                    cartableType != CartableType.DEFAULT_ROOT && isMenuItemEnabled());
        }
    }

    public final ArchiveType archiveType() {
        // No type yet counts as TREE.
        if (cartableType == null) {
            return ArchiveType.TREE;
        }
        switch (cartableType) {
            case DECREE:
                return ArchiveType.DECREE;
            case DECREE_ARCHIVE:
                // Holding the second decree archive access gives the full archive, otherwise the
                // personal one.
                return Configuration.AccessResult.hasAccess(decreeArchiveAccess2) ? ArchiveType.DECREE_ARCHIVE : ArchiveType.PERSONAL_DECREE_ARCHIVE;
            case EFFECTIVE_EVENT_ARCHIVE:
                return ArchiveType.EFFECTIVE_EVENT_ARCHIVE;
            case PAYROLL_CALCULATION_ARCHIVE:
                return ArchiveType.PAYROLL_CALCULATION_ARCHIVE;
            case PERSONAL_LOAN_ARCHIVE:
                return ArchiveType.PERSONAL_LOAN_ARCHIVE;
            case PERSONAL_INN_REQUEST_ARCHIVE:
                return ArchiveType.PERSONAL_INN_REQUEST_ARCHIVE;
            default:
                return ArchiveType.TREE;
        }
    }

    // ---- selection and detail pane

    /** The list row whose detail is open, or null. */
    public final Object getSelectedItemView() {
        // Null when there are no items or the saved position is outside them, e.g. position 5
        // after a reload with 3 rows.
        if (itemsRecyclerView == null || itemsRecyclerView.getItems() == null
                || selectedItemPosition < 0 || selectedItemPosition >= itemsRecyclerView.getItems().size()) {
            return null;
        }
        return itemsRecyclerView.getItem(selectedItemPosition);
    }

    /** Puts the saved selection back and reopens its detail when no detail is shown. */
    public final void restoreState() {
        FragmentActivity activity = E();
        // Cleared first, so a pending deep link is used up even when nothing can be restored.
        isDeepLinkPending = false;
        if (activity == null || presenter == null) {
            return;
        }
        // The highlight uses selectedTreeItemId, while the detail is reopened from
        // selectedItemPosition.
        itemsRecyclerView.setSelectedPosition(selectedTreeItemId);
        // The detail opens again only if its row is still there and no fragment tagged
        // fragment_detail_tag is present.
        if (getSelectedItemView() != null
                && activity.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") == null) {
            presenter.onPositionChanged(selectedItemPosition);
        }
    }

    /** Before a detail opens: the keyboard, the tree and an open search panel close. */
    public final void refreshMainActivity() {
        FragmentActivity activity = E();
        if (activity == null) {
            return;
        }
        ListUtils.hideKeyboard(activity);
        // Cancel mode closes an open search panel without reloading the list, and does nothing
        // when it is closed.
        toggleSearchPanel(archiveType(), true);
        folderTreeView.setVisibility(View.GONE);
        updateFab();
        activity.invalidateOptionsMenu();
    }

    /** On a landscape tablet the detail pane shows this cartable's empty state (no row open). */
    public final void showDetailFragment() {
        FragmentActivity activity = E();
        // Only landscape tablets have a detail pane here.
        if (activity == null || toolbarMenuHelper == null || !isTabletLandscape()) {
            return;
        }
        Fragment empty = emptyDetailFor(cartableType);
        if (empty != null) {
            // commitAllowingStateLoss lets the replacement go through even after the instance
            // state was saved.
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(toolbarMenuHelper.getContentId(), empty, "fragment_empty_detail_tag")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Predicates are tried in this order and the first true one picks the fragment; null when none
     * holds, and then no empty state is shown.
     */
    public static Fragment emptyDetailFor(CartableType type) {
        if (type.isLeave()) {
            return new LeaveEmptyFragment();
        } else if (type.isMission()) {
            return new MissionEmptyFragment();
        } else if (type.isJalteRel()) {
            return new JalteRelEmptyStateFragment();
        } else if (type.isRemoteWork()) {
            return new RemoteWorkEmptyFragment();
        } else if (type.isExtraWork()) {
            return new ExtraWorkEmptyFragment();
        } else if (type.isDecree() || type.isDecreeArchive()) {
            return new DecreeEmptyFragment();
        } else if (type.isDranoBexArchive()) {
            return new DranoBexEmptyFragment();
        } else if (type.isPayrollCalculationArchive()) {
            return new PayrollCalculationEmptyState();
        } else if (type.isPersonalLoanArchive()) {
            return new PersonalLoanEmptyFragment();
        } else if (type.isPersonalInnRequestArchive()) {
            return new PersonalInnEmptyFragment();
        }
        return null;
    }

    public final boolean isTabletLandscape() {
        // Both resource booleans must be true.
        return getResources().getBoolean(R.bool.device_is_tablet) && getResources().getBoolean(R.bool.app_is_landscape);
    }

    public final Staff getCurrentStaff() {
        // Null when the activity is not a MainActivity.
        return E() instanceof MainActivity ? ((MainActivity) E()).currentStaff : null;
    }

    // ---- helpers

    /** A module's folder types open the module; a missing or report type gives the default cartable. */
    public static CartableType rootOf(CartableType type) {
        // Report types are checked first, so a report type never maps to a module root.
        if (type == null || type.isReport()) {
            return CartableType.DEFAULT_ROOT;
        } else if (type.isLeave()) {
            return CartableType.LEAVE_ROOT;
        } else if (type.isMission()) {
            return CartableType.MISSION_ROOT;
        } else if (type.isJalteRel()) {
            return CartableType.FORGOTTEN_LOG_ROOT;
        } else if (type.isRemoteWork()) {
            return CartableType.REMOTE_WORK_ROOT;
        } else if (type.isExtraWork()) {
            return CartableType.EXTRA_WORK_ROOT;
        }
        return type;
    }

    public final CartableType lastFolderType(FragmentActivity activity) {
        // Returns the saved last folder type of the module; any root without a case, not only
        // EXTRA_WORK_ROOT, reads the extra work preference.
        switch (cartableType) {
            case LEAVE_ROOT:
                return ESSPreferenceUtils.loadLastFolderLeave(activity);
            case MISSION_ROOT:
                return ESSPreferenceUtils.loadLastFolderMission(activity);
            case FORGOTTEN_LOG_ROOT:
                return ESSPreferenceUtils.loadLastFolderJalteRel(activity);
            case REMOTE_WORK_ROOT:
                return ESSPreferenceUtils.loadLastFolderRemoteWork(activity);
            default:
                return ESSPreferenceUtils.loadLastFolderExtraWork(activity);
        }
    }

    /** Lists that load further pages on scrolling. */
    public static boolean isPaged(CartableType type) {
        // The decree, payroll and loan archives are not paged.
        return type.isPersonalSystemCartable() || type.isTimeKeeperCartable()
                || type == CartableType.EFFECTIVE_EVENT_ARCHIVE || type == CartableType.PERSONAL_INN_REQUEST_ARCHIVE;
    }

    // ---- MainScreen

    @Override
    public final void setSelectedItem(PersonnelConfiguration configuration) {
        // Keeps the current type and rebuilds the cartable with the new configuration.
        applyCartableData(configuration, cartableType);
    }

    @Override
    public final void showLoading() {
        if (itemsRecyclerView != null) {
            itemsRecyclerView.showProgress();
        }
    }

    @Override
    public final void hideLoading() {
        if (itemsRecyclerView != null) {
            itemsRecyclerView.showContent();
        }
    }

    /** The title shows the open folder. */
    @Override
    public final void refreshHeader() {
        // Archives have no open folder, so their title is left unchanged.
        if (E() != null && selectedItem != null) {
            E().setTitle(selectedItem.title);
        }
    }

    @Override
    public final void clearSelection() {
        // Only the detail selection is cleared; selectedTreeItemId keeps its value.
        selectedItemPosition = -1;
        if (itemsRecyclerView != null) {
            itemsRecyclerView.setSelectedPosition(-1);
        }
    }

    @Override
    public final void updateToolbar() {
        updateMenu();
    }

    /** The action button stays hidden while a detail is shown. */
    @Override
    public final void setDetailShown(boolean shown) {
        if (fab == null) {
            return;
        }
        // Showing again goes through updateFab, so the button stays hidden if a panel or the tree
        // still covers the list or there are no actions.
        if (shown) {
            fab.hide();
        } else {
            updateFab();
        }
    }

    @Override
    public final void setDrawerEnabled(boolean enabled) {
        DrawerLayout drawer = E() == null ? null : E().findViewById(R.id.drawer_layout);
        if (drawer != null) {
            // Disabling locks the drawer closed rather than only preventing swipes.
            drawer.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public final void closeDrawer() {
        DrawerLayout drawer = E() == null ? null : E().findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawers();
        }
    }

    @Override
    public final boolean isDrawerOpen() {
        DrawerLayout drawer = E() == null ? null : E().findViewById(R.id.drawer_layout);
        // Only the drawer at the start edge is checked.
        return drawer != null && drawer.isDrawerOpen(GravityCompat.START);
    }
}

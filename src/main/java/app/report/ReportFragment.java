/*
 * Report screen: the user picks a report type, a domain (private or work section), a working
 * period, a year and optional personnel and work-section chips. The options-menu action turns
 * reportFilter into a ReportInfoModel and starts either an ApiCallback, when the calculate switch
 * is on, or a ReportLoadCallback. setSelectedItem computes the ten access results once and then
 * calls loadReportTypes, which uses the types cached in default SharedPreferences or starts a
 * ConfigLoadCallback. Results come back through the shared dispatcher, updateSectionOptions
 * rebuilds the allowed domains from the access pairs, and setupViews binds the widgets.
 * onViewCreated has to run first, since those methods use the view fields without null checks.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.report.model.ReportInfoModel;
import com.jaltetec.didgah.ess.report.model.ReportTypeModel;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ProgressDialogFragment;
import app.dranobex.ApiCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.main.HeaderInitializer;
import app.main.MainScreen;
import access.AccessContext;
import db.JsonException;
import db.JsonParser;
import logging.AppLogger;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import remotework.ModeDispatcher;
import util.ListUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReportFragment extends BaseLifecycleFragment implements MainScreen {

    /**
     * Default-preferences key holding the JSON array of report types that loadReportTypes parses.
     */
    private static final String KEY_REPORTS     = "key_report_types";

    public View            contentView;
    public CircularProgressIndicator progressBar;
    public TextView        lastCalculateText;
    public SwitchCompat    calculateSwitch;

    public TokenCompleteTextView personnelChips;
    public TokenCompleteTextView workSectionChips;
    public ProgressDialogFragment progressDialog;

    public TextView    domainText;
    public TextView    reportTypeText;
    public TextView    periodText;
    public TextView    yearText;

    public String              lastCalculateDate;
    /**
     * Personnel shown in personnelChips; setSelectedItem treats null as not yet loaded and calls
     * loadReportTypes again.
     */
    public List                personnelList;
    /** Work-section personnel read from the cache; updatePersonnelList shows them. */
    public List                personnelItems;
    public ArrayList           reportTypes     = new ArrayList();
    public List                workSections    = new ArrayList();
    public int[]               years           = new int[0];
    public List                workingPeriods  = new ArrayList();
    public final ReportFilter  reportFilter    = new ReportFilter();
    /**
     * Domains allowed for the current report type, built by updateSectionOptions in the order
     * PRIVATE then WORK_SECTION; selectedSectionIndex indexes this list.
     */
    public final ArrayList     sectionTypes    = new ArrayList();

    /**
     * -1 means nothing chosen; onOptionsItemSelected requires both the report-type and section
     * indexes to differ from -1 before it starts a request. The period and year indexes start at 0
     * and are read only when their lists are non-empty.
     */
    public int selectedReportTypeIndex = -1;
    public int selectedPeriodIndex     = 0;
    public int selectedYearIndex       = 0;
    public int selectedSectionIndex    = -1;

    /**
     * Set by the first setupViews call, which starts the data load, so later calls only reveal the
     * content instead of loading again.
     */
    public boolean dataLoaded;

    /**
     * Provider kept from the first setSelectedItem call that finds this field null; the ten
     * results below are computed from it once and read through getPersonalAccessPair and
     * getWorkSectionAccessPair.
     */
    public PersonnelConfiguration accessProvider;
    public Configuration.AccessResult personalDailyAccess;
    public Configuration.AccessResult personalRangeAccess;
    public Configuration.AccessResult personalWorkShortageAccess;
    public Configuration.AccessResult personalPresentDaysAccess;
    public Configuration.AccessResult personalAbsentDaysAccess;
    public Configuration.AccessResult workSectionDailyAccess;
    public Configuration.AccessResult workSectionRangeAccess;
    public Configuration.AccessResult workSectionWorkShortageAccess;
    public Configuration.AccessResult workSectionPresentDaysAccess;
    public Configuration.AccessResult workSectionAbsentDaysAccess;

    public String              reportPeriodText;
    public final ServerErrorMessageResolver errorMessageResolver =
            new ServerErrorMessageResolver();

    /**
     * Passed to every load callback started here; loaded report types arrive through its
     * onReportTypesLoaded.
     */
    public final ModeDispatcher dispatcher = new ModeDispatcher(3, this);

    // -----------------------------------------------------------------------
    //  Init helpers
    // -----------------------------------------------------------------------

    public final void loadReportTypes() {

        if (this.E() == null) return;

        FragmentActivity activity = this.E();
        ReportTypeModel[] cached = null;
        if (activity != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

            // A missing key or a JsonException leaves cached null, and that null goes to
            // ListUtils.toList as is.
            String json = prefs.getString(KEY_REPORTS, null);
            if (json != null) {
                try { cached = new JsonParser().parse(ReportTypeModel[].class, json); }
                catch (JsonException ignored) {}
            }
        }

        ArrayList options = ListUtils.toList(cached);

        // The types are fetched again through ConfigLoadCallback when the cache gives no entries
        // or its first entry has no title; otherwise the cached list goes straight to the
        // dispatcher without a network call.
        if (ListUtils.isEmpty(options)
                || ((ReportTypeOption) options.get(0)).title == null) {
            new ConfigLoadCallback(activity, activity, dispatcher, 1).start();
        } else {
            dispatcher.onReportTypesLoaded(options);
        }
    }

    /**
     * Maps a report type to the private-scope access result and its command, e.g. PRESENT_DAYS
     * gives personalPresentDaysAccess with UserPresentDays. Every ReportType constant has a case;
     * a null type makes the switch throw NullPointerException.
     */
    public final Pair<Configuration.AccessResult, PersonnelCommand> getPersonalAccessPair(
            ReportTypeOption option) {
        switch (option.type) {
            case DAILY_STATISTICS:
                return new Pair<>(personalDailyAccess, PersonnelCommand.UserDailyStatistics);
            case RANGE_STATISTICS:
                return new Pair<>(personalRangeAccess, PersonnelCommand.UserRangeStatistics);
            case WORK_SHORTAGE_STATISTICS:
                return new Pair<>(personalWorkShortageAccess,
                        PersonnelCommand.UserWorkShortageStatistics);
            case PRESENT_DAYS:
                return new Pair<>(personalPresentDaysAccess, PersonnelCommand.UserPresentDays);
            case ABSENT_DAYS:
                return new Pair<>(personalAbsentDaysAccess, PersonnelCommand.UserDailyAbsentDays);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Work-section counterpart of getPersonalAccessPair: the same five types map to the
     * workSection access fields and the WorkSection commands.
     */
    public final Pair<Configuration.AccessResult, PersonnelCommand> getWorkSectionAccessPair(
            ReportTypeOption option) {
        switch (option.type) {
            case DAILY_STATISTICS:
                return new Pair<>(workSectionDailyAccess,
                        PersonnelCommand.WorkSectionDailyStatistics);
            case RANGE_STATISTICS:
                return new Pair<>(workSectionRangeAccess,
                        PersonnelCommand.WorkSectionRangeStatistics);
            case WORK_SHORTAGE_STATISTICS:
                return new Pair<>(workSectionWorkShortageAccess,
                        PersonnelCommand.WorkSectionWorkShortageStatistics);
            case PRESENT_DAYS:
                return new Pair<>(workSectionPresentDaysAccess,
                        PersonnelCommand.WorkSectionPresentDays);
            case ABSENT_DAYS:
                return new Pair<>(workSectionAbsentDaysAccess,
                        PersonnelCommand.WorkSectionAbsentDays);
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Rebuilds the allowed domains when updateFilter is true, then shows or hides the chip fields
     * for the chosen domain and writes its title to domainText. With updateFilter false, only the
     * view update for the current selection runs.
     */
    public final void updateSectionOptions(ReportTypeOption option, boolean updateFilter) {

        // The old selection is read before sectionTypes is cleared, so it can be kept when the new
        // report type still allows it.
        ReportDomain currentDomain = null;
        if (!sectionTypes.isEmpty() && selectedSectionIndex >= 0) {
            currentDomain = (ReportDomain) sectionTypes.get(selectedSectionIndex);
        }

        if (updateFilter) {
            sectionTypes.clear();

            Pair<Configuration.AccessResult, PersonnelCommand> persPair =
                    getPersonalAccessPair(option);
            if (Configuration.AccessResult.hasAccess(
                    persPair.first)) {
                sectionTypes.add(ReportDomain.PRIVATE);
            }

            Pair<Configuration.AccessResult, PersonnelCommand> wsPair =
                    getWorkSectionAccessPair(option);
            if (Configuration.AccessResult.hasAccess(
                    wsPair.first)) {
                sectionTypes.add(ReportDomain.WORK_SECTION);
            }

            if (currentDomain != null && sectionTypes.contains(currentDomain)) {
                selectedSectionIndex = sectionTypes.indexOf(currentDomain);
            } else {
                // Picks a default when the old domain is gone. Example: both domains allowed and
                // personal access not HAS_FULL_ACCESS gives [PRIVATE, WORK_SECTION] and index 1,
                // WORK_SECTION; only WORK_SECTION allowed gives size 1 and index 0. With no domain
                // allowed the list is empty and get throws IndexOutOfBoundsException.
                int autoIdx;
                if (sectionTypes.size() == 1
                        || persPair.first == Configuration.AccessResult.HAS_FULL_ACCESS) {
                    autoIdx = 0;
                } else {
                    autoIdx = 1;
                }
                selectedSectionIndex = autoIdx;
                currentDomain = (ReportDomain) sectionTypes.get(autoIdx);
            }
        }

        if (currentDomain != null) {
            // The private scope clears both chip fields before hiding them, so no personnel or
            // section token from the work-section scope stays selected.
            if (currentDomain == ReportDomain.PRIVATE) {
                workSectionChips.clear();
                personnelChips.clear();
                personnelChips.setVisibility(View.GONE);
                workSectionChips.setVisibility(View.GONE);
            } else {
                personnelChips.setVisibility(View.VISIBLE);
                workSectionChips.setVisibility(View.VISIBLE);
            }
            domainText.setText(currentDomain.getTitleResourceId());
        }
    }

    public final void setupLastCalculateView() {

        if (this.E() == null) return;

        // Surrounding double quotes are stripped from lastCalculateDate before parsing. Only
        // AppException and ParseException are caught and logged, leaving the previous text; a null
        // lastCalculateDate is not caught.
        try {
            refreshHost();
            String dateText = CalendarSystem.forType(host).getDateTimeText(this.E(),
                    ListUtils.parseDate(lastCalculateDate.replace("\"", "")));
            lastCalculateText.setText(
                    String.format(this.N(R.string.fragment_report__report_last_calculate_date_is),
                            dateText));
        } catch (AppException | ParseException ex) {
            AppLogger.getInstance().logError(
                    "ReportFragmentsetupLastCalculateView()", ex);
        }
    }

    /**
     * Binds pickers and chips from the current lists and indexes; the report-type branch also runs
     * updateSectionOptions with updateFilter true so the domain list matches the selected type.
     */
    public final void setupViews() {

        if (this.E() == null) return;

        workSectionChips.setItems(workSections);
        // Each chip field accepts a single token and gets its own TokenFieldCallback, with 0 for
        // personnel and 1 for work section.
        personnelChips.setTokenLimit(1);
        personnelChips.setTokenListener(new TokenFieldCallback(this, 0));
        workSectionChips.setTokenLimit(1);
        workSectionChips.setTokenListener(new TokenFieldCallback(this, 1));

        if (!reportTypes.isEmpty() && selectedReportTypeIndex >= 0) {
            reportTypeText.setText(((ReportTypeOption) reportTypes.get(selectedReportTypeIndex)).title);
            updateSectionOptions((ReportTypeOption) reportTypes.get(selectedReportTypeIndex), true);
        }

        // Each picker gets a PickerClickListener with its own index: 0 domain, 1 report type, 2
        // working period, 3 year.
        reportTypeText.setOnClickListener(new PickerClickListener(this, 1));
        if (!workingPeriods.isEmpty()) {
            periodText.setText(((WorkingPeriodOption) workingPeriods.get(selectedPeriodIndex)).title);
        }

        periodText.setOnClickListener(new PickerClickListener(this, 2));
        if (years.length > 0) {
            // The year is formatted with the default locale, so its digits follow the device
            // locale.
            yearText.setText(String.format(Locale.getDefault(), "%d", years[selectedYearIndex]));
        }

        yearText.setOnClickListener(new PickerClickListener(this, 3));
        domainText.setOnClickListener(new PickerClickListener(this, 0));
        personnelChips.setItems(personnelList);

        // Only the first call starts the load with the current filter; dataLoaded is set right
        // away, so later calls show the last-calculate date and the content without loading again.
        if (!dataLoaded) {
            y3_2.V(this.E(), reportFilter.toReportInfoModel(), dispatcher);
            dataLoaded = true;
        } else {
            if (this.E() != null) setupLastCalculateView();
            progressBar.hide();
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes the cached work-section personnel to personnelList and rebinds all views with it.
     */
    public final void updatePersonnelList() {
        personnelList = personnelItems;
        setupViews();
    }

    // -----------------------------------------------------------------------
    //  Lifecycle
    // -----------------------------------------------------------------------

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        z0();
        B0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Existing items are removed first so only this fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.fragment_report, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_report, container, false);
    }

    /**
     * Handles only the report item and ignores it while the progress dialog is showing, so
     * repeated taps don't start a second request. Otherwise returns true for the report item, even
     * when it only reports missing access.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_fragment_report__item_report) {
            return false;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            return false;
        }
        if (this.E() != null) {
            // An empty report-type list is reported to the host as HAS_NOT_ACCESS for ShowReport,
            // and no request starts.
            if (reportTypes.isEmpty()) {
                ((BaseActivity) this.E())
                        .handleAccessResult(Configuration.AccessResult.HAS_NOT_ACCESS,
                                PersonnelCommand.ShowReport, null);
                return true;
            }

            // Both a report type and a domain must be chosen; when either index is still -1,
            // execution falls through to a HAS_NOT_SUBSCRIPTION result for ShowReport.
            if (selectedReportTypeIndex != -1 && selectedSectionIndex != -1) {

                // The domain chosen in sectionTypes sets userReport, which toReportInfoModel
                // copies into UserReport.
                boolean isPrivate = (sectionTypes.get(selectedSectionIndex) == ReportDomain.PRIVATE);
                reportFilter.userReport = isPrivate;

                if (this.E() != null) {
                    if (progressDialog == null) {
                        ProgressDialogFragment dialog = new ProgressDialogFragment();
                        dialog.setMessage(this.E().getString(R.string.progress_dialog_title));
                        progressDialog = dialog;
                    }
                    if (!progressDialog.isShowing()) {
                        try {
                            // The tag carries the current time so each show uses a new tag; any
                            // exception from showing is swallowed and the request still starts.
                            progressDialog.J0(
                                    this.E().getSupportFragmentManager(),
                                    "progress_dialog_tga" + System.currentTimeMillis());
                        } catch (Exception ignored) {}
                    }
                }

                // With the calculate switch on, the filter goes to ApiCallback; otherwise
                // ReportLoadCallback loads the report. Each branch builds a fresh model from
                // reportFilter.
                if (calculateSwitch.isChecked()) {
                    FragmentActivity activity = this.t0();
                    ReportInfoModel info = reportFilter.toReportInfoModel();
                    new ApiCallback(activity, activity, info, dispatcher, 4, false).start();
                } else {
                    FragmentActivity activity = this.E();
                    ReportInfoModel info = reportFilter.toReportInfoModel();
                    new ReportLoadCallback(activity, activity, info, dispatcher, 1).start();
                }
                return true;
            }

            ((BaseActivity) this.E())
                    .handleAccessResult(Configuration.AccessResult.HAS_NOT_SUBSCRIPTION,
                            PersonnelCommand.ShowReport, null);
        }
        return true;
    }

    @Override public final void setDrawerEnabled(boolean enabled) {}
    @Override public final void refreshHeader() {}
    @Override public final void closeDrawer() {}
    @Override public final boolean isDrawerOpen() { return false; }
    @Override public final void clearSelection() {}
    /**
     * Invalidating the menu makes onCreateOptionsMenu run again; the other MainScreen methods here
     * do nothing.
     */
    @Override public final void updateToolbar() { t0().invalidateOptionsMenu(); }
    @Override public final void setDetailShown(boolean shown) {}

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds every view field used later by setupViews, updateSectionOptions and
        // setupLastCalculateView, which don't check them for null.
        contentView         = view.findViewById(R.id.fragment_report__content);
        progressBar         = view.findViewById(R.id.fragment_report__progress_bar);
        lastCalculateText   = view.findViewById(R.id.fragment_report__text_view_report_last_calculate_date);
        personnelChips      = view.findViewById(R.id.fragment_report__chips_report_personnel);
        workSectionChips    = view.findViewById(R.id.fragment_report__chips_report_work_section);
        calculateSwitch     = view.findViewById(R.id.fragment_report__switch_report_calculate);
        reportTypeText      = view.findViewById(R.id.fragment_report__text_view_report_type);
        periodText          = view.findViewById(R.id.fragment_report__text_view_working_period);
        yearText            = view.findViewById(R.id.fragment_report__text_view_working_year);
        domainText          = view.findViewById(R.id.fragment_report__text_view_report_domain);
        this.t0().setTitle(R.string.fragment_report__title);
        ((MainActivity) this.t0()).loadingHandler.closeDrawerIfOpen();
    }

    /**
     * The first call while the field is null stores the provider, computes all ten access results
     * from the application's current page when it is non-null, and loads report types; a null
     * provider leaves the field null, so the next call takes this branch again with the access
     * fields unset.
     */
    @Override
    public final void setSelectedItem(PersonnelConfiguration accessProvider) {

        if (this.E() == null) return;

        if (this.accessProvider == null) {
            this.accessProvider = accessProvider;

            if (accessProvider != null && this.E() != null) {
                AccessContext ctx = ((BaseApplication) this.E().getApplication()).currentPage;
                personalDailyAccess             = this.accessProvider.checkPersonnel510009(ctx);
                personalRangeAccess             = this.accessProvider.checkPersonnel510012(ctx);
                personalWorkShortageAccess      = this.accessProvider.checkPersonnel510015(ctx);
                personalPresentDaysAccess       = this.accessProvider.checkPersonnel510018(ctx);
                personalAbsentDaysAccess        = this.accessProvider.checkPersonnel510021(ctx);
                workSectionDailyAccess          = this.accessProvider.checkPersonnel510010(ctx);
                workSectionRangeAccess          = this.accessProvider.checkPersonnel510013(ctx);
                workSectionWorkShortageAccess   = this.accessProvider.checkPersonnel510016(ctx);
                workSectionPresentDaysAccess    = this.accessProvider.checkPersonnel510019(ctx);
                workSectionAbsentDaysAccess     = this.accessProvider.checkPersonnel510022(ctx);
            }

            MainActivity host = (MainActivity) this.E();
            // The header initializer is posted to the navigation view rather than run inline.
            host.navigationView.post(new HeaderInitializer(host, 0));
            loadReportTypes();
            return;
        }

        // Later calls reload the report types until personnelList is set, then only rebind the
        // views.
        if (personnelList == null) {
            loadReportTypes();
        } else {
            setupViews();
        }
    }

    // -----------------------------------------------------------------------
    //  MainScreen – remaining stubs
    // -----------------------------------------------------------------------

    @Override public final void showLoading() {}
    @Override public final void hideLoading() {}
}

/*
 * Routes many unrelated callback interfaces through one object whose fixed `mode` picks the
 * behaviour and whose `target` holds the object that behaviour works on. Each method casts
 * `target` to the type its mode expects, so a dispatcher must be built with the matching mode and
 * target. The cartable list callbacks treat mode 0 as remote-work, mode 16 as decree and any other
 * mode as extra-work. The report callbacks form a loading chain: report types, then working years,
 * working periods, work sections and finally personnel. Each step uses a cached preference value
 * when it can, and otherwise starts a ConfigLoadCallback. Other methods route measurement log
 * levels to channels, encode consent statuses held in an EnumMap, close a drawer on an
 * accessibility command and open a database.
 */
package remotework;

import android.app.Application;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import app.access.PersonnelCommand;
import app.approval.Decree;
import app.approval.DecreeItem;
import app.approval.DecreeListController;
import app.approval.SortableItem;
import app.approval.DecreeListViewHolder;
import error.ErrorInfo;
import app.error.ErrorListener;
import cartable.CartableController;
import cartable.CartableDateItem;
import cartable.CartableFragment;
import cartable.DateHeaderViewHolder;
import cartable.RefreshCallback;
import app.configcache.CacheExceptionForwarder;
import app.configcache.DataResponseCallback;
import storage.crypto.CipherType;
import storage.crypto.DecryptTask;
import app.core.TaggedHolder;
import app.extrawork2.ExtraWorkItem;
import app.extrawork2.ExtraWorkListDelegate;
import app.extrawork2.ExtraWorkPendingItem;
import app.extrawork2.ExtraWorkSentItem;
import app.extrawork2.ExtraWorkViewHolder;
import app.extrawork2.ForwardedExtraWorkItem;
import app.extrawork2.IncomingExtraWorkItem;
import app.extrawork2.OutgoingExtraWorkItem;
import text.StringUtils;
import holder.ObjectHolder;
import app.itemselection.ItemViewHolder;
import app.itemselection.SelectionCallbacks;
import db.JsonException;
import db.JsonParser;
import logging.AppLogger;
import measurement.ConsentState;
import measurement.ConsentStateParser;
import measurement.ConsentStatus;
import measurement.ConsentType;
import measurement.EventLogger;
import measurement.EventRecorder;
import measurement.LogChannel;
import measurement.LogComponent;
import measurement.MeasurementLogger;
import measurement.MeasurementService;
import app.network.handler.NetworkHandler;
import app.pane.PaneController;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import app.report.ConfigLoadCallback;
import app.report.ReportFilter;
import app.report.ReportFragment;
import app.report.ReportType;
import app.report.ReportTypeOption;
import app.report.WorkSectionChip;
import app.report.WorkingPeriodOption;
import res.ResStrings;
import sqlite.DatabaseConnection;
import sqlite.DatabaseDriver;
import sqliteadapter.HelperDatabaseConnection;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;
import app.ui.DetailOpenListener;
import util.DecimalStyle;
import util.ListUtils;
import validation.Checks;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import workflow.WorkflowCallback;
import workflow.WorkflowController;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;
import com.jaltetec.didgah.ess.report.model.PersonnelModel;
import com.jaltetec.didgah.ess.report.model.WorkSectionModel;
import com.jaltetec.didgah.ess.report.model.WorkingPeriodModel;
import com.google.android.gms.internal.measurement.c5_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;

/**
 * Implements several listener and driver interfaces at once. Only the methods that match the mode
 * chosen at construction are meant to be called, because each one casts `target` to its own
 * expected type.
 */
public final class ModeDispatcher implements SelectionCallbacks, androidx.slidingpanelayout.widget.SlidingPaneLayout.PanelSlideListener, ErrorListener, AccessibilityViewCommand, DatabaseDriver, OnApplyWindowInsetsListener, EventLogger {
    /**
     * Chooses the branch in every switching method. Constructors set it to 8, 13, 17, 20, 21, 22
     * or 25, and fromValue uses 26; other values come from the two general constructors.
     */
    public final int mode;
    /**
     * Object the current mode operates on, such as a cartable controller, a ReportFragment, an
     * EnumMap of consent statuses or an SQLite open helper. It is public and not final, so it can
     * be swapped after construction.
     */
    public Object target;

    /**
     * Leaves `target` null, so it must be assigned before any method that dereferences it is
     * called.
     */
    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    private final void onItemChanged(int position) {
    }

    /**
     * Builds a mode-26 dispatcher around a ConsentState parsed from a one-character string. For
     * example, "" or "ab" both give UNINITIALIZED, and only a single character such as "x" reaches
     * ConsentStateParser.parse.
     */
    public static ModeDispatcher fromValue(String value) {
        ConsentState consentState;
        // TextUtils.isEmpty also covers null, so a null value takes this branch and value.length()
        // is never reached.
        if (TextUtils.isEmpty(value) || value.length() > 1) {
            consentState = ConsentState.UNINITIALIZED;
        } else {
            consentState = ConsentStateParser.parse(value.charAt(0));
        }
        return new ModeDispatcher(26, consentState);
    }

    @Override
    public SpannableString formatTitle(String title) {
        // Modes 0 and 16 each read the fragment from their own controller type, and every other
        // mode reads it from an ExtraWorkListDelegate. All three then return null when the
        // fragment's E() result is null, and otherwise pass that result and the title to
        // ListUtils.toSpannable.
        switch (this.mode) {
            case 0: {
                androidx.fragment.app.y_2 fragment = ((RemoteWorkCartableController) target).fragment;
                return fragment.E() == null ? null : ListUtils.toSpannable(fragment.E(), title);
            }
            case 16: {
                androidx.fragment.app.y_2 fragment = ((DecreeListController) target).fragment;
                return fragment.E() == null ? null : ListUtils.toSpannable(fragment.E(), title);
            }
            default: {
                androidx.fragment.app.y_2 fragment = ((ExtraWorkListDelegate) target).fragment;
                return fragment.E() == null ? null : ListUtils.toSpannable(fragment.E(), title);
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        // Uses `count` as an index into the fragment's item list, not as a size. In each branch
        // the activity's saved state is reset first. An index outside the list, or a null list,
        // stops there. Otherwise a different item opens its detail, and the item that is already
        // shown only has its highlight resynchronised.
        switch (this.mode) {
            case 0: {
                RemoteWorkCartableController controller = (RemoteWorkCartableController) this.target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    // Clearing the saved state before opening a new detail lets the host start
                    // that detail from scratch instead of restoring the previous one.
                    activity.savedState = Bundle.EMPTY;
                    // With 5 items, index 5 fails `count < size` and nothing more happens, so
                    // get(count) cannot go out of range.
                    if (fragment.itemsRecyclerView.getItems() != null && count < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((AbstractRemoteWorkItem) fragment.itemsRecyclerView.getItems().get(count)).equals(fragment.getSelectedItemView())) {
                            // The new index is stored before the detail opens, so the opened
                            // detail and later callbacks see the fresh selection.
                            fragment.selectedTreeItemId = count;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(controller.accessResult,
                                        PersonnelCommand.ViewRemoteWorkDetail, new DetailOpenListener(count, 7, controller));
                            }
                        } else if (fragment.selectedTreeItemId != count) {
                            // Covers the case where the clicked item equals the one already shown
                            // but the stored index is stale: only the index and the list highlight
                            // are updated, and no new detail opens.
                            fragment.selectedTreeItemId = count;
                            fragment.itemsRecyclerView.setSelectedPosition(count);
                        }
                    }
                }
                return;
            }
            case 16: {
                DecreeListController controller = (DecreeListController) this.target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    activity.savedState = Bundle.EMPTY;
                    if (fragment.itemsRecyclerView.getItems() != null && count < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((Decree) fragment.itemsRecyclerView.getItems().get(count)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = count;
                            // Decree details open through the controller directly, without the
                            // access check used by the other two modes.
                            controller.openDecreeDetail(count);
                        } else if (fragment.selectedTreeItemId != count) {
                            fragment.selectedTreeItemId = count;
                            fragment.itemsRecyclerView.setSelectedPosition(count);
                        }
                    }
                }
                return;
            }
            default: {
                ExtraWorkListDelegate delegate = (ExtraWorkListDelegate) this.target;
                CartableFragment fragment = delegate.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    activity.savedState = Bundle.EMPTY;
                    if (fragment.itemsRecyclerView.getItems() != null && count < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((ExtraWorkItem) fragment.itemsRecyclerView.getItems().get(count)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = count;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(delegate.accessResult,
                                        PersonnelCommand.ViewExtraWorkDetail, new DetailOpenListener(count, 9, delegate));
                            }
                        } else if (fragment.selectedTreeItemId != count) {
                            fragment.selectedTreeItemId = count;
                            fragment.itemsRecyclerView.setSelectedPosition(count);
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        // Reloads the list from page 1 for the currently selected cartable item, using a secondary
        // spec built by the toolbar menu helper. Seen-item tracking is cleared before the reload
        // so the new first page starts fresh.
        switch (this.mode) {
            case 0: {
                RemoteWorkCartableController controller = (RemoteWorkCartableController) this.target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                // The page number is reset before attach so that paging after this reload counts
                // from 1 and not from the last loaded page.
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
            case 16: {
                DecreeListController controller = (DecreeListController) this.target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
            default: {
                ExtraWorkListDelegate delegate = (ExtraWorkListDelegate) this.target;
                delegate.clearSeenItems();
                CartableFragment fragment = delegate.fragment;
                fragment.itemsRecyclerView.setPageNumber(1);
                delegate.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
        }
    }

    @Override
    public void onPanelOpened(View panel) {
        // Both branches forward to the PaneController, so the result does not depend on the mode.
        switch (mode) {
            case 1:
                ((PaneController) target).onPanelOpened();
                return;
            default:
                ((PaneController) target).onPanelOpened();
                return;
        }
    }

    /**
     * Keeps the report types the user may open, picks a default one and then starts the
     * working-years step. A type is kept when either its personal or its work-section access
     * passes hasAccess. The default is the first kept type where either side is HAS_FULL_ACCESS,
     * and it is chosen only while selectedReportTypeIndex is still -1. For example, DAILY with
     * only partial access and RANGE with full personal access give a list of [DAILY, RANGE] and an
     * index of 1.
     */
    public void onReportTypesLoaded(ArrayList list) {
        ReportFragment fragment = (ReportFragment) this.target;
        ReportFilter filter = fragment.reportFilter;
        if (fragment.E() == null) {
            return;
        }
        ArrayList availableTypes = new ArrayList<>();
        // A null list gives an empty result, which reaches the error toast at the end.
        if (list != null) {
            for (int index = 0; index < list.size(); index++) {
                ReportTypeOption option = (ReportTypeOption) list.get(index);
                ReportType type = option.type;
                // Options with a null type, or a type outside the five handled here, are dropped.
                if (type != null) {
                    switch (type) {
                        case DAILY_STATISTICS:
                            {
                                if (!Configuration.AccessResult.hasAccess(fragment.personalDailyAccess)
                                        && !Configuration.AccessResult.hasAccess(fragment.workSectionDailyAccess)) {
                                    break;
                                }
                                availableTypes.add(option);
                                if (fragment.selectedReportTypeIndex == -1) {
                                    Configuration.AccessResult result = fragment.personalDailyAccess;
                                    Configuration.AccessResult fullAccess = Configuration.AccessResult.HAS_FULL_ACCESS;
                                    // Partial access still keeps the option, but it cannot become
                                    // the default, so the search moves on to later types.
                                    if (result != fullAccess && fragment.workSectionDailyAccess != fullAccess) {
                                        break;
                                    }
                                    // The index points into availableTypes, not into the input
                                    // list, because it is taken as the last position just added.
                                    fragment.selectedReportTypeIndex = availableTypes.size() - 1;
                                }
                                break;
                            }
                        case RANGE_STATISTICS:
                            {
                                if (!Configuration.AccessResult.hasAccess(fragment.personalRangeAccess)
                                        && !Configuration.AccessResult.hasAccess(fragment.workSectionRangeAccess)) {
                                    break;
                                }
                                availableTypes.add(option);
                                if (fragment.selectedReportTypeIndex == -1) {
                                    Configuration.AccessResult result = fragment.personalRangeAccess;
                                    Configuration.AccessResult fullAccess = Configuration.AccessResult.HAS_FULL_ACCESS;
                                    if (result != fullAccess && fragment.workSectionRangeAccess != fullAccess) {
                                        break;
                                    }
                                    fragment.selectedReportTypeIndex = availableTypes.size() - 1;
                                }
                                break;
                            }
                        case WORK_SHORTAGE_STATISTICS:
                            {
                                if (!Configuration.AccessResult.hasAccess(fragment.personalWorkShortageAccess)
                                        && !Configuration.AccessResult.hasAccess(fragment.workSectionWorkShortageAccess)) {
                                    break;
                                }
                                availableTypes.add(option);
                                if (fragment.selectedReportTypeIndex == -1) {
                                    Configuration.AccessResult result = fragment.personalWorkShortageAccess;
                                    Configuration.AccessResult fullAccess = Configuration.AccessResult.HAS_FULL_ACCESS;
                                    if (result != fullAccess && fragment.workSectionWorkShortageAccess != fullAccess) {
                                        break;
                                    }
                                    fragment.selectedReportTypeIndex = availableTypes.size() - 1;
                                }
                                break;
                            }
                        case PRESENT_DAYS:
                            {
                                if (!Configuration.AccessResult.hasAccess(fragment.personalPresentDaysAccess)
                                        && !Configuration.AccessResult.hasAccess(fragment.workSectionPresentDaysAccess)) {
                                    break;
                                }
                                availableTypes.add(option);
                                if (fragment.selectedReportTypeIndex == -1) {
                                    Configuration.AccessResult result = fragment.personalPresentDaysAccess;
                                    Configuration.AccessResult fullAccess = Configuration.AccessResult.HAS_FULL_ACCESS;
                                    if (result != fullAccess && fragment.workSectionPresentDaysAccess != fullAccess) {
                                        break;
                                    }
                                    fragment.selectedReportTypeIndex = availableTypes.size() - 1;
                                }
                                break;
                            }
                        case ABSENT_DAYS:
                            {
                                if (!Configuration.AccessResult.hasAccess(fragment.personalAbsentDaysAccess)
                                        && !Configuration.AccessResult.hasAccess(fragment.workSectionAbsentDaysAccess)) {
                                    break;
                                }
                                availableTypes.add(option);
                                if (fragment.selectedReportTypeIndex == -1) {
                                    Configuration.AccessResult result = fragment.personalAbsentDaysAccess;
                                    Configuration.AccessResult fullAccess = Configuration.AccessResult.HAS_FULL_ACCESS;
                                    if (result != fullAccess && fragment.workSectionAbsentDaysAccess != fullAccess) {
                                        break;
                                    }
                                    fragment.selectedReportTypeIndex = availableTypes.size() - 1;
                                }
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
        }
        // The fragment's list is replaced even when it is empty, so a stale list from an earlier
        // load does not survive.
        fragment.reportTypes = availableTypes;
        if (!availableTypes.isEmpty()) {
            int selectedIndex = fragment.selectedReportTypeIndex;
            // If no kept type had full access, the index stays -1: no report type is set on the
            // filter, and the section options are not updated.
            if (selectedIndex >= 0) {
                filter.reportType = (ReportTypeOption) fragment.reportTypes.get(selectedIndex);
                fragment.updateSectionOptions(filter.reportType, true);
            }
            FragmentActivity activity = fragment.E();
            // The chain continues on the fragment's own dispatcher, not necessarily on this
            // instance, so that dispatcher must be a report-mode callback.
            ModeDispatcher reportCallback = fragment.dispatcher;
            Class arrayType = int[].class;
            Object cached = null;
            if (activity != null) {
                // Working years are cached as a JSON int array under this preference key. A
                // missing key leaves `cached` null.
                String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_report_working_years", null);
                if (json != null) {
                    try {
                        cached = new JsonParser().fromJson(arrayType, json);
                    } catch (JsonException e) {
                        // An unreadable cache is loaded again below.
                    }
                }
            }
            int[] years = (int[]) cached;
            // A cached array with at least one year skips the network load and goes straight to
            // the next step. A null or empty array falls through to a fresh load.
            if (years != null && years.length > 0) {
                reportCallback.onWorkingYearsLoaded(years);
                return;
            }
            // Code 0 selects the working-years load. Its result is expected to come back into
            // onWorkingYearsLoaded through the dispatcher passed here.
            new ConfigLoadCallback(activity, activity, reportCallback, 0).start();
            return;
        }
        // Reached when no report type survived the access filter, including a null input list.
        Toast.makeText(fragment.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the loaded work sections, then starts loading personnel from an encrypted preference
     * value. Nothing more happens when the fragment's E() result is null, and nothing is loaded
     * when getApplication() returns null.
     */
    public void onWorkSectionsLoaded(ArrayList workSections) {
        ReportFragment fragment = (ReportFragment) this.target;
        if (fragment.E() == null) {
            return;
        }
        fragment.workSections = workSections;
        Application application = fragment.E().getApplication();
        ModeDispatcher reportCallback = fragment.dispatcher;
        // Two callbacks are nested: personnelCallback (code 0) is told to parse into
        // PersonnelModel[], and it wraps responseCallback (code 1), which holds the report
        // dispatcher and the application.
        DataResponseCallback responseCallback = new DataResponseCallback(1, reportCallback, application);
        if (application != null) {
            DataResponseCallback personnelCallback = new DataResponseCallback(0, responseCallback, PersonnelModel[].class);
            String encrypted = PreferenceManager.getDefaultSharedPreferences(application)
                    .getString("key_report_work_sections_personnel", null);
            // TextUtils.equals with a null second argument is true only when the stored value is
            // also null. An empty stored string therefore still goes to decryption.
            if (TextUtils.equals(encrypted, null)) {
                // With no stored value, a null result with code 4 is delivered straight away, so
                // the chain carries on without starting a decrypt task.
                personnelCallback.deliverResult(null, 4);
            } else {
                c5_2 cipher = c5_2.C(CipherType.AES);
                CacheExceptionForwarder forwarder = new CacheExceptionForwarder(personnelCallback);
                // The stored string is handed to a DecryptTask together with the
                // c5_2.C(CipherType.AES) result and a CacheExceptionForwarder built around
                // personnelCallback. The forwarder fills two argument positions, and code 4
                // appears twice.
                new DecryptTask(cipher, (BaseApplication) application, forwarder, 4, application, encrypted, forwarder, 4).start();
            }
        }
    }

    /**
     * Stores the working periods and selects one into the filter, then starts the work-sections
     * step from cache or from a fresh load. `workingPeriods` must not be null, because isEmpty is
     * called on it.
     */
    public void onWorkingPeriodsLoaded(ArrayList workingPeriods) {
        ReportFragment fragment = (ReportFragment) this.target;
        if (fragment.E() == null) {
            return;
        }
        fragment.workingPeriods = workingPeriods;
        if (!workingPeriods.isEmpty()) {
            // selectedPeriodIndex must already be a valid index into the new list. For example, an
            // index of 2 with only 2 periods throws IndexOutOfBoundsException.
            fragment.reportFilter.workingPeriod = (WorkingPeriodOption) fragment.workingPeriods.get(fragment.selectedPeriodIndex);
            FragmentActivity activity = fragment.E();
            ModeDispatcher reportCallback = fragment.dispatcher;
            Object cached = null;
            if (activity != null) {
                String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_report_work_sections", null);
                if (json != null) {
                    try {
                        cached = new JsonParser().fromJson(WorkSectionModel[].class, json);
                    } catch (JsonException e) {
                        // An unreadable cache is loaded again below.
                    }
                }
            }
            ArrayList list = ListUtils.toList((WorkSectionModel[]) cached);
            // The cache is used only when it is non-empty and its first entry has a non-null
            // encWorkSectionId. A cache that lacks these ids is treated as unusable and reloaded.
            if (!ListUtils.isEmpty(list) && ((WorkSectionChip) list.get(0)).encWorkSectionId != null) {
                reportCallback.onWorkSectionsLoaded(list);
                return;
            }
            // Code 2 selects the work-sections load, which is expected to come back into
            // onWorkSectionsLoaded.
            new ConfigLoadCallback(activity, activity, reportCallback, 2).start();
            return;
        }
        Toast.makeText(fragment.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
    }

    /**
     * Stores the working years, selects the current Jalali year when it is present and then starts
     * the working-periods step. For example, with years [1401, 1402, 1403] and a current year of
     * 1403, the index becomes 2 and the filter year becomes 1403.
     */
    public void onWorkingYearsLoaded(int[] workingYears) {
        ReportFragment fragment = (ReportFragment) this.target;
        if (fragment.E() == null) {
            return;
        }
        fragment.years = workingYears;
        if (workingYears.length > 0) {
            int currentYear = CalendarSystem.forType(CalendarType.JALALI).toPersianDate(Calendar.getInstance()).year;
            int index = 0;
            int[] years;
            // Scans from the start and stops at the first match. If the current year is missing,
            // selectedYearIndex keeps its previous value, which must then still be valid for the
            // new array.
            while (true) {
                years = fragment.years;
                if (index >= years.length) {
                    break;
                }
                if (years[index] == currentYear) {
                    fragment.selectedYearIndex = index;
                    break;
                }
                index++;
            }
            // `years` holds fragment.years after the loop, so this reads the same array the loop
            // searched.
            fragment.reportFilter.year = years[fragment.selectedYearIndex];
            FragmentActivity activity = fragment.E();
            ModeDispatcher reportCallback = fragment.dispatcher;
            Object cached = null;
            if (activity != null) {
                String json = PreferenceManager.getDefaultSharedPreferences(activity).getString("key_report_working_periods", null);
                if (json != null) {
                    try {
                        cached = new JsonParser().fromJson(WorkingPeriodModel[].class, json);
                    } catch (JsonException e) {
                        // An unreadable cache is loaded again below.
                    }
                }
            }
            ArrayList list = ListUtils.toList((WorkingPeriodModel[]) cached);
            // As with work sections, a cached list is trusted only when its first entry has a
            // non-null encWorkingPeriodId.
            if (!ListUtils.isEmpty(list) && ((WorkingPeriodOption) list.get(0)).encWorkingPeriodId != null) {
                reportCallback.onWorkingPeriodsLoaded(list);
                return;
            }
            // Code 3 selects the working-periods load, which is expected to come back into
            // onWorkingPeriodsLoaded.
            new ConfigLoadCallback(activity, activity, reportCallback, 3).start();
            return;
        }
        // An empty years array ends the chain here with an error toast.
        Toast.makeText(fragment.E(), R.string.error_loading, Toast.LENGTH_LONG).show();
    }

    /**
     * Picks a log channel from `level` and two flags, then passes the message with up to three
     * arguments. Level 1 goes to critical, level 4 to info, and any level other than 1, 2, 4 or 5
     * goes to debug. Levels 2 (error) and 5 (warning) go to the service channel when `service` is
     * set, to the internal channel when `external` is false, and otherwise to the plain channel.
     * For example, level 5 with service false and external true gives warningChannel.
     */
    public void logMessage(int level, String message, List args, boolean service, boolean external) {
        LogComponent component = (LogComponent) this.target;
        // Shifting by one makes level 1 index 0, so the checks below compare against the index 0,
        // 1, 3 and 4 rather than the level itself.
        int levelIndex = level - 1;
        LogChannel channel;
        if (levelIndex != 0) {
            if (levelIndex != 1) {
                if (levelIndex != 3) {
                    if (levelIndex != 4) {
                        MeasurementLogger logger = ((MeasurementService) component.service).logger;
                        // Each branch checks that the logger is initialized before reading a
                        // channel from it, so an uninitialized service fails here rather than
                        // while logging.
                        MeasurementService.checkInitialized(logger);
                        channel = logger.debugChannel;
                    } else if (service) {
                        MeasurementLogger logger = ((MeasurementService) component.service).logger;
                        MeasurementService.checkInitialized(logger);
                        channel = logger.serviceWarningChannel;
                    } else if (!external) {
                        MeasurementLogger logger = ((MeasurementService) component.service).logger;
                        MeasurementService.checkInitialized(logger);
                        channel = logger.internalWarningChannel;
                    } else {
                        MeasurementLogger logger = ((MeasurementService) component.service).logger;
                        MeasurementService.checkInitialized(logger);
                        channel = logger.warningChannel;
                    }
                } else {
                    MeasurementLogger logger = ((MeasurementService) component.service).logger;
                    MeasurementService.checkInitialized(logger);
                    channel = logger.infoChannel;
                }
            } else if (service) {
                MeasurementLogger logger = ((MeasurementService) component.service).logger;
                MeasurementService.checkInitialized(logger);
                channel = logger.serviceErrorChannel;
            } else if (!external) {
                MeasurementLogger logger = ((MeasurementService) component.service).logger;
                MeasurementService.checkInitialized(logger);
                channel = logger.internalErrorChannel;
            } else {
                MeasurementLogger logger = ((MeasurementService) component.service).logger;
                MeasurementService.checkInitialized(logger);
                channel = logger.errorChannel;
            }
        } else {
            MeasurementLogger logger = ((MeasurementService) component.service).logger;
            MeasurementService.checkInitialized(logger);
            channel = logger.criticalChannel;
        }
        // `args` must not be null. One, two or three arguments pick the matching overload. With
        // zero or more than three, only the message is logged and the arguments are not passed on.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    channel.log(message);
                    return;
                }
                channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                return;
            }
            // This overload takes the two arguments before the message, unlike the three-argument
            // form, which takes the message first.
            channel.logWithArgs(args.get(0), args.get(1), message);
            return;
        }
        channel.logWithArg(args.get(0), message);
    }

    /**
     * Maps a numeric code to a ConsentStatus and stores it for the type in the mode-25 EnumMap,
     * replacing any earlier entry. The mapping is -30 to TCF, -20 and 0 to API, -10 to MANIFEST,
     * 30 to INITIALIZATION and any other code to UNSET. For example, 15 stores UNSET.
     */
    public void putStatusCode(ConsentType type, int code) {
        ConsentStatus status = ConsentStatus.UNSET;
        if (code != -30) {
            if (code != -20) {
                if (code == -10) {
                    status = ConsentStatus.MANIFEST;
                } else if (code != 0) {
                    if (code == 30) {
                        status = ConsentStatus.INITIALIZATION;
                    }
                } else {
                    status = ConsentStatus.API;
                }
            } else {
                status = ConsentStatus.API;
            }
        } else {
            status = ConsentStatus.TCF;
        }
        ((EnumMap) target).put(type, status);
    }

    /**
     * Stores the status as given, with no mapping, overwriting any earlier status for that type.
     */
    public void putStatus(ConsentType type, ConsentStatus status) {
        ((EnumMap) target).put(type, status);
    }

    @Override
    public void logEvent(String origin, String name, Bundle bundle) {
        // Accepts only a null or empty origin and throws IllegalStateException for any other. The
        // event is always recorded with origin "auto", name "_err", the given bundle, both flags
        // true and the current wall-clock time in milliseconds.
        EventRecorder recorder = (EventRecorder) this.target;
        if (!TextUtils.isEmpty(origin)) {
            throw new IllegalStateException("Unexpected call on client side");
        }
        recorder.recordEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
    }

    /**
     * Returns true only when the drawer is open and its lock mode is not 2, after closing it.
     * Otherwise nothing is called and the result is false.
     */
    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            // The boolean asks DrawerLayout to animate the close.
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int itemType) {
        // Mode 0 and the default mode build a date header for item type 1 and a request row for
        // any other type. Mode 16 builds a decree row whatever the type is.
        switch (this.mode) {
            case 0:
                if (itemType == 1) {
                    return new DateHeaderViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_header, parent, false));
                }
                return new RemoteWorkViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_remote_work, parent, false));
            case 16:
                return new DecreeListViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_decree, parent, false));
            default:
                if (itemType == 1) {
                    return new DateHeaderViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_header, parent, false));
                }
                return new ExtraWorkViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_extra_work, parent, false));
        }
    }

    @Override
    public DatabaseConnection open(String fileName) {
        // Each call wraps the helper's writable database in a new HelperDatabaseConnection.
        // SupportSQLiteOpenHelper opens or creates the database on first access.
        return new HelperDatabaseConnection(((SupportSQLiteOpenHelper) this.target).getWritableDatabase());
    }

    @Override
    public void bindViewHolder(ItemViewHolder viewHolder, int position, int itemType) {
        // Fills a recycled row for the item at `position`. In the remote-work and extra-work
        // modes, type 3 is a request row and type 1 a date header, and any other type is left
        // unchanged. Mode 16 binds every position as a decree.
        switch (this.mode) {
            case 0: {
                CartableFragment fragment = ((RemoteWorkCartableController) this.target).fragment;
                if (itemType == 3) {
                    RemoteWorkViewHolder remoteWorkViewHolder = (RemoteWorkViewHolder) viewHolder;
                    FragmentActivity activity = fragment.E();
                    AbstractRemoteWorkItem item = (AbstractRemoteWorkItem) fragment.itemsRecyclerView.getItem(position);
                    CalendarType calendarType = fragment.host;
                    TextView subjectTextView = remoteWorkViewHolder.subTitleView;
                    TextView dateTextView = remoteWorkViewHolder.dateTimeView;
                    TextView titleTextView = remoteWorkViewHolder.titleView;
                    // With a null activity nothing in the row is set, because date formatting and
                    // the typeface both need it.
                    if (activity != null) {
                        // The first matching instanceof branch wins, so the order of these checks
                        // decides which subject and date fields are shown if one of these types
                        // extends another. RemoteWorkItem uses `subject` and `date`, while the
                        // others use `title` and `timestamp`.
                        if (item instanceof RemoteWorkItemGamma) {
                            titleTextView.setText(item.requesterTitle);
                            RemoteWorkItemGamma outgoingItem = (RemoteWorkItemGamma) item;
                            subjectTextView.setText(outgoingItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, outgoingItem.timestamp, dateTextView);
                        } else if (item instanceof RemoteWorkItemDelta) {
                            titleTextView.setText(item.requesterTitle);
                            RemoteWorkItemDelta forwardedItem = (RemoteWorkItemDelta) item;
                            subjectTextView.setText(forwardedItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, forwardedItem.timestamp, dateTextView);
                        } else if (item instanceof RemoteWorkItemBeta) {
                            titleTextView.setText(item.requesterTitle);
                            RemoteWorkItemBeta incomingItem = (RemoteWorkItemBeta) item;
                            subjectTextView.setText(incomingItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, incomingItem.timestamp, dateTextView);
                        } else if (item instanceof RemoteWorkItem) {
                            titleTextView.setText(item.requesterTitle);
                            RemoteWorkItem remoteWorkItem = (RemoteWorkItem) item;
                            subjectTextView.setText(remoteWorkItem.subject);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, remoteWorkItem.date, dateTextView);
                        } else if (item instanceof RemoteWorkItemAlpha) {
                            titleTextView.setText(item.requesterTitle);
                            RemoteWorkItemAlpha sentItem = (RemoteWorkItemAlpha) item;
                            subjectTextView.setText(sentItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, sentItem.timestamp, dateTextView);
                        }
                        ImageView iconImageView = remoteWorkViewHolder.typeImageView;
                        int iconResource;
                        // Request types 1 to 7 pick one of three icons, and 0 or any other value
                        // picks the plain icon. For example, 5 gives the edited CC/BCC icon and 2
                        // gives the CC/BCC icon.
                        switch (item.requestType) {
                            case 1:
                                iconResource = R.drawable.ic_remote_work_request_edited_to;
                                break;
                            case 2:
                            case 4:
                            case 6:
                                iconResource = R.drawable.ic_remote_work_request_cc_bcc;
                                break;
                            case 3:
                            case 5:
                            case 7:
                                iconResource = R.drawable.ic_remote_work_request_edited_cc_bcc;
                                break;
                            default:
                                iconResource = R.drawable.ic_remote_work_request_to;
                                break;
                        }
                        iconImageView.setImageResource(iconResource);
                        // Unread items show a bold title and date.
                        titleTextView.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                        dateTextView.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                    }
                } else if (itemType == 1) {
                    ((DateHeaderViewHolder) viewHolder).bind((CartableDateItem) fragment.itemsRecyclerView.getItem(position), fragment.host);
                }
                return;
            }
            case 16: {
                DecreeListViewHolder decreeListViewHolder = (DecreeListViewHolder) viewHolder;
                CartableController controller = (DecreeListController) this.target;
                CartableFragment fragment = controller.fragment;
                Decree item = (Decree) fragment.itemsRecyclerView.getItem(position);
                CalendarType calendarType = fragment.host;
                View actionView = decreeListViewHolder.actionButton;
                TextView amountTextView = decreeListViewHolder.sumView;
                ImageView iconImageView = decreeListViewHolder.imageView;
                TextView subtitleTextView = decreeListViewHolder.fullNameView;
                TextView titleTextView = decreeListViewHolder.titleView;
                TextView dateTextView = decreeListViewHolder.subTitleView;
                // A SortableItem is bound only when the fragment's E() result is non-null, and a
                // DecreeItem fills every field, so the two kinds of row look different.
                if (item instanceof SortableItem) {
                    SortableItem decree = (SortableItem) item;
                    if (fragment.E() != null) {
                        titleTextView.setText(decree.title);
                        // A plain decree hides the subtitle, the amount and the
                        // action.
                        subtitleTextView.setVisibility(View.GONE);
                        iconImageView.setImageResource(R.drawable.ic_decree_item);
                        amountTextView.setVisibility(View.GONE);
                        actionView.setVisibility(View.GONE);
                        // A date that CalendarSystem cannot format leaves an empty date line
                        // instead of failing the bind.
                        try {
                            dateTextView.setText(fragment.E().getString(R.string.list_item_decree__effective_date) + " "
                                    + CalendarSystem.forType(calendarType).formatDate(decree.effectiveDate));
                        } catch (AppException e) {
                            dateTextView.setText("");
                        }
                    }
                } else if (item instanceof DecreeItem) {
                    DecreeItem decreeItem = (DecreeItem) item;
                    // For example, subject "Promotion" and number 12 give "Promotion (12)", with
                    // the number passed through ListUtils.formatNumber.
                    titleTextView.setText(decreeItem.subject + " (" + ListUtils.formatNumber(decreeItem.number) + ")");
                    subtitleTextView.setText(fragment.E()
                            .getString(R.string.list_item_decree__full_name_and_personnel_number, decreeItem.title,
                            ListUtils.formatNumber(decreeItem.sender)));
                    // The amount is formatted with ListUtils.formatAmount using
                    // DecimalStyle.FLOOR.
                    amountTextView.setText(fragment.E().getString(R.string.list_item_decree__decree_amount) + " "
                            + ListUtils.formatAmount(decreeItem.priority, DecimalStyle.FLOOR));
                    iconImageView.setImageResource(R.drawable.ic_decree_item);
                    try {
                        // Shows the draw date and the effective date on two lines separated by a
                        // newline. One formatting failure blanks both lines.
                        dateTextView.setText(fragment.E().getString(R.string.list_item_decree__draw_date) + " "
                                + CalendarSystem.forType(calendarType).formatDate(decreeItem.time) + "\n"
                                + fragment.E().getString(R.string.list_item_decree__effective_date) + " "
                                + CalendarSystem.forType(calendarType).formatDate(decreeItem.effectiveDate));
                    } catch (AppException e) {
                        dateTextView.setText("");
                    }
                    // The action button gets a listener with code 8 that holds the controller and
                    // this item, so each rebind replaces the listener from the row's previous
                    // item.
                    actionView.setOnClickListener(new ItemRequestClickListener(8, controller, decreeItem));
                }
                return;
            }
            default: {
                CartableFragment fragment = ((ExtraWorkListDelegate) this.target).fragment;
                if (itemType == 3) {
                    ExtraWorkViewHolder extraWorkViewHolder = (ExtraWorkViewHolder) viewHolder;
                    FragmentActivity activity = fragment.E();
                    ExtraWorkItem item = (ExtraWorkItem) fragment.itemsRecyclerView.getItem(position);
                    CalendarType calendarType = fragment.host;
                    TextView subjectTextView = extraWorkViewHolder.subTitleView;
                    TextView dateTextView = extraWorkViewHolder.dateView;
                    TextView titleTextView = extraWorkViewHolder.titleView;
                    if (activity != null) {
                        // Same first-match rule as the remote-work rows. Outgoing, forwarded and
                        // incoming items show `title` and `sortTime`, while pending and sent items
                        // show `subject` and `timestamp`.
                        if (item instanceof OutgoingExtraWorkItem) {
                            titleTextView.setText(item.requesterTitle);
                            OutgoingExtraWorkItem outgoingItem = (OutgoingExtraWorkItem) item;
                            subjectTextView.setText(outgoingItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, outgoingItem.sortTime, dateTextView);
                        } else if (item instanceof ForwardedExtraWorkItem) {
                            titleTextView.setText(item.requesterTitle);
                            ForwardedExtraWorkItem forwardedItem = (ForwardedExtraWorkItem) item;
                            subjectTextView.setText(forwardedItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, forwardedItem.sortTime, dateTextView);
                        } else if (item instanceof IncomingExtraWorkItem) {
                            titleTextView.setText(item.requesterTitle);
                            IncomingExtraWorkItem incomingItem = (IncomingExtraWorkItem) item;
                            subjectTextView.setText(incomingItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, incomingItem.sortTime, dateTextView);
                        } else if (item instanceof ExtraWorkPendingItem) {
                            titleTextView.setText(item.requesterTitle);
                            ExtraWorkPendingItem pendingItem = (ExtraWorkPendingItem) item;
                            subjectTextView.setText(pendingItem.subject);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, pendingItem.timestamp, dateTextView);
                        } else if (item instanceof ExtraWorkSentItem) {
                            titleTextView.setText(item.requesterTitle);
                            ExtraWorkSentItem sentItem = (ExtraWorkSentItem) item;
                            subjectTextView.setText(sentItem.subject);
                            StringUtils.setDateText(CalendarSystem.forType(calendarType), activity, sentItem.timestamp, dateTextView);
                        }
                        ImageView iconImageView = extraWorkViewHolder.typeImageView;
                        int iconResource;
                        // Uses the same request-type grouping as the remote-work icons, with
                        // extra-work drawables.
                        switch (item.requestType) {
                            case 1:
                                iconResource = R.drawable.ic_extra_work_request_edited_to;
                                break;
                            case 2:
                            case 4:
                            case 6:
                                iconResource = R.drawable.ic_extra_work_request_cc_bcc;
                                break;
                            case 3:
                            case 5:
                            case 7:
                                iconResource = R.drawable.ic_extra_work_request_edited_cc_bcc;
                                break;
                            default:
                                iconResource = R.drawable.ic_extra_work_request_to;
                                break;
                        }
                        iconImageView.setImageResource(iconResource);
                        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL, so unviewed items
                        // stand out.
                        titleTextView.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                        dateTextView.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                    }
                } else if (itemType == 1) {
                    ((DateHeaderViewHolder) viewHolder).bind((CartableDateItem) fragment.itemsRecyclerView.getItem(position), fragment.host);
                }
                return;
            }
        }
    }

    @Override
    public AppCompatActivity getActivity() {
        // Returns the owning fragment's E() result cast to AppCompatActivity. A null result passes
        // through the cast unchanged.
        switch (this.mode) {
            case 0:
                return (AppCompatActivity) ((RemoteWorkCartableController) target).fragment.E();
            case 16:
                return (AppCompatActivity) ((DecreeListController) target).fragment.E();
            default:
                return (AppCompatActivity) ((ExtraWorkListDelegate) target).fragment.E();
        }
    }

    @Override
    public String getTitle() {
        // Returns "" when the fragment's E() result is null, and otherwise f_2.t applied to the
        // fragment and a string resource. Decree mode uses its own no-decree resource, while both
        // request modes share the general cartable message.
        switch (this.mode) {
            case 0: {
                CartableFragment fragment = ((RemoteWorkCartableController) target).fragment;
                return fragment.E() == null ? ""
                        : androidx.datastore.preferences.protobuf.f_2.t(fragment, R.string.fragment_cartable_empty_text_view_message);
            }
            case 16: {
                CartableFragment fragment = ((DecreeListController) target).fragment;
                return fragment.E() == null ? ""
                        : androidx.datastore.preferences.protobuf.f_2.t(fragment, R.string.fragment_cartable_there_is_no_decree);
            }
            default: {
                CartableFragment fragment = ((ExtraWorkListDelegate) target).fragment;
                return fragment.E() == null ? ""
                        : androidx.datastore.preferences.protobuf.f_2.t(fragment, R.string.fragment_cartable_empty_text_view_message);
            }
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Passes the SlidingPaneLayout slide offset, which runs from 0 when closed to 1 when open,
        // straight to the header alpha. Both branches do the same thing.
        switch (this.mode) {
            case 1:
                (((PaneController) target).host).setHeaderAlpha(slideOffset);
                return;
            default:
                (((PaneController) target).host).setHeaderAlpha(slideOffset);
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The insets are returned unconsumed, so children still see them.
        return insets;
    }

    @Override
    public void onExceptionOccurred(int type, ErrorInfo error) {
        // Mode 3 treats `target` as a ReportFragment and updates its UI. Any other mode treats it
        // as a FragmentActivity and handles a failed log-file send.
        switch (this.mode) {
            case 3: {
                ReportFragment reportFragment = (ReportFragment) this.target;
                // The progress bar is hidden for every error type, but the content view is made
                // visible again only for type 5.
                reportFragment.progressBar.hide();
                if (type == 5) {
                    reportFragment.contentView.setVisibility(View.VISIBLE);
                }
                androidx.fragment.app.o_2 progressDialog = reportFragment.progressDialog;
                if (progressDialog != null) {
                    try {
                        // Any exception from G0 on the dialog is swallowed so that the error
                        // message below is still shown.
                        progressDialog.G0(false, false);
                    } catch (Exception e) {
                        // The dialog may already be gone.
                    }
                }
                // The tag appends the error type, so the logged source tells the different report
                // failures apart.
                reportFragment.errorMessageResolver.showError(reportFragment.E(), error, "ReportFragment$ReportCallback.onExceptionOccurred():" + type);
                return;
            }
            default: {
                FragmentActivity activity = (FragmentActivity) this.target;
                // The progress dialog is dismissed before the toast so it does not stay over the
                // message, and the error is then logged under the "sendLogFiles()" tag.
                NetworkHandler.dismissProgressDialog(activity);
                Toast.makeText(activity, ResStrings.activity_settings__message_create_zip_error, Toast.LENGTH_LONG).show();
                AppLogger.getInstance().logError("sendLogFiles()", error);
                return;
            }
        }
    }

    @Override
    public void onPanelClosed(View panel) {
        // The header alpha is reset to 0 before the controller is told, matching the value
        // onPanelSlide reports for a fully closed pane. Both branches do the same thing.
        switch (this.mode) {
            case 1: {
                MainActivity mainActivity = ((PaneController) target).host;
                mainActivity.setHeaderAlpha(0.0F);
                ((PaneController) target).onPanelClosed();
                return;
            }
            default: {
                MainActivity mainActivity = ((PaneController) target).host;
                mainActivity.setHeaderAlpha(0.0F);
                ((PaneController) target).onPanelClosed();
                return;
            }
        }
    }

    @Override
    public String toString() {
        // In mode 25 the consent map is written as "1" followed by one status code per
        // ConsentType, in enum order, with a missing entry written as UNSET's code. The string's
        // length is therefore one more than the number of consent types. Other modes use
        // Object.toString.
        switch (this.mode) {
            case 25: {
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentStatus consentStatus = (ConsentStatus) ((EnumMap) target).get(consentType);
                    if (consentStatus == null) {
                        consentStatus = ConsentStatus.UNSET;
                    }
                    sb.append(consentStatus.getCode());
                }
                return sb.toString();
            }
            default:
                return super.toString();
        }
    }

    @Override
    public void onOptionSelected(int page) {
        // Loads the given page of the selected cartable item with a RefreshCallback of code 0.
        // Decree mode (16) does nothing here, so decree lists do not page through this method.
        switch (this.mode) {
            case 0: {
                RemoteWorkCartableController controller = (RemoteWorkCartableController) this.target;
                controller.attach(controller.fragment.selectedItem, page, new RefreshCallback(0));
                return;
            }
            case 16:
                break;
            default: {
                ExtraWorkListDelegate delegate = (ExtraWorkListDelegate) this.target;
                delegate.attach(delegate.fragment.selectedItem, page, new RefreshCallback(0));
                break;
            }
        }
    }

    /**
     * General form that sets both fields directly. The caller must pair the mode with a target of
     * the type that mode's methods cast to.
     */
    public ModeDispatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Fixes the mode at 20 and keeps the controller as the target.
     */
    public ModeDispatcher(WorkflowController workflowController, WorkflowCallback workflowCallback) {
        this.mode = 20;
        this.target = workflowController;
    }

    /**
     * Starts a mode-25 consent store with an empty map, so toString reports UNSET for every type
     * until putStatus or putStatusCode fills it.
     */
    public ModeDispatcher() {
        this.mode = 25;
        this.target = new EnumMap<>(ConsentType.class);
    }

    public ModeDispatcher(ObjectHolder holder) {
        this.mode = 17;
        // Fails at construction on a null holder, so mode-17 code can rely on a non-null target.
        Checks.requireNonNull(holder);
        this.target = holder;
    }

    /**
     * Copies the entries into a new EnumMap owned by this instance, so later changes to the
     * caller's map do not show up here. EnumMap.putAll throws ClassCastException if a key is not a
     * ConsentType.
     */
    public ModeDispatcher(EnumMap map) {
        this.mode = 25;
        EnumMap copy = new EnumMap<>(ConsentType.class);
        this.target = copy;
        copy.putAll(map);
    }

    /**
     * Keeps the second view as the target for mode 13.
     */
    public ModeDispatcher(EmptyRecyclerView view, EmptyRecyclerView target) {
        this.mode = 13;
        this.target = target;
    }

    /**
     * Mode 8 serves open() by wrapping this helper.
     */
    public ModeDispatcher(SupportSQLiteOpenHelper openHelper) {
        this.mode = 8;
        this.target = openHelper;
    }

    /**
     * Mode 22 wraps the TextView in an EmojiTextViewHelper and keeps that helper as the target.
     */
    public ModeDispatcher(TextView view) {
        this.mode = 22;
        this.target = new EmojiTextViewHelper(view);
    }

    /**
     * Mode 21 keeps the EditText inside a new TaggedHolder.
     */
    public ModeDispatcher(EditText editText) {
        this.mode = 21;
        this.target = new TaggedHolder(editText);
    }
}

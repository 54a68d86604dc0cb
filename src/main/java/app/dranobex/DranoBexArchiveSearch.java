/*
 * Drives the archive search form inside the cartable's layout: bind finds and wires the views,
 * then start is called with the two access results. Every load the panel starts reports to
 * resultCallback. The scope radio buttons lead to hideAllInputs, showStaffInput or
 * showPersonnelInput, which set criteria.selected. Once an assessee and an evaluation period are
 * chosen, startLoading fetches related goals for criteria, and fillCriteria copies each choice
 * into dateRange before the archive request. start, applyAccessType, startLoading and
 * updateDateLabels return early while hostFragment has no activity.
 */
package app.dranobex;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

import app.assessment.event.AssesseeType;
import app.assessment.event.AssessmentSelection;
import app.assessment.event.ConfigurationFetchTask;
import app.assessment.event.EvaluationPeriod;
import app.assessment.event.EventImportance;
import app.assessment.event.PersonnelOption;
import app.assessment.event.StaffOption;
import app.attachment.ShakeDetector;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.ApiRequestTask;
import cartable.CartableFragment;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import persiancalendar.CalendarSystem;
import util.ListUtils;

/**
 * Search panel of the effective-event archive, kept by the cartable. Its choice lists load in a
 * chain (assessee type, staffs, importances, periods) before searching is enabled; criteria feeds
 * the related-goal lookup and dateRange is what the archive request sends. Shaking resets it.
 */
public final class DranoBexArchiveSearch extends ShakeDetector implements DatePickerListener {
    /**
     * Source of the activity through E(). A null activity means the panel is detached, and the
     * methods that check for it do nothing.
     */
    public CartableFragment hostFragment;
    public View contentView;
    public CircularProgressIndicator progressIndicator;
    public RadioGroup scopeGroup;
    /** The personal scope: the user's own events. */
    public RadioButton fullAccessButton;
    public RadioButton staffButton;
    public RadioButton personnelButton;
    public TokenCompleteTextView staffInput;
    public TokenCompleteTextView personnelInput;
    public EditText titleInput;
    public TextView typeLabel;
    public TextView periodLabel;
    public TextView goalLabel;
    public TextView searchLabel;
    public TextView fromDateText;
    public TextView toDateText;
    public View clearFromDateButton;
    public View clearToDateButton;
    public DatePickerDialog fromDatePicker;
    public DatePickerDialog toDatePicker;
    /** Importances, evaluation periods and related goals, each with "all" at index 0. */
    public ArrayList<EventImportance> typeOptions;
    /**
     * Position in typeOptions; 0 is the "all" entry.
     */
    public int typeIndex;
    public ArrayList<EvaluationPeriod> goalOptions;
    /**
     * Position in goalOptions. 0 is "all", which isValidSearch rejects, so related goals load only
     * for a real period.
     */
    public int goalIndex;
    /**
     * The related-goal options, with selectedIndex as the picked position in them.
     */
    public ArrayList<PersonnelOption> selectedItems;
    public int selectedIndex;
    public PersonnelOption pendingEvent;
    /** Event types in Polarity order; BOTH searches either kind. */
    public String[] periodLabels;
    /**
     * Indexes both periodLabels and Polarity.values(), so the two must stay in the same order. It
     * starts at BOTH.
     */
    public int periodIndex = Polarity.BOTH.ordinal();
    /**
     * The assessee and period sent to the related-goal request. selected marks the personal scope;
     * chip and staff hold a picked personnel or staff.
     */
    public final AssessmentSelection criteria = new AssessmentSelection();
    /**
     * Besides the dates, holds the title, importance, period, related goal, event kind and scope
     * that fillCriteria writes for the archive request.
     */
    public final SearchCriteria dateRange = new SearchCriteria();
    public AssesseeType userType;
    /** Access to the personal events and to other people's (public) events. */
    public Configuration.AccessResult staffAccess;
    public Configuration.AccessResult personnelAccess;
    public final ServerErrorMessageResolver requestTracker = new ServerErrorMessageResolver();
    /**
     * Passed to every load this panel starts, so each result comes back through this one object.
     */
    public final CallbackAdapter resultCallback = new CallbackAdapter(0, this);

    /**
     * A search needs an evaluation period (index 0 is "all") and an assessee: the user, a staff or
     * a personnel.
     */
    public static boolean isValidSearch(AssessmentSelection criteria, int goalIndex) {
        // For example, goalIndex 0 fails whatever is picked, while goalIndex 2 with the personal
        // scope (criteria.selected) passes.
        return goalIndex > 0 && (criteria.selected || criteria.chip != null || criteria.staff != null);
    }

    /** Looks up the panel's views in the cartable's layout and wires them. */
    public final void bind(CartableFragment host, View panel) {
        hostFragment = host;
        contentView = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__view_content);
        progressIndicator = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__progress_bar);
        scopeGroup = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__radio_group_search_scope);
        fullAccessButton = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__radio_button_personal);
        staffButton = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__radio_button_staff);
        personnelButton = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__radio_button_personnel);
        staffInput = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__chips_staff);
        personnelInput = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__chips_personnel);
        titleInput = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__edit_text_title);
        typeLabel = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__text_view_event_importance);
        periodLabel = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__text_view_event_type);
        goalLabel = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__text_view_evaluation_period);
        searchLabel = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__text_view_related_goal);
        fromDateText = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__text_view_from_date);
        toDateText = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__text_view_to_date);
        clearFromDateButton = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__button_clear_from_date);
        clearToDateButton = panel.findViewById(R.id.fragment_cartable_effective_event_archive_search__button_clear_to_date);

        // Each scope button also gets a touch listener with its own index: 0 personal, 1 staff, 2
        // personnel.
        scopeGroup.setOnCheckedChangeListener(new RadioCheckedListener(0, this));
        fullAccessButton.setOnTouchListener(new ListTouchListener(this, 0));
        staffButton.setOnTouchListener(new ListTouchListener(this, 1));
        personnelButton.setOnTouchListener(new ListTouchListener(this, 2));
        fromDateText.setOnClickListener(new FilterClickListener(this, 5));
        toDateText.setOnClickListener(new FilterClickListener(this, 1));
        clearFromDateButton.setOnClickListener(new FilterClickListener(this, 2));
        clearToDateButton.setOnClickListener(new FilterClickListener(this, 3));
        // The event-kind label shows the default BOTH entry before anything is picked.
        periodLabels = panel.getResources().getStringArray(R.array.searchable_event_type_list_content);
        periodLabel.setText(periodLabels[periodIndex]);
        periodLabel.setOnClickListener(new FilterClickListener(this, 4));
        // Hands the activity to the ShakeDetector base, whose onShake leads to reset.
        attachActivity(host.E());
        // A date at 0 or below shows the "unknown" text and hides its clear button.
        updateDateLabels();
    }

    /**
     * Starts the load chain for the given access: personal access alone hides the scopes and goes
     * to the importances; access to others' events asks the server which assessees it knows.
     */
    public final void start(Configuration.AccessResult personalAccess, Configuration.AccessResult publicAccess) {
        // Detached: no state changes and no load starts.
        FragmentActivity activity = hostFragment.E();
        if (activity == null)
            return;
        staffAccess = personalAccess;
        personnelAccess = publicAccess;
        // The content stays invisible and searching stays disabled until a load result arrives;
        // with neither access, this method starts no load.
        contentView.setVisibility(View.INVISIBLE);
        progressIndicator.show();
        hostFragment.setSearchEnabled(false);
        // The personal scope button appears only when both personal and public access are granted.
        fullAccessButton.setVisibility(Configuration.AccessResult.hasAccess(staffAccess) && Configuration.AccessResult.hasAccess(personnelAccess) ? View.VISIBLE : View.GONE);
        // Must come before hideAllInputs, which reads the personal button's checked state into
        // criteria.selected.
        checkDefaultScope();
        // Personal access alone skips the assessee-type question and loads the importances
        // straight away (kind 3). Any public access instead fetches the configuration (kind 1),
        // whose assessee type comes back to applyAccessType.
        if (Configuration.AccessResult.hasAccess(staffAccess) && !Configuration.AccessResult.hasAccess(personnelAccess)) {
            hideAllInputs(true);
            EventImportance.loadEventImportances(3, activity, resultCallback);
        } else if (Configuration.AccessResult.hasAccess(personnelAccess))
            new ConfigurationFetchTask(activity, activity, resultCallback, 1, 0).start();
    }

    /** Shows the scopes and inputs the server's assessee type allows, loading the staffs it needs. */
    public final void applyAccessType(AssesseeType type) {
        if (type == null || hostFragment.E() == null)
            return;
        // STAFF shows only staffs, PERSONNEL only personnel, and any other type shows both.
        boolean staffs = type != AssesseeType.PERSONNEL;
        boolean personnel = type != AssesseeType.STAFF;
        staffButton.setVisibility(staffs ? View.VISIBLE : View.GONE);
        personnelButton.setVisibility(personnel ? View.VISIBLE : View.GONE);
        if (personnel) {
            personnelInput.prepare();
            // A limit of 1 allows a single chip in each input.
            personnelInput.setTokenLimit(1);
            personnelInput.setTokenListener(new TokenFilterWatcher(this, 1));
        }
        if (staffs) {
            staffInput.setTokenLimit(1);
            staffInput.setTokenListener(new TokenFilterWatcher(this, 0));
            // The staff list is needed only when the staff scope can be shown.
            StaffOption.loadStaffs(2, hostFragment.E(), resultCallback);
        }
        // Shows the input of the scope already checked, without focus; with the personal scope
        // checked, neither input is shown.
        if (staffButton.isChecked())
            showStaffInput(false);
        else if (personnelButton.isChecked())
            showPersonnelInput(false);
    }

    /** The personal scope: no staff or personnel input, the related goals of the user's own. */
    public final void hideAllInputs(boolean hideScopes) {
        if (hideScopes) {
            staffButton.setVisibility(View.GONE);
            personnelButton.setVisibility(View.GONE);
        }
        // Clearing both chip inputs drops any picked staff or personnel, so the personal scope
        // starts with no assessee.
        staffInput.setVisibility(View.GONE);
        staffInput.clear();
        personnelInput.setVisibility(View.GONE);
        personnelInput.clear();
        ListUtils.hideKeyboard(hostFragment.E());
        criteria.selected = fullAccessButton.isChecked();
        // For example, with goalIndex 0 the related goals are cut back to "all" instead of being
        // loaded.
        if (isValidSearch(criteria, goalIndex))
            startLoading();
        else
            clearSelection();
    }

    public final void showStaffInput(boolean requestFocus) {
        // Switching scope clears the other input's chip and the personal flag, so only one
        // assessee kind is ever set.
        personnelInput.setVisibility(View.GONE);
        personnelInput.clear();
        criteria.selected = false;
        // Shown when focus is asked for, when dateRange has a personnelToken, or when the staff
        // scope is checked.
        staffInput.setVisibility(requestFocus || dateRange.personnelToken != null || staffButton.isChecked() ? View.VISIBLE : View.GONE);
        if (requestFocus) {
            staffInput.requestFocus();
            ListUtils.showKeyboard(staffInput);
        }
    }

    public final void showPersonnelInput(boolean requestFocus) {
        staffInput.setVisibility(View.GONE);
        staffInput.clear();
        criteria.selected = false;
        // Shown when focus is asked for, when dateRange has a staffToken, or when the personnel
        // scope is checked.
        personnelInput.setVisibility(requestFocus || dateRange.staffToken != null || personnelButton.isChecked() ? View.VISIBLE : View.GONE);
        if (requestFocus) {
            personnelInput.requestFocus();
            ListUtils.showKeyboard(personnelInput);
        }
    }

    /** Loads the related goals of the chosen assessee and period. */
    public final void startLoading() {
        FragmentActivity activity = hostFragment.E();
        if (activity == null)
            return;
        // Taking the click listener off while loading stops the related-goal list from being
        // opened until the result arrives.
        searchLabel.setOnClickListener(null);
        searchLabel.setText(R.string.fragment_cartable_effective_event_archive_search__loading_data);
        // Sends criteria as it stands, so the assessee and period must be set before this call.
        new ApiRequestTask(activity, activity, criteria, resultCallback, 5, 4).start();
    }

    /** Leaves only the "all" related goal. */
    public final void clearSelection() {
        // Passing null takes the same path as an empty result, through the shared callback.
        resultCallback.onRelatedGoalsLoaded(null);
    }

    public final void updateDateLabels() {
        if (hostFragment.E() == null)
            return;
        // The calendar system comes from the host's setting, so dates show in the user's calendar.
        CalendarSystem calendar = CalendarSystem.forType(hostFragment.host);
        String unknown = hostFragment.E().getString(R.string.fragment_cartable_effective_event_archive_search__unknown);
        fromDateText.setText(dateRange.fromDateMillis > 0 ? calendar.formatDate(dateRange.fromDateMillis) : unknown);
        toDateText.setText(dateRange.toDateMillis > 0 ? calendar.formatDate(dateRange.toDateMillis) : unknown);
        clearFromDateButton.setVisibility(dateRange.fromDateMillis > 0 ? View.VISIBLE : View.GONE);
        clearToDateButton.setVisibility(dateRange.toDateMillis > 0 ? View.VISIBLE : View.GONE);
    }

    /** The picked start or end day, told apart by the picker's tag. */
    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // A picker with any other tag changes no date, but the labels are still refreshed.
        if ("start_date_picker_dialog_tag".equals(dialog.getTag()))
            dateRange.fromDateMillis = ListUtils.toTimeInMillis(year, month, day);
        else if ("end_date_picker_dialog_tag".equals(dialog.getTag()))
            dateRange.toDateMillis = ListUtils.toTimeInMillis(year, month, day);
        updateDateLabels();
    }

    /** Copies the form's choices into dateRange before the archive is requested. */
    public final void fillCriteria() {
        // The personal scope decides includeSubstitutes.
        dateRange.includeSubstitutes = fullAccessButton.isChecked();
        String title = titleInput.getText().toString().trim();
        // A blank or all-space title is sent as null rather than as an empty string.
        dateRange.title = title.isEmpty() ? null : title;
        // Each list is null until loaded. Once loaded, its index picks the code, and index 0 gives
        // the "all" entry's code.
        dateRange.eventImportanceGuid = typeOptions == null ? null : typeOptions.get(typeIndex).code;
        dateRange.periodGuid = goalOptions == null ? null : goalOptions.get(goalIndex).code;
        dateRange.relatedGoalGuid = selectedItems == null ? null : selectedItems.get(selectedIndex).code;
        // periodIndex maps straight to a Polarity, as the labels list them in that order.
        dateRange.effectiveType = Polarity.values()[periodIndex];
    }

    /** Back to the defaults: no assessee, title, dates or related goal, all importances and kinds. */
    public final void reset() {
        titleInput.setText("");
        staffInput.clear();
        personnelInput.clear();
        // Zeroed dates count as unset, so updateDateLabels shows "unknown" and hides both clear
        // buttons.
        dateRange.fromDateMillis = 0;
        dateRange.toDateMillis = 0;
        updateDateLabels();
        typeIndex = 0;
        // Labels are reset only for lists already loaded. The index is reset either way.
        if (typeOptions != null)
            typeLabel.setText(typeOptions.get(0).label);
        periodIndex = Polarity.BOTH.ordinal();
        periodLabel.setText(periodLabels[periodIndex]);
        goalIndex = 0;
        // Clearing the period also keeps the related-goal request from using the old one.
        criteria.period = null;
        if (goalOptions != null)
            goalLabel.setText(goalOptions.get(0).label);
        // Rechecking the default scope comes before clearSelection, so the related goals drop back
        // to "all" last.
        checkDefaultScope();
        clearSelection();
    }

    @Override
    public final void onShake() {
        reset();
    }

    private void checkDefaultScope() {
        // Only HAS_FULL_ACCESS on the personal access checks the personal scope; any other value
        // checks the staff scope.
        if (staffAccess == Configuration.AccessResult.HAS_FULL_ACCESS)
            fullAccessButton.setChecked(true);
        else
            staffButton.setChecked(true);
    }
}

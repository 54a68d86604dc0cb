/*
 * Drives a form that creates an effective event, or edits one when dranoBex holds a loaded event;
 * editing prefills the fields and hides the assessee scope radios, while a new event starts dated
 * now. onViewCreated binds views and creates fresh state, onViewStateRestored brings back saved
 * state, and populateForm then fills fields and attaches listeners. Access results decide which
 * assessee radios show and which lookups start. Picks are kept as indices into the loaded lists,
 * with -1 meaning none, and are copied into saveEntity only when Save passes validation. Saving
 * then sends saveEntity at once, or first uploads the new attachments.
 */
package app.dranobex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.assessment.AssessmentVersionController;
import app.assessment.event.AssesseeType;
import app.assessment.event.AssessmentSelection;
import app.assessment.event.ConfigurationFetchTask;
import app.assessment.event.EvaluationPeriod;
import app.assessment.event.EventImportance;
import app.assessment.event.SingleChip;
import app.assessment.event.PersonnelOption;
import app.assessment.event.StaffOption;
import app.attachment.AddFileBottomSheet;
import app.attachment.PermissionFragment;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import app.dispatch.TaskRunner;
import app.ess.error.ServerErrorMessageResolver;
import app.access.PersonnelConfiguration;
import app.file.AttachmentType;
import app.file.AttachmentUploadable;
import app.file.FileItem;
import app.jalterel.ApiRequestTask;
import leave.AttachmentCallback;
import leave.FragmentResultCallback;
import logging.AppLogger;
import app.network.handler.FileToken;
import app.network.handler.FileTokenType;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import util.ListUtils;
import app.welfare.inn.AttachmentTarget;

/**
 * Form for creating an effective event, or editing one when dranoBex is set. It receives the
 * occur date through onDateSet.
 */
public class DranoBexCreateFragment extends PermissionFragment implements DatePickerListener {

    /**
     * Scope radios for a personal, staff or personnel event; populateForm gives their touch
     * listeners codes 1, 2 and 0.
     */
    public RadioGroup searchScopeGroup;
    public RadioButton personalRadioButton;
    public RadioButton staffRadioButton;
    public RadioButton personnelRadioButton;
    /**
     * Chip inputs for the staff or personnel assessee. updateStaffChips and updatePersonnelChips
     * show at most one of them at a time, and setupAssesseeChips limits the staff one to a single
     * token.
     */
    public TokenCompleteTextView staffChipsView;
    public TokenCompleteTextView personnelChipsView;
    public EditText titleEditText;
    public EditText descriptionEditText;
    public TextView importanceTextView;
    public TextView evaluationPeriodTextView;
    public TextView eventTypeTextView;
    public TextView relatedGoalTextView;
    public TextView occurDateTextView;
    public Button addAttachmentButton;
    /**
     * Read-only assessee rows shown only when editing, each only if the loaded event has that kind
     * of assessee.
     */
    public TextView personnelFullNameTextView;
    public TextView staffTitleTextView;
    public TextView personnelFullNameLabel;
    public TextView staffTitleLabel;
    public FileRecyclerView attachmentsRecyclerView;

    /**
     * Inflated once and reused, so a later onCreateView returns the same view tree and the bound
     * fields stay valid.
     */
    public View rootView;
    public View viewContainer;
    public CircularProgressIndicator progressBar;
    public DatePickerDialog datePickerDialog;
    public AddFileBottomSheet attachmentFragment;
    public AttachmentTarget attachmentSource;
    public PersonnelConfiguration personnelConfiguration;
    public AssessmentVersionController sharedViewModel;
    /**
     * Query for the related-goal lookup: personal flag, period, staff and personnel chip; it is
     * saved across recreation.
     */
    public AssessmentSelection relatedGoalParams;

    public AssesseeType assesseeTypeSearch;
    /**
     * Values sent on save; occurDate is epoch milliseconds, and -1 is rejected on save as no date
     * picked.
     */
    public DranoBexFormState saveEntity;
    /**
     * Goal to reselect once the assessee chip is restored; loadRelatedGoals clears it when the
     * lookup is skipped.
     */
    public PersonnelOption lastSelectedRelatedGoal;
    /**
     * Event being edited; null means the form creates a new event.
     */
    public DranoBexDetail dranoBex;
    /**
     * Staff and personnel access results; updateAccessViews uses them to choose the visible
     * radios, the default radio and the lookups to load.
     */
    public Configuration.AccessResult staffAccess;
    public Configuration.AccessResult personnelAccess;
    /**
     * Set by the first populateForm that has an activity. Event fields and the default date are
     * then applied only once, and updateAccessViews stops choosing a default radio, so later runs
     * keep user edits.
     */
    public boolean initialized;
    /**
     * Indices into importanceLevels, evaluationPeriods, eventTypeNames and relatedGoals, where -1
     * means nothing picked. Event type 0 is NEGATIVE and 1 is POSITIVE, both when prefilling and
     * when saving.
     */
    public int selectedImportanceIndex = -1;
    public int selectedEvaluationPeriodIndex = -1;
    public int selectedEventTypeIndex = -1;
    public int selectedRelatedGoalIndex = -1;
    public ArrayList<EventImportance> importanceLevels;
    public ArrayList<EvaluationPeriod> evaluationPeriods;
    public String[] eventTypeNames;
    public ArrayList<PersonnelOption> relatedGoals;
    /**
     * Set once the prefilled list turns out non-empty.
     */
    public boolean hasAttachments;
    public Uri cameraImageUri;
    public ArrayList attachments = new ArrayList<>();
    public final ServerErrorMessageResolver permissionHelper = new ServerErrorMessageResolver();
    /**
     * Callback objects built with fixed codes and this fragment; resultCallback receives the
     * lookup and save results started below.
     */
    public final AttachmentCallback assesseeSelectedListener = new AttachmentCallback(this, 4);
    public final CallbackAdapter resultCallback = new CallbackAdapter(2, this);
    public final FileCallbackAdapter attachmentListener = new FileCallbackAdapter(this, 9);

    /**
     * Fills the form from the loaded event (when editing) and wires up the form's listeners.
     */
    public static void populateForm(DranoBexCreateFragment fragment) {
        // Without an activity the data-filling part is skipped, but the listeners below are still
        // attached.
        if (fragment.getActivity() != null) {
            DranoBexDetail dranoBex = fragment.dranoBex;
            if (dranoBex != null) {
                // Each row follows the assessee the event has: personnelBaseId shows the name row
                // and staffId shows the staff-title row.
                fragment.personnelFullNameTextView.setVisibility(dranoBex.personnelBaseId == null ? View.GONE : View.VISIBLE);
                fragment.personnelFullNameLabel.setVisibility(fragment.dranoBex.personnelBaseId == null ? View.GONE : View.VISIBLE);
                fragment.staffTitleTextView.setVisibility(fragment.dranoBex.staffId == null ? View.GONE : View.VISIBLE);
                fragment.staffTitleLabel.setVisibility(fragment.dranoBex.staffId != null ? View.VISIBLE : View.GONE);
                fragment.personnelFullNameTextView.setText(fragment.dranoBex.personnelTitle);
                fragment.staffTitleTextView.setText(fragment.dranoBex.staffTitle);
                // Only the first fill copies event values, so a rerun after recreation keeps what
                // the user changed.
                if (!fragment.initialized) {
                    fragment.titleEditText.setText(fragment.dranoBex.title);
                    fragment.descriptionEditText.setText(fragment.dranoBex.description);
                    // evaluationPeriods and importanceLevels must already be loaded. Each lookup
                    // uses a probe holding only the guid, so indexOf finds an entry only if equals
                    // matches it; no match gives -1 and the field stays unpicked.
                    fragment.selectedEvaluationPeriodIndex = fragment.evaluationPeriods.indexOf(new EvaluationPeriod(fragment.dranoBex.periodGuid, null));
                    fragment.selectedImportanceIndex = fragment.importanceLevels.indexOf(new EventImportance(fragment.dranoBex.eventImportanceGuid, null));
                    DranoBexDetail detail = fragment.dranoBex;
                    // Any type other than NEGATIVE maps to index 1.
                    fragment.selectedEventTypeIndex = detail.effectiveType == Polarity.NEGATIVE ? 0 : 1;
                    DranoBexFormState entity = fragment.saveEntity;
                    entity.personnel = detail.personnelBaseId != null ? new SingleChip(detail.personnelBaseId) : null;
                    entity.staff = detail.staffId != null ? new StaffOption(detail.staffId) : null;
                    entity.id = detail.guid;
                    entity.occurDate = detail.occurDate;
                    ArrayList eventAttachments = detail.attachments;
                    // A null attachment list becomes empty; otherwise the list passes through
                    // ListUtils.withFileType with ATTACHMENT and then ATTACHMENT_REMOVABLE.
                    fragment.attachments = eventAttachments != null
                            ? ListUtils.withFileType(ListUtils.withFileType(eventAttachments, AttachmentType.ATTACHMENT), AttachmentType.ATTACHMENT_REMOVABLE)
                            : new ArrayList<>();
                    fragment.lastSelectedRelatedGoal = new PersonnelOption(fragment.dranoBex.relatedGoalGuid, fragment.dranoBex.relatedGoalTitle);
                    // The goal query gets the event's assessee, so loadRelatedGoals queries goals
                    // for that staff or personnel even though the scope radios stay hidden.
                    AssessmentSelection params = fragment.relatedGoalParams;
                    params.staff = new StaffOption(fragment.dranoBex.staffId);
                    params.chip = new SingleChip(fragment.dranoBex.personnelBaseId);
                }
            } else if (!fragment.initialized) {
                // A new event defaults to now in epoch milliseconds, so the date label shows a
                // date rather than the unknown text.
                fragment.saveEntity.occurDate = Calendar.getInstance().getTimeInMillis();
            }
            fragment.initialized = true;
        }

        fragment.searchScopeGroup.setOnCheckedChangeListener(new RadioCheckedListener(1, fragment));
        fragment.personalRadioButton.setOnTouchListener(new RadioTouchListener(fragment, 1));
        fragment.staffRadioButton.setOnTouchListener(new RadioTouchListener(fragment, 2));
        fragment.personnelRadioButton.setOnTouchListener(new RadioTouchListener(fragment, 0));

        // Restored or prefilled picks are shown as text; at -1 the label keeps its layout text.
        int eventTypeIndex = fragment.selectedEventTypeIndex;
        if (eventTypeIndex > -1)
            fragment.eventTypeTextView.setText(fragment.eventTypeNames[eventTypeIndex]);
        fragment.eventTypeTextView.setOnClickListener(new FormClickListener(fragment, 4));
        fragment.occurDateTextView.setOnClickListener(new FormClickListener(fragment, 3));

        int importanceIndex = fragment.selectedImportanceIndex;
        if (importanceIndex > -1)
            fragment.importanceTextView.setText(fragment.importanceLevels.get(importanceIndex).label);
        fragment.importanceTextView.setOnClickListener(new FormClickListener(fragment, 0));

        int evaluationPeriodIndex = fragment.selectedEvaluationPeriodIndex;
        if (evaluationPeriodIndex > -1)
            fragment.evaluationPeriodTextView.setText(fragment.evaluationPeriods.get(evaluationPeriodIndex).label);
        fragment.evaluationPeriodTextView.setOnClickListener(new FormClickListener(fragment, 5));

        fragment.updateDateTimeLabels();

        // The adapter is bound even to an empty list, because updateAttachmentsVisibility and the
        // save path read the adapter's count.
        fragment.attachmentsRecyclerView.setFileAdapter(fragment.attachmentListener, fragment.attachments);
        if (!fragment.attachments.isEmpty()) {
            fragment.hasAttachments = true;
            fragment.attachmentsRecyclerView.setDataSet(fragment.attachments);
            if (fragment.attachmentsRecyclerView.getAdapter() != null)
                fragment.attachmentsRecyclerView.getAdapter().notifyDataSetChanged();
        }
        fragment.updateAttachmentsVisibility();
        fragment.addAttachmentButton.setOnClickListener(new FormClickListener(fragment, 1));

        // The saved assessee chip is re-added, then the goal restore is posted so it runs after
        // the chips view has taken the token. Personal scope skips this, and staff wins when both
        // are set.
        TaskRunner restoreRelatedGoal = new TaskRunner(14, fragment, fragment.lastSelectedRelatedGoal);
        if (!fragment.personalRadioButton.isChecked() && fragment.saveEntity.staff != null) {
            fragment.staffChipsView.clear();
            fragment.staffChipsView.addToken(fragment.saveEntity.staff);
            fragment.staffChipsView.post(restoreRelatedGoal);
        } else if (!fragment.personalRadioButton.isChecked() && fragment.saveEntity.personnel != null) {
            fragment.personnelChipsView.clear();
            fragment.personnelChipsView.addToken(fragment.saveEntity.personnel);
            fragment.personnelChipsView.post(restoreRelatedGoal);
        }

        // Runs after the chips are restored, so the goal query sees the current scope and period.
        fragment.loadRelatedGoals();
        fragment.viewContainer.setVisibility(View.VISIBLE);
        fragment.progressBar.hide();
        fragment.viewContainer.post(new FormRunnable(fragment, 0));
    }

    @Override
    public final void performPermissionRequest(int i, String[] strArr) {
        AddFileBottomSheet bottomSheetFragment = attachmentFragment;
        if (bottomSheetFragment != null && i == 504) {
            bottomSheetFragment.startVoiceRecording();
        }
    }

    public final void loadRelatedGoals() {
        if (getActivity() == null)
            return;

        // The personal flag is true only for a new event with the personal radio checked; an
        // edited event always queries by its assessee.
        relatedGoalParams.selected = dranoBex == null && personalRadioButton.isChecked();
        // With no period picked, an empty EvaluationPeriod is sent.
        relatedGoalParams.period = selectedEvaluationPeriodIndex > -1 ? evaluationPeriods.get(selectedEvaluationPeriodIndex) : new EvaluationPeriod();

        // The server is skipped when there is nothing to query for, or when period index 0 is
        // picked. The callback then gets null and the saved goal is dropped. Example: a new event
        // under staff scope with no chip has selected false, chip null and staff null, so it
        // skips.
        if ((!relatedGoalParams.selected && relatedGoalParams.chip == null && relatedGoalParams.staff == null) || selectedEvaluationPeriodIndex == 0) {
            lastSelectedRelatedGoal = null;
            resultCallback.onRelatedGoalsLoaded(null);
            return;
        }

        // Clicks are disabled and a loading label is shown until resultCallback receives the
        // lookup result with request code 6.
        relatedGoalTextView.setOnClickListener(null);
        relatedGoalTextView.setText(R.string.fragment_effective_event_create__loading_data);
        new ApiRequestTask(getActivity(), getActivity(), relatedGoalParams, resultCallback, 6, 4).start();
    }

    /**
     * Hides and empties both chip inputs and closes the keyboard. With the flag it also hides the
     * staff and personnel radios, which updateAccessViews does when only staff access is present.
     */
    public final void resetAssesseeViews(boolean shouldHideScopeRadios) {
        if (shouldHideScopeRadios) {
            staffRadioButton.setVisibility(View.GONE);
            personnelRadioButton.setVisibility(View.GONE);
        }

        staffChipsView.setVisibility(View.GONE);
        staffChipsView.clear();
        personnelChipsView.setVisibility(View.GONE);
        personnelChipsView.clear();

        ListUtils.hideKeyboard(getActivity());
    }

    /**
     * Switches to the personnel input by hiding and clearing the staff one. The personnel input
     * shows if focus is asked, a personnel is already chosen or its radio is checked; asking for
     * focus also opens the keyboard.
     */
    public final void updatePersonnelChips(boolean requestFocus) {
        staffChipsView.setVisibility(View.GONE);
        staffChipsView.clear();

        boolean isVisible = requestFocus || saveEntity.personnel != null || personnelRadioButton.isChecked();
        personnelChipsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (requestFocus) {
            personnelChipsView.requestFocus();
            ListUtils.showKeyboard(personnelChipsView);
        }
    }

    /**
     * Mirror of updatePersonnelChips for the staff input.
     */
    public final void updateStaffChips(boolean requestFocus) {
        personnelChipsView.setVisibility(View.GONE);
        personnelChipsView.clear();

        boolean isVisible = requestFocus || saveEntity.staff != null || staffRadioButton.isChecked();
        staffChipsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (requestFocus) {
            staffChipsView.requestFocus();
            ListUtils.showKeyboard(staffChipsView);
        }
    }

    public final void updateAccessViews() {
        if (getActivity() == null)
            return;

        // The personal scope is offered only with both staff and personnel access.
        personalRadioButton.setVisibility(Configuration.AccessResult.hasAccess(staffAccess) && Configuration.AccessResult.hasAccess(personnelAccess) ? View.VISIBLE : View.GONE);

        // Before the first fill, full staff access defaults to personal scope and anything else to
        // staff scope.
        if (!initialized) {
            if (staffAccess == Configuration.AccessResult.HAS_FULL_ACCESS)
                personalRadioButton.setChecked(true);
            else staffRadioButton.setChecked(true);
        }

        // Staff-only access hides the assessee choice and loads importances directly with code 4.
        // Personnel access starts a configuration fetch with codes 1 and 0. With neither, nothing
        // loads.
        if (Configuration.AccessResult.hasAccess(staffAccess) && !Configuration.AccessResult.hasAccess(personnelAccess)) {
            resetAssesseeViews(true);
            EventImportance.loadEventImportances(4, getActivity(), resultCallback);
        } else if (Configuration.AccessResult.hasAccess(personnelAccess)) new ConfigurationFetchTask(getActivity(), getActivity(), resultCallback, 1, 0).start();

        // Scope choice is for new events only; edits show the fixed assessee rows instead.
        searchScopeGroup.setVisibility(dranoBex == null ? View.VISIBLE : View.GONE);
        personnelFullNameTextView.setVisibility(dranoBex == null ? View.GONE : View.VISIBLE);
        personnelFullNameLabel.setVisibility(dranoBex == null ? View.GONE : View.VISIBLE);
        staffTitleTextView.setVisibility(dranoBex == null ? View.GONE : View.VISIBLE);
        staffTitleLabel.setVisibility(dranoBex != null ? View.VISIBLE : View.GONE);
    }

    public final void setupAssesseeChips() {
        if (getActivity() == null)
            return;

        // Only one staff token is allowed. The staff list loads with code 2 before token changes
        // are watched.
        staffChipsView.setTokenLimit(1);
        StaffOption.loadStaffs(2, getActivity(), resultCallback);
        staffChipsView.setTokenListener(new TokenChangeListener(this, 0));
    }

    public final void updateAttachmentsVisibility() {
        // With an empty adapter the list is hidden at once. Otherwise a hidden list gets
        // FormRunnable code 1 posted 200 ms later, and an already visible list is left alone.
        if (attachmentsRecyclerView.getFileAdapter().b() == 0) {
            attachmentsRecyclerView.setVisibility(View.GONE);
            return;
        }

        if (attachmentsRecyclerView.getVisibility() != View.VISIBLE)
            attachmentsRecyclerView.postDelayed(new FormRunnable(this, 1), 200L);
    }

    public final void updateDateTimeLabels() {
        if (getActivity() == null)
            return;

        try {
            // A positive occurDate is formatted with the calendar picked by host; zero or less
            // shows the unknown text. A formatting error is logged and leaves the label unchanged.
            occurDateTextView.setText(saveEntity.occurDate > 0L ? CalendarSystem.forType(host).formatDate(saveEntity.occurDate) : getActivity().getResources().getString(R.string.fragment_effective_event_create__unknown));
        } catch (AppException e) {
            AppLogger.getInstance().logError("DranoBexCreateFragment.updateDateTimeLabels()", e);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only request codes 500 to 503 carry picked files.
        if (i2 == Activity.RESULT_OK && (i == 500 || i == 501 || i == 502 || i == 503)) {
            ArrayList files = attachmentFragment.resolveSelectedFiles(i, intent, cameraImageUri);
            FileRecyclerView recyclerView = attachmentsRecyclerView;
            AttachmentTarget initParams = attachmentSource;
            // The size cap passed to addFiles stays 0 unless the attachment source has an
            // ATTACHMENT-type token, whose maxSizeKb is then used.
            int maxSizeKb = 0;
            if (initParams != null) {
                FileToken fileToken = initParams.item;
                if (fileToken != null && fileToken.type == FileTokenType.ATTACHMENT)
                    maxSizeKb = fileToken.maxSizeKb;
            }

            recyclerView.addFiles(maxSizeKb, files);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        B0();
        z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_effective_event_create, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Reuses the view tree kept in rootView when it already exists.
        if (rootView == null)
            rootView = layoutInflater.inflate(R.layout.fragment_effective_event_create, viewGroup, false);
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The keyboard closes for every menu item, and the method returns true for each one.
        ListUtils.hideKeyboard(getActivity());

        // Checks run in order and stop at the first failure with a toast: assessee, period, title,
        // type, date. Example: scope not personal with no chip gives only the assessee toast, even
        // if the title is empty too.
        if (menuItem.getItemId() == R.id.menu_fragment_effective_event_create__save_event && getActivity() != null && getActivity() != null) {
            if (!personalRadioButton.isChecked() && saveEntity.personnel == null && saveEntity.staff == null) {
                Toast.makeText(getActivity(), R.string.fragment_effective_event_create__please_select_assessee, Toast.LENGTH_SHORT).show();
            } else if (selectedEvaluationPeriodIndex == -1) {
                Toast.makeText(getActivity(), R.string.fragment_effective_event_create__please_select_evaluation_period, Toast.LENGTH_SHORT).show();
            } else if (titleEditText.getText().toString().isEmpty()) {
                Toast.makeText(getActivity(), R.string.fragment_effective_event_create__please_fill_event_title, Toast.LENGTH_SHORT).show();
            } else if (selectedEventTypeIndex == -1) {
                Toast.makeText(getActivity(), R.string.fragment_effective_event_create__please_select_event_type, Toast.LENGTH_SHORT).show();
            } else if (saveEntity.occurDate == -1L) {
                Toast.makeText(getActivity(), R.string.fragment_effective_event_create__please_select_event_occur_date, Toast.LENGTH_SHORT).show();
            } else {
                // A fresh id list each attempt keeps repeated saves from piling up ids.
                saveEntity.attachmentIds = new ArrayList<>();
                DranoBexFormState entity = saveEntity;
                boolean isChecked = personalRadioButton.isChecked();
                entity.personal = isChecked;

                saveEntity.evaluationPeriodCode = evaluationPeriods.get(selectedEvaluationPeriodIndex).code;

                saveEntity.title = titleEditText.getText().toString();
                saveEntity.description = descriptionEditText.getText().toString();
                saveEntity.polarity = selectedEventTypeIndex == 0 ? Polarity.NEGATIVE : Polarity.POSITIVE;
                // Importance and related goal are optional and are sent as null when not picked.
                saveEntity.importanceCode = selectedImportanceIndex > -1 ? importanceLevels.get(selectedImportanceIndex).code : null;
                saveEntity.relatedGoalCode = selectedRelatedGoalIndex > -1 ? relatedGoals.get(selectedRelatedGoalIndex).code : null;

                // With no files, saveEntity is sent at once through ApiCallback with code 0.
                if (attachmentsRecyclerView.getFileAdapter() == null || attachmentsRecyclerView.getFileAdapter().b() <= 0) {
                    new ApiCallback(requireActivity(), requireActivity(), saveEntity, resultCallback, 0).start();
                } else {
                    // Already uploaded files are referenced by id; new ones are uploaded first.
                    for (FileItem fileItem : (List<FileItem>) attachmentsRecyclerView.getFileAdapter().files)
                        if (!(fileItem instanceof AttachmentUploadable))
                            saveEntity.attachmentIds.add(fileItem.encId);

                    String attachmentToken = null;
                    if (attachmentSource != null) {
                        FileToken attachmentItem = attachmentSource.item;
                        if (attachmentItem != null)
                            attachmentToken = attachmentItem.getAttachmentToken();
                    }

                    // Uploads the whole file list with the source's token, or null if it has none;
                    // the result goes to FragmentResultCallback code 4.
                    AttachmentUploadable.startUpload(8, getActivity(), new FragmentResultCallback(4, this), attachmentsRecyclerView.getFileAdapter().files, attachmentToken);
                }
            }
        }

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The keys must match those read in onViewStateRestored. Attachments and the related-goal
        // index are not stored here.
        bundle.putSerializable("key_effective_event_save_entity", saveEntity);
        bundle.putSerializable("key_search_related_goal_parameters", relatedGoalParams);
        bundle.putSerializable("key_search_assessee_type", assesseeTypeSearch);
        bundle.putSerializable("key_search_last_selected_related_goal", lastSelectedRelatedGoal);
        bundle.putInt("key_search_selected_event_importance_index", selectedImportanceIndex);
        bundle.putInt("key_search_selected_evaluation_period_index", selectedEvaluationPeriodIndex);
        bundle.putInt("key_search_selected_event_type_index", selectedEventTypeIndex);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Fresh form state is created only on first creation. With a saved bundle, the
        // state comes from onViewStateRestored. Views are bound on every creation.
        if (bundle == null && getActivity() != null) {
            saveEntity = new DranoBexFormState();
            relatedGoalParams = new AssessmentSelection();
        }
        if (getActivity() != null) {
            viewContainer = rootView.findViewById(R.id.fragment_effective_event_create__view_container);
            progressBar = rootView.findViewById(R.id.fragment_effective_event_create__progress_bar);
            searchScopeGroup = rootView.findViewById(R.id.fragment_effective_event_create__radio_group_search_scope);
            personalRadioButton = rootView.findViewById(R.id.fragment_effective_event_create__radio_button_personal);
            staffRadioButton = rootView.findViewById(R.id.fragment_effective_event_create__radio_button_staff);
            personnelRadioButton = rootView.findViewById(R.id.fragment_effective_event_create__radio_button_personnel);
            staffChipsView = rootView.findViewById(R.id.fragment_effective_event_create__chips_staff);
            personnelChipsView = rootView.findViewById(R.id.fragment_effective_event_create__chips_personnel);
            titleEditText = rootView.findViewById(R.id.fragment_effective_event_create__edit_text_title);
            descriptionEditText = rootView.findViewById(R.id.fragment_effective_event_create__edit_text_description);
            importanceTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_event_importance);
            evaluationPeriodTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_evaluation_period);
            eventTypeTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_event_type);
            relatedGoalTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_related_goal);
            occurDateTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_occur_date);
            personnelFullNameTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_personnel_full_name);
            personnelFullNameLabel = rootView.findViewById(R.id.fragment_effective_event_create__label_text_view_personnel_full_name);
            staffTitleTextView = rootView.findViewById(R.id.fragment_effective_event_create__text_view_staff_title);
            staffTitleLabel = rootView.findViewById(R.id.fragment_effective_event_create__label_text_view_staff_title);
            attachmentsRecyclerView = rootView.findViewById(R.id.fragment_effective_event_create__recycler_view_attachments);
            addAttachmentButton = rootView.findViewById(R.id.fragment_effective_event_create__button_add_attachment);
            eventTypeNames = getActivity().getResources().getStringArray(R.array.selectable_event_type_list_content);
        }

        // Runs on every view creation, with or without an activity check.
        sharedViewModel = AssessmentVersionController.create(requireActivity().getApplication());
        permissionHelper.refreshErrorDialog(getActivity());
    }

    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            saveEntity = (DranoBexFormState) bundle.getSerializable("key_effective_event_save_entity");
            relatedGoalParams = (AssessmentSelection) bundle.getSerializable("key_search_related_goal_parameters");
            assesseeTypeSearch = (AssesseeType) bundle.getSerializable("key_search_assessee_type");
            lastSelectedRelatedGoal = (PersonnelOption) bundle.getSerializable("key_search_last_selected_related_goal");
            // onSaveInstanceState writes all three indices, so a saved -1 comes back as -1; the 0
            // default applies only when a key is missing.
            selectedImportanceIndex = bundle.getInt("key_search_selected_event_importance_index", 0);
            selectedEvaluationPeriodIndex = bundle.getInt("key_search_selected_evaluation_period_index", 0);
            selectedEventTypeIndex = bundle.getInt("key_search_selected_event_type_index", 0);
        }
    }

    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int ofMonth) {
        // Only the occur-date dialog is handled. ListUtils turns the picked year, month and day
        // into epoch milliseconds, and the label is refreshed.
        if ("occur_date_picker_dialog_tag".equals(datePickerDialog.getTag())) {
            saveEntity.occurDate = ListUtils.toTimeInMillis(year, month, ofMonth);
            updateDateTimeLabels();
        }
    }
}

/*
 * Builds and submits a mission request form. bindMissionData expects the settings, type, state,
 * place and workflow fields to be filled first; it filters those lists, restores the last used
 * choices, wires every view, then swaps the progress bar for the content. Edits from pickers,
 * dialogs and activity results go into the shared draft, whose start and end instants the date and
 * time callbacks keep ordered and refreshDateTimeLabels turns into labels and a duration. The send
 * menu item copies the remaining field values into the draft, validates it and passes it to
 * MissionRequestTask with submitCallback. The chosen type, state, receivers and source place are
 * saved to the client_config preferences and read back as list indices on the next bind.
 */
package app.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.access.PersonnelConfiguration;
import app.attachment.AddFileBottomSheet;
import app.attachment.ListDialogFragment;
import app.attachment.PermissionFragment;
import app.attachment.ProgressDialogFragment;
import app.cartable.CartableDispatcher;
import app.dialog.EditTextTouchListener;
import dialog.ServerErrorHandler;
import app.dispatch.DispatchRunnable;
import app.dispatch.OnTimeSetListener;
import app.dispatch.TimePickerDialog;
import app.jalterel.ReceiverCallback;
import app.jalterel.ResultClickListener;
import leave.AttachmentCallback;
import app.leave2.WorkflowConnectionListener;
import app.model.SettingsStore;
import app.network.handler.FileToken;
import app.network.handler.FileTokenType;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import db.JsonException;
import db.JsonParser;
import app.compat2.UiCompat;
import logging.AppLogger;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MissionCreateFragment extends PermissionFragment implements DatePickerListener, OnTimeSetListener {

    /**
     * selectedStateIndex indexes missionStates, selectedTypeIndex indexes missionTypes, and
     * sourceIndex and destinationIndex index places, so each is only meaningful after
     * bindMissionData has rebuilt the list it points into.
     */
    public int selectedStateIndex = 0, sourceIndex = 0, destinationIndex = 0, selectedTypeIndex = 0;
    public MissionSettings missionOptions;
    /**
     * Full type and state lists; bindMissionData copies only the usable entries into missionTypes
     * and missionStates, and every index field refers to those filtered copies rather than to
     * these.
     */
    public List<MissionType> allMissionTypes = new ArrayList<>();
    public List<MissionState> allMissionStates = new ArrayList<>();

    public final ArrayList<MissionType> missionTypes = new ArrayList<>();
    public List targetOrganizationOptions = new ArrayList<>();
    public final ArrayList targetOrganizations = new ArrayList<>();
    /**
     * States the current workflow node allows, kept in the order of
     * missionData.selectableStateGuids rather than the order of allMissionStates.
     */
    public final ArrayList<MissionState> missionStates = new ArrayList<>();
    public List<ReceiverGroup> selectedReceivers = new ArrayList<>();
    public List<MissionVehicleType> vehicleTypes = new ArrayList<>();
    /**
     * Pickable vehicle types: a "none" entry with a null guid always comes first, followed by the
     * active entries of vehicleTypes.
     */
    public final ArrayList<MissionVehicleType> vehicleTypeChoices = new ArrayList<>();
    public String defaultSourcePlaceId;
    public List<MissionPlacesLoader> places = new ArrayList<>();
    /**
     * The request under construction; pickers, dialogs and the send action all write into this one
     * object, and startDate and endDate value 0 mean "not yet set" to setupDateFields.
     */
    public MissionRequestData draft = new MissionRequestData();
    public final ArrayList attachments = new ArrayList<>();
    public WorkflowConnectionListener missionData;
    /**
     * Hot key texts offered for the comment and subject fields; null or empty hides both hot key
     * buttons.
     */
    public List<String> availableKeys;
    /**
     * isLoading stays true from onViewCreated until bindMissionData finishes, initialized turns
     * true at that point and stops restoreLastSelections from overwriting later choices, and
     * hasAttachments records that attachments existed when setupAttachments ran.
     */
    public boolean isLoading, initialized, hasAttachments;

    // Views
    public View contentView;
    public CircularProgressIndicator progressBar;
    public TextView startTimeView;
    public TextView endTimeView;
    public ImageView accommodationIcon;
    public View accommodationDivider;
    public View targetOrganizationDivider;
    public TextView startDateView;
    public TextView endDateView;
    public TextView durationView;
    public CustomEditText commentEdit;
    public CustomEditText subjectEdit;
    public TextView placeSourceView;
    public TextView placeDestinationView;
    public TextView missionTypeView;
    public TextView missionStateView;
    public EditText destinationNameEdit;
    public ImageView destinationIcon;
    public ImageView placeSourceIcon;
    public ImageView placeDestinationIcon;
    public ImageView targetOrganizationIcon;
    public SwitchCompat accommodationSwitch;
    public ImageButton commentHotKeyButton;
    public ImageButton subjectHotKeyButton;
    public ProgressDialogFragment progressDialog;
    public TokenCompleteTextView targetOrganizationChips;
    public RecyclerView vehicleRecyclerView;
    public FileRecyclerView attachmentRecyclerView;
    public Button addAttachmentButton;
    public TextView addVehicleView;
    public MissionVehicleAdapter vehicleAdapter;
    public AddFileBottomSheet attachmentFragment;
    public Uri imageUri;
    /**
     * Listeners and callbacks built with this fragment as their target; onActivityResult relies on
     * the vehicle adapter's listener pointing back at this fragment when it casts its target.
     */
    public final EditTextTouchListener touchListener = new EditTextTouchListener(3);
    public final AttachmentCallback listener = new AttachmentCallback(this, 3);
    public final ServerErrorHandler initializer = new ServerErrorHandler(this, 6);
    public final FileCallbackAdapter attachmentAdapter = new FileCallbackAdapter(this, 7);
    public final CartableDispatcher vehicleCallback = new CartableDispatcher(11, this);
    public final MissionCallback submitCallback = new MissionCallback(1, this);
    public PersonnelConfiguration helper;

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        // Only inflates the layout; views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_mission_create, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks the form as loading before any data arrives; bindMissionData clears the flag only
        // after every view has been wired.
        isLoading = true;

        contentView = view.findViewById(R.id.fragment_mission_create__content);
        progressBar = view.findViewById(R.id.fragment_mission_create__progress_bar);

        // All form views live inside contentView, which stays hidden behind progressBar until
        // bindMissionData reveals it.
        missionTypeView = contentView.findViewById(R.id.fragment_mission_create__text_view_mission_type);
        startDateView = contentView.findViewById(R.id.fragment_mission_create__text_view_start_date);
        startTimeView = contentView.findViewById(R.id.fragment_mission_create__text_view_start_time);
        endDateView = contentView.findViewById(R.id.fragment_mission_create__text_view_end_date);
        endTimeView = contentView.findViewById(R.id.fragment_mission_create__text_view_end_time);
        durationView = contentView.findViewById(R.id.fragment_mission_create__text_view_duration);
        commentEdit = contentView.findViewById(R.id.fragment_mission_create__edit_text_comment);
        commentHotKeyButton = contentView.findViewById(R.id.fragment_mission_create__image_button_add_comment_hot_key);
        missionStateView = contentView.findViewById(R.id.fragment_mission_create__text_view_mission_state);
        placeSourceView = contentView.findViewById(R.id.fragment_mission_create__text_view_mission_place_source);
        placeDestinationView = contentView.findViewById(R.id.fragment_mission_create__text_view_mission_place_destination);
        destinationNameEdit = contentView.findViewById(R.id.fragment_mission_create__edit_text_destination_name);
        subjectEdit = contentView.findViewById(R.id.fragment_mission_create__edit_text_subject);
        subjectHotKeyButton = contentView.findViewById(R.id.fragment_mission_create__image_button_add_subject_hot_key);
        accommodationSwitch = contentView.findViewById(R.id.fragment_mission_create__switch_accommodation);
        targetOrganizationChips = contentView.findViewById(R.id.fragment_mission_create__chips_mission_target_organization);
        accommodationDivider = contentView.findViewById(R.id.fragment_mission_create__accommodation_divider);
        targetOrganizationDivider = contentView.findViewById(R.id.fragment_mission_create__target_organization_divider);
        destinationIcon = contentView.findViewById(R.id.fragment_mission_create__image_view_destination_name);
        placeSourceIcon = contentView.findViewById(R.id.fragment_mission_create__image_view_mission_place_source);
        placeDestinationIcon = contentView.findViewById(R.id.fragment_mission_create__image_view_mission_place_destination);
        targetOrganizationIcon = contentView.findViewById(R.id.fragment_mission_create__image_view_mission_target_organization);
        accommodationIcon = contentView.findViewById(R.id.fragment_mission_create__image_view_accommodation);
        vehicleRecyclerView = contentView.findViewById(R.id.fragment_mission_create__recycler_view_vehicle);
        attachmentRecyclerView = contentView.findViewById(R.id.fragment_mission_create__recycler_view_attachment);
        addAttachmentButton = contentView.findViewById(R.id.fragment_mission_create__button_add_attachment);
        addVehicleView = contentView.findViewById(R.id.fragment_mission_create__text_view_add_vehicle);

        // The tags tell the two edit fields apart in code that receives only the view, such as the
        // shared touchListener set on both in bindMissionData.
        commentEdit.setTag("tag_comment");
        subjectEdit.setTag("tag_subject");

        initializer.refreshErrorDialog(getActivity());
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        z0();
        B0();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The extras carry the receiver cards picked elsewhere; a missing bundle leaves
        // selectedReceivers null, and after saving the selections the hosting activity is closed.
        if (requestCode == 21 &&
                resultCode == Activity.RESULT_OK) {
            selectedReceivers = data != null && data.getExtras() != null ? (ArrayList<ReceiverGroup>) data.getExtras().getSerializable("key_selected_mission_receivers_card") : null;
            saveSelections(false);
            requireActivity().finish();
        }

        // Request codes 500 to 503 all produce attachment files; the fragment that started the
        // pick turns the result, plus imageUri for a captured image, into file items.
        if (resultCode == Activity.RESULT_OK &&
                (requestCode == 500 ||
                        requestCode == 501 ||
                        requestCode == 502 ||
                        requestCode == 503)
        ) {
            ArrayList files = attachmentFragment.resolveSelectedFiles(requestCode, data, imageUri);

            // The size limit comes from the workflow data's file token only when it is of type
            // ATTACHMENT; otherwise 0 is passed to addFiles.
            int maxSizeKb = 0;
            if (missionData != null) {
                final FileToken fileToken = (FileToken) missionData.fileToken;
                if (fileToken != null && fileToken.type == FileTokenType.ATTACHMENT) {
                    maxSizeKb = fileToken.maxSizeKb;
                }
            }
            attachmentRecyclerView.addFiles(maxSizeKb, files);
        }

        // A vehicle edited in another screen comes back under the "mission_vehicle" extra and is
        // appended to the adapter's list, which is created on first use.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            final Bundle bundle = data.getExtras();
            if (bundle != null) {
                final MissionVehicle vehicle = (MissionVehicle) bundle.getSerializable("mission_vehicle");
                if (vehicle != null) {
                    final MissionVehicleAdapter adapter = vehicleAdapter;
                    if (adapter.items == null) {
                        adapter.items = new ArrayList<>();
                    }
                    adapter.items.add(vehicle);
                    adapter.notifyItemInserted(adapter.getItemCount() - 1);
                    final MissionCreateFragment owner = (MissionCreateFragment) adapter.listener.target;
                    // A count of exactly 1 means the list just went from empty to non-empty, the
                    // only moment the hidden list has to be shown; later additions leave the
                    // visibility as it is.
                    if (owner.vehicleRecyclerView.getAdapter() != null
                            && owner.vehicleRecyclerView.getAdapter().getItemCount() == 1) {
                        owner.updateVehicleVisibility();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_mission_create, menu);
    }

    /**
     * Every menu item is reported as handled, but only the send item does anything beyond hiding
     * the keyboard.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        ListUtils.hideKeyboard(getActivity());

        if (item.getItemId() == R.id.menu_fragment_mission_create__item_send_mission_request && getActivity() != null) {
            // Accommodation is sent as true only for a daily mission type with the switch on; for
            // hourly types it is always false regardless of the switch.
            draft.accommodation = draft.missionType.durationType == MissionDurationType.DAILY.getValue() && accommodationSwitch.isChecked();
            draft.comments = commentEdit.getStringText();
            subjectEdit.setText(subjectEdit.getStringText());
            draft.subject = subjectEdit.getStringText();

            // When places are picked from a list the typed destination is ignored; otherwise the
            // free text becomes placeDestination and is checked for emptiness below.
            if (!missionOptions.selectPlaceFromGroup) {
                destinationNameEdit.setText(destinationNameEdit.getText().toString());
                draft.placeDestination = destinationNameEdit.getText().toString();
            }

            // Vehicles are taken from the adapter only when it has at least one item, so an empty
            // list leaves whatever draft.vehicles already held.
            if (vehicleRecyclerView.getAdapter() != null && vehicleRecyclerView.getAdapter().getItemCount() > 0) {
                draft.vehicles = ((MissionVehicleAdapter) vehicleRecyclerView.getAdapter()).items;
            }

            draft = draft;

            // A zero-length mission is rejected before any other check, so a draft with equal
            // start and end shows only this message even when mandatory fields are also empty.
            // Both instants start out equal in setupDateFields, so the user must move at least one
            // of them.
            if (draft.endDate == draft.startDate) {
                final ListDialogFragment fragment = new ListDialogFragment();
                fragment.message = getActivity().getResources().getString(R.string.fragment_mission_create__error_zero_duration);
                fragment.positiveText = getActivity().getResources().getString(R.string.fragment_mission_create__dialog_ok);
                fragment.positiveListener = null;
                fragment.show(getActivity().getSupportFragmentManager(), null);
            } else {
                // The message starts with the generic text and each missing field appends its own
                // string, so one dialog lists every missing field at once.
                String message = getActivity().getResources().getString(R.string.fragment_mission_create__error_fill_mandatory_fields);
                boolean isRequestInvalid = false;
                // The target organization is required only when the settings demand it and
                // organizations were actually offered; with an empty organization list the check
                // is skipped.
                if (missionOptions.targetOrganizationRequired && !targetOrganizations.isEmpty() && TextUtils.isEmpty(draft.targetOrganizationGuid)) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(getActivity().getResources().getString(R.string.fragment_mission_create__error_fill_mandatory_fields__field_target_organization));
                    message = builder.toString();
                    isRequestInvalid = true;
                }
                if (draft.subject.isEmpty()) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(getActivity().getResources().getString(R.string.fragment_mission_create__error_fill_mandatory_fields__field_subject));
                    message = builder.toString();
                    isRequestInvalid = true;
                }
                // In list mode both source and destination guids are required; in free text mode
                // only the typed destination is checked and the source is not.
                if (missionOptions.selectPlaceFromGroup) {
                    if (draft.placeSourceGuid == null) {
                        final StringBuilder builder = new StringBuilder(message);
                        builder.append(getActivity().getResources().getString(R.string.fragment_mission_create__error_fill_mandatory_fields__field_source));
                        message = builder.toString();
                        isRequestInvalid = true;
                    }
                    if (draft.placeDestinationGuid == null) {
                        final StringBuilder builder = new StringBuilder(message);
                        builder.append(getActivity().getResources().getString(R.string.fragment_mission_create__error_fill_mandatory_fields__field_destination));
                        message = builder.toString();
                        isRequestInvalid = true;
                    }
                } else if (draft.placeDestination.isEmpty()) {
                    final StringBuilder builder = new StringBuilder(message);
                    builder.append(getActivity().getResources().getString(R.string.fragment_mission_create__error_fill_mandatory_fields__field_destination));
                    message = builder.toString();
                    isRequestInvalid = true;
                }
                if (isRequestInvalid) {
                    final ListDialogFragment fragment = new ListDialogFragment();
                    fragment.message = message;
                    fragment.positiveText = getActivity().getResources().getString(R.string.fragment_mission_create__dialog_ok);
                    fragment.positiveListener = null;
                    fragment.show(getActivity().getSupportFragmentManager(), null);
                } else {
                    // The progress dialog stays up until something calls dismissProgress;
                    // submitCallback receives the task's outcome.
                    showProgressDialog();
                    final MissionRequestTask task = new MissionRequestTask(draft, getActivity(), getActivity(), submitCallback, 0);
                    task.start();
                }
            }
        }

        return true;
    }

    @Override
    public final void performPermissionRequest(final int requestCode, final String[] permissions) {
        if (attachmentFragment != null) {
            if (requestCode == 504) {
                attachmentFragment.startVoiceRecording();
            }
        }
    }

    @Override
    public final void onTimeSet(final TimePickerDialog dialog, final int hourOfDay, final int minute) {
        try {
            // The dialog tag tells the start time picker from the end time picker; any other tag
            // changes nothing but still refreshes the labels.
            if ("time_picker_dialog_tag".equals(dialog.getTag())) {
                final Calendar calendar = Calendar.getInstance();
                // The new hour and minute are applied to the current start instant, keeping its
                // date, seconds and milliseconds.
                calendar.setTimeInMillis(draft.startDate);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                final long timeInMillis = calendar.getTimeInMillis();
                draft.startDate = timeInMillis;
                // Keeps start no later than end by pulling the other end along. Example: start
                // 10:00 and end 11:00, picking 12:00 as the start moves the end to 12:00 as well,
                // giving a zero duration that the send action then rejects.
                if (timeInMillis > draft.endDate) {
                    draft.endDate = timeInMillis;
                }
            } else if ("end_time_picker_dialog_tag".equals(dialog.getTag())) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(draft.endDate);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                final long timeInMillis = calendar.getTimeInMillis();
                draft.endDate = timeInMillis;
                // The mirror rule for the end time: an end earlier than the start drags the start
                // back to the same instant.
                if (timeInMillis < draft.startDate) {
                    draft.startDate = timeInMillis;
                }
            }

            refreshDateTimeLabels();
        } catch (final AppException e) {
            AppLogger.getInstance().log("mission_create_fragment_tag.onTimeSet()", e);
        }
    }

    @Override
    public final void onDateSet(final DatePickerDialog dialog, final int year, final int month, final int dayOfMonth) {
        try {
            if ("start_date_picker_dialog_tag".equals(dialog.getTag())) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(draft.startDate);
                // Calendar.set keeps the hour and minute already in the draft and only replaces
                // the date; the month argument is passed straight through, and Calendar expects it
                // zero-based.
                calendar.set(year, month, dayOfMonth);
                final long timeInMillis = calendar.getTimeInMillis();
                draft.startDate = timeInMillis;
                // Same ordering rule as for times: a start date after the end moves the end to the
                // new start, and an end date before the start moves the start to the new end.
                if (timeInMillis > draft.endDate) {
                    draft.endDate = timeInMillis;
                }
            } else if ("end_date_picker_dialog_tag".equals(dialog.getTag())) {
                final Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(draft.endDate);
                calendar.set(year, month, dayOfMonth);
                final long timeInMillis = calendar.getTimeInMillis();
                draft.endDate = timeInMillis;
                if (timeInMillis < draft.startDate) {
                    draft.startDate = timeInMillis;
                }
            }

            refreshDateTimeLabels();
        } catch (final AppException e) {
            AppLogger.getInstance().log("mission_create_fragment_tag.onDateSet()", e);
        }
    }

    /**
     * Runs only before the first full bind, so choices made after the form is shown are not
     * overwritten if the data is bound again.
     */
    public final void restoreLastSelections() {
        if (getActivity() != null && !initialized) {
            // Must run after missionTypes and missionStates are rebuilt, because the stored
            // objects are turned into indices within those filtered lists.
            selectedTypeIndex = readLastMissionTypeIndex();
            ReceiverGroup[] receiverGroups = ESSPreferenceUtils.loadRequestMissionReplyReceiverCards(getActivity());
            // A stored array whose first card has no receivers counts as no selection.
            selectedReceivers = receiverGroups != null && receiverGroups.length != 0 && receiverGroups[0].receivers != null ?
                    Arrays.asList(receiverGroups) : new ArrayList<>();
            selectedStateIndex = readLastMissionStateIndex();
        }
    }

    /**
     * Passing true stores null for the receiver cards so the next form starts with none selected.
     */
    public final void saveSelections(final boolean ignoreSelectedReceiver) {
        if (getActivity() == null) {
            return;
        }
        new SettingsStore("client_config", 10).putObject(getActivity(), "key_last_selected_mission_type", draft.missionType);
        // Uses the state at selectedStateIndex, so missionStates must already be filled when this
        // is called.
        new SettingsStore("client_config", 10).putObject(getActivity(), "key_last_selected_mission_state", missionStates.get(selectedStateIndex));
        new SettingsStore("client_config", 10).putObject(getActivity(), "key_last_selected_request_mission_reply_receiver_cards", ignoreSelectedReceiver ? null : selectedReceivers);

        final Context context = getActivity();
        final String placeSourceGuid = draft.placeSourceGuid;
        if (context != null) {
            // commit writes synchronously, which keeps the stored source place intact when the
            // activity is finished right after this call.
            context.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                    .putString("key_default_mission_place_source", placeSourceGuid).commit();
        }
    }

    public final int readLastMissionTypeIndex() {
        if (getActivity() == null) {
            return 0;
        }
        final Context context = getActivity();
        MissionType lastSelectedMissionType = null;
        if (context != null) {
            // A missing or unparsable stored value leaves lastSelectedMissionType null, which
            // falls through to index 0.
            final String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_mission_type", null);
            if (json != null) {
                try {
                    lastSelectedMissionType = new JsonParser().parse(MissionType.class, json);
                } catch (final JsonException ignored) {
                }
            }
        }
        int lastTypeIndex = 0;
        if (lastSelectedMissionType != null && lastSelectedMissionType.guid != null) {
            // The lookup relies on MissionType equality; a stored type that is no longer active,
            // or no longer offered, gives -1, which Math.max turns into 0, the first active type.
            lastTypeIndex = missionTypes.lastIndexOf(lastSelectedMissionType);
        }
        return Math.max(lastTypeIndex, 0);
    }

    public final int readLastMissionStateIndex() {
        if (getActivity() == null) {
            return 0;
        }
        final Context context = getActivity();
        MissionState lastSelectedMissionState = null;
        if (context != null) {
            final String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_mission_state", null);
            if (json != null) {
                try {
                    // Same scheme as for the type: unreadable JSON, a null guid or a state not in
                    // the filtered list all end up at index 0.
                    lastSelectedMissionState = new JsonParser().parse(MissionState.class, json);
                } catch (final JsonException ignored) {
                }
            }
        }
        int lastStateIndex = 0;
        if (lastSelectedMissionState != null && lastSelectedMissionState.guid != null) {
            lastStateIndex = missionStates.lastIndexOf(lastSelectedMissionState);
        }
        return Math.max(lastStateIndex, 0);
    }

    public final void setupAttachments() {
        // The adapter is given the attachments list first, and the data set is set again only when
        // that list already holds files.
        attachmentRecyclerView.setFileAdapter(attachmentAdapter, attachments);

        if (!attachments.isEmpty()) {
            hasAttachments = true;
            attachmentRecyclerView.setDataSet(attachments);
            if (attachmentRecyclerView.getAdapter() != null) {
                attachmentRecyclerView.getAdapter().notifyDataSetChanged();
            }
        }

        // Visibility is decided from the file adapter's item count, so it must run after the
        // adapter has been attached above.
        updateAttachmentVisibility();
        addAttachmentButton.setOnClickListener(new MissionOptionClickListener(this, 11));
    }

    public final void updateReceiverViews() {
        if (getActivity() == null) {
            return;
        }

        // Without hot keys both buttons are removed and the end margin of each edit field is set
        // to zero so the field fills the freed space; the cast assumes both fields sit in a
        // GridLayout.
        if (ListUtils.isNullOrEmpty(availableKeys)) {
            commentHotKeyButton.setVisibility(View.GONE);
            final GridLayout.LayoutParams layoutCommentParams = (GridLayout.LayoutParams) commentEdit.getLayoutParams();
            layoutCommentParams.setMarginEnd(0);
            commentEdit.setLayoutParams(layoutCommentParams);

            subjectHotKeyButton.setVisibility(View.GONE);
            final GridLayout.LayoutParams layoutSubjectParams = (GridLayout.LayoutParams) subjectEdit.getLayoutParams();
            layoutSubjectParams.setMarginEnd(0);
            subjectEdit.setLayoutParams(layoutSubjectParams);
        } else {
            commentHotKeyButton.setVisibility(View.VISIBLE);
            subjectHotKeyButton.setVisibility(View.VISIBLE);
            // Listeners are attached only when keys exist, so hidden buttons never get click
            // handlers.
            commentHotKeyButton.setOnClickListener(new MissionOptionClickListener(this, 1));
            subjectHotKeyButton.setOnClickListener(new MissionOptionClickListener(this, 2));
        }
    }

    public final void showHotKeyDialog(final EditText editText, final String[] keys) {
        if (getActivity() == null) {
            return;
        }

        // The keyboard is closed first so it does not cover the list dialog.
        ListUtils.hideKeyboard(getActivity());

        final ListDialogFragment fragment = new ListDialogFragment();

        // The click listener gets the target field and the same key array, so the chosen entry can
        // be matched back to its text and written into that field.
        fragment.setItems(keys, new ResultClickListener(this, editText, keys, 3));

        fragment.showDividers = true;
        fragment.cancelableOnTouchOutside = true;
        fragment.show(getActivity().getSupportFragmentManager(), "tag_dialog_select_hot_key");
    }

    public final void setupDateFields() {
        final Calendar calendar = Calendar.getInstance();
        // A value of 0 means unset and is replaced with the current moment; both instants get the
        // same time, which makes the initial duration zero.
        if (draft.startDate == 0) {
            draft.startDate = calendar.getTimeInMillis();
        }
        if (draft.endDate == 0) {
            draft.endDate = calendar.getTimeInMillis();
        }
        startDateView.setText(CalendarSystem.forType(host).formatDate(draft.startDate));
        startDateView.setOnClickListener(new MissionOptionClickListener(this, 9));
        endDateView.setText(CalendarSystem.forType(host).formatDate(draft.endDate));
        endDateView.setOnClickListener(new MissionOptionClickListener(this, 10));
    }

    /**
     * Gives the time views an initial text and the click listeners that open the time pickers; the
     * texts are rewritten with formatTime by refreshDateTimeLabels, which showSelectedMissionType
     * calls during the bind.
     */
    public final void setupTimeFields() {
        if (getActivity() == null) {
            return;
        }

        startTimeView.setText(CalendarSystem.forType(host).formatDate(draft.startDate));
        startTimeView.setOnClickListener(new MissionOptionClickListener(this, 7));
        endTimeView.setText(CalendarSystem.forType(host).formatDate(draft.endDate));
        endTimeView.setOnClickListener(new MissionOptionClickListener(this, 8));
    }

    /**
     * Rewrites all four date and time labels from the draft and recomputes the duration text; it
     * must run after every change to the dates or to the mission type, since the duration format
     * depends on the type.
     */
    public final void refreshDateTimeLabels() {
        if (getActivity() == null) {
            return;
        }

        endTimeView.setText(CalendarSystem.forType(host).formatTime(draft.endDate));
        startTimeView.setText(CalendarSystem.forType(host).formatTime(draft.startDate));
        startDateView.setText(CalendarSystem.forType(host).formatDate(draft.startDate));
        endDateView.setText(CalendarSystem.forType(host).formatDate(draft.endDate));

        final Context context = getActivity();
        String duration = "";
        if (context != null) {
            final Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(draft.startDate);
            final Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(draft.endDate);
            // Daylight saving offsets are included so a clock change does not alter the duration
            final long length = draft.endDate - draft.startDate
                    + endCalendar.get(Calendar.DST_OFFSET) - startCalendar.get(Calendar.DST_OFFSET);
            // Daily missions count whole days, truncating any remainder. Example: a length of 47
            // hours converts to 1 day, and anything under 24 hours shows the zero-duration text.
            if (draft.missionType.durationType == MissionDurationType.DAILY.getValue()) {
                final int days = (int) TimeUnit.DAYS.convert(length, TimeUnit.MILLISECONDS);
                duration = days > 0
                        ? String.format(context.getResources().getString(R.string.ess__duration_for) + " "
                        + context.getResources().getQuantityString(R.plurals.day, days, Integer.valueOf(days)),
                        Integer.valueOf(days))
                        : context.getResources().getString(R.string.ess__duration_zero);
            } else if (draft.missionType.durationType == MissionDurationType.HOURLY.getValue()) {
                // Hourly missions split the total minutes into hours and leftover minutes.
                // Example: 150 minutes gives 2 hours and 30 minutes and shows both joined by the
                // separator, 45 minutes shows minutes only, 120 minutes shows hours only, and
                // under one minute shows the zero text.
                final long totalMinutes = TimeUnit.MINUTES.convert(length, TimeUnit.MILLISECONDS);
                final int minutesValue = (int) totalMinutes;
                final int hours = minutesValue / 60;
                final int minutes = minutesValue % 60;
                final String hoursText = context.getResources().getQuantityString(R.plurals.hour, hours, Integer.valueOf(hours));
                final String minutesText = context.getResources().getQuantityString(R.plurals.minute, minutes, Integer.valueOf(minutes));
                if (totalMinutes < 1L) {
                    duration = context.getResources().getString(R.string.ess__duration_zero);
                } else if (totalMinutes < 60L) {
                    duration = context.getResources().getString(R.string.ess__duration_for) + " " + minutesText;
                } else if (minutes > 0) {
                    final String separator = context.getResources().getString(R.string.ess__duration_separator);
                    Locale.getDefault();
                    final String durationFor = context.getResources().getString(R.string.ess__duration_for);
                    duration = durationFor + " " + hoursText + " " + separator + " " + minutesText;
                } else {
                    Locale.getDefault();
                    duration = context.getResources().getString(R.string.ess__duration_for) + " " + hoursText;
                }
            }
        }
        // A mission type that is neither daily nor hourly, or a missing activity, leaves the
        // duration label empty.
        durationView.setText(duration);
    }

    public final void showSelectedMissionType() {
        try {
            // The draft takes the type at selectedTypeIndex, so missionTypes must not be empty at
            // this point.
            draft.missionType = missionTypes.get(selectedTypeIndex);

            missionTypeView.setText(missionTypes.get(selectedTypeIndex).title);

            // Daily types hide the time pickers and offer accommodation, reading its current
            // switch state; hourly types show the times and force accommodation off both in the
            // switch and in the draft.
            if (draft.missionType.durationType == MissionDurationType.DAILY.getValue()) {
                startTimeView.setVisibility(View.INVISIBLE);
                endTimeView.setVisibility(View.INVISIBLE);
                accommodationIcon.setVisibility(View.VISIBLE);
                accommodationSwitch.setVisibility(View.VISIBLE);
                accommodationDivider.setVisibility(View.VISIBLE);
                draft.accommodation = accommodationSwitch.isChecked();
            } else if (draft.missionType.durationType == MissionDurationType.HOURLY.getValue()) {
                startTimeView.setVisibility(View.VISIBLE);
                endTimeView.setVisibility(View.VISIBLE);
                accommodationIcon.setVisibility(View.GONE);
                accommodationSwitch.setVisibility(View.GONE);
                accommodationDivider.setVisibility(View.GONE);
                accommodationSwitch.setChecked(false);
                draft.accommodation = false;
            }

            // The duration format depends on the type just chosen, so the labels are refreshed
            // after every type change.
            refreshDateTimeLabels();
        } catch (final AppException e) {
            AppLogger.getInstance().log("mission_create_fragment_tag", e);
        }

    }

    public final void updateAttachmentVisibility() {
        // An empty file list hides the view immediately, while a non-empty list that is not yet
        // visible is handled by a runnable posted 200 ms later rather than here.
        if (attachmentRecyclerView.getFileAdapter().getItemCount() == 0) {
            attachmentRecyclerView.setVisibility(View.GONE);
        } else if (attachmentRecyclerView.getVisibility() != View.VISIBLE) {
            attachmentRecyclerView.postDelayed(new DispatchRunnable(22, this), 200);
        }
    }

    public final void loadVehicleTypes() {
        // Cleared first so repeated calls do not duplicate entries.
        vehicleTypeChoices.clear();

        final String noneTitle = getString(R.string.fragment_mission_create__vehicle_type_none);
        // The "none" choice has a null guid and is always active, so it stays selectable even when
        // the server sends no vehicle types.
        final MissionVehicleType none = new MissionVehicleType();
        none.guid = null;
        none.title = noneTitle;
        none.active = true;
        vehicleTypeChoices.add(none);
        if (!vehicleTypes.isEmpty()) {
            for (final MissionVehicleType type : vehicleTypes) {
                if (type.active) {
                    vehicleTypeChoices.add(type);
                }
            }
        }
    }

    public final void setupVehicles() {
        if (getActivity() == null) {
            return;
        }

        // Vehicles are laid out as a horizontal strip.
        vehicleRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        vehicleRecyclerView.setHasFixedSize(true);

        // The adapter is created once and reused, so vehicles already added are kept if this runs
        // again.
        if (vehicleAdapter == null) {
            vehicleAdapter = new MissionVehicleAdapter(getActivity(), vehicleCallback, null, true);
        }
        vehicleRecyclerView.setAdapter(vehicleAdapter);

        updateVehicleVisibility();

        final MissionOptionClickListener clickListener = new MissionOptionClickListener(this, 0);

        addVehicleView.setOnClickListener(clickListener);
    }

    public final void updateVehicleVisibility() {
        final MissionVehicleAdapter adapter = (MissionVehicleAdapter) vehicleRecyclerView.getAdapter();
        // A missing adapter or an empty one hides the list; onActivityResult calls this again when
        // the first vehicle arrives.
        if (adapter == null || adapter.getItemCount() == 0) {
            vehicleRecyclerView.setVisibility(View.GONE);
        } else {
            vehicleRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }
        // A new dialog replaces the reference each time; dismissProgress closes only the most
        // recently shown one.
        progressDialog = new ProgressDialogFragment();
        progressDialog.setMessage(getActivity().getString(R.string.progress_dialog_title));
        try {
            // Any exception while showing the dialog is swallowed, so the request still proceeds
            // without a visible progress dialog.
            progressDialog.show(getActivity().getSupportFragmentManager(), "tag_network_handler_progress_dialog");
        } catch (final Exception ignored) {
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (final Exception ignored) {
            }
        }
    }

    public final void bindMissionData() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() != null) {
            // Without workflow data, or with no selectable states, the form cannot offer a state,
            // so it shows a loading error and leaves the screen.
            if (missionData == null || ((List) missionData.selectableStateGuids).isEmpty()) {
                Toast.makeText(getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissProgress();
                getActivity().onBackPressed();
                return;
            } else {
                getActivity().setTitle(UiCompat.getMissionTitle(getActivity(), (String) missionData.pageTitle));
            }
        }

        if (getActivity() != null) {
            if (allMissionStates.isEmpty()) {
                Toast.makeText(getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissProgress();
                getActivity().onBackPressed();
            } else {
                missionStates.clear();
                // For each allowed guid only the first state with that guid is taken, so the
                // result follows the workflow's order and skips guids with no matching state.
                for (final String state : (List<String>) missionData.selectableStateGuids) {
                    for (final MissionState allState : allMissionStates) {
                        if (allState.guid.equals(state)) {
                            missionStates.add(allState);
                            break;
                        }
                    }
                }
            }
        }

        // Only active types are offered; when allMissionTypes is empty, missionTypes keeps
        // whatever it held before.
        if (!allMissionTypes.isEmpty()) {
            missionTypes.clear();
            for (final MissionType type : allMissionTypes) {
                if (type.active) {
                    missionTypes.add(type);
                }
            }
        }

        try {
            // The steps below run in a fixed order: indices are restored only after the filtered
            // lists exist, dates get defaults before showSelectedMissionType computes the
            // duration, and the content is revealed only after every view is wired.
            restoreLastSelections();

            loadVehicleTypes();

            subjectEdit.setOnTouchListener(touchListener);
            commentEdit.setOnTouchListener(touchListener);

            // Workflow identifiers are copied into the draft so the submitted request is tied to
            // this workflow instance and node.
            draft.workflowInstanceGuid = (String) missionData.workflowInstanceGuid;
            draft.workflowInstanceNodeGuid = (String) missionData.workflowInstanceNodeGuid;
            draft.adhoc = missionData.adhoc;

            setupDateFields();
            setupTimeFields();

            if (getActivity() != null) {
                showSelectedMissionType();
                missionTypeView.setOnClickListener(new MissionOptionClickListener(this, 3));
            }

            if (missionOptions.selectPlaceFromGroup) {
                placeSourceView.setVisibility(View.VISIBLE);
                placeSourceIcon.setVisibility(View.VISIBLE);
                placeDestinationView.setVisibility(View.VISIBLE);
                placeDestinationIcon.setVisibility(View.VISIBLE);
                destinationNameEdit.setVisibility(View.GONE);
                destinationIcon.setVisibility(View.GONE);

                // reset user entry
                draft.placeDestination = "";

                // With no source chosen yet, the stored default place is looked up by id and the
                // first match becomes the source; an id not found among places leaves the source
                // empty.
                if (draft.placeSourceGuid == null && defaultSourcePlaceId != null) {
                    for (int i = 0; i < places.size(); i++) {
                        if (defaultSourcePlaceId.equals(places.get(i).placeId)) {
                            sourceIndex = i;
                            draft.placeSourceGuid = places.get(i).placeId;
                            placeSourceView.setText(places.get(sourceIndex).placeName);
                            break;
                        }
                    }
                } else if (draft.placeSourceGuid != null) {
                    // An already chosen source or destination is shown through its index, so
                    // sourceIndex and destinationIndex must match the guids in the draft.
                    placeSourceView.setText(places.get(sourceIndex).placeName);
                }
                placeSourceView.setOnClickListener(new MissionOptionClickListener(this, 4));

                if (draft.placeDestinationGuid != null) {
                    placeDestinationView.setText(places.get(destinationIndex).placeName);
                }
                placeDestinationView.setOnClickListener(new MissionOptionClickListener(this, 5));
            } else {
                placeSourceView.setVisibility(View.GONE);
                placeSourceIcon.setVisibility(View.GONE);
                placeDestinationView.setVisibility(View.GONE);
                placeDestinationIcon.setVisibility(View.GONE);
                destinationNameEdit.setVisibility(View.VISIBLE);
                destinationIcon.setVisibility(View.VISIBLE);
            }

            // Organizations are shown as chips limited to one token, so at most one target
            // organization can be picked; with none offered the whole row is hidden.
            if (!targetOrganizations.isEmpty()) {
                targetOrganizationIcon.setVisibility(View.VISIBLE);
                targetOrganizationChips.setVisibility(View.VISIBLE);
                targetOrganizationDivider.setVisibility(View.VISIBLE);
                targetOrganizationChips.setItems(targetOrganizations);
                targetOrganizationChips.setTokenLimit(1);
                targetOrganizationChips.setTokenListener(new ReceiverCallback(7, this));
            } else {
                targetOrganizationIcon.setVisibility(View.GONE);
                targetOrganizationChips.setVisibility(View.GONE);
                targetOrganizationDivider.setVisibility(View.GONE);
            }

            // The state guid in the draft comes from the restored index, so a fresh form submits
            // the first allowed state.
            draft.stateGuid = missionStates.get(selectedStateIndex).guid;
            missionStateView.setText(missionStates.get(selectedStateIndex).title);
            missionStateView.setOnClickListener(new MissionOptionClickListener(this, 6));

            setupAttachments();
            updateReceiverViews();
            setupVehicles();

            // The spinner is swapped for the content only here, at the end of the try block; any
            // exception above is logged and leaves the form hidden with isLoading still true.
            progressBar.hide();
            contentView.setVisibility(View.VISIBLE);

            initialized = true;
            isLoading = false;
        } catch (final Exception e) {
            AppLogger.getInstance().log("mission_create_fragment_tag", e);
        }
    }
}

/*
 * Drives a leave request form. populateViews builds the workflow states, the leave type, the
 * duration-type choices and the start and end dates, then wires the views to click listeners. On
 * the first fill, while isDateValid is false, it restores earlier choices from the "client_config"
 * shared preferences; it sets isDateValid to true when it finishes. Every edit writes into
 * requestData, and each date or time change keeps the start at or before the end. refreshDisplays
 * redraws the dates; for daily leave it also clears leaveRemaining and asks for the duration
 * again. sendLeaveRequest checks the duration before it starts a LeaveSubmitTask, server results
 * return through taskCallback, and saveSelections stores the chosen values once receivers are
 * picked.
 */
package app.leave2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.attachment.ListDialogFragment;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import dialog.ServerErrorHandler;
import app.dispatch.OnTimeSetListener;
import app.dispatch.TimePickerDialog;
import logging.AppLogger;
import app.model.SettingsStore;
import app.network.handler.FileToken;
import app.network.handler.FileTokenType;
import text.StringUtils;
import util.ListUtils;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.leave.model.LeaveTypeModel;
import host.DetailHost;
import leave.AttachmentCallback;
import leave.LeaveCreateBaseFragment;
import leave.LeaveDurationType;
import leave.LeaveListClickListener;
import leave.ReceiverToken;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.PersianCalendarSystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LeaveCreateFragment2 extends LeaveCreateBaseFragment implements DatePickerListener, OnTimeSetListener
{
    /**
     * Index 0 is the default selection, and restored indexes never go below it when a saved item
     * is not found.
     */
    public static final int INDEX_NONE = 0;

    public int selectedLeaveTypeIndex = INDEX_NONE;
    public int selectedWorkflowIndex  = INDEX_NONE;
    public TextView  leaveStateText;
    public ImageView sendTypeIcon;
    public ImageView leaveStateIcon;

    /**
     * The request being built: pickers and selections write their values here, and
     * sendLeaveRequest submits it.
     */
    public LeaveRequest        requestData    = new LeaveRequest();
    /**
     * The selectable subset of workflowStateSource, in the order of
     * userCalendar.selectableStateGuids; selectedWorkflowIndex points into this list.
     */
    public final ArrayList<LeaveState> workflowStates = new ArrayList<>();

    public List<LeaveState> workflowStateSource = new ArrayList<>();
    /**
     * Receivers returned from the receiver screen; saveSelections stores them unless it is asked
     * to clear them.
     */
    public List             selectedReceivers   = new ArrayList<>();

    // LeaveTypes
    public List<LeaveTypeModel> pendingList = new ArrayList<>();
    /**
     * selectedLeaveTypeIndex points into this list, and initLeaveType reads from it, so it must
     * hold that index before populateViews runs.
     */
    public final ArrayList<LeaveType> leaveTypes  = new ArrayList<>();

    public final AttachmentCallback actionListener =
            new AttachmentCallback(this, 2);
    public final FileCallbackAdapter fileAdapter =
            new FileCallbackAdapter(this, 5);
    /**
     * Every ItemRequestTask and LeaveSubmitTask started in this class reports to this callback.
     */
    public final LeaveCallback taskCallback =
            new LeaveCallback(this, 0);
    public final ServerErrorHandler statusLoader =
            new ServerErrorHandler(this, 4);

    @Override
    public final int getLeaveType()
    {
        // The limit maxSizeKb is returned only when userCalendar holds a FileToken of type
        // ATTACHMENT; a null userCalendar or token, or any other type, gives 0.
        FileToken fileToken = userCalendar == null ? null : (FileToken) userCalendar.fileToken;
        if (fileToken != null && fileToken.type == FileTokenType.ATTACHMENT)
        {
            return fileToken.maxSizeKb;
        }

        return 0;
    }

    public final void setActivityTitle()
    {
        if (E() == null)
        {
            return;
        }

        // Without userCalendar there is no page title, so the load-error path shows a toast and
        // goes back.
        if (userCalendar == null)
        {
            showLoadError();
            return;
        }

        Activity context = E();
        String pageTitle = (String) userCalendar.pageTitle;
        String title = pageTitle;
        // The two known page titles map to string resources, any other value is shown as it is,
        // and a null ctx gives an empty title.
        final Context ctx = E();
        if (ctx == null)
        {
            title = "";
        }
        else if (pageTitle.equals("LeaveRequest"))
        {
            title = ctx.getString(R.string.title_activity_leave_request);
        }
        else if (pageTitle.equals("LeaveDetail"))
        {
            title = ctx.getString(R.string.title_activity_leave_detail);
        }
        context.setTitle(title);
    }

    /**
     * Picks the duration type from attachments, the list buildDurationTypes fills, and writes its
     * value into requestData. It then shows or hides the time and shift-count views to match. It
     * ends with refreshDisplays, which for daily leave asks for the duration again.
     */
    public final void prepareLeaveDurationType2()
    {
        List<LeaveDurationType> durationTypes = attachments;

        if (E() == null)
        {
            return;
        }

        try
        {
            // An index past the end falls back to the first type; for example, with 2 types and
            // durationTypeValue 2 the index becomes 0.
            if (durationTypeValue > durationTypes.size() - 1)
            {
                // default durationType
                durationTypeValue = 0;
            }
            else
            {
                // While isDateValid is false, during the first fill, the saved duration type
                // replaces the current index.
                if (!isDateValid)
                {
                    durationTypeValue = getSavedDurationTypeIndex(durationTypes);
                }
            }
            requestData.durationType = durationTypes.get(durationTypeValue).getValue();
            LeaveDurationType selectedDurationType = durationTypes.get(durationTypeValue);
            durationTypeText.setText(selectedDurationType.getTitle(E()));

            // Daily hides both time fields, hourly shows them with the current times, and
            // shift-based disables the end date and shows the shift-count field; any other value
            // leaves the views as they are.
            if (requestData.durationType == LeaveDurationType.DAILY.getValue())
            {
                endDateText.setEnabled(true);
                startTimeText.setVisibility(View.INVISIBLE);
                endTimeText.setVisibility(View.INVISIBLE);
                shiftCountEditText.setVisibility(View.GONE);
            }
            else if (requestData.durationType == LeaveDurationType.HOURLY.getValue())
            {
                endDateText.setEnabled(true);
                startTimeText.setVisibility(View.VISIBLE);
                endTimeText.setVisibility(View.VISIBLE);
                startTimeText.setText(PersianCalendarSystem.INSTANCE.formatTime(requestData.startDate));
                endTimeText.setText(PersianCalendarSystem.INSTANCE.formatTime(requestData.endDate));
                shiftCountEditText.setVisibility(View.GONE);
            }
            else if (requestData.durationType == LeaveDurationType.SHIFT_BASE.getValue())
            {
                endDateText.setEnabled(false);
                startTimeText.setVisibility(View.INVISIBLE);
                endTimeText.setVisibility(View.INVISIBLE);
                shiftCountEditText.setVisibility(View.VISIBLE);
                // A fresh listener with code 7 is set each time this branch runs.
                shiftCountEditText.setOnClickListener(new FormClickListener(this, 7));
            }

            refreshDisplays();
        }
        catch (AppException e)
        {
            AppLogger.getInstance().logException("j" + ".prepareLeaveDurationType()", e);
        }
    }

    /**
     * Reads the last saved duration type as JSON from client_config and returns its position in
     * sourceList. A missing, unparsable or unlisted value gives 0: indexOf returns -1, and
     * Math.max lifts it to INDEX_NONE.
     */
    private int getSavedDurationTypeIndex(List<LeaveDurationType> sourceList)
    {
        if (E() == null)
        {
            return INDEX_NONE;
        }

        Context context = E();
        LeaveDurationType savedDurationType = null;
        if (context != null)
        {
            String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_leave_duration_type", null);
            if (json != null)
            {
                try
                {
                    savedDurationType = new com.google.gson.Gson().fromJson(json, LeaveDurationType.class);
                }
                catch (com.google.gson.JsonSyntaxException e)
                {
                    savedDurationType = null;
                }
            }
        }

        int savedLeaveTypeIndex;
        savedLeaveTypeIndex = sourceList.indexOf(savedDurationType);
        return Math.max(savedLeaveTypeIndex, INDEX_NONE);
    }

    /**
     * Shows the loading-error toast, closes the progress dialog and presses back, so the form is
     * left whenever its data cannot be built.
     */
    public final void showLoadError()
    {
        if (E() == null)
        {
            return;
        }
        Toast.makeText(E(), R.string.error_loading, Toast.LENGTH_LONG).show();
        dismissProgressDialog();
        E().onBackPressed();
    }

    /**
     * Starts request code 11 with the current leave type turned into a model, so
     * requestData.leaveType must already be set. The progress dialog shows only in the init phase.
     */
    public final void loadLeaveTypes(boolean isInitPhase)
    {
        if (E() == null)
        {
            return;
        }
        if (isInitPhase)
        {
            showProgressDialog();
        }
        FragmentActivity activity = E();
        LeaveTypeModel leaveTypeModel = requestData.leaveType.toModel();
        new ItemRequestTask(activity, activity, leaveTypeModel, taskCallback, 11).start();
    }

    /**
     * Resets the shift count to 0 and clears its field. It then moves the end date onto the
     * start's day, which also refreshes the displays, and closes any open progress dialog.
     */
    @Override
    public final void loadLeaveData()
    {
        shiftCount = 0;
        shiftCountEditText.setText("");
        updateEndDate(requestData.startDate);
        if (isProgressDialogShowing())
        {
            dismissProgressDialog();
        }
    }

    /**
     * Stores the leave type, workflow state, duration type and receivers under client_config keys.
     * The first three keys are the ones the getSaved methods read back as JSON. With clearReceiver
     * true, null is stored for the receivers.
     */
    public final void saveSelections(boolean clearReceiver)
    {
        if (E() == null)
        {
            return;
        }
        FragmentActivity activity = E();
        LeaveType leaveType = requestData.leaveType;
        new SettingsStore("client_config", 10).putObject(activity, "key_last_selected_workflow_leave_type", leaveType);

        // selectedWorkflowIndex must lie within workflowStates, which buildWorkflowStates fills.
        LeaveState lastSelectedWorkflowLeaveItem = workflowStates.get(selectedWorkflowIndex);
        new SettingsStore("client_config", 10).putObject(E(), "key_last_selected_workflow_leave_state", lastSelectedWorkflowLeaveItem);

        new SettingsStore("client_config", 10).putObject(E(), "key_last_selected_leave_duration_type", attachments.get(durationTypeValue));
        new SettingsStore("client_config", 10).putObject(E(), "key_last_selected_request_workflow_leave_reply_receiver_cards", clearReceiver ? null : selectedReceivers);
    }

    /**
     * Replaces the end's date with the year, month and day of beginDate through withDate, read
     * with the default Calendar. If the new end is earlier than the start, the start is set equal
     * to it, so the range never runs backwards.
     */
    public final void updateEndDate(long beginDate)
    {
        try
        {
            Date date = new Date(beginDate);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            requestData.endDate = LeaveCreateBaseFragment.withDate(requestData.endDate, year, month, day);
            if (requestData.endDate < requestData.startDate)
            {
                requestData.startDate = requestData.endDate;
            }

            refreshDisplays();
        }
        catch (AppException ignored)
        {
        }
    }

    /**
     * Checks the request before sending it. Daily leave needs leaveRemaining loaded and a non-zero
     * day count, hourly leave needs the end to differ from the start, and shift-based leave needs
     * at least one shift. Any failed check shows an OK dialog instead of sending.
     */
    @Override
    public final void sendLeaveRequest()
    {

        if (E() == null)
        {
            return;
        }

        // For daily leave, leaveRemaining is null while the duration request from refreshDisplays
        // is pending, so the user is asked to wait.
        boolean mustWaitToBind = requestData.durationType == LeaveDurationType.DAILY.getValue() && leaveRemaining == null;

        // True when an hourly request has equal start and end times, so its length is zero.
        boolean isRangeCorrect = requestData.durationType == LeaveDurationType.HOURLY.getValue() && requestData.endDate == requestData.startDate;

        String hint = N(R.string.fragment_leave_create__error_zero_duration);
        // The zero-duration message is the default, and only the pending-duration case replaces
        // it.
        if ((requestData.durationType == LeaveDurationType.DAILY.getValue() && leaveRemaining != null && leaveRemaining.getDurationDays() == 0) || mustWaitToBind || isRangeCorrect)
        {
            if (mustWaitToBind)
            {
                hint = N(R.string.fragment_leave_create__error_wait_to_duration_update);
            }
            ListDialogFragment alert = new ListDialogFragment();
            alert.message = hint;
            alert.messageRes = 0;
            alert.positiveText = E().getResources().getString(R.string.fragment_leave_create__dialog_ok);
            alert.positiveListener = null;
            alert.J0(E().getSupportFragmentManager(), null);

        }
        else if (requestData.durationType == LeaveDurationType.SHIFT_BASE.getValue() && shiftCount < 1)
        {
            String message = N(R.string.fragment_leave_create__error_zero_shift_count);
            ListDialogFragment alert = new ListDialogFragment();
            alert.message = message;
            alert.messageRes = 0;
            alert.positiveText = E().getResources().getString(R.string.fragment_leave_create__dialog_ok);
            alert.positiveListener = null;
            alert.J0(E().getSupportFragmentManager(), null);
        }
        else
        {
            showProgressDialog();
            requestData.comments = commentEditText.getStringText();
            requestData.remainingInfo = remainingFormatter;
            // The duration is the day count only for daily leave; hourly and shift-based requests
            // send 0, with shiftCount copied next.
            requestData.duration = requestData.durationType == LeaveDurationType.DAILY.getValue() && leaveRemaining != null
                    ? leaveRemaining.getDurationDays() : 0;
            requestData.shiftCount = shiftCount;
            FragmentActivity activity = E();
            // Submission runs with code 2, and its result comes back to taskCallback.
            new LeaveSubmitTask(requestData, activity, activity, taskCallback, 2).start();
        }
    }

    @Override
    public final DetailHost createDataSource()
    {
        return fileAdapter;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (E() != null)
        {
            super.onActivityResult(requestCode, resultCode, data);
            // Request code 10 with RESULT_OK carries the chosen receivers in its extras. They are
            // saved with the other selections and the activity finishes. Missing extras leave
            // selectedReceivers null, and null is what gets stored.
            if (requestCode == 10 && resultCode == Activity.RESULT_OK)
            {
                selectedReceivers = data != null && data.getExtras() != null
                        ? (ArrayList) data.getExtras().getSerializable("key_selected_leave_receivers_card") : null;
                saveSelections(false);
                E().finish();
            }
        }
    }

    /**
     * A positive count sends request code 10 with the leave type id, the count and the start date;
     * the progress dialog shows only when isShiftBase is true. A count of 0 or less resets the
     * shift state through loadLeaveData.
     */
    @Override
    public final void onShiftCountChanged(int newShiftCount, boolean isShiftBase)
    {
        long startDate = requestData.startDate;
        if (newShiftCount > 0)
        {
            if (isShiftBase)
            {
                showProgressDialog();
            }
            String leaveTypeId = requestData.leaveType.leaveTypeId;
            ReceiverToken token = new ReceiverToken(leaveTypeId, newShiftCount, startDate);
            FragmentActivity activity = E();
            new ItemRequestTask(activity, activity, token, taskCallback, 10).start();
        }
        else
        {
            loadLeaveData();
        }
    }

    @Override
    public final void onDateRangeChanged(boolean changed)
    {
        // Any change to the date range reruns the duration-type setup, which ends in
        // refreshDisplays.
        prepareLeaveDurationType2();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_leave_create, container, false);
        return v;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // isTimeValid stays true only until populateViews finishes, which sets it back to false.
        isTimeValid = true;

        super.bindViews(view);

        leaveStateText = contentView.findViewById(R.id.fragment_leave_create__text_view_leave_state);
        sendTypeIcon = contentView.findViewById(R.id.fragment_leave_create__image_view_send_type);
        leaveStateIcon = contentView.findViewById(R.id.fragment_leave_create__image_view_leave_state);
        // This form shows the leave-state selector and hides the send-type row.
        sendTypeText.setVisibility(View.GONE);
        sendTypeIcon.setVisibility(View.GONE);
        leaveStateText.setVisibility(View.VISIBLE);
        leaveStateIcon.setVisibility(View.VISIBLE);
        statusLoader.refreshErrorDialog(E());
    }

    /**
     * The order matters here. buildDurationTypes reads requestData.leaveType, so initLeaveType
     * must run first. The dates must be set before prepareLeaveDurationType2 refreshes the
     * displays. Any exception is only logged.
     */
    public final void populateViews()
    {
        if (E() == null)
        {
            return;
        }
        try
        {
            Calendar calendar = Calendar.getInstance();
            setActivityTitle();
            buildWorkflowStates();
            initLeaveType();
            buildDurationTypes();
            initStartDate(calendar);
            initEndDate(calendar);

            // The time fields first get date text here; prepareLeaveDurationType2 and
            // refreshDisplays then replace it with formatted times.
            startTimeText.setText(CalendarSystem.forType(host).formatDate(requestData.startDate));
            startTimeText.setOnClickListener(new FormClickListener(this, 5));
            endTimeText.setText(CalendarSystem.forType(host).formatDate(requestData.endDate));
            endTimeText.setOnClickListener(new FormClickListener(this, 0));

            prepareLeaveDurationType2();
            durationTypeText.setOnClickListener(new LeaveListClickListener(this, 1));
            leaveStateText.setOnClickListener(new FormClickListener(this, 1));
            attachmentRecyclerView.setFileAdapter(fileAdapter, attachmentUris);
            // The data set is attached only when attachment URIs already exist; fileAdapterSet
            // records that it was.
            if (!attachmentUris.isEmpty())
            {
                attachmentRecyclerView.setDataSet(attachmentUris);
                fileAdapterSet = true;
            }
            updateAttachmentVisibility();
            addAttachmentButton.setOnClickListener(new FormClickListener(this, 6));
            updateHotKeyVisibility();
            // Remaining leave is bound only on later fills, when isDateValid is already true; the
            // first fill then sets isDateValid to true and isTimeValid to false.
            if (isDateValid)
            {
                bindRemainingInfo();
            }
            contentView.requestFocus();
            ListUtils.hideKeyboard(E());
            isDateValid = true;
            isTimeValid = false;
        }
        catch (Exception ex)
        {
            AppLogger.getInstance().logException("j", ex);
        }
    }

    public final String getDurationText(Context context)
    {
        if (E() == null)
        {
            return "";
        }

        // The daily text comes from leaveRemaining and is empty while that is still loading.
        if (requestData.durationType == LeaveDurationType.DAILY.getValue())
        {
            return leaveRemaining != null ? leaveRemaining.getDurationDescription(context) : "";
        }
        else if (requestData.durationType == LeaveDurationType.HOURLY.getValue())
        {
            // The hourly text is built from whole minutes. 95 minutes gives hours 1 and minutes
            // 35, so the text is the hour text, the separator and then the minute text. 120
            // minutes gives the hour text alone, under 1 minute gives the zero-duration text, and
            // under 60 gives minutes only.
            long diff = requestData.endDate - requestData.startDate;
            long diffMinute = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
            int minutes = ((int) diffMinute) % 60;
            int minutesCount = (int) diffMinute;
            int hours = minutesCount / 60;

            String hourText = context.getResources().getQuantityString(R.plurals.hour, hours, hours);
            String minuteText = context.getResources().getQuantityString(R.plurals.minute, minutes, minutes);
            if (diffMinute < 1)
            {
                return context.getResources().getString(R.string.ess__duration_zero);
            }
            else if (diffMinute < 60)
            {
                return StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", minuteText);
            }
            else if (minutes > 0)
            {
                String separator = context.getResources().getString(R.string.ess__duration_separator);
                Locale.getDefault();
                String durationFor = context.getResources().getString(R.string.ess__duration_for);
                return androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder().append(durationFor).append(" ")
                        .append(hourText).append(" ").append(separator), " ", minuteText);
            }
            else
            {
                Locale.getDefault();
                return StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", hourText);
            }
        }
        else if (requestData.durationType == LeaveDurationType.SHIFT_BASE.getValue())
        {
            // The shift-based text comes from the inherited formatDuration.
            return formatDuration(context);
        }

        return "";
    }

    /**
     * Restores the last saved workflow state. It must parse and carry a guid; lastIndexOf then
     * finds it in workflowStates by LeaveState equality. Anything else gives 0.
     */
    public final int getSavedWorkflowIndex()
    {
        if (E() == null)
        {
            return INDEX_NONE;
        }

        Context context = E();
        LeaveState savedWorkflowItem = null;
        if (context != null)
        {
            String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_workflow_leave_state", null);
            if (json != null)
            {
                try
                {
                    savedWorkflowItem = new com.google.gson.Gson().fromJson(json, LeaveState.class);
                }
                catch (com.google.gson.JsonSyntaxException e)
                {
                    savedWorkflowItem = null;
                }
            }
        }

        int savedIndex;
        savedIndex = savedWorkflowItem != null && savedWorkflowItem.guid != null ? workflowStates.lastIndexOf(savedWorkflowItem) : INDEX_NONE;
        return Math.max(savedIndex, INDEX_NONE);
    }

    /**
     * Restores the last saved leave type the same way. The saved type must parse and carry a
     * leaveTypeId, and indexOf finds it in leaveTypes. A missing or unmatched type gives 0.
     */
    public final int getSavedLeaveTypeIndex()
    {
        if (E() == null)
        {
            return INDEX_NONE;
        }

        Context context = E();
        LeaveType savedLeaveType = null;
        if (context != null)
        {
            String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_workflow_leave_type", null);
            if (json != null)
            {
                try
                {
                    savedLeaveType = new com.google.gson.Gson().fromJson(json, LeaveType.class);
                }
                catch (com.google.gson.JsonSyntaxException e)
                {
                    savedLeaveType = null;
                }
            }
        }

        int savedLeaveTypeIndex;
        savedLeaveTypeIndex = savedLeaveType != null && savedLeaveType.leaveTypeId != null ? leaveTypes.indexOf(savedLeaveType) : INDEX_NONE;
        return Math.max(savedLeaveTypeIndex, INDEX_NONE);
    }

    /**
     * Keeps only source states whose guid appears in userCalendar.selectableStateGuids, in that
     * guid order and taking the first match per guid; a guid with no match is skipped. For
     * example, guids [B, A] over source [A, B, C] give [B, A].
     */
    public final void buildWorkflowStates()
    {
        workflowStates.clear();
        if (!workflowStateSource.isEmpty())
        {
            for (String selectableStateGuid : (List<String>) userCalendar.selectableStateGuids)
            {
                for (LeaveState workflowStateItem : workflowStateSource)
                {
                    if (workflowStateItem.guid.equals(selectableStateGuid))
                    {
                        workflowStates.add(workflowStateItem);
                        break;
                    }
                }
            }

            if (!workflowStates.isEmpty())
            {
                if (!isDateValid)
                {
                    // The index is restored only on the first fill, and later fills keep the
                    // current choice.
                    selectedWorkflowIndex = getSavedWorkflowIndex();
                }
                requestData.stateGuid = workflowStates.get(selectedWorkflowIndex).guid;
                leaveStateText.setText(workflowStates.get(selectedWorkflowIndex).caption);
            }
        }

        // No selectable state, including an empty source, ends in the load-error path.
        if (workflowStates.isEmpty())
        {
            showLoadError();
        }
    }

    /**
     * Refills attachments with the duration types the selected leave type allows, in the order
     * daily, hourly, shift-based. It returns false when none is allowed.
     */
    public final boolean buildDurationTypes()
    {
        List<LeaveDurationType> sourceList = attachments;
        sourceList.clear();
        if (requestData.leaveType.dailyAvailable)
        {
            sourceList.add(LeaveDurationType.DAILY);
        }
        if (requestData.leaveType.hourlyAvailable)
        {
            sourceList.add(LeaveDurationType.HOURLY);
        }
        if (requestData.leaveType.shiftBaseAvailable)
        {
            sourceList.add(LeaveDurationType.SHIFT_BASE);
        }
        return !sourceList.isEmpty();
    }

    public final void initLeaveType()
    {
        if (!isDateValid)
        {
            selectedLeaveTypeIndex = getSavedLeaveTypeIndex();
        }
        // selectedLeaveTypeIndex must lie within leaveTypes; a restored index falls back to 0 when
        // the saved type is not found.
        requestData.leaveType = leaveTypes.get(selectedLeaveTypeIndex);
        leaveTypeText.setText(requestData.leaveType.title);
        if (!isDateValid)
        {
            // Leave types are reloaded from the server only on the first fill, and without a
            // progress dialog.
            loadLeaveTypes(false);
        }

        leaveTypeText.setOnClickListener(new FormClickListener(this, 4));
    }

    public final void initStartDate(Calendar calendar)
    {
        // A zero startDate means unset, so both startTimeMillis and the request take the
        // calendar's current time; an existing value is kept.
        if (requestData.startDate == 0)
        {
            startTimeMillis = calendar.getTimeInMillis();
            requestData.startDate = startTimeMillis;
        }
        startDateText.setText(CalendarSystem.forType(host).formatDate(requestData.startDate));
        startDateText.setOnClickListener(new FormClickListener(this, 2));
    }

    public final void initEndDate(Calendar calendar)
    {
        // Start and end use the same calendar instance, so when both are unset they begin equal.
        if (requestData.endDate == 0)
        {
            endTimeMillis = calendar.getTimeInMillis();
            requestData.endDate = endTimeMillis;
        }

        endDateText.setText(CalendarSystem.forType(host).formatDate(requestData.endDate));
        endDateText.setOnClickListener(new FormClickListener(this, 3));
    }

    public final void refreshDisplays()
    {
        if (E() == null)
        {
            return;
        }
        endTimeText.setText(CalendarSystem.forType(host).formatTime(requestData.endDate));
        startTimeText.setText(CalendarSystem.forType(host).formatTime(requestData.startDate));
        startDateText.setText(CalendarSystem.forType(host).formatDate(requestData.startDate));
        endDateText.setText(CalendarSystem.forType(host).formatDate(requestData.endDate));

        if (requestData.durationType == LeaveDurationType.DAILY.getValue())
        {
            // Clearing leaveRemaining marks the daily duration as pending, and sendLeaveRequest
            // refuses to send until it is set again.
            leaveRemaining = null;
            durationText.setText(N(R.string.fragment_leave_create__updating_duration));
            FragmentActivity activity = E();
            String leaveTypeId = requestData.leaveType.leaveTypeId;
            long startDate = requestData.startDate;
            long endDate = requestData.endDate;
            // The request carries the leave type id in label and the current start and end as its
            // time bounds.
            TimeRange timeRangeToRequest = new TimeRange();
            timeRangeToRequest.label = leaveTypeId;
            timeRangeToRequest.startTime = startDate;
            timeRangeToRequest.endTime = endDate;
            new ItemRequestTask(activity, activity, timeRangeToRequest, taskCallback, 22).start();
        }
        else if (requestData.durationType == LeaveDurationType.HOURLY.getValue())
        {
            durationText.setText(getDurationText(E()));
        }
        else if (requestData.durationType == LeaveDurationType.SHIFT_BASE.getValue())
        {
            durationText.setText(getDurationText(E()));
        }
    }

    @Override
    public final void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute)
    {
        try
        {
            // The dialog tag tells a start pick from an end pick, and the changed side pushes the
            // other one. For example, picking a start of 14:00 against an end of 12:00 moves the
            // end to 14:00.
            if ("time_picker_dialog_tag".equals(dialog.getTag()))
            {
                requestData.startDate = LeaveCreateBaseFragment.withTime(hourOfDay, minute, requestData.startDate);
                if (requestData.startDate > requestData.endDate)
                {
                    requestData.endDate = requestData.startDate;
                }
            }
            else if ("end_time_picker_dialog_tag".equals(dialog.getTag()))
            {
                requestData.endDate = LeaveCreateBaseFragment.withTime(hourOfDay, minute, requestData.endDate);
                if (requestData.endDate < requestData.startDate)
                {
                    requestData.startDate = requestData.endDate;
                }
            }

            refreshDisplays();
        }
        catch (AppException e)
        {
            AppLogger.getInstance().logException("j" + ".onTimeSet()", e);
        }
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int day)
    {
        try
        {
            if ("start_date_picker_dialog_tag".equals(dialog.getTag()))
            {
                requestData.startDate = LeaveCreateBaseFragment.withDate(requestData.startDate, year, month, day);
                if (requestData.startDate > requestData.endDate)
                {
                    requestData.endDate = requestData.startDate;
                }

                // For shift-based leave, a new start date reruns the shift request with the
                // current count and shows progress; a count below 1 resets the shift state
                // instead.
                if (requestData.durationType == LeaveDurationType.SHIFT_BASE.getValue())
                {
                    onShiftCountChanged(shiftCount, true);
                }
            }
            else if ("end_date_picker_dialog_tag".equals(dialog.getTag()))
            {
                requestData.endDate = LeaveCreateBaseFragment.withDate(requestData.endDate, year, month, day);
                if (requestData.endDate < requestData.startDate)
                {
                    requestData.startDate = requestData.endDate;
                }
            }
            // Redraws after either pick; for daily leave it also asks for the duration again.
            refreshDisplays();
        }
        catch (AppException e)
        {
            AppLogger.getInstance().logException("j" + ".onDateSet()", e);
        }
    }
}

/*
 * Drives a form for building and submitting a leave request, with all choices collected in the
 * shared draft object. setUpForm must run after onViewCreated has bound the views and after
 * personnelConfiguration and leaveTypes are filled. It fills the send types from access checks,
 * picks the leave type, derives the allowed duration types from it, and on its first pass restores
 * saved choices from the "client_config" preferences. Date and time pickers move draft.startDate
 * and draft.endDate while keeping start no later than end. updateDateTimeViews recomputes the
 * shown duration and, for daily leave, starts a remaining-days query. sendLeaveRequest validates
 * the draft before starting the request.
 */
package com.jaltetec.didgah.ess.leave;

import app.access.PersonnelConfiguration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;

import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;

import db.JsonException;
import db.JsonParser;

import app.attachment.ListDialogFragment;

import dialog.ServerErrorHandler;

import app.jalterel.ReceiverCallback;

import host.DetailHost;

import leave.AttachmentCallback;
import leave.LeaveCallback;
import leave.LeaveCreateBaseFragment;
import leave.LeaveCreateClickListener;
import leave.LeaveDurationType;
import leave.LeaveListClickListener;
import leave.LeaveRemainingData;
import leave.LeaveRemainingTask;
import leave.LeaveRequestCallback;
import leave.LeaveRequestDraft;
import leave.LeaveSendType;
import leave.LeaveTypeEntry;
import leave.ReceiverChip;
import leave.ReceiverToken;

import logging.AppLogger;

import app.network.handler.FileToken;
import app.network.handler.FileTokenType;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.PersianCalendarSystem;

import app.dispatch.OnTimeSetListener;
import app.dispatch.TimePickerDialog;

import util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class LeaveCreateFragment extends LeaveCreateBaseFragment implements DatePickerListener, OnTimeSetListener {

    /**
     * Read without a null check in loadSendTypes and in setUpForm, so it must be assigned before
     * setUpForm runs.
     */
    public PersonnelConfiguration personnelConfiguration;
    public TokenCompleteTextView receiverChips;
    /**
     * Set once restoreReceiver has tried the saved receiver, so later calls never add it a second
     * time.
     */
    public boolean lastReceiverRestored;
    public String receiverFilter;
    public LeaveRemainingData remainingData = new LeaveRemainingData();
    public LeaveRequestDraft draft = new LeaveRequestDraft();
    public List<ReceiverChip> receiverList = new ArrayList<>();
    /**
     * Position in sendTypes, not a LeaveSendType ordinal; updateSendType indexes the list
     * directly, so it must be in range.
     */
    public int sendTypeIndex = 0;
    /**
     * Position in leaveTypes; selectLeaveType calls get on it without a bounds check.
     */
    public int leaveTypeIndex = 0;
    public final ArrayList<LeaveTypeEntry> leaveTypes = new ArrayList<>();
    public List<LeaveTypeEntry> allLeaveTypes = new ArrayList<>();
    public final ArrayList<LeaveSendType> sendTypes = new ArrayList<>();
    /**
     * Receivers offered by the chip field; getLastReceiver and updateReceiverChips keep a receiver
     * only if it is in this list.
     */
    public final ArrayList<ReceiverChip> receivers = new ArrayList<>();
    /**
     * Rebuilt by loadDurationTypes in the fixed order DAILY, HOURLY, SHIFT_BASE, so
     * durationTypeValue only means something relative to the current leave type.
     */
    public final ArrayList<LeaveDurationType> durationTypes = new ArrayList<>();

    public final AttachmentCallback attachmentCallback = new AttachmentCallback(this, 0);
    public final FileCallbackAdapter fileCallback = new FileCallbackAdapter(this, 1);
    /**
     * Handed to every background request started here: remaining days, both item requests, the
     * cached receiver load and the send.
     */
    public final LeaveCallback leaveCallback = new LeaveCallback(1, this);
    public final ServerErrorHandler errorHandler = new ServerErrorHandler(this, 2);

    private static final String LOG_TAG = "LeaveCreateFragment";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_leave_create, container, false);
    }

    @Override
    public final DetailHost createDataSource() {
        // The same fileCallback instance is later given to attachmentRecyclerView.setFileAdapter,
        // so both see one data source.
        return fileCallback;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isTimeValid = true;
        super.bindViews(view);
        receiverChips = (TokenCompleteTextView) contentView.findViewById(R.id.fragment_leave_create__chips_to);
        errorHandler.refreshErrorDialog(getActivity());
    }

    public final void setUpForm() {
        if (getActivity() == null) return;

        try {
            loadSendTypes();
            // Saved selections are restored only while isDateValid is false; once a pass finishes,
            // later calls keep the user's current choices.
            if (!isDateValid)
                leaveTypeIndex = getLastLeaveTypeIndex();
            selectLeaveType();
            loadDurationTypes();

            if (!isDateValid) {
                int durationTypeIndex;
                if (getActivity() == null) {
                    durationTypeIndex = 0;
                } else {
                    Context context = getActivity();
                    LeaveDurationType lastDurationType = null;
                    if (context != null) {
                        String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                                .getString("key_last_selected_leave_duration_type", null);
                        if (json != null) {
                            try {
                                lastDurationType = new JsonParser().parse(LeaveDurationType.class, json);
                            } catch (JsonException ignored) {
                                // an unreadable stored value counts as none
                            }
                        }
                    }
                    // indexOf returns -1 for a missing or null stored type, and max clamps that to
                    // 0. With list [HOURLY] and a stored DAILY, the index becomes 0, so HOURLY is
                    // picked.
                    durationTypeIndex = Math.max(durationTypes.indexOf(lastDurationType), 0);
                }
                durationTypeValue = durationTypeIndex;

                sendTypeIndex = getLastSendTypeIndex();
            }

            // One Calendar instance feeds both dates, so a fresh draft starts with start equal to
            // end at the current moment.
            Calendar calendar = Calendar.getInstance();

            initStartDate(calendar);
            initEndDate(calendar);

            // The time fields first get the date text; updateDateTimeViews, reached through
            // onDateRangeChanged below, rewrites them with the time of day.
            startTimeText.setText(CalendarSystem.forType(host).formatDate(draft.startDate));
            startTimeText.setOnClickListener(new LeaveCreateClickListener(this, 0));

            endTimeText.setText(CalendarSystem.forType(host).formatDate(draft.endDate));
            endTimeText.setOnClickListener(new LeaveCreateClickListener(this, 7));

            // false keeps any receiver chip already chosen; only an end date change may clear it.
            onDateRangeChanged(false);
            durationTypeText.setOnClickListener(new LeaveListClickListener(this, 1));

            updateSendType();

            attachmentRecyclerView.setFileAdapter(fileCallback, attachmentUris);
            // The data set is pushed only when attachments already exist, and fileAdapterSet
            // records that it was.
            if (!attachmentUris.isEmpty()) {
                attachmentRecyclerView.setDataSet(attachmentUris);
                fileAdapterSet = true;
            }

            updateAttachmentVisibility();
            addAttachmentButton.setOnClickListener(new LeaveCreateClickListener(this, 5));

            updateHotKeyVisibility();

            restoreReceiver();

            if (isDateValid)
                bindRemainingInfo();

            // Receivers are fetched only on the first pass, and only with full access to the check
            // that also gates the MANUAL send type.
            if (!isDateValid && personnelConfiguration.checkPersonnel510006(null) == Configuration.AccessResult.HAS_FULL_ACCESS) {
                loadReceivers();
            }

            // Focus moves to the container before the keyboard is hidden, so no input field keeps
            // focus.
            contentView.requestFocus();
            ListUtils.hideKeyboard(getActivity());

            isDateValid = true;
            isTimeValid = false;
        } catch (Exception e) {
            AppLogger.getInstance().error(LOG_TAG, e);
        }
    }

    @Override
    public final void onDateRangeChanged(boolean isEndDateChange) {
        if (getActivity() == null) return;

        try {
            // fall back to the first duration type when there is no choice
            if (durationTypes.size() < 2)
                durationTypeValue = 0;

            draft.durationType = durationTypes.get(durationTypeValue).getValue();
            durationTypeText.setText(durationTypes.get(durationTypeValue).getTitle(getActivity()));

            // DAILY hides both time fields while keeping their space (INVISIBLE). HOURLY shows
            // them with the time of day. SHIFT_BASE locks the end date, since a shift count takes
            // its place, and shows the shift count field.
            if (draft.durationType == LeaveDurationType.DAILY.getValue()) {
                endDateText.setEnabled(true);
                startTimeText.setVisibility(View.INVISIBLE);
                endTimeText.setVisibility(View.INVISIBLE);
                shiftCountEditText.setVisibility(View.GONE);
            } else if (draft.durationType == LeaveDurationType.HOURLY.getValue()) {
                endDateText.setEnabled(true);
                startTimeText.setVisibility(View.VISIBLE);
                endTimeText.setVisibility(View.VISIBLE);

                startTimeText.setText(PersianCalendarSystem.INSTANCE.formatTime(draft.startDate));
                endTimeText.setText(PersianCalendarSystem.INSTANCE.formatTime(draft.endDate));
                shiftCountEditText.setVisibility(View.GONE);
            } else if (draft.durationType == LeaveDurationType.SHIFT_BASE.getValue()) {
                endDateText.setEnabled(false);
                startTimeText.setVisibility(View.INVISIBLE);
                endTimeText.setVisibility(View.INVISIBLE);
                shiftCountEditText.setVisibility(View.VISIBLE);
                shiftCountEditText.setOnClickListener(new LeaveCreateClickListener(this, 6));
            }
            updateDateTimeViews();
            updateReceiverChips(isEndDateChange);
        } catch (AppException e) {
            AppLogger.getInstance().error(LOG_TAG, e);
        }
    }

    /**
     * Puts the calendar date of startTimeInMillis onto draft.endDate through withDate; if that
     * lands before the start, the start is pulled back to it. An AppException is swallowed, and
     * the views are then left as they were.
     */
    public final void syncEndDate(long startTimeInMillis) {
        try {
            Date date = new Date(startTimeInMillis);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            draft.endDate = LeaveCreateBaseFragment.withDate(draft.endDate, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (draft.endDate < draft.startDate)
                draft.startDate = draft.endDate;
            updateDateTimeViews();
        } catch (AppException ignored) {
        }
    }

    @Override
    public final void sendLeaveRequest() {
        if (getActivity() == null) return;

        // && binds tighter than ||, so this reads (DAILY and no usable remaining-days result) or
        // (HOURLY and end equal to start). A DAILY draft whose result reports zero days fails the
        // first test.
        if (draft.durationType == LeaveDurationType.DAILY.getValue() &&
                (leaveRemaining == null || leaveRemaining.getDurationDays() <= 0) ||
                (draft.durationType == LeaveDurationType.HOURLY.getValue() &&
                        draft.endDate == draft.startDate)) {

            String durationErrorMessage = getString(R.string.fragment_leave_create__error_zero_duration);
            // leaveRemaining is null while the query started by updateDateTimeViews is still
            // pending, so the user is asked to wait instead of being told the duration is zero.
            if (draft.durationType == LeaveDurationType.DAILY.getValue() && leaveRemaining == null)
                durationErrorMessage = getString(R.string.fragment_leave_create__error_wait_to_duration_update);

            ListDialogFragment messageDialog = new ListDialogFragment();
            messageDialog.message = durationErrorMessage;
            messageDialog.messageRes = 0;
            messageDialog.positiveText = getActivity().getResources().getString(R.string.fragment_leave_create__dialog_ok);
            messageDialog.positiveListener = null;
            messageDialog.show(getActivity().getSupportFragmentManager(), null);
            return;
        }

        // SHIFT_BASE needs at least one shift; the zero-duration check above does not cover this
        // mode.
        if (draft.durationType == LeaveDurationType.SHIFT_BASE.getValue() && shiftCount < 1) {
            ListDialogFragment messageDialog = new ListDialogFragment();
            messageDialog.message = getString(R.string.fragment_leave_create__error_zero_shift_count);
            messageDialog.messageRes = 0;
            messageDialog.positiveText = getActivity().getResources().getString(R.string.fragment_leave_create__dialog_ok);
            messageDialog.positiveListener = null;
            messageDialog.show(getActivity().getSupportFragmentManager(), null);
            return;
        }

        if (draft.sendType == LeaveSendType.MANUAL.getValue() && draft.receiver == null) {
            ListDialogFragment messageDialog = new ListDialogFragment();
            messageDialog.message = getActivity().getResources().getString(R.string.fragment_leave_create__no_receiver_selected);
            messageDialog.messageRes = 0;
            messageDialog.positiveText = getActivity().getResources().getString(R.string.fragment_leave_create__dialog_ok);
            messageDialog.positiveListener = null;
            messageDialog.show(getActivity().getSupportFragmentManager(), null);
            return;
        }

        showProgressDialog();

        draft.comments = commentEditText.getStringText();
        draft.remainingInfo = remainingData;

        // Only DAILY sends a day count, taken from the remaining-days result; other modes send 0
        // and rely on the dates and shiftCount.
        if (draft.durationType == LeaveDurationType.DAILY.getValue()) {
            draft.duration = leaveRemaining == null ? 0 : leaveRemaining.getDurationDays();
        } else {
            draft.duration = 0;
        }

        draft.shiftCount = shiftCount;
        new LeaveRequestCallback(draft, getActivity(), getActivity(), leaveCallback, 0).start();
    }

    /**
     * Returns false when the leave type allows no mode. For example, a type with only
     * hourlyAvailable gives [HOURLY], so index 0 then means HOURLY.
     */
    public final boolean loadDurationTypes() {
        durationTypes.clear();

        if (draft.leaveType.dailyAvailable)
            durationTypes.add(LeaveDurationType.DAILY);
        if (draft.leaveType.hourlyAvailable)
            durationTypes.add(LeaveDurationType.HOURLY);
        if (draft.leaveType.shiftBaseAvailable)
            durationTypes.add(LeaveDurationType.SHIFT_BASE);

        return !durationTypes.isEmpty();
    }

    /**
     * Each granted access adds one type in a fixed order. If none is granted the list stays empty,
     * and updateSendType then fails on get.
     */
    public final void loadSendTypes() {
        sendTypes.clear();

        if (Configuration.AccessResult.hasAccess(personnelConfiguration.checkPersonnel510004(null)))
            sendTypes.add(LeaveSendType.AUTOMATIC);

        if (Configuration.AccessResult.hasAccess(personnelConfiguration.checkPersonnel510006(null)))
            sendTypes.add(LeaveSendType.MANUAL);

        if (Configuration.AccessResult.hasAccess(personnelConfiguration.checkPersonnel510005()))
            sendTypes.add(LeaveSendType.DIRECT_FINAL_APPROVE);
    }

    /**
     * The stored int is a LeaveSendType ordinal, mapped to its position in sendTypes, which holds
     * only granted types. If the stored type is the only one granted, it is at position 0; if it
     * is not granted, indexOf gives -1 and 0 is used.
     */
    public final int getLastSendTypeIndex() {
        if (getActivity() == null) return 0;

        Context context = getActivity();
        int lastLeaveSendType = context == null ? 0
                : context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_selected_leave_send_type", 0);
        LeaveSendType selectedType = LeaveSendType.values()[lastLeaveSendType];
        return Math.max(sendTypes.indexOf(selectedType), 0);
    }

    public final int getLastLeaveTypeIndex() {
        if (getActivity() == null) return 0;

        Context context = getActivity();
        LeaveTypeEntry leaveTypeEntry = null;
        if (context != null) {
            String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getString("key_last_selected_leave_type", null);
            if (json != null) {
                try {
                    leaveTypeEntry = new JsonParser().parse(LeaveTypeEntry.class, json);
                } catch (JsonException ignored) {
                    // an unreadable stored value counts as none
                }
            }
        }
        // An entry without a title counts as none. Matching uses LeaveTypeEntry.equals through
        // indexOf, and a miss clamps to 0.
        return Math.max((leaveTypeEntry != null && leaveTypeEntry.title != null) ? leaveTypes.indexOf(leaveTypeEntry) : 0, 0);
    }

    public final ReceiverChip getLastReceiver() {
        if (getActivity() != null) {
            Context context = getActivity();
            ReceiverChip receiverChip = null;
            if (context != null) {
                String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                        .getString("key_last_selected_leave_receiver", null);
                if (json != null) {
                    try {
                        receiverChip = new JsonParser().parse(ReceiverChip.class, json);
                    } catch (JsonException e) {
                        receiverChip = null;
                    }
                }
            }
            // The saved chip is returned only if it parsed, carries an encStaffId, and is still
            // among the offered receivers; otherwise null.
            if (receiverChip != null && receiverChip.encStaffId != null && receivers.contains(receiverChip)) return receiverChip;
        }
        return null;
    }

    public final void loadReceivers() {
        if (getActivity() == null) return;

        ReceiverChip.loadCachedReceivers(37, draft.leaveType.standardLeaveType, draft.durationType,
                getActivity().getApplication(), leaveCallback, receiverFilter);
    }

    /**
     * Only an unset (0) start date is replaced with now, so a draft that already holds dates keeps
     * them across setUpForm calls.
     */
    public final void initStartDate(Calendar calendar) {
        if (draft.startDate == 0L) {
            startTimeMillis = calendar.getTimeInMillis();
            draft.startDate = startTimeMillis;
        }
        startDateText.setText(CalendarSystem.forType(host).formatDate(draft.startDate));
        startDateText.setOnClickListener(new LeaveCreateClickListener(this, 1));
    }

    public final void initEndDate(Calendar calendar) {
        if (draft.endDate == 0L) {
            endTimeMillis = calendar.getTimeInMillis();
            draft.endDate = endTimeMillis;
        }
        endDateText.setText(CalendarSystem.forType(host).formatDate(draft.endDate));
        endDateText.setOnClickListener(new LeaveCreateClickListener(this, 3));
    }

    /**
     * The first token is read before setItems replaces the offered list. On an end date change, a
     * chosen receiver that is no longer offered is cleared.
     */
    public final void updateReceiverChips(boolean isEndDateChange) {
        ReceiverChip selectedReceiver;
        if (!receiverChips.getTokens().isEmpty()) {
            selectedReceiver = (ReceiverChip) receiverChips.getTokens().get(0);
        } else {
            selectedReceiver = null;
        }
        receiverChips.setItems(receivers);
        receiverChips.setTokenLimit(1);
        if (isEndDateChange && selectedReceiver != null && !receivers.contains(selectedReceiver)) {
            receiverChips.clear();
        }
    }

    /**
     * leaveTypes must already hold an entry at leaveTypeIndex. The follow-up loadLeaveTypes
     * request runs only on the first setup pass.
     */
    public final void selectLeaveType() {
        if (getActivity() == null) return;

        draft.leaveType = leaveTypes.get(leaveTypeIndex);
        leaveTypeText.setText(draft.leaveType.title);
        if (!isDateValid)
            loadLeaveTypes(false);

        leaveTypeText.setOnClickListener(new LeaveCreateClickListener(this, 4));
    }

    public final void restoreReceiver() {
        // With no receivers loaded, nothing happens and lastReceiverRestored stays false, so a
        // later call after receivers arrive can still restore the saved one.
        if (!receivers.isEmpty()) {
            if (!lastReceiverRestored) {
                ReceiverChip receiverChip = getLastReceiver();
                if (receiverChip != null)
                    receiverChips.addToken(receiverChip);

                lastReceiverRestored = true;
            }
            receiverChips.setTokenLimit(1);
            receiverChips.setTokenListener(new ReceiverCallback(3, this));
        }
    }

    public final void updateSendType() {
        // draft.sendType has to be set before updateReceiverVisibility, which decides from it
        // whether the chip field is shown.
        draft.sendType = sendTypes.get(sendTypeIndex).getValue();
        updateReceiverVisibility();

        sendTypeText.setText(sendTypes.get(sendTypeIndex).getTitleResourceId());
        sendTypeText.setOnClickListener(new LeaveCreateClickListener(this, 2));
    }

    public final void updateReceiverVisibility() {
        if (draft.sendType == LeaveSendType.MANUAL.getValue()) {
            receiverChips.setVisibility(View.VISIBLE);
            receiverChips.requestFocus();
        } else {
            receiverChips.setVisibility(View.GONE);
        }
    }

    public final void updateDateTimeViews() {
        if (getActivity() == null) return;

        endTimeText.setText(CalendarSystem.forType(host).formatTime(draft.endDate));
        startTimeText.setText(CalendarSystem.forType(host).formatTime(draft.startDate));

        startDateText.setText(CalendarSystem.forType(host).formatDate(draft.startDate));
        endDateText.setText(CalendarSystem.forType(host).formatDate(draft.endDate));

        // For DAILY the old result is dropped and "updating" is shown until the remaining-days
        // task answers through leaveCallback. This null is also what sendLeaveRequest checks.
        // HOURLY and SHIFT_BASE are computed locally.
        if (draft.durationType == LeaveDurationType.DAILY.getValue()) {
            leaveRemaining = null;
            durationText.setText(getString(R.string.fragment_leave_create__updating_duration));
            new LeaveRemainingTask(getActivity(), draft.leaveType.encLeaveTypeId, draft.startDate, draft.endDate, getActivity(), leaveCallback)
                    .start();
        } else if (draft.durationType == LeaveDurationType.HOURLY.getValue()) {
            durationText.setText(getDurationText(getActivity()));
        } else if (draft.durationType == LeaveDurationType.SHIFT_BASE.getValue()) {
            durationText.setText(getDurationText(getActivity()));
        }
    }

    /**
     * The getActivity guard returns "" when detached, but the strings come from the context
     * argument.
     */
    public final String getDurationText(Context context) {
        if (getActivity() == null) return "";

        if (draft.durationType == LeaveDurationType.DAILY.getValue()) {
            return leaveRemaining != null ? leaveRemaining.getDurationDescription(context) : "";
        } else if (draft.durationType == LeaveDurationType.HOURLY.getValue()) {
            long durationInMillis = draft.endDate - draft.startDate;

            // TimeUnit.convert truncates. For example, 90 minutes of difference is 5,400,000 ms,
            // giving 90 minutes, so hours 1 and minutes 30, which falls into the
            // hours-plus-minutes branch. Exactly 120 minutes leaves minutes 0 and takes the
            // hours-only branch, and under a minute gives the zero text.
            long totalMinutes = TimeUnit.MINUTES.convert(durationInMillis, TimeUnit.MILLISECONDS);
            int wholeMinutes = (int) totalMinutes;
            int hours = wholeMinutes / 60;
            int minutes = wholeMinutes % 60;

            String hourString = context.getResources().getQuantityString(R.plurals.hour, hours, hours);
            String minutesString = context.getResources().getQuantityString(R.plurals.minute, minutes, minutes);

            if (totalMinutes < 1L) {
                return context.getResources().getString(R.string.ess__duration_zero);
            } else if (totalMinutes < 60L) {
                return context.getResources().getString(R.string.ess__duration_for) + " " + minutesString;
            } else if (minutes > 0) {
                String separator = context.getResources().getString(R.string.ess__duration_separator);
                Locale.getDefault();
                return context.getResources().getString(R.string.ess__duration_for) + " " + hourString + " " +
                        separator + " " + minutesString;
            } else {
                Locale.getDefault();
                return context.getResources().getString(R.string.ess__duration_for) + " " + hourString;
            }

        } else if (draft.durationType == LeaveDurationType.SHIFT_BASE.getValue()) {
            return formatDuration(context);
        }
        return "";
    }

    /**
     * Resets the shift count, realigns the end date to the start date, and closes any progress
     * dialog left by a shift or leave type request.
     */
    @Override
    public final void loadLeaveData() {
        shiftCount = 0;
        shiftCountEditText.setText("");
        syncEndDate(draft.startDate);
        if (isProgressDialogShowing())
            dismissProgressDialog();
    }

    /**
     * The dialog tag decides which date changes. Moving the start past the end drags the end
     * along, and moving the end before the start drags the start back. In SHIFT_BASE a new start
     * date re-runs the shift request with the current count.
     */
    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        try {
            if ("start_date_picker_dialog_tag".equals(dialog.getTag())) {
                draft.startDate = LeaveCreateBaseFragment.withDate(draft.startDate, year, monthOfYear, dayOfMonth);
                if (draft.startDate > draft.endDate)
                    draft.endDate = draft.startDate;
                if (draft.durationType == LeaveDurationType.SHIFT_BASE.getValue()) {
                    onShiftCountChanged(shiftCount, true);
                }
            } else if ("end_date_picker_dialog_tag".equals(dialog.getTag())) {
                draft.endDate = LeaveCreateBaseFragment.withDate(draft.endDate, year, monthOfYear, dayOfMonth);
                if (draft.endDate < draft.startDate)
                    draft.startDate = draft.endDate;
            }
            updateDateTimeViews();
        } catch (AppException e) {
            AppLogger.getInstance().error(LOG_TAG + ".onDateSet()", e);
        }
    }

    /**
     * Same rule as onDateSet, but for time of day: "time_picker_dialog_tag" edits the start and
     * "end_time_picker_dialog_tag" edits the end.
     */
    @Override
    public final void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute) {
        try {
            if ("time_picker_dialog_tag".equals(dialog.getTag())) {
                draft.startDate = LeaveCreateBaseFragment.withTime(hourOfDay, minute, draft.startDate);
                if (draft.startDate > draft.endDate)
                    draft.endDate = draft.startDate;
            } else if ("end_time_picker_dialog_tag".equals(dialog.getTag())) {
                draft.endDate = LeaveCreateBaseFragment.withTime(hourOfDay, minute, draft.endDate);
                if (draft.endDate < draft.startDate)
                    draft.startDate = draft.endDate;
            }
            updateDateTimeViews();
        } catch (AppException e) {
            AppLogger.getInstance().error(LOG_TAG + ".onTimeSet()", e);
        }
    }

    /**
     * The parameter shadows the shiftCount field, which this method does not write. A positive
     * count starts item request 10 for the leave type, count and start date, with a progress
     * dialog only after a start date change. Zero or less resets the form through loadLeaveData.
     */
    @Override
    public final void onShiftCountChanged(int shiftCount, boolean isStartDateChanged) {
        if (shiftCount > 0) {
            if (isStartDateChanged)
                showProgressDialog();

            ReceiverToken receiverToken = new ReceiverToken(draft.leaveType.leaveTypeId, shiftCount, draft.startDate);

            new ItemRequestTask(getActivity(), getActivity(), receiverToken, leaveCallback, 10).start();
            return;
        }
        loadLeaveData();
    }

    /**
     * Starts item request 11 for the current leave type; the progress dialog is shown only when
     * the caller passes true.
     */
    public final void loadLeaveTypes(boolean isRetryingAttachment) {
        if (getActivity() == null) return;

        if (isRetryingAttachment) showProgressDialog();
        new ItemRequestTask(getActivity(), getActivity(), draft.leaveType.toModel(), leaveCallback, 11).start();
    }

    /**
     * Returns the maxSizeKb of userCalendar's file token when that token is of type ATTACHMENT,
     * otherwise 0.
     */
    @Override
    public final int getLeaveType() {
        if (userCalendar != null) {
            FileToken fileToken = (FileToken) userCalendar.fileToken;
            if (fileToken != null && fileToken.type == FileTokenType.ATTACHMENT) {
                return fileToken.maxSizeKb;
            }
        }
        return 0;
    }
}

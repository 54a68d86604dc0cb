/*
 * Drives the form for creating an extra-work request: it binds the layout's views, fills them from
 * workModel and from fields that must be filled before initializeViews runs (extraWorkResult,
 * selectableWorkStates, commentHotKeys, attachments), and keeps the start and end instants in
 * order as pickers report back. The click listeners in this package open pickers and dialogs whose
 * callbacks write into workModel or the selected indexes and then refresh the texts through
 * updateDateTimeTexts, which also recomputes the duration. The last duration type, work state and
 * reply receivers are saved in the client_config preferences by reset and read back on the first
 * initializeViews. onViewCreated has to find the views before initializeViews uses them.
 */
package app.cache.extrawork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.access.PersonnelConfiguration;
import calendar.DateSymbols;
import calendar.JalaliDateFormatter;
import app.attachment.AddFileBottomSheet;
import app.attachment.PermissionFragment;
import app.attachment.ProgressDialogFragment;
import util.ListUtils;
import app.compat2.UiCompat;
import datepicker.DefaultDatePickerFormatter;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import db.JsonParser;
import db.JsonException;
import app.ess.error.ServerErrorMessageResolver;
import app.extrawork.ExtraWorkDurationType;
import app.extrawork.ExtraWorkStateCache;
import app.extrawork2.ExtraWorkTaskCallback;
import app.leave2.WorkflowConnectionListener;
import app.network.handler.FileToken;
import app.network.handler.FileTokenType;
import leave.AttachmentCallback;
import app.pane.UiTaskRunnable;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import app.model.SettingsStore;
import text.StringUtils;
import app.dispatch.OnTimeSetListener;
import app.dispatch.TimePickerDialog;
import app.dialog.EditTextTouchListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the listener for every date and time picker it opens; the dialog tag decides which end
 * of the span a callback changes.
 */
public class ExtraWorkCreateFragment extends PermissionFragment implements DatePickerListener, OnTimeSetListener {
    /**
     * These tags are both fragment manager tags and the keys the picker callbacks match on;
     * ExtraWorkClickListener passes the same strings as literals, so both places must change
     * together.
     */
    private static final String TAG_DATEPICKER_DIALOG_END = "end_date_picker_dialog_tag";
    private static final String TAG_DATEPICKER_DIALOG_START = "start_date_picker_dialog_tag";
    private static final String TAG_TIME_PICKER_DIALOG = "time_picker_dialog_tag";
    private static final String TAG_TIME_PICKER_DIALOG_END = "end_time_picker_dialog_tag";
    public View contentView;
    public TextView durationTypeView;
    public TextView startDateView;
    public TextView startTimeView;
    public TextView endDateView;
    public TextView endTimeView;
    public TextView durationView;
    public EditText commentEdit;
    public ImageButton addCommentButton;
    public TextView workStateView;
    public Button addAttachmentButton;
    public CircularProgressIndicator progressIndicator;
    public FileRecyclerView attachmentRecyclerView;
    public AddFileBottomSheet attachmentDialog;
    public ProgressDialogFragment loadingDialog;
    public boolean hasAttachments;
    /**
     * Every known work state; initializeViews filters it into selectedWorkStates using
     * extraWorkResult.selectableStateGuids.
     */
    public List<ExtraWorkStateCache> selectableWorkStates = new ArrayList<>();
    public Uri photoUri;
    public PersonnelConfiguration fileUploadConfiguration;
    /**
     * The request being built; startTime and endTime are epoch milliseconds and stay 0 until
     * initializeViews sets them to the current time.
     */
    public final ExtraWorkModel workModel = new ExtraWorkModel();
    public boolean isInitialized;
    public final ArrayList attachments = new ArrayList<>();
    public final ServerErrorMessageResolver selectionHelper = new ServerErrorMessageResolver();
    /**
     * Position in ExtraWorkDurationType.values(), used directly as an index into that array.
     */
    public int selectedDurationIndex = 0;
    public List<String> commentHotKeys;
    public View rootView;
    public boolean isLoading;
    /**
     * States this request may use, ordered like extraWorkResult.selectableStateGuids;
     * selectedWorkStateIndex and the chooser's positions index this list.
     */
    public final ArrayList<ExtraWorkStateCache> selectedWorkStates = new ArrayList<>();
    public int selectedWorkStateIndex = 0;
    public List selectedReceivers = new ArrayList<>();
    /**
     * initialStartTime and initialEndTime stay -1 unless initializeViews fills a zero time with
     * the current time.
     */
    public long initialStartTime = -1L;
    public long initialEndTime = -1L;
    public WorkflowConnectionListener extraWorkResult;
    public final EditTextTouchListener commentTouchListener = new EditTextTouchListener(5);
    public final AttachmentCallback fileListener = new AttachmentCallback(this, 5);
    public final FileCallbackAdapter fileAdapterCallback = new FileCallbackAdapter(this, 11);
    public final ExtraWorkTaskCallback hotKeyListener = new ExtraWorkTaskCallback(1, this);

    @Override
    public final void performPermissionRequest(int i, String[] strArr) {
        AddFileBottomSheet addFileBottomSheet = this.attachmentDialog;
        // Only request code 504 is acted on, and only while an attachment sheet exists; it then
        // starts voice recording on that sheet.
        if (addFileBottomSheet != null && i == 504) {
            addFileBottomSheet.startVoiceRecording();
        }
    }

    /**
     * Any exception from closing the dialog is swallowed, so a failed close never reaches the
     * caller.
     */
    public final void dismissLoading() {
        ProgressDialogFragment progressDialogFragment = this.loadingDialog;
        if (progressDialogFragment != null) {
            try {
                progressDialogFragment.G0(false, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the duration label from workModel: whole days for DAILY, hours and minutes for
     * HOURLY, and an empty string for any other type or a null context.
     */
    public final String formatDuration(FragmentActivity context) {
        if (context == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.workModel.startTime);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(this.workModel.endTime);
        ExtraWorkModel extraWorkModel = this.workModel;
        // Span between start and end, corrected by the difference in daylight saving offset
        long j = ((extraWorkModel.endTime - extraWorkModel.startTime) + ((long) calendar2.get(Calendar.DST_OFFSET))) - ((long) calendar.get(Calendar.DST_OFFSET));
        if (extraWorkModel.durationType == ExtraWorkDurationType.DAILY) {
            // TimeUnit truncates, so a span of 1 day 23 hours gives 1, and anything under 24 hours
            // gives 0 and the zero label.
            int convert = (int) TimeUnit.DAYS.convert(j, TimeUnit.MILLISECONDS);
            if (convert > 0) {
                return String.format(StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", context.getResources().getQuantityString(R.plurals.day, convert, Integer.valueOf(convert))), Integer.valueOf(convert));
            }
            return context.getResources().getString(R.string.ess__duration_zero);
        } else if (extraWorkModel.durationType != ExtraWorkDurationType.HOURLY) {
            return "";
        } else {
            long convert2 = TimeUnit.MINUTES.convert(j, TimeUnit.MILLISECONDS);
            // Example: 135 minutes gives i2 = 2 hours and i3 = 15 minutes; 120 minutes gives 2 and
            // 0, which drops the minute part below.
            int i = (int) convert2;
            int i2 = i / 60;
            int i3 = i % 60;
            String quantityString = context.getResources().getQuantityString(R.plurals.hour, i2, Integer.valueOf(i2));
            String quantityString2 = context.getResources().getQuantityString(R.plurals.minute, i3, Integer.valueOf(i3));
            // Any span under one minute, a negative one included, shows the zero label.
            if (convert2 < 1) {
                return context.getResources().getString(R.string.ess__duration_zero);
            }
            // Under an hour only the minute plural is shown, e.g. 45 minutes gives the
            // duration_for text followed by the 45-minute plural.
            if (convert2 < 60) {
                return StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", quantityString2);
            }
            // With both parts present the hour and minute plurals are joined with
            // ess__duration_separator.
            if (i3 > 0) {
                String string = context.getResources().getString(R.string.ess__duration_separator);
                Locale.getDefault();
                String string2 = context.getResources().getString(R.string.ess__duration_for);
                return f_2.r(new StringBuilder().append(string2).append(" ").append(quantityString).append(" ").append(string), " ", quantityString2);
            }
            Locale.getDefault();
            return StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", quantityString);
        }
    }

    /**
     * Returns the ordinal that reset saved, or 0 when nothing is saved or E() is null; the stored
     * value is used directly as an index into values(), so it has to be a valid ordinal.
     */
    public final int getSavedDurationType() {
        if (E() == null) {
            return 0;
        }
        Context context = E();
        int savedOrdinal = context != null
                ? context.getSharedPreferences("client_config", Context.MODE_PRIVATE).getInt("key_last_selected_extra_duration_type", 0)
                : 0;
        return ExtraWorkDurationType.values()[savedOrdinal].ordinal();
    }

    /**
     * The JSON that reset saved is parsed back into an ExtraWorkStateCache and looked up in
     * selectedWorkStates, so this must run after that list has been filtered.
     */
    public final int getSavedWorkStateIndex() {
        if (E() == null) {
            return 0;
        }
        Context context = E();
        Object parsed = null;
        if (context != null) {
            String string = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_extra_work_state", null);
            if (string != null) {
                try {
                    parsed = new JsonParser().fromJson(ExtraWorkStateCache.class, string);
                } catch (JsonException e) {
                }
            }
        }
        ExtraWorkStateCache read = (ExtraWorkStateCache) parsed;
        // lastIndexOf compares with ExtraWorkStateCache.equals; a missing value, a parse failure
        // or a null guid yields 0, and a state not in the list yields -1, which Math.max raises to
        // 0.
        return Math.max((read == null || read.guid == null) ? 0 : this.selectedWorkStates.lastIndexOf(read), 0);
    }

    public final void updateDurationType() {
        if (E() == null) {
            return;
        }
        // Applies selectedDurationIndex to workModel and its title view, shows or hides the time
        // views, then refreshes every date, time and duration text.
        this.workModel.durationType = ExtraWorkDurationType.values()[this.selectedDurationIndex];
        this.durationTypeView.setText(ExtraWorkDurationType.values()[this.selectedDurationIndex].getTitle(E()));
        // Times are only relevant for hourly extra work
        if (this.workModel.durationType == ExtraWorkDurationType.DAILY) {
            // INVISIBLE rather than GONE keeps the time views' space, so the layout does not
            // shift when switching between daily and hourly.
            this.startTimeView.setVisibility(View.INVISIBLE);
            this.endTimeView.setVisibility(View.INVISIBLE);
        } else if (this.workModel.durationType == ExtraWorkDurationType.HOURLY) {
            this.startTimeView.setVisibility(View.VISIBLE);
            this.endTimeView.setVisibility(View.VISIBLE);
        }
        updateDateTimeTexts();
    }

    /**
     * Persists the current choices to client_config: the work state as an object, the duration
     * type ordinal, and the reply receivers, or null in place of them when z is true.
     */
    public final void reset(boolean z) {
        List list;
        if (E() == null) {
            return;
        }
        FragmentActivity activity = E();
        // Needs a filled selectedWorkStates and a valid selectedWorkStateIndex, as left by a
        // successful initializeViews.
        ExtraWorkStateCache extraWorkStateCache = this.selectedWorkStates.get(this.selectedWorkStateIndex);
        new SettingsStore("client_config", 10).putObject(activity, "key_last_selected_extra_work_state", extraWorkStateCache);
        Context context = E();
        int ordinal = ExtraWorkDurationType.values()[this.selectedDurationIndex].ordinal();
        if (context != null) {
            // commit writes synchronously, so the value is stored before onActivityResult finishes
            // the activity.
            context.getSharedPreferences("client_config", Context.MODE_PRIVATE).edit()
                    .putInt("key_last_selected_extra_duration_type", ordinal).commit();
        }
        FragmentActivity activity2 = E();
        if (z) {
            list = null;
        } else {
            list = this.selectedReceivers;
        }
        new SettingsStore("client_config", 10).putObject(activity2, "key_last_selected_request_extra_work_reply_receiver_cards", list);
    }

    /**
     * Fills every view from the fragment's state and attaches its listeners; it leaves the screen
     * with an error toast when extraWorkResult offers no states or none of the offered guids
     * matches a known state. isInitialized stops a second call from replacing the user's current
     * duration and state choices with the saved ones.
     */
    public final void initializeViews() {
        if (E() == null) {
            return;
        }
        if (E() != null) {
            WorkflowConnectionListener extraWorkComponent = this.extraWorkResult;
            // A null extraWorkResult or an empty guid list is treated as a load failure.
            if (extraWorkComponent != null && !((List) extraWorkComponent.selectableStateGuids).isEmpty()) {
                E().setTitle(UiCompat.getExtraWorkTitle(E(), (String) this.extraWorkResult.pageTitle));
            } else {
                Toast.makeText(E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissLoading();
                E().onBackPressed();
                return;
            }
        }
        if (E() != null) {
            if (!this.isInitialized) {
                this.selectedDurationIndex = getSavedDurationType();
            }
            // Titles are listed in enum order, so a chosen position equals the value to store in
            // selectedDurationIndex.
            String[] strArr = new String[ExtraWorkDurationType.values().length];
            for (int i = 0; i < ExtraWorkDurationType.values().length; i++) {
                strArr[i] = ExtraWorkDurationType.values()[i].getTitle(E());
            }
            updateDurationType();
            this.durationTypeView.setOnClickListener(new ItemRequestClickListener(11, this, strArr));
        }
        if (E() != null) {
            Calendar instance = Calendar.getInstance();
            // A zero startTime means no value yet; a time already set, e.g. on a second call, is
            // kept.
            if (this.workModel.startTime == 0L) {
                this.initialStartTime = instance.getTimeInMillis();
                this.workModel.startTime = this.initialStartTime;
            }
            try {
                // host is the CalendarType in use; CalendarSystem.forType returns the formatter
                // for it, and a formatting failure leaves the view's previous text.
                this.startDateView.setText(CalendarSystem.forType(host).formatDate(this.workModel.startTime));
            } catch (AppException e) {
            }
            this.startDateView.setOnClickListener(new ExtraWorkClickListener(this, 0));
        }
        if (E() != null) {
            Calendar instance2 = Calendar.getInstance();
            // As with the start, only a zero endTime is replaced with the current time.
            if (this.workModel.endTime == 0L) {
                this.initialEndTime = instance2.getTimeInMillis();
                this.workModel.endTime = this.initialEndTime;
            }
            try {
                this.startDateView.setText(CalendarSystem.forType(host).formatDate(this.workModel.startTime));
                this.endDateView.setText(CalendarSystem.forType(host).formatDate(this.workModel.endTime));
            } catch (AppException e2) {
            }
            this.endDateView.setOnClickListener(new ExtraWorkClickListener(this, 5));
        }
        if (E() != null) {
            try {
                this.startTimeView.setText(CalendarSystem.forType(host).formatTime(this.workModel.startTime));
            } catch (AppException e3) {
            }
            this.startTimeView.setOnClickListener(new ExtraWorkClickListener(this, 2));
        }
        if (E() != null) {
            try {
                this.endTimeView.setText(CalendarSystem.forType(host).formatTime(this.workModel.endTime));
            } catch (AppException e4) {
            }
            this.endTimeView.setOnClickListener(new ExtraWorkClickListener(this, 1));
        }
        if (E() != null) {
            this.commentEdit.setOnTouchListener(this.commentTouchListener);
            // The hot key button is shown and wired only when commentHotKeys has entries to pick
            // from.
            if (ListUtils.isEmpty(this.commentHotKeys)) {
                this.addCommentButton.setVisibility(View.GONE);
            } else {
                this.addCommentButton.setVisibility(View.VISIBLE);
                this.addCommentButton.setOnClickListener(new ExtraWorkClickListener(this, 3));
            }
        }
        if (E() != null) {
            if (!this.selectableWorkStates.isEmpty()) {
                this.selectedWorkStates.clear();
                // Keep only the states allowed for this request, in the order given by the server
                for (String str : (List<String>) this.extraWorkResult.selectableStateGuids) {
                    for (ExtraWorkStateCache next : this.selectableWorkStates) {
                        if (next.guid.equals(str)) {
                            this.selectedWorkStates.add(next);
                            break;
                        }
                    }
                }
            }
            // Fails when no states are known or when none of them matches an allowed guid.
            if (this.selectableWorkStates.isEmpty() || this.selectedWorkStates.isEmpty()) {
                Toast.makeText(E(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissLoading();
                E().onBackPressed();
                return;
            }
            if (!this.isInitialized) {
                this.selectedWorkStateIndex = getSavedWorkStateIndex();
                // A saved index past the end of the filtered list falls back to the first state.
                if (this.selectedWorkStates.size() <= this.selectedWorkStateIndex) {
                    this.selectedWorkStateIndex = 0;
                }
            }
            ExtraWorkModel extraWorkModel = this.workModel;
            // workModel.stateGuid must track the chosen index; ExtraWorkDialogClickListener
            // updates both together on later picks.
            extraWorkModel.stateGuid = this.selectedWorkStates.get(this.selectedWorkStateIndex).guid;
            this.workStateView.setText(this.selectedWorkStates.get(this.selectedWorkStateIndex).value);
            // Id 6 reaches the default branch of ExtraWorkClickListener, which opens the work
            // state chooser.
            this.workStateView.setOnClickListener(new ExtraWorkClickListener(this, 6));
        }
        if (E() != null) {
            this.attachmentRecyclerView.setFileAdapter(this.fileAdapterCallback, this.attachments);
            // Attachments already held, e.g. when the view is set up again, are shown again and
            // set hasAttachments.
            if (!this.attachments.isEmpty()) {
                this.hasAttachments = true;
                this.attachmentRecyclerView.setDataSet(this.attachments);
                if (this.attachmentRecyclerView.getAdapter() != null) {
                    this.attachmentRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            updateAttachmentVisibility();
            this.addAttachmentButton.setOnClickListener(new ExtraWorkClickListener(this, 4));
        }
        // The error paths above return after calling onBackPressed, so this is not reached then.
        this.contentView.setVisibility(View.VISIBLE);
        this.progressIndicator.hide();
        this.isLoading = false;
        this.isInitialized = true;
    }

    /**
     * Opens the picker on the date held in j, or on today when j is 0 or less; str becomes the tag
     * onDateSet matches. Jalali calendars get a JalaliDateFormatter, others the default formatter.
     */
    public final void showDatePicker(String str, long j) {
        if (E() == null) {
            return;
        }
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        if (j > 0) {
            instance.setTimeInMillis(j);
        }
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, instance.get(Calendar.YEAR), instance.get(Calendar.MONTH), instance.get(Calendar.DAY_OF_MONTH), host == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
        datePickerDialog.okText = N(R.string.dialog_date_picker__button_positive);
        datePickerDialog.cancelText = N(R.string.dialog_date_picker__button_negative);
        datePickerDialog.J0(E().getSupportFragmentManager(), str);
    }

    public final void showTimePicker(String str, long j) {
        if (E() == null) {
            return;
        }
        Calendar instance = Calendar.getInstance();
        // Only -1 counts as unset here, unlike showDatePicker's j > 0 check; any other value, 0
        // included, sets the calendar to that instant.
        if (j != -1) {
            instance.setTimeInMillis(j);
        }
        // The picker opens on the current hour and minute in 24-hour form.
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, instance.get(Calendar.HOUR_OF_DAY), instance.get(Calendar.MINUTE), new DateSymbols());
        timePickerDialog.okText = N(R.string.date_time_picker_dialog__ok);
        timePickerDialog.cancelText = N(R.string.date_time_picker_dialog__cancel);
        timePickerDialog.J0(E().getSupportFragmentManager(), str);
    }

    public final void updateAttachmentVisibility() {
        // Hides the list when getFileAdapter().b() returns 0; otherwise, if the list is not
        // VISIBLE (0), a UiTaskRunnable is posted to run 200 ms later.
        if (this.attachmentRecyclerView.getFileAdapter().b() == 0) {
            this.attachmentRecyclerView.setVisibility(View.GONE);
        } else if (this.attachmentRecyclerView.getVisibility() != 0) {
            this.attachmentRecyclerView.postDelayed(new UiTaskRunnable(4, this), 200L);
        }
    }

    /**
     * Request 5 with RESULT_OK returns the chosen reply receivers: they are saved and the
     * activity finishes. Requests 500 to 503 with RESULT_OK return files for the attachment sheet.
     */
    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        if (i != 5 || i2 != Activity.RESULT_OK) {
            if (i2 == Activity.RESULT_OK && (i == 500 || i == 501 || i == 502 || i == 503)) {
                // Needs attachmentDialog, which is set when the add-attachment sheet is opened,
                // and photoUri for the photo case.
                ArrayList resolveSelectedFiles = this.attachmentDialog.resolveSelectedFiles(i, intent, this.photoUri);
                FileRecyclerView fileRecyclerView = this.attachmentRecyclerView;
                int maxCount = 0;
                // fileToken.maxSizeKb is passed on only when extraWorkResult holds an ATTACHMENT
                // token; in every other case addFiles receives 0.
                WorkflowConnectionListener extraWorkComponent = this.extraWorkResult;
                if (extraWorkComponent != null) {
                    FileToken fileToken = (FileToken) extraWorkComponent.fileToken;
                    if (fileToken != null && fileToken.type == FileTokenType.ATTACHMENT) {
                        maxCount = fileToken.maxSizeKb;
                    }
                }
                fileRecyclerView.addFiles(maxCount, resolveSelectedFiles);
            }
            return;
        }
        // A missing intent or missing extras leaves selectedReceivers null, and reset(false) then
        // stores null for the receivers.
        ArrayList arrayList = null;
        if (intent != null) {
            if (intent.getExtras() != null) {
                arrayList = (ArrayList) intent.getExtras().getSerializable("key_selected_extra_work_receivers_card");
            }
        }
        this.selectedReceivers = arrayList;
        reset(false);
        t0().finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        z0();
        B0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_extra_work_create, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated layout is cached in rootView and returned again if the view is created a
        // second time.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_extra_work_create, viewGroup, false);
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // isLoading stays true until initializeViews completes.
        this.isLoading = true;
        // Views are looked up only when bundle is null; with a saved bundle the fields keep their
        // current values.
        if (bundle == null) {
            this.contentView = this.rootView.findViewById(R.id.fragment_extra_work_create__content);
            this.durationTypeView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_extra_work_duration_type);
            this.startDateView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_start_date);
            this.startTimeView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_start_time);
            this.endDateView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_end_date);
            this.endTimeView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_end_time);
            this.durationView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_duration);
            this.commentEdit = (EditText) this.rootView.findViewById(R.id.fragment_extra_work_create__edit_text_comment);
            this.addCommentButton = (ImageButton) this.rootView.findViewById(R.id.fragment_extra_work_create__image_button_add_comment_hot_key);
            this.workStateView = (TextView) this.rootView.findViewById(R.id.fragment_extra_work_create__text_view_extra_work_state);
            this.attachmentRecyclerView = (FileRecyclerView) this.rootView.findViewById(R.id.fragment_extra_work_create__recycler_view_attachment);
            this.addAttachmentButton = (Button) this.rootView.findViewById(R.id.fragment_extra_work_create__button_add_attachment);
            this.progressIndicator = (CircularProgressIndicator) this.rootView.findViewById(R.id.fragment_extra_work_create__progress_bar);
        }
    }

    @Override
    public final void onTimeSet(TimePickerDialog timePickerDialog, int i, int i2) {
        if (E() == null) {
            return;
        }
        if (TAG_TIME_PICKER_DIALOG.equals(timePickerDialog.getTag())) {
            ExtraWorkModel extraWorkModel2 = this.workModel;
            long j = extraWorkModel2.startTime;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(j);
            instance.set(Calendar.HOUR_OF_DAY, i);
            instance.set(Calendar.MINUTE, i2);
            extraWorkModel2.startTime = instance.getTimeInMillis();
            ExtraWorkModel extraWorkModel3 = this.workModel;
            // Keep the end from falling before the start
            if (extraWorkModel3.endTime < extraWorkModel3.startTime) {
                ExtraWorkModel extraWorkModel4 = this.workModel;
                extraWorkModel4.endTime = extraWorkModel4.startTime;
            }
        } else if (TAG_TIME_PICKER_DIALOG_END.equals(timePickerDialog.getTag())) {
            ExtraWorkModel extraWorkModel5 = this.workModel;
            long j2 = extraWorkModel5.endTime;
            Calendar instance2 = Calendar.getInstance();
            instance2.setTimeInMillis(j2);
            instance2.set(Calendar.HOUR_OF_DAY, i);
            instance2.set(Calendar.MINUTE, i2);
            extraWorkModel5.endTime = instance2.getTimeInMillis();
            ExtraWorkModel extraWorkModel6 = this.workModel;
            // An end set earlier than the start drags the start back to it.
            if (extraWorkModel6.endTime < extraWorkModel6.startTime) {
                ExtraWorkModel extraWorkModel7 = this.workModel;
                extraWorkModel7.startTime = extraWorkModel7.endTime;
            }
        }
        updateDateTimeTexts();
    }

    @Override
    public final void onDateSet(DatePickerDialog datePickerDialog, int i, int i2, int i3) {
        if (E() == null) {
            return;
        }
        if (TAG_DATEPICKER_DIALOG_START.equals(datePickerDialog.getTag())) {
            ExtraWorkModel extraWorkModel2 = this.workModel;
            long j = extraWorkModel2.startTime;
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(j);
            instance.set(i, i2, i3);
            extraWorkModel2.startTime = instance.getTimeInMillis();
            ExtraWorkModel extraWorkModel3 = this.workModel;
            if (extraWorkModel3.endTime < extraWorkModel3.startTime) {
                ExtraWorkModel extraWorkModel4 = this.workModel;
                extraWorkModel4.endTime = extraWorkModel4.startTime;
            }
        } else if (TAG_DATEPICKER_DIALOG_END.equals(datePickerDialog.getTag())) {
            ExtraWorkModel extraWorkModel5 = this.workModel;
            long j2 = extraWorkModel5.endTime;
            Calendar instance2 = Calendar.getInstance();
            instance2.setTimeInMillis(j2);
            instance2.set(i, i2, i3);
            extraWorkModel5.endTime = instance2.getTimeInMillis();
            ExtraWorkModel extraWorkModel6 = this.workModel;
            // An end date before the start date moves the start back to the end instant.
            if (extraWorkModel6.endTime < extraWorkModel6.startTime) {
                ExtraWorkModel extraWorkModel7 = this.workModel;
                extraWorkModel7.startTime = extraWorkModel7.endTime;
            }
        }
        updateDateTimeTexts();
    }

    /**
     * Rewrites all four date and time texts and then the duration; an AppException from formatting
     * skips the remaining updates, leaving those views unchanged.
     */
    public final void updateDateTimeTexts() {
        if (E() != null) {
            try {
                this.startTimeView.setText(CalendarSystem.forType(host).formatTime(this.workModel.startTime));
                this.endTimeView.setText(CalendarSystem.forType(host).formatTime(this.workModel.endTime));
                this.startDateView.setText(CalendarSystem.forType(host).formatDate(this.workModel.startTime));
                this.endDateView.setText(CalendarSystem.forType(host).formatDate(this.workModel.endTime));
                this.durationView.setText(formatDuration(E()));
            } catch (AppException e) {
            }
        }
    }
}

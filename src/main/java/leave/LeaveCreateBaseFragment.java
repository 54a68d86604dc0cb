/*
 * Shared base for leave-request creation screens: it binds the form views, formats the requested
 * and remaining durations, runs the progress and shift-count dialogs, and turns attachment picker
 * results into files in the attachment list. Subclasses supply the leave-specific parts through
 * the abstract hooks: loading data, reacting to date or shift-count changes, building the data
 * source and sending the request, which the send menu item triggers. bindViews must run before any
 * method that touches the view fields, and bindRemainingInfo is where the content is revealed and
 * the progress indicator hidden. Times are kept as epoch milliseconds and adjusted with withDate
 * and withTime.
 */
package leave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.leave.model.LeaveRemaining;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.access.PersonnelConfiguration;
import app.attachment.AddFileBottomSheet;
import app.attachment.InputDialogFragment;
import app.attachment.PermissionFragment;
import app.attachment.ProgressDialogFragment;
import app.dialog.EditTextTouchListener;
import app.dispatch.DispatchRunnable;
import app.leave2.WorkflowConnectionListener;
import calendar.JalaliDateFormatter;
import datepicker.DatePickerFormatter;
import datepicker.DefaultDatePickerFormatter;
import host.DetailHost;
import persiancalendar.CalendarType;
import text.StringUtils;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public abstract class LeaveCreateBaseFragment extends PermissionFragment {

    /**
     * Tag and request code for the shift-count input dialog; the code travels in the dialog's
     * arguments under key_request_code.
     */
    private static final String TAG_GET_SHIFT_COUNT = "get_shift_count_dialog_tag";
    private static final int REQUEST_CODE_GET_SHIFT_COUNT = 33;

    public View contentView;
    public CircularProgressIndicator progressIndicator;
    public Button addAttachmentButton;
    public TextView remainingInfoText, leaveTypeText, durationTypeText, startDateText, startTimeText,
            endDateText, endTimeText, durationText, sendTypeText;
    public CustomEditText commentEditText;
    public AppCompatImageButton remainingInfoButton;
    public ImageButton hotKeyButton;
    public EditText shiftCountEditText;

    /**
     * Epoch milliseconds of the chosen start and end; both begin at -1 before any value is set.
     */
    public long startTimeMillis = -1, endTimeMillis = -1;
    public ProgressDialogFragment progressDialog;
    public int durationTypeValue = 0;
    public LeaveDurationInfo duration;
    public LeaveRemaining leaveRemaining;
    public LeaveRemainingData remainingFormatter = new LeaveRemainingData();
    public PersonnelConfiguration personnelConfiguration;

    public final ArrayList attachments = new ArrayList<>();
    public final EditTextTouchListener touchListener = new EditTextTouchListener(2);

    public Uri attachmentUri;
    public final ArrayList attachmentUris = new ArrayList<>();
    public AddFileBottomSheet attachmentHandler;
    public FileRecyclerView attachmentRecyclerView;

    /**
     * Number of shifts entered by the user; while it is not positive, formatDuration reports zero
     * and the shift-count dialog opens empty.
     */
    public int shiftCount;
    public WorkflowConnectionListener userCalendar;
    public List hotKeys;
    public boolean isTimeValid, isDateValid, fileAdapterSet;

    public abstract void onShiftCountChanged(int count, boolean notifySource);

    public abstract void loadLeaveData();

    public abstract void sendLeaveRequest();

    public abstract DetailHost createDataSource();

    public abstract int getLeaveType();

    public abstract void onDateRangeChanged(boolean notifySource);

    /**
     * Exceptions from the dialog call are swallowed and progressDialog is left set afterwards, so
     * isProgressDialogShowing depends on isShowing() rather than on the field being null.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.G0(false, false);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Moves a timestamp to another calendar day in the default time zone while keeping its time of
     * day; month is zero-based as in Calendar, so month 1 with day 30 rolls over into early March
     * under the default lenient Calendar.
     */
    public static long withDate(long timestamp, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Keeps the date, seconds and milliseconds of timestamp and replaces only hour and minute;
     * hour24 is 0 to 23, so withTime(14, 5, t) gives 14:05 on t's day, and minute 75 would carry
     * into the next hour.
     */
    public static long withTime(int hour24, int minute, long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, hour24);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    @Override
    public final void performPermissionRequest(int requestCode, String[] requestedPermissions) {
        // Only request code 504 with an existing attachment handler starts voice recording; the
        // requested permission array is not inspected.
        if (attachmentHandler != null && requestCode == 504) {
            attachmentHandler.startVoiceRecording();
        }
    }

    public void bindViews(View root) {
        // contentView and the progress indicator come from root, and every other view is looked up
        // inside contentView, so the content layout must hold all those ids; a missing id leaves
        // its field null.
        contentView = root.findViewById(R.id.fragment_leave_create__content);
        progressIndicator = root.findViewById(R.id.fragment_leave_create__progress_bar);

        leaveTypeText = contentView.findViewById(R.id.fragment_leave_create__text_view_leave_type);
        remainingInfoText = contentView.findViewById(R.id.fragment_leave_create__text_view_remaining_info);
        durationTypeText = contentView.findViewById(R.id.fragment_leave_create__text_view_leave_duration_type);
        startDateText = contentView.findViewById(R.id.fragment_leave_create__text_view_start_date);
        startTimeText = contentView.findViewById(R.id.fragment_leave_create__text_view_start_time);
        endDateText = contentView.findViewById(R.id.fragment_leave_create__text_view_end_date);
        endTimeText = contentView.findViewById(R.id.fragment_leave_create__text_view_end_time);
        durationText = contentView.findViewById(R.id.fragment_leave_create__text_view_duration);
        sendTypeText = contentView.findViewById(R.id.fragment_leave_create__text_view_send_type);
        addAttachmentButton = contentView.findViewById(R.id.fragment_leave_create__button_add_attachment);
        commentEditText = contentView.findViewById(R.id.fragment_leave_create__edit_text_comment);
        shiftCountEditText = contentView.findViewById(R.id.fragment_leave_create__edit_text_shift_count);
        hotKeyButton = contentView.findViewById(R.id.fragment_leave_create__image_button_add_hot_key);
        remainingInfoButton = contentView.findViewById(R.id.fragment_leave_create__button_remaining_info);
        attachmentRecyclerView = contentView.findViewById(R.id.fragment_leave_create__recycler_view_attachment);
    }

    public final void showProgressDialog() {
        // Nothing is shown without an activity; a new dialog replaces the old one only when none
        // exists or it is no longer showing, so repeated calls do not stack dialogs.
        if (E() == null) return;
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setMessage(E().getString(R.string.progress_dialog_title));
            try {
                progressDialog.J0(E().getSupportFragmentManager(), "tag_network_handler_progress_dialog");
            } catch (Exception ignore) {
            }
        }
    }

    public final boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public final DatePickerFormatter createCalendar() {
        // host is inherited; the Jalali formatter is used only for CalendarType.JALALI and the
        // default formatter for every other value.
        if (this.host == CalendarType.JALALI) return new JalaliDateFormatter();
        return new DefaultDatePickerFormatter();
    }

    /**
     * Returns the zero text unless shiftCount is positive and the request has days or minutes. In
     * that case duration must not be null. Example: 2 days and 90 minutes give the equivalent
     * label, the plural text for 2 days, the separator, then "01:30" and the hour label.
     */
    public final String formatDuration(Context context) {
        if (shiftCount > 0 && (duration.lengthDays > 0 || duration.lengthMins > 0)) {
            final String dayText;
            String separator = context.getResources().getString(R.string.ess__duration_separator);
            if (duration.lengthDays > 0) {
                dayText = context.getResources().getQuantityString(R.plurals.day, duration.lengthDays, duration.lengthDays);
            } else {
                dayText = "";
            }
            final String hourText;
            if (duration.lengthMins > 0) {
                String hourValue = String.format(
                        Locale.getDefault(), "%02d:%02d", duration.lengthMins / 60, duration.lengthMins % 60);
                String hourString = context.getResources().getString(R.string.ess__duration_hour);
                hourText = StringUtils.concat(hourValue, " ", hourString);
            } else {
                hourText = "";
            }
            final String equivalent = context.getResources().getString(R.string.ess__duration_equivalent);
            // The separator stays only when both days and minutes are present, so a request of 3
            // days alone ends after the day text once trim removes the trailing blanks.
            if (duration.lengthDays <= 0 || duration.lengthMins <= 0) separator = "";
            return (equivalent + " " + dayText + " " + separator + " " + hourText).trim();
        }
        return context.getResources().getString(R.string.ess__duration_zero);
    }

    @Override
    public void X(int requestCode, int resultCode, Intent data) {
        // results of the attachment pickers
        if (resultCode == Activity.RESULT_OK && (
                requestCode == 500 || requestCode == 501 ||
                        requestCode == 502 || requestCode == 503)) {
            // Only a successful result for picker codes 500 to 503 gets here; attachmentHandler
            // must already be set, and attachmentUri is passed along with the returned data.
            ArrayList attachedFiles =
                    attachmentHandler.resolveSelectedFiles(requestCode, data, attachmentUri);
            // The resolved files are added to the list under the subclass's leave type.
            attachmentRecyclerView.addFiles(getLeaveType(), attachedFiles);
        }
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        z0();
        B0();
    }

    public final void updateHotKeyVisibility() {
        if (E()==null){return;}

        // Once an activity exists, the comment field gets the shared touch listener; the hot key
        // button is hidden when hotKeys is empty and shown with a click listener otherwise.
        commentEditText.setOnTouchListener(touchListener);
        if (ListUtils.isEmpty(hotKeys)) {
            hotKeyButton.setVisibility(View.GONE);
            // let the comment field take the space of the hidden hot key button
            ViewGroup.MarginLayoutParams layoutParams =
                    (GridLayout.LayoutParams) commentEditText.getLayoutParams();
            // The params were cast to GridLayout.LayoutParams, so the comment field must sit in a
            // GridLayout; the zero end margin only takes effect when the params are set back.
            layoutParams.setMarginEnd(0);
            commentEditText.setLayoutParams(layoutParams);
        } else {
            hotKeyButton.setVisibility(View.VISIBLE);
            hotKeyButton.setOnClickListener(new LeaveListClickListener(this, 2));
        }
    }

    @Override
    public final void b0(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_leave_create, menu);
    }

    public final void bindRemainingInfo() {
        FragmentActivity activity = E();
        String remainingText;
        // Without an activity the remaining text is blank; otherwise usableDays and usableMins
        // from remainingFormatter are formatted with the usable label, so remainingFormatter must
        // be filled first.
        if (activity == null) {
            remainingText = "";
        } else {
            remainingText = LeaveRemainingData.formatDuration(activity, remainingFormatter.usableDays,
                    remainingFormatter.usableMins,
                    activity.getString(R.string.fragment_leave_create__usable));
        }
        remainingInfoText.setText(remainingText);

        remainingInfoButton.setOnClickListener(new LeaveListClickListener(this, 0));

        // Showing the content and hiding the indicator happen here, so the form becomes visible
        // whenever remaining info is bound.
        contentView.setVisibility(View.VISIBLE);
        progressIndicator.hide();
    }

    public final void showShiftCountDialog() {
        if (E() == null) return;

        InputDialogFragment dialogFragment = new InputDialogFragment();
        Bundle args = new Bundle();
        // The request code in args lets the result be matched to this dialog, and the fragment
        // itself serves as the validator.
        args.putInt("key_request_code", REQUEST_CODE_GET_SHIFT_COUNT);
        dialogFragment.y0(args);

        // Three digits of number input limit the count to 0 to 999; the field is prefilled only
        // for a positive count, and touching outside does not cancel.
        dialogFragment.maxLength = 3;
        dialogFragment.inputType = InputType.TYPE_CLASS_NUMBER;
        dialogFragment.initialText = shiftCount > 0 ? String.valueOf(shiftCount) : "";
        dialogFragment.validator = this;
        dialogFragment.titleRes = R.string.fragment_leave_create__shift_count;
        dialogFragment.title = null;
        dialogFragment.cancelableOnTouchOutside = false;
        dialogFragment.J0(E().getSupportFragmentManager(), TAG_GET_SHIFT_COUNT);
    }

    public final void updateAttachmentVisibility() {
        // The list is hidden when getFileAdapter().b() returns 0; otherwise a DispatchRunnable is
        // posted with a 200 ms delay only while the list is not yet visible, so repeated calls on
        // a visible list post nothing.
        if (attachmentRecyclerView.getFileAdapter().b() == 0) {
            attachmentRecyclerView.setVisibility(View.GONE);
        } else if (attachmentRecyclerView.getVisibility() != View.VISIBLE) {
            attachmentRecyclerView.postDelayed(
                    new DispatchRunnable(16, this), 200);
        }
    }

    @Override
    public final boolean j0(MenuItem item) {
        Activity activity = E();
        // The keyboard is hidden before any item is handled; only the send item calls
        // sendLeaveRequest, yet every item is reported as handled.
        ListUtils.hideKeyboard(activity);

        if (item.getItemId() == R.id.menu_fragment_leave_create__item_send_leave_request) {
            sendLeaveRequest();
        }
        return true;
    }
}

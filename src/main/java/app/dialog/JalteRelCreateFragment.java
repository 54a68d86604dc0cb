/*
 * Builds a screen for writing a request that holds one or more commute timestamps, a chosen
 * workflow state and a comment, and sends it as a JalteRelRequest on a background JalteRelTask.
 * onViewCreated builds the views and a CommuteLogAdapter that holds the timestamps, and loadData
 * later fills the state list from jalteRelData and allStates and then reveals the content. Adding
 * or editing a timestamp runs through onDateSet and then onTimeSet. The adapter's pendingMillis
 * tells an add (nonzero) from an edit of the item at selectedIndex (zero). The adapter's items,
 * pendingMillis and selectedIndex survive recreation through the saved-state bundle, while the
 * chosen state and receivers are stored in the "client_config" preferences.
 */
package app.dialog;

import dialog.ServerErrorHandler;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.compat2.UiCompat;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import app.commutelog.CommuteLogAdapter;
import app.commutelog.JalteRelStateStore;
import db.JsonException;
import db.JsonParser;
import logging.AppLogger;
import app.model.SettingsStore;
import app.dispatch.OnTimeSetListener;
import app.dispatch.TimePickerDialog;
import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import app.attachment.ProgressDialogFragment;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JalteRelCreateFragment extends BaseLifecycleFragment implements DatePickerListener, OnTimeSetListener {

    private static final String TAG = "JalteRelCreateFragment";

    /**
     * Bundle keys under which onSaveInstanceState stores the adapter's timestamp list, its pending
     * time and its selected index; onViewCreated reads them back.
     */
    private final static String KEY_COMMUTE_ADAPTER_DATA_SET = "key_commute_adapter_data_set";
    private final static String KEY_CURRENT_POSITION = "key_current_position";
    private final static String KEY_CURRENT_COMMUTE = "key_current_commute";

    public final EditTextTouchListener touchListener = new EditTextTouchListener(0);
    public final JalteRelCallback requestCallback = new JalteRelCallback(0, this);
    public final ServerErrorHandler stateHelper = new ServerErrorHandler(this, 0);

    /**
     * Index into selectedStates, not allStates; loadData uses it for request.encStateGuid and the
     * state label, and saveSelection stores the state at this index.
     */
    public int selectedPosition = 0;
    public JalteRelSaveParams jalteRelData;
    /**
     * allStates holds every known state; loadData rebuilds selectedStates from it, keeping only
     * the states whose stateId appears in jalteRelData.encSelectableStateGuids, in that list's
     * order.
     */
    public List<JalteRelStateStore> allStates = new ArrayList<>();
    public final ArrayList<JalteRelStateStore> selectedStates = new ArrayList<>();
    public List selectedReceivers = new ArrayList<>();
    public JalteRelRequest request = new JalteRelRequest();
    public List commentHotKeys;

    /**
     * dataPending is set true when the view is created and false once loadData completes; loaded
     * stays true afterward, so later loadData calls keep the current selectedPosition instead of
     * restoring the stored one.
     */
    public boolean dataPending, loaded;

    /* Views */
    public View contentView;
    public CircularProgressIndicator progressBar;
    public Button addCommuteButton;
    public TextView textViewState;
    public CustomEditText editTextComment;
    public ImageButton imageButtonAddComment;
    public RecyclerView recyclerView;
    public ProgressDialogFragment progressDialog;

    /* Lifecycle */

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgotten_log_create, container, false);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        dataPending = true;

        // initialize view subcomponents
        if (this.getActivity() != null) {
            this.contentView = view.findViewById(R.id.fragment_forgotten_log_create__content);
            this.progressBar = view.findViewById(R.id.fragment_forgotten_log_create__progress_bar);
            this.addCommuteButton = contentView.findViewById(R.id.fragment_forgotten_log_create__button_add_commute);
            this.textViewState = contentView.findViewById(R.id.fragment_forgotten_log_create__text_view_state);
            this.imageButtonAddComment = contentView.findViewById(R.id.fragment_forgotten_log_create__image_button_add_comment_hot_key);
            this.editTextComment = contentView.findViewById(R.id.fragment_forgotten_log_create__edit_text_comment);
            this.recyclerView = contentView.findViewById(R.id.fragment_forgotten_log_create__recycler_view_date_time);
            // Two columns only when the device is a tablet and in landscape, one column otherwise.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), this.getResources().getBoolean(R.bool.device_is_tablet) && this.getResources().getBoolean(R.bool.app_is_landscape) ? 2 : 1));
            // The adapter starts with an empty list; items come either from the restored bundle
            // below or from the date and time pickers.
            this.recyclerView.setAdapter(new CommuteLogAdapter(getActivity(), this, new ArrayList<>(), this.host, true));
            this.addCommuteButton.setOnClickListener(new ActionClickListener(this, 0));
            this.setupCommentView();
        }

        // Restores the timestamp list and the state of an unfinished add or edit, so a recreation
        // during picking resumes in the same mode.
        if (savedInstanceState != null) {
            CommuteLogAdapter adapter = getCommuteAdapter();
            adapter.items = (List) savedInstanceState.getSerializable(KEY_COMMUTE_ADAPTER_DATA_SET);
            adapter.notifyDataSetChanged();
            getCommuteAdapter().pendingMillis = savedInstanceState.getLong(KEY_CURRENT_COMMUTE);
            getCommuteAdapter().selectedIndex = savedInstanceState.getInt(KEY_CURRENT_POSITION);
        }

        stateHelper.refreshErrorDialog(this.getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.B0();
        this.z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_forgotten_log_create, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // The keyboard is hidden for every menu item, not only for the send item.
        ListUtils.hideKeyboard(getActivity());

        if (item.getItemId() == R.id.menu_fragment_forgotten_log_create__item_send_request) {
            if (this.getActivity() != null) {
                request.comments = editTextComment.getStringText();
                // jalteRelTimes is set only when there is at least one commute. An empty list shows
                // a dialog and returns without sending.
                if (getCommuteAdapter() != null && getCommuteAdapter().items.size() > 0) {
                    request.jalteRelTimes = getCommuteAdapter().items;
                }
                // With no timestamps, only an OK dialog with no listener is shown; no progress
                // dialog opens and nothing is sent.
                if (getCommuteAdapter().items.size() == 0) {
                    ListDialogFragment f = new ListDialogFragment();
                    f.message = this.getActivity().getResources().getString(R.string.fragment_forgotten_log_create__error_has_no_commute);
                    f.positiveTextRes = 0;
                    f.positiveText = this.getActivity().getResources().getString(R.string.fragment_forgotten_log_create__dialog_ok);
                    f.positiveListener = null;
                    f.show(this.getActivity().getSupportFragmentManager(), null);
                    return true;
                }
                showProgressDialog();
                // The task receives requestCallback as its result handler; the progress dialog
                // opened just before stays open until dismissProgressDialog is called.
                new JalteRelTask(request, this.getActivity(), this.getActivity(), requestCallback, 0).start();
            }
        }
        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with RESULT_OK is handled. The receivers list is null when the
        // result carries no extras; saveSelection then stores that null, and the hosting activity
        // is finished.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            List resultData = data == null || data.getExtras() == null ? null : (ArrayList) data.getExtras().getSerializable("key_selected_forgotten_log_receivers_card");
            selectedReceivers = resultData;
            saveSelection(false);

            requireActivity().finish();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // The cast fails at runtime unless the adapter's list implementation is Serializable.
        outState.putSerializable(KEY_COMMUTE_ADAPTER_DATA_SET, (Serializable) getCommuteAdapter().items);
        outState.putLong(KEY_CURRENT_COMMUTE, getCommuteAdapter().pendingMillis);
        outState.putInt(KEY_CURRENT_POSITION, getCommuteAdapter().selectedIndex);
    }

    /* Data */

    public final void loadData() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() != null) {
            // With no data or no selectable state ids, an error is shown, back is pressed and
            // the method returns. Any exception that follows is caught and logged below.
            if (jalteRelData != null && !jalteRelData.encSelectableStateGuids.isEmpty()) {
                getActivity().setTitle(UiCompat.getJalteRelTitle(getActivity(), jalteRelData.pageTitle));
            } else {
                Toast.makeText(getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                getActivity().onBackPressed();
                return;
            }
        }

        if (getActivity() != null) {
            // Each selectable id takes the first state with an equal stateId, and ids with no
            // match are skipped, so selectedStates can be shorter than the id list. Example: ids
            // [a, c] against states [a, b, c] give [a, c], while ids [a, x] give [a].
            if (!allStates.isEmpty()) {
                selectedStates.clear();
                for (String id : jalteRelData.encSelectableStateGuids) {
                    for (JalteRelStateStore st : allStates) {
                        if (st.stateId.equals(id)) {
                            selectedStates.add(st);
                            break;
                        }
                    }
                }
            } else {
                // Unlike the check above, this branch does not return, so the try block still runs
                // with whatever selectedStates already holds.
                Toast.makeText(getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                getActivity().onBackPressed();
            }
        }

        // Any exception here, such as an index out of range when selectedStates has no entry at
        // selectedPosition, is logged and leaves the content hidden and dataPending true.
        try {
            request.encWorkflowInstanceGuid = jalteRelData.encWorkflowInstanceGuid;
            request.encWorkflowInstanceNodeGuid = jalteRelData.encWorkflowInstanceNodeGuid;
            request.isAdhoc = jalteRelData.isAdhoc;
            // On the first successful load the position comes from the stored state; later calls
            // keep the current pick.
            if (!loaded) {
                selectedPosition = getLastSelectedStateIndex();
            }
            request.encStateGuid = selectedStates.get(selectedPosition).stateId;
            textViewState.setText(selectedStates.get(selectedPosition).stateDescription);
            // ActionClickListener action codes 0, 1 and 2 are used for the add button, the state
            // label and the comment hot-key button.
            textViewState.setOnClickListener(new ActionClickListener(this, 1));
            // Run again so the hot-key button matches commentHotKeys as it is at load time.
            setupCommentView();
            updateAddButtonVisibility();

            contentView.setVisibility(View.VISIBLE);
            progressBar.hide();
            loaded = true;
            dataPending = false;

        } catch (Exception e) {
            AppLogger.getInstance().logException(TAG, e);
        }
    }

    /**
     * The add button hides once the list reaches MAX_COMMUTES: with 5 items it shows, and with 6
     * it is gone.
     */
    public final void updateAddButtonVisibility() {
        addCommuteButton.setVisibility(getCommuteAdapter().items.size() < MAX_COMMUTES ? View.VISIBLE : View.GONE);
    }

    /**
     * With onlyState true, the state is stored and the stored receivers are cleared; with false,
     * both the state and selectedReceivers are stored.
     */
    public final void saveSelection(boolean onlyState) {
        if (this.getActivity() == null) {
            return;
        }

        // Throws if selectedPosition is outside selectedStates.
        JalteRelStateStore stateSaveParams = selectedStates.get(selectedPosition);
        new SettingsStore("client_config", 10).putObject(this.getActivity(), "key_last_selected_forgotten_log_state", stateSaveParams);

        // the stored receivers are cleared when only the state is saved
        new SettingsStore("client_config", 10).putObject(this.getActivity(), "key_last_selected_request_forgotten_log_reply_receiver_cards", onlyState ? null : selectedReceivers);
    }

    /**
     * Any exception from dismissal is swallowed; when no dialog has been created, nothing happens.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.G0(false, false);
            } catch (Exception ignored) {
            }
        }
    }

    /* Request */

    public final void showProgressDialog() {
        if (this.getActivity() == null) {
            return;
        }

        // Each call replaces the reference, so dismissProgressDialog reaches only the most recent
        // dialog.
        progressDialog = new ProgressDialogFragment();
        progressDialog.setMessage(this.getActivity().getString(R.string.progress_dialog_title));
        try {
            progressDialog.show(this.getActivity().getSupportFragmentManager(), "progress_bar_dialog_tag");
        } catch (Exception ignored) {
        }
    }

    /* States */

    public final int getLastSelectedStateIndex() {
        if (this.getActivity() == null) {
            return 0;
        }
        Context context = this.getActivity();
        JalteRelStateStore st = null;
        if (context != null) {
            String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_forgotten_log_state", null);
            if (json != null) {
                try {
                    st = new JsonParser().fromJson(JalteRelStateStore.class, json);
                } catch (JsonException ignored) {
                }
            }
        }
        int index = 0;
        if (st != null && st.stateId != null) {
            // The match depends on JalteRelStateStore equality. No match gives -1, which the
            // next line clamps to 0, the first state.
            index = selectedStates.lastIndexOf(st);
        }
        return Math.max(index, 0);
    }

    /* Comment */

    public final void setupCommentView() {
        if (this.getActivity() == null) {
            return;
        }

        editTextComment.setOnTouchListener(touchListener);

        // With no hot keys, the button is hidden and the comment field's end margin is zeroed.
        // Setting the params again makes the layout apply the changed margin. The cast requires
        // the field's parent to be a GridLayout.
        if (ListUtils.isEmpty(commentHotKeys)) {
            imageButtonAddComment.setVisibility(View.GONE);
            ((GridLayout.LayoutParams) editTextComment.getLayoutParams()).setMarginEnd(0);
            editTextComment.setLayoutParams(editTextComment.getLayoutParams());
            return;
        }

        imageButtonAddComment.setVisibility(View.VISIBLE);
        imageButtonAddComment.setOnClickListener(new ActionClickListener(this, 2));
    }

    /**
     * Completes either an edit or an add. With pendingMillis zero, the item at selectedIndex gets
     * the picked hour and minute and is passed to selectCommute. Otherwise the pending date gets
     * them and is appended unless an equal value is already listed. Seconds and milliseconds carry
     * over from the pending value, so a duplicate must match to the millisecond.
     */
    @Override
    public final void onTimeSet(TimePickerDialog dialog, int hourOfDay, int minute) {
        CommuteLogAdapter adapter = getCommuteAdapter();
        long pendingMillis = adapter.pendingMillis;
        long initialTime;
        if (pendingMillis == 0L) {
            initialTime = adapter.items.get(adapter.selectedIndex);
        } else {
            Calendar pendingCal = Calendar.getInstance();
            pendingCal.setTimeInMillis(pendingMillis);
            pendingCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
            pendingCal.set(Calendar.MINUTE, minute);
            initialTime = pendingCal.getTimeInMillis();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(initialTime);
        cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        cal.set(Calendar.MINUTE, minute);
        long millisecondsUTC = cal.getTimeInMillis();

        if (adapter.pendingMillis == 0L) {
            adapter.selectCommute(millisecondsUTC);
        } else {
            // Example: the pending value is a date at 09:15:30.250 and 17:40 is picked, giving
            // that date at 17:40:30.250; it is added only if no item equals exactly that value.
            if (adapter.items.contains(initialTime)) {
                Toast.makeText(adapter.context, R.string.fragment_forgotten_log_commute_adapter__error_commute_already_added, Toast.LENGTH_LONG).show();
            } else {
                adapter.items.add(Long.valueOf(initialTime));
            }
            // Clearing pendingMillis ends the add, so the next picker results edit an item
            // instead. The add button is then refreshed through the adapter's callback, since the
            // list may have reached MAX_COMMUTES.
            adapter.pendingMillis = 0L;
            JalteRelCreateFragment fragment = adapter.callback;
            if (fragment != null) {
                fragment.updateAddButtonVisibility();
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * First step of both flows. With pendingMillis zero, the selected item's date changes and its
     * time of day stays. Otherwise the new date, with the pending value's time of day, becomes
     * pendingMillis and the time picker opens; its result arrives in onTimeSet.
     */
    @Override
    public final void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        CommuteLogAdapter adapter = getCommuteAdapter();
        long pendingMillis = adapter.pendingMillis;
        long initialTime = pendingMillis == 0L ? adapter.items.get(adapter.selectedIndex).longValue() : pendingMillis;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(initialTime);
        // Calendar.set reads monthOfYear as a zero-based month, so January is 0.
        cal.set(year, monthOfYear, dayOfMonth);
        long millisecondsUTC = cal.getTimeInMillis();

        if (adapter.pendingMillis == 0L) {
            adapter.selectCommute(millisecondsUTC);
        } else {
            adapter.pendingMillis = millisecondsUTC;
            adapter.showTimePicker(millisecondsUTC);
        }
    }

    /* Adapter */

    @SuppressWarnings("unchecked")
    public final CommuteLogAdapter getCommuteAdapter() {
        return (CommuteLogAdapter) recyclerView.getAdapter();
    }

    /**
     * Upper bound on the number of listed timestamps, checked by updateAddButtonVisibility.
     */
    private final int MAX_COMMUTES = 6;
}

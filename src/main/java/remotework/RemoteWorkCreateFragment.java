/*
 * Builds and sends a remote work request from three inputs: a state chosen among those the loaded
 * workflow allows, a list of commute date-times held by a CommuteAdapter, and a comment with
 * optional hot-key texts. Once loadedData and allStates are in place, bindLoadedData narrows the
 * states, restores the last chosen one and reveals the content. A new commute is entered as a date
 * and then a time, with the adapter's pendingMillis carrying the half-built value between the two
 * picker callbacks. The send menu item copies comment and commutes into remoteWorkRequest and
 * starts RemoteWorkRequestTask with requestCallback.
 */
package remotework;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.BaseLifecycleFragment;
import app.attachment.ListDialogFragment;
import app.attachment.ProgressDialogFragment;
import app.compat2.UiCompat;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import app.dialog.EditTextTouchListener;
import dialog.ServerErrorHandler;
import app.dispatch.OnTimeSetListener;
import app.dispatch.TimePickerDialog;
import logging.AppLogger;
import app.model.SettingsStore;
import util.ListUtils;
import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import db.JsonParser;
import db.JsonReadException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RemoteWorkCreateFragment
        extends BaseLifecycleFragment
        implements DatePickerListener, OnTimeSetListener, DialogInterface.OnClickListener {

    /**
     * Bundle keys for the adapter's list, its pendingMillis and its selectedIndex;
     * onSaveInstanceState writes them and onViewCreated reads them back.
     */
    private static final String KEY_COMMUTE_ADAPTER_DATA_SET = "key_commute_adapter_data_set";
    private static final String KEY_CURRENT_COMMUTE = "key_current_commute";
    private static final String KEY_CURRENT_POSITION = "key_current_position";
    private static final String PROGRESS_BAR_DIALOG_TAG = "progress_bar_dialog_tag";
    /**
     * Becomes true after the first complete bindLoadedData, after which a rebind keeps the current
     * selectedStateIndex instead of reloading the stored one.
     */
    public boolean dataLoaded;
    public boolean viewCreated;
    /**
     * Receiver entries returned with request code 2; saveSelection stores them.
     */
    public List selectedReceivers = new ArrayList();
    /**
     * Filled in stages: the workflow ids and stateGuid in bindLoadedData, comments and times when
     * sending.
     */
    public RemoteWorkRequestData remoteWorkRequest = new RemoteWorkRequestData();
    public int selectedStateIndex = 0;
    public ImageButton addCommentHotKeyButton;
    public Button addCommuteButton;
    /**
     * bindLoadedData reads r as the list of allowed state ids, s for the title, and p and q as the
     * workflow instance and node ids.
     */
    public androidx.fragment.app.g_2 loadedData;
    public CustomEditText commentEditText;
    public final EditTextTouchListener touchListener = new EditTextTouchListener(4);
    public ProgressDialogFragment progressDialog;
    public final RemoteWorkCallbacks requestCallback = new RemoteWorkCallbacks(1, this);
    public RecyclerView dateTimeRecyclerView;
    public View contentView;
    public List hotKeyTexts;
    /**
     * Every state known to the screen; selectedStates keeps only those whose stateId appears in
     * loadedData.r.
     */
    public List allStates = new ArrayList();
    public final ArrayList<RemoteWorkState> selectedStates = new ArrayList<>();
    public CircularProgressIndicator progressBar;
    public TextView stateTextView;
    public final ServerErrorHandler initHelper = new ServerErrorHandler(this, 8);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        B0();
        z0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_remote_work_create, container, false);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_remote_work_create, menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden for any item, but only the send item does more; true is returned
        // for every item, so the menu event stops here.
        ListUtils.hideKeyboard(getActivity());
        if (item.getItemId() == R.id.menu_fragment_remote_work_create__item_send_request) {
            if (getActivity() == null) {return true;}
            remoteWorkRequest.comments = commentEditText.getStringText();
            // Commutes replace times only when there are some; an empty list leaves whatever times
            // the request already held.
            if (getCommuteAdapter() != null && getCommuteAdapter().items.size() > 0) {remoteWorkRequest.times = getCommuteAdapter().items;}
            RemoteWorkRequestData work = remoteWorkRequest;
            // At least one commute is required: without one the user gets an error dialog with a
            // single OK button and nothing is sent.
            if (getCommuteAdapter().items.size() > 0) {
                showProgressDialog();
                FragmentActivity activity = getActivity();
                new RemoteWorkRequestTask(work, activity, activity, requestCallback, 0).start();
            } else {
                ListDialogFragment dialogFragment = new ListDialogFragment();
                dialogFragment.message = getActivity().getResources()
                        .getString(R.string.fragment_remote_work_create__error_has_no_commute);
                dialogFragment.messageRes = 0;
                dialogFragment.positiveText = getActivity().getResources()
                        .getString(R.string.fragment_remote_work_create__dialog_ok);
                dialogFragment.positiveListener = null;
                dialogFragment.show(getActivity().getSupportFragmentManager(), null);
            }
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        if (getActivity() != null) {
            contentView = view.findViewById(R.id.fragment_remote_work_create__content);
            progressBar = view.findViewById(R.id.fragment_remote_work_create__progress_bar);
            addCommuteButton = contentView.findViewById(R.id.fragment_remote_work_create__button_add_commute);
            stateTextView = contentView.findViewById(R.id.fragment_remote_work_create__text_view_state);
            addCommentHotKeyButton = contentView.findViewById(R.id.fragment_remote_work_create__image_button_add_comment_hot_key);
            commentEditText = contentView.findViewById(R.id.fragment_remote_work_create__edit_text_comment);
            dateTimeRecyclerView = contentView.findViewById(R.id.fragment_remote_work_create__recycler_view_date_time);
            dateTimeRecyclerView.setLayoutManager(new GridLayoutManager(dateTimeRecyclerView.getContext(), getResources().getBoolean(R.bool.device_is_tablet) && getResources()
                    .getBoolean(R.bool.app_is_landscape) ? 2 : 1));
            dateTimeRecyclerView.setAdapter(new CommuteAdapter(getActivity(), RemoteWorkCreateFragment.this, new ArrayList<Long>(), host, true));
            addCommuteButton.setOnClickListener(new RemoteWorkAddClickListener(RemoteWorkCreateFragment.this, 1));
            updateCommentViews();
        }
        // Restoring pendingMillis and selectedIndex along with the list keeps a commute that is
        // between its date and time pickers, or being edited, across recreation.
        if (savedInstanceState != null) {
            CommuteAdapter adapter = getCommuteAdapter();
            adapter.items = (List<Long>) savedInstanceState.getSerializable(KEY_COMMUTE_ADAPTER_DATA_SET);
            adapter.notifyDataSetChanged();
            getCommuteAdapter().pendingMillis = savedInstanceState.getLong(KEY_CURRENT_COMMUTE);
            getCommuteAdapter().selectedIndex = savedInstanceState.getInt(KEY_CURRENT_POSITION);
        }
        initHelper.refreshErrorDialog(getActivity());

        // A hot-key dialog still on screen under this tag is given this fragment as its listener,
        // so a pick lands in onClick below.
        ListDialogFragment dialogFragment = (ListDialogFragment) requireActivity().getSupportFragmentManager()
                .findFragmentByTag("tag_dialog_select_hot_key");
        if (dialogFragment != null) {dialogFragment.setItemClickListener(this);}
    }

    public final CommuteAdapter getCommuteAdapter() {
        return (CommuteAdapter) dateTimeRecyclerView.getAdapter();
    }

    /**
     * Returns where the last saved state sits in selectedStates, or 0 when there is no activity,
     * nothing is stored, the JSON fails to parse, the stored state has no stateId or it is no
     * longer listed; lastIndexOf gives -1 for a missing state and Math.max turns that into 0.
     */
    public final int getLastSelectedStateIndex() {
        if (getActivity() == null) {return 0;}
        Context context = getActivity();
        Object storedState = null;
        // The last selected state is stored as JSON in the client config preferences
        if (context != null) {
            String json = context.getSharedPreferences("client_config", Context.MODE_PRIVATE)
                    .getString("key_last_selected_remote_work_state", null);
            if (json != null) {
                try {
                    storedState = new JsonParser().fromJson(RemoteWorkState.class, json);
                } catch (JsonReadException ignored) {}
            }
        }
        RemoteWorkState lastState = (RemoteWorkState) storedState;
        return Math.max(lastState != null && lastState.stateId != null ? selectedStates.lastIndexOf(lastState) : 0, 0);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The list is cast to Serializable, so it has to be a serializable List such as the
        // ArrayList the adapter starts with.
        outState.putSerializable(KEY_COMMUTE_ADAPTER_DATA_SET, (Serializable) getCommuteAdapter().items);
        outState.putLong(KEY_CURRENT_COMMUTE, getCommuteAdapter().pendingMillis);
        outState.putInt(KEY_CURRENT_POSITION, getCommuteAdapter().selectedIndex);
    }

    /**
     * Stores the chosen state under the same preference name and key that
     * getLastSelectedStateIndex reads; receivers are kept only when isRequestSend is false,
     * otherwise null is written in their place. selectedStateIndex must point into selectedStates.
     */
    public final void saveSelection(boolean isRequestSend) {
        if (getActivity() == null) {return;}
        new SettingsStore("client_config", 10).putObject(getActivity(), "key_last_selected_remote_work_state", selectedStates.get(selectedStateIndex));
        new SettingsStore("client_config", 10).putObject(getActivity(), "key_last_selected_request_remote_work_reply_receiver_cards", !isRequestSend ? selectedReceivers : null);
    }

    /**
     * With no hot-key texts the button is hidden and the comment field's end margin is set to 0,
     * so the field takes the button's room; its layout params must be those of a GridLayout child.
     */
    public final void updateCommentViews() {
        if (getActivity() == null) {return;}

        commentEditText.setOnTouchListener(touchListener);

        if (ListUtils.isEmpty(hotKeyTexts)) {
            addCommentHotKeyButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (GridLayout.LayoutParams) commentEditText.getLayoutParams();
            layoutParams.setMarginEnd(0);
            commentEditText.setLayoutParams(layoutParams);
        } else {
            addCommentHotKeyButton.setVisibility(View.VISIBLE);
            addCommentHotKeyButton.setOnClickListener(new RemoteWorkAddClickListener(RemoteWorkCreateFragment.this, 2));
        }
    }

    public final void updateAddButtonVisibility() {
        // The add button shows while fewer than six commutes are listed: five shows it, six hides
        // it.
        addCommuteButton.setVisibility(getCommuteAdapter().items.size() < 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Out-of-range indexes and a null text are ignored, but the dialog is dismissed in every
        // case; the chosen text goes in at the cursor.
        if (hotKeyTexts != null && which >= 0 && which < hotKeyTexts.size() && commentEditText.getText() != null) {commentEditText.getText()
                .insert(commentEditText.getSelectionStart(), (CharSequence) hotKeyTexts.get(which));}
        dialog.dismiss();
    }

    @Override
    public final void onTimeSet(TimePickerDialog dialog, int hour, int minute) {
        CommuteAdapter adapter = getCommuteAdapter();
        // With no pending commute the selected one is edited, otherwise the pending one is added
        long timeInMillis = adapter.pendingMillis == 0 ? (long) adapter.items.get(adapter.selectedIndex) : adapter.pendingMillis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Only the hour and minute change, and the day and seconds come from the base value;
        // picking 9:30 while editing keeps that commute's date and sets it to 09:30.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        timeInMillis = calendar.getTimeInMillis();
        if (adapter.pendingMillis == 0) {
            adapter.updateCommute(timeInMillis);
        } else {
            // Duplicates are judged by exact millisecond value; a repeat brings up a toast and is
            // not added.
            if (adapter.items.contains(timeInMillis)) {
                Toast.makeText(adapter.context, R.string.fragment_remote_work_commute_adapter__error_commute_already_added, Toast.LENGTH_LONG)
                        .show();
            } else {adapter.items.add(timeInMillis);}
            // pendingMillis goes back to 0 whether or not the value was added, so the next picker
            // edits the selected commute again; the add button is then rechecked against the
            // six-item limit.
            adapter.pendingMillis = 0;
            if (adapter.fragment != null) {adapter.fragment.updateAddButtonVisibility();}
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int dayOfMonth) {
        CommuteAdapter adapter = getCommuteAdapter();
        long timeInMillis = adapter.pendingMillis == 0 ? (long) adapter.items.get(adapter.selectedIndex) : adapter.pendingMillis;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Calendar.set(year, month, day) leaves hour and minute alone, so an edited commute moves
        // to the new day at its old time.
        calendar.set(year, month, dayOfMonth);
        timeInMillis = calendar.getTimeInMillis();
        if (adapter.pendingMillis == 0) {
            adapter.updateCommute(timeInMillis);
        } else {
            // For a new commute the date is only stored as pending and the time picker is opened;
            // the commute joins the list in onTimeSet.
            adapter.pendingMillis = timeInMillis;
            adapter.showTimePicker(adapter.pendingMillis);
        }
    }

    public final void showProgressDialog() {
        if (getActivity() == null) {return;}
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setMessage(getActivity().getString(R.string.progress_dialog_title));
        // The reference is kept so dismissProgressDialog can close it; a failure to show the
        // dialog is ignored.
        progressDialog = fragment;
        try {
            fragment.show(getActivity().getSupportFragmentManager(), PROGRESS_BAR_DIALOG_TAG);
        } catch (Exception ignored) {}
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.G0(false, false);
            } catch (Exception ignored) {}
        }
    }

    public final void bindLoadedData() {
        if (getActivity() == null) {return;}
        if (getActivity() != null) {
            // An empty or missing state id list counts as a load failure: an error toast, progress
            // closed and the screen left.
            if (loadedData != null && !((List) loadedData.r).isEmpty()) {
                getActivity().setTitle(UiCompat.getRemoteWorkTitle(getActivity(), (String) loadedData.s));
            } else {
                Toast.makeText(getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                getActivity().onBackPressed();
            }
        }
        if (getActivity() != null && loadedData != null) {
            if (!allStates.isEmpty()) {
                selectedStates.clear();
                // States are taken in the order of the ids in loadedData.r, each matched to the
                // first state in allStates with an equal stateId, and ids without a match are
                // skipped; with r = [A, C] and allStates = [A, B, C], selectedStates becomes [A,
                // C].
                for (String guid : (List<String>) loadedData.r) {
                    for (RemoteWorkState item : (List<RemoteWorkState>) allStates) {
                        if (item.stateId.equals(guid)) {
                            selectedStates.add(item);
                            break;
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(), R.string.error_loading, Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                getActivity().onBackPressed();
            }
        }
        // Any exception in this block, such as an empty selectedStates or a null loadedData, is
        // only logged, and the content is then not revealed here.
        try {
            remoteWorkRequest.workflowInstanceGuid = (String) loadedData.p;
            remoteWorkRequest.workflowInstanceNodeGuid = (String) loadedData.q;
            // The stored choice is reloaded only on the first bind; dataLoaded, set at the end,
            // keeps later binds on the current selectedStateIndex.
            if (!dataLoaded) {selectedStateIndex = getLastSelectedStateIndex();}
            remoteWorkRequest.stateGuid = selectedStates.get(selectedStateIndex).stateId;
            stateTextView.setText(selectedStates.get(selectedStateIndex).stateName);
            stateTextView.setOnClickListener(new RemoteWorkAddClickListener(RemoteWorkCreateFragment.this, 0));
            updateCommentViews();
            updateAddButtonVisibility();
            contentView.setVisibility(View.VISIBLE);
            progressBar.hide();
            dataLoaded = true;
            viewCreated = false;
        } catch (Exception ex) {
            AppLogger.getInstance().error("RemoteWorkCreateFragment", ex);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 2 counts: the receivers come from the extras,
        // or are null without extras, are saved along with the state, and the hosting activity
        // finishes.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            selectedReceivers = data != null && data.getExtras() != null
                    ? (ArrayList) data.getExtras().getSerializable("key_selected_remote_work_receivers_card")
                    : null;
            saveSelection(false);
            requireActivity().finish();
        }
    }
}

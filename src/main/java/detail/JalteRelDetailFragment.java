/*
 * Shows one record in a two-tab pager, with the details and a decide card on the first tab and the
 * passed flow on the second, and lets the user pick a state, write a comment and open
 * JalteRelReplyActivity. newInstance stores the id, entity type and alert id in a Bundle that a0
 * reads back. c0 inflates the root and both tab layouts and creates stateManager, and p0 then
 * binds views and calls loadData. loadData starts the PersonnelConfiguration fetch while
 * accessChecker is null and later calls showDetail, which reads jalteRelInfo, states, stateItems
 * and accessChecker. Choices that must outlive the view, such as the selected state, comment text,
 * tab and forward mode, are read from MainActivity.savedState, and the reply result arrives in X.
 */
package detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import access.AccessContext;
import app.dialog.JalteRelCallback;
import dialog.ServerErrorHandler;
import cartable.BaseCartableFragment;
import cartable.HostActivityInterface;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.jalterel.decide.JalteRelReplyActivity;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import app.commutelog.CommuteLogAdapter;
import app.commutelog.JalteRelStateStore;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import app.dispatch.DispatchRunnable;
import app.attachment.ListDialogFragment;
import app.attachment.ProgressDialogFragment;
import loading.EmbeddedLoadingHandler;
import loading.LoadingHandler;
import logging.AppLogger;
import app.access.PersonnelConfiguration;
import app.jalterel.ConfigurationFetchCallback;
import app.jalterel.JalteRelReplyData;
import app.jalterel.ReceiverGroup;
import settings.AppSettingsProvider;
import app.model.SettingsStore;
import tabs.TabLayoutPageListener;
import app.compat2.UiCompat;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements DialogInterface.OnClickListener for the hot-key list dialog; onClick inserts the
 * picked entry into the comment.
 */
public class JalteRelDetailFragment extends BaseCartableFragment implements DialogInterface.OnClickListener {

    private static final String EXTRA_FORGOTTEN_LOG_ID = "key_forgotten_log_id";
    private static final String EXTRA_REFERENCE_ENTITY_TYPE = "key_reference_entity_type";
    private static final String EXTRA_ALERT_ID = "key_alert_id";
    /**
     * One key names the receiver cards both in the intent sent to the reply screen and in the
     * result data read back in X.
     */
    private static final String SELECTED_FORGOTTEN_LOG_RECEIVERS_CARDS = "key_selected_forgotten_log_receivers_card";
    /**
     * Request code that X matches to recognise the reply screen's result.
     */
    private static final int REQUEST_CODE_PROVIDE_COMMENTS = 6;
    private static final String DIALOG_TAG = "progress_bar_dialog_tag";
    private static final String TAG = "JalteRelDetailFragment";
    public String jalteRelId;
    public String referenceEntityType;
    public String alertId;
    public ProgressDialogFragment progressDialog;
    public CircularProgressIndicator progressBar;
    public JalteRelInfo jalteRelInfo;
    public ExpandableTextView descriptionTextView;
    public TextView requestDateTextView;
    public TextView statusTextView;
    public RecyclerView timesRecyclerView;
    public CardView decideCard;
    public CardView detailCard;
    public ImageView commentImageView;
    public EditText commentEditText;
    public TextView decideTextView;
    public ImageButton addHotKeyButton;
    public Button approveButton;
    public Button forwardButton;
    /**
     * Index into states. The value Integer.MIN_VALUE read from savedState means no state has been
     * chosen.
     */
    public int selectedStateIndex = 0;
    /**
     * states is indexed by selectedStateIndex for the decide text and the reply state guid, while
     * stateItems is only searched by stateId to name the current status.
     */
    public ArrayList<JalteRelStateStore> states = new ArrayList<>();
    public List<JalteRelStateStore> stateItems = new ArrayList<>();
    /**
     * While null, loadData only starts the configuration fetch; showDetail dereferences it, so it
     * must be set before a redraw.
     */
    public PersonnelConfiguration accessChecker;
    /**
     * Offered in the hot-key dialog; onClick indexes it by the clicked position, and the add
     * button appears only when it is non-empty.
     */
    public List<String> hotKeys;
    /**
     * Set in p0 only when the host implements HostActivityInterface; showDetail and
     * onDecideFinished cast it to MainActivity, so such a host must also be a MainActivity.
     */
    public HostActivityInterface callback;
    /**
     * Set by newInstance on the instance rather than in the arguments Bundle, so an instance made
     * by the empty constructor holds false and p0 loads at once.
     */
    public boolean skipInitialLoad;
    public ItemRequestAdapter historyAdapter;
    /**
     * Created in c0; goBack leaves the screen open when it is an EmbeddedLoadingHandler.
     */
    public LoadingHandler stateManager;
    public AccessContext applicationConfig;
    public List<ReceiverGroup> selectedReceivers = new ArrayList<>();
    public JalteRelReplyData jalteRelReply;
    /**
     * Set true in p0 and cleared only at the end of a showDetail run that gets through without an
     * early return or AppException, so a failed draw is retried by the next loadData.
     */
    public boolean needsReload;
    /**
     * p0 sets defaultTabPosition to 1 for a right-to-left locale and 0 otherwise; otherTabPosition
     * is its XOR with 1, so 1 gives 0 and 0 gives 1.
     */
    public int defaultTabPosition;
    public int otherTabPosition;
    public ViewPager viewPager;
    /**
     * Both tab layouts are inflated in c0 without being attached; p0 looks their child views up
     * from these fields.
     */
    public View tab1View;
    public View tab2View;

    public final JalteRelCallback requestCallback = new JalteRelCallback(2, this);
    public final ServerErrorHandler loadCallback = new ServerErrorHandler(this, 1);

    public JalteRelDetailFragment() {
    }

    /**
     * skipInitialLoad is written straight to the field, while the three strings go through the
     * Bundle under the keys a0 reads.
     */
    public static JalteRelDetailFragment newInstance(String id, String referenceEntityType, String alertId, boolean skipInitialLoad) {

        JalteRelDetailFragment jalteRelDetailFragment = new JalteRelDetailFragment();

        Bundle extras = new Bundle();
        extras.putString(EXTRA_FORGOTTEN_LOG_ID, id);
        extras.putString(EXTRA_REFERENCE_ENTITY_TYPE, referenceEntityType);
        extras.putString(EXTRA_ALERT_ID, alertId);
        jalteRelDetailFragment.y0(extras);

        jalteRelDetailFragment.skipInitialLoad = skipInitialLoad;

        return jalteRelDetailFragment;
    }

    /**
     * While accessChecker is unset, this only starts the configuration fetch. Once it is set, the
     * view is redrawn only when needsReload is true or refreshHost() agrees. p0 sets
     * needsReload, so the first load after a new view always redraws.
     */
    @Override
    public final void loadData() {

        // With E() null nothing is fetched and accessChecker stays null, so a later loadData tries
        // again.
        if (accessChecker == null) {
            if (E() != null)
                PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(1, this),
                        AppSettingsProvider.getInstance(E().getApplication()));
        } else {
            // needsReload is checked first, so refreshHost() is not called when a redraw is
            // already due.
            if (needsReload || (E() != null && refreshHost()))
                showDetail();
        }
    }

    /**
     * Closes the progress dialog even when the back press is skipped for an
     * EmbeddedLoadingHandler.
     */
    public final void goBack() {

        if (E() == null)
            return;

        dismissProgressDialog();

        if (!(stateManager instanceof EmbeddedLoadingHandler))
            E().onBackPressed();
    }

    /**
     * Does nothing when no dialog was made or T() is false; any exception from G0 is dropped so
     * goBack and the other callers go on.
     */
    public final void dismissProgressDialog() {

        if (progressDialog != null && progressDialog.T()) {
            try {
                progressDialog.G0(false, false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fills both tabs from jalteRelInfo. When E() or jalteRelInfo is null it returns
     * before notifying the host. An AppException is logged and the host is still notified.
     */
    public final void showDetail() {

        if (E() == null)
            return;

        try {

            if (jalteRelInfo == null)
                return;

            // E() is cast to MainActivity without a check, and only AppException is caught below,
            // so another host type would throw out of showDetail.
            boolean forwardMode = ((MainActivity) E()).savedState.getBoolean("forward_mode", false);
            if (forwardMode) {
                showForwardButton();
            }

            stateManager.setTitle(UiCompat.getJalteRelTitle(E(), jalteRelInfo.pageTitle));
            stateManager.setSubtitle(jalteRelInfo.personnelFullName);
            if (E() != null) {
                descriptionTextView.setText(jalteRelInfo.comments);
                descriptionTextView.restoreState(E() instanceof MainActivity ? ((MainActivity) E()).savedState : null);
            }
            // The date text uses the calendar system chosen by host, the same value handed to the
            // times and history adapters.
            requestDateTextView.setText(CalendarSystem.forType(host).getDateTimeText(E(), jalteRelInfo.demandDate));

            // the status is the name of the state whose id matches the current state guid
            String status = "";
            // For example, with stateGuid equal to the second item's stateId, status is that
            // item's stateName; with no match or no items it stays empty. stateGuid must not be
            // null, since equals is called on it.
            for (JalteRelStateStore state : stateItems) {
                if (jalteRelInfo.stateGuid.equals(state.stateId)) {
                    status = state.stateName;
                    break;
                }
            }
            statusTextView.setText(status);

            // A new layout manager and adapter are set on each showDetail, so a redraw replaces
            // the old list.
            timesRecyclerView.setLayoutManager(new LinearLayoutManager(timesRecyclerView.getContext()));
            CommuteLogAdapter adapter = new CommuteLogAdapter(E(), null, jalteRelInfo.jalteRelTimes, host, false);
            timesRecyclerView.setAdapter(adapter);

            // When passedFlow is null the history adapter keeps whatever items it had.
            if (jalteRelInfo.passedFlow != null) {
                historyAdapter.items = jalteRelInfo.passedFlow;
                historyAdapter.setCalendarType(host);
            }

            // pages access
            boolean hasAccess = Configuration.AccessResult.hasAccess(accessChecker.checkTimeKeeper610001Alt2(applicationConfig));

            // Without access the decide card is hidden whatever states and showForwardCommand
            // hold. With access, no states and no forward command hide it too, a forward command
            // shows the forward button, and otherwise the state picker is wired. For example, an
            // empty states list with showForwardCommand true still gets the forward button.
            if (hasAccess) {

                if (states.isEmpty() && (jalteRelInfo == null || !jalteRelInfo.showForwardCommand)) {
                    decideCard.setVisibility(View.GONE);
                    progressBar.hide();
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    if (jalteRelInfo != null && jalteRelInfo.showForwardCommand) {
                        showForwardButton();
                    } else {
                        approveButton.setOnClickListener(new ActionClickListener(this, 0));
                        // The selected state is restored from savedState. A restored value other
                        // than Integer.MIN_VALUE must be a valid index into states.
                        selectedStateIndex = ((MainActivity) E()).savedState.getInt("key_selected_forgotten_log_state", Integer.MIN_VALUE);
                        // Integer.MIN_VALUE, the default when the key is absent, shows the
                        // not-selected text and disables approve until a state is chosen.
                        if (selectedStateIndex == Integer.MIN_VALUE) {
                            decideTextView.setText(R.string.fragment_forgotten_log_detail__not_selected);
                            updateDecideControls(false);
                        } else {
                            decideTextView.setText(states.get(selectedStateIndex).stateDescription);
                            updateDecideControls(true);
                        }
                        decideTextView.setOnClickListener(new ActionClickListener(JalteRelDetailFragment.this, 1));
                    }
                    // Queued on detailCard, so the DispatchRunnable runs after showDetail has
                    // returned.
                    detailCard.post(new DispatchRunnable(6, JalteRelDetailFragment.this));
                }
            } else {
                decideCard.setVisibility(View.GONE);
                progressBar.hide();
                viewPager.setVisibility(View.VISIBLE);
            }

            needsReload = false;

        } catch (AppException e) {
            AppLogger.getInstance().logException(TAG, e);
        }

        // Reached after a logged AppException too, but not after the early returns above.
        if (callback != null) {
            ((MainActivity) callback).onDetailLoaded();
        }
    }

    /**
     * Used both for forward_mode from savedState and for showForwardCommand, so it can run twice
     * in one showDetail; each run sets a fresh listener.
     */
    public final void showForwardButton() {
        decideCard.setVisibility(View.GONE);
        forwardButton.setVisibility(View.VISIBLE);
        forwardButton.setOnClickListener(new ActionClickListener(this, 3));
    }

    /** After a final decision: back to the cartable beside it, or out of the screen. */
    public final void onFinalDecideCompleted() {
        if (callback != null)
            onDecideFinished();
        else
            goBack();
    }

    /**
     * The dialog is closed before the host removes the item; with no callback only the dialog is
     * closed.
     */
    public final void onDecideFinished() {
        dismissProgressDialog();
        if (callback != null)
            ((MainActivity) callback).removeCartableItem();
    }

    /**
     * With true, the comment box is shown as jalteRelInfo allows and approve is enabled. With
     * false, all decide inputs are hidden and approve is disabled.
     */
    public final void updateDecideControls(boolean controlsEnabled) {

        if (E() == null)
            return;

        if (controlsEnabled) {

            // With jalteRelInfo null only approve is enabled; the comment views keep their
            // previous visibility.
            if (jalteRelInfo != null) {

                if (jalteRelInfo.showCommentBox) {
                    commentImageView.setVisibility(View.VISIBLE);
                    commentEditText.setVisibility(View.VISIBLE);
                    // Restores text typed before the view was recreated, taken from savedState.
                    commentEditText.setText(((MainActivity) E()).savedState.getString("comment", ""));
                } else {
                    commentImageView.setVisibility(View.GONE);
                    commentEditText.setVisibility(View.GONE);
                    commentEditText.setText("");
                }

                if (E() != null) {
                    // The hot-key button needs both a visible comment box and at least one hot
                    // key; without it the comment box's end margin is set to 0 to take the free
                    // space.
                    if (jalteRelInfo.showCommentBox && !ListUtils.isNullOrEmpty(hotKeys)) {
                        addHotKeyButton.setVisibility(View.VISIBLE);
                        addHotKeyButton.setOnClickListener(new ActionClickListener(this, 2));
                    } else {
                        addHotKeyButton.setVisibility(View.GONE);

                        // removing margin end from comment text box since hot key button not exists
                        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) commentEditText.getLayoutParams();
                        textLayoutParams.setMarginEnd(0);
                        commentEditText.setLayoutParams(textLayoutParams);
                    }
                }

            }

            approveButton.setEnabled(true);

        } else {
            // The comment text is hidden here but not cleared.
            commentImageView.setVisibility(View.GONE);
            commentEditText.setVisibility(View.GONE);
            addHotKeyButton.setVisibility(View.GONE);
            approveButton.setEnabled(false);
        }
    }

    /**
     * Does nothing without E(). Each call makes a new dialog under DIALOG_TAG and keeps only the
     * latest in progressDialog, the one dismissProgressDialog closes; an exception while showing
     * is dropped.
     */
    public final void showProgressDialog() {
        if (E() != null) {
            progressDialog = new ProgressDialogFragment();
            progressDialog.setMessage(E().getString(R.string.progress_dialog_title));
            try {
                progressDialog.J0(E().getSupportFragmentManager(), DIALOG_TAG);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Opens the reply screen with the log, the chosen state and the last saved receiver cards. It
     * needs jalteRelInfo to be set.
     */
    public final void openReplyScreen() {
        if (E() == null)
            return;

        Intent intent = new Intent(E(), JalteRelReplyActivity.class);
        ReceiverGroup[] temp = ESSPreferenceUtils.loadDecideJalteRelReplyReceiverCards(E());
        // Saved cards are used only when there is at least one group and the first has a receivers
        // list; otherwise an empty list is sent. Arrays.asList gives a fixed-size list backed by
        // the loaded array.
        selectedReceivers = (temp == null || temp.length == 0 || temp[0].receivers == null) ? new ArrayList<>() : Arrays.asList(temp);
        intent.putExtra("key_state", 11);
        intent.putExtra("key_forgotten_log_info", jalteRelInfo);
        // key_change is false for an adhoc log; otherwise it is true when a comment was typed or
        // selectedStateIndex is not 0. For example, an empty comment with index Integer.MIN_VALUE
        // gives true, and with index 0 gives false.
        intent.putExtra("key_change", !(jalteRelInfo.isAdhoc) && (!commentEditText.getText().toString().isEmpty() || selectedStateIndex != 0));
        intent.putExtra(SELECTED_FORGOTTEN_LOG_RECEIVERS_CARDS, (Serializable) selectedReceivers);
        // With a reply present the state guid comes from states at selectedStateIndex, which must
        // then be a valid index; without one the log's current stateGuid is sent.
        if (jalteRelReply != null) {
            intent.putExtra("key_forgotten_log_reply", jalteRelReply);
            intent.putExtra("key_forgotten_log_enc_current_forgotten_log_state_guid", states.get(selectedStateIndex).stateId);
        } else {
            intent.putExtra("key_forgotten_log_enc_current_forgotten_log_state_guid", jalteRelInfo.stateGuid);
        }
        F0(intent, REQUEST_CODE_PROVIDE_COMMENTS);

    }

    @Override
    public final void X(int requestCode, int resultCode, Intent data) {

        // Other request codes and cancelled results are ignored.
        if (requestCode == REQUEST_CODE_PROVIDE_COMMENTS && resultCode == Activity.RESULT_OK) {

            // selectedReceivers becomes null when the result has no extras, and that null is what
            // gets stored.
            selectedReceivers = data != null && data.getExtras() != null ? (ArrayList) data.getExtras().getSerializable(SELECTED_FORGOTTEN_LOG_RECEIVERS_CARDS) : null;
            if (E() != null) {
                new SettingsStore("client_config", 10).putObject(E(), "key_last_selected_decide_forgotten_log_reply_receiver_cards", selectedReceivers);
            }

            if (callback != null) {
                onDecideFinished();
            } else {
                goBack();
            }

        }
    }

    @Override
    public final void a0(Bundle savedInstanceState) {

        super.a0(savedInstanceState);

        if (getArguments() != null) {
            // get fragment passed data
            jalteRelId = getArguments().getString(EXTRA_FORGOTTEN_LOG_ID);
            referenceEntityType = getArguments().getString(EXTRA_REFERENCE_ENTITY_TYPE);
            alertId = getArguments().getString(EXTRA_ALERT_ID);
        }

        z0();
        B0();
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All three layouts are inflated with attachToRoot false; stateManager is created here
        // because p0 calls prepare on it before anything else.
        View rootView = inflater.inflate(R.layout.fragment_forgotten_log_detail, container, false);
        tab1View = inflater.inflate(R.layout.fragment_forgotten_log_detail_tab_1, container, false);
        tab2View = inflater.inflate(R.layout.fragment_forgotten_log_detail_tab_2, container, false);
        stateManager = LoadingHandler.create(this);
        return rootView;
    }

    @Override
    public final boolean j0(MenuItem item) {
        // Only the home item is handled: it closes the progress dialog and then goes back; every
        // other item returns false.
        switch (item.getItemId()) {
            case android.R.id.home:
                dismissProgressDialog();
                t0().onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // A position outside hotKeys, or a null hotKeys, inserts nothing, but the dialog is still
        // dismissed. The text goes in at the selection start of the comment.
        if (hotKeys != null && which >= 0 && which < hotKeys.size()) {
            commentEditText.getText().insert(commentEditText.getSelectionStart(), hotKeys.get(which));
        }
        dialog.dismiss();
    }

    @Override
    public final void p0(View view, Bundle savedInstanceState) {

        super.p0(view, savedInstanceState);

        needsReload = true;

        stateManager.prepare();

        progressBar = view.findViewById(R.id.fragment_forgotten_log_detail__progress_bar);

        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(0, this);

        defaultTabPosition = L().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;
        otherTabPosition = defaultTabPosition ^ 1;

        viewPager = view.findViewById(R.id.fragment_forgotten_log_detail__view_pager);
        viewPager.setAdapter(pagerAdapter);
        // Restores the last tab from savedState, falling back to defaultTabPosition.
        viewPager.setCurrentItem(((MainActivity) t0()).savedState.getInt("last_selected_tab_position", defaultTabPosition));

        TabLayout tabLayout = view.findViewById(R.id.fragment_forgotten_log_detail_tab_layout);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));

        // tabs
        View tab1 = tab1View;

        // init views
        requestDateTextView = tab1.findViewById(R.id.fragment_forgotten_log_detail__text_view_request_date);
        descriptionTextView = tab1.findViewById(R.id.fragment_forgotten_log_detail__text_view_description);
        statusTextView = tab1.findViewById(R.id.fragment_forgotten_log_detail__text_view_status);
        timesRecyclerView = tab1.findViewById(R.id.fragment_forgotten_log_detail__recycler_view_forgotten_log_times);
        decideCard = tab1.findViewById(R.id.fragment_forgotten_log_detail__card_view_forgotten_log_decide);
        detailCard = tab1.findViewById(R.id.fragment_forgotten_log_detail__card_view_forgotten_log_detail);
        commentEditText = tab1.findViewById(R.id.fragment_forgotten_log_detail__edit_text_comment);
        addHotKeyButton = tab1.findViewById(R.id.fragment_forgotten_log_detail__image_button_add_hot_key);
        decideTextView = tab1.findViewById(R.id.fragment_forgotten_log_detail__text_view_decide);
        commentImageView = tab1.findViewById(R.id.fragment_forgotten_log_detail__image_view_comment);
        approveButton = tab1.findViewById(R.id.fragment_forgotten_log_detail__button_approve);
        forwardButton = tab1.findViewById(R.id.fragment_forgotten_log_detail__button_forward);

        View tab2 = tab2View;

        // historyAdapter is only created when E() is non-null, yet showDetail uses it without a
        // check.
        if (E() != null) {
            RecyclerView historyRecyclerView = tab2.findViewById(R.id.fragment_forgotten_log_detail__recycler_view_forgotten_log_history);
            historyRecyclerView.setLayoutManager(new LinearLayoutManager(historyRecyclerView.getContext()));
            historyAdapter = new ItemRequestAdapter(host);
            historyRecyclerView.setAdapter(historyAdapter);
        }

        // get application configuration
        applicationConfig = ((BaseApplication) t0().getApplication()).currentPage;

        // beforeLoad and afterLoad bracket the initial loadData; with skipInitialLoad only the
        // bracket runs.
        stateManager.beforeLoad();
        if (!skipInitialLoad) {
            loadData();
        }
        stateManager.afterLoad();

        // callback is assigned after the initial loadData, so a showDetail run from that call
        // still sees the field's previous value.
        if (E() instanceof HostActivityInterface) {
            callback = (HostActivityInterface) E();
        }
        loadCallback.refreshErrorDialog(E());
        // An existing hot-key dialog found by tag gets this fragment as its item listener again,
        // so its clicks reach the new views.
        ListDialogFragment addHotKeyDialog = (ListDialogFragment) t0().getSupportFragmentManager().findFragmentByTag("tag_dialog_select_hot_key");
        if (addHotKeyDialog != null) {
            addHotKeyDialog.setItemClickListener(this);
        }
    }

}

/*
 * Shows one remote-work request, with its date, description, current state, requested times and
 * past flow history spread over two tabs, plus a decide card for choosing a next state and adding
 * a comment. onCreate reads the request guid, entity type and alert id from the arguments.
 * onViewCreated binds the views and calls loadData, which first makes sure the personnel
 * configuration is loaded and then calls bindRemoteWorkDetail. Several UI choices, such as the
 * tab, the chosen state and the comment text, are read from MainActivity.savedState.
 * openReplyActivity starts RemoteWorkReplyActivity with request code 6, and an OK result stores
 * the chosen receivers and closes the detail.
 */
package remotework;

import android.app.Activity;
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

import app.access.PersonnelConfiguration;
import app.attachment.ProgressDialogFragment;
import cartable.BaseCartableFragment;
import cartable.HostActivityInterface;
import app.compat2.UiCompat;
import access.AccessContext;
import detail.DetailPagerAdapter;
import dialog.ServerErrorHandler;
import app.dispatch.DispatchRunnable;
import app.jalterel.ConfigurationFetchCallback;
import loading.LoadingHandler;
import loading.EmbeddedLoadingHandler;
import logging.AppLogger;
import app.model.SettingsStore;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import settings.AppSettingsProvider;
import tabs.TabLayoutPageListener;
import util.ListUtils;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.jaltetec.didgah.ess.remotework.RemoteWorkReplyActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RemoteWorkDetailFragment extends BaseCartableFragment {

    private static final String TAG = "RemoteWorkDetailFragment";
    private static final String EXTRA_REMOTE_WORK_ENC_REMOTE_WORK_GUID = "key_remote_id";
    private static final String EXTRA_REFERENCE_ENTITY_TYPE = "key_reference_entity_type";
    private static final String EXTRA_ALERT_ID = "key_alert_id";
    private static final String PROGRESS_DIALOG_TAG = "progress_bar_dialog_tag";

    public CircularProgressIndicator progressBar;
    public ViewPager tabPager;
    public View detailTabView;
    public View historyTabView;
    public int defaultTabPosition;
    public int reverseTabPosition;
    public TextView requestDateText;
    public ExpandableTextView descriptionText;
    public TextView statusText;
    public RecyclerView timesRecycler;
    public CardView decideCard;
    public CardView detailCard;
    public EditText commentInput;
    public ImageButton addHotKeyButton;
    public TextView decideText;
    public ImageView commentIcon;
    public Button approveButton;
    public Button forwardButton;
    public ItemRequestAdapter historyAdapter;
    public AccessContext appConfig;
    public LoadingHandler stateManager;
    public ProgressDialogFragment progressDialog;
    public HostActivityInterface host;
    /**
     * Set by newInstance; when true, onViewCreated skips its loadData call and leaves loading to a
     * later explicit call.
     */
    public boolean skipInitialLoad;
    /**
     * Set true in onViewCreated so that the first loadData binds the views, and cleared only at
     * the end of a bind that threw no AppException.
     */
    public boolean needsRefresh;
    /**
     * Stays null until the personnel configuration is available; while it is null, loadData starts
     * that fetch instead of binding.
     */
    public PersonnelConfiguration accessControl;
    public String remoteId;
    public String referenceEntityType;
    public String alertId;
    public RemoteWorkInfo remoteWorkInfo;
    public final RemoteWorkCallbacks actionHandler = new RemoteWorkCallbacks(2, this);
    /**
     * Next states the user can choose from; selectedStateIndex indexes this list.
     */
    public ArrayList<RemoteWorkState> stateItems = new ArrayList<>();
    /**
     * All known states, searched by id to find the title shown as the current status.
     */
    public List<RemoteWorkState> stateList = new ArrayList<>();
    public int selectedStateIndex = 0;
    public List<ReceiverGroup> selectedReceivers = new ArrayList<>();
    /**
     * When non-null, openReplyActivity forwards it and sends the selected state's id instead of
     * the request's current state id.
     */
    public RemoteWorkReplyState remoteWorkReply;
    /**
     * Whether this is empty decides if the add-hot-key button appears next to the comment box.
     */
    public List receivers;
    public final ServerErrorHandler decideCallback = new ServerErrorHandler(this, 9);

    /**
     * The ids go into the arguments bundle, but skipInitialLoad is kept only in the field, so a
     * fragment the system recreates starts with it false.
     */
    public static RemoteWorkDetailFragment newInstance(String encRemoteWorkGuid, String referenceEntityType, String alertId, boolean newInstanceOnly) {
        RemoteWorkDetailFragment fragment = new RemoteWorkDetailFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_REMOTE_WORK_ENC_REMOTE_WORK_GUID, encRemoteWorkGuid);
        b.putString(EXTRA_REFERENCE_ENTITY_TYPE, referenceEntityType);
        b.putString(EXTRA_ALERT_ID, alertId);
        fragment.setArguments(b);
        fragment.skipInitialLoad = newInstanceOnly;
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments leave all three ids null.
        if (getArguments() != null) {
            remoteId = getArguments().getString(EXTRA_REMOTE_WORK_ENC_REMOTE_WORK_GUID);
            referenceEntityType = getArguments().getString(EXTRA_REFERENCE_ENTITY_TYPE);
            alertId = getArguments().getString(EXTRA_ALERT_ID);
        }
        z0();
        B0();
    }

    @Override
    public final void loadData() {
        // This pass only starts the configuration fetch and returns without binding; with no
        // activity attached it does nothing at all.
        if (accessControl == null) {
            if (getActivity() != null) {
                PersonnelConfiguration.initialize(0, getActivity(), getActivity().getApplication(), new ConfigurationFetchCallback(14, this), AppSettingsProvider.getInstance(getActivity().getApplication()));
            }
            return;
        }
        // Binding happens on the first load after the view is created, or when refreshHost reports
        // true; refreshHost is evaluated only when needsRefresh is false and an activity is
        // attached.
        if (needsRefresh || (getActivity() != null && refreshHost())) {
            bindRemoteWorkDetail();
        }
    }

    public final void goBack() {
        if (getActivity() == null) {
            return;
        }
        dismissProgressDialog();
        // With an EmbeddedLoadingHandler the back press is skipped, so only the dialog is
        // dismissed.
        if (!(stateManager instanceof EmbeddedLoadingHandler)) {
            getActivity().onBackPressed();
        }
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.T()) {
            // Any exception from the dismissal is caught and ignored, so callers may invoke this
            // at any point.
            try {
                progressDialog.G0(false, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pushes remoteWorkInfo into the detail views and decides which action controls to show. Does
     * nothing without an activity or loaded info, and leaves needsRefresh set when an AppException
     * interrupts it.
     */
    public final void bindRemoteWorkDetail() {
        if (getActivity() == null) {
            return;
        }
        try {
            if (remoteWorkInfo == null) {
                return;
            }

            // Forward mode saved in the activity state shows the forward button before the access
            // check runs; the access branch below may show it again.
            if (((MainActivity) getActivity()).savedState.getBoolean("forward_mode", false)) {
                showForwardButton();
            }

            stateManager.setTitle(UiCompat.getRemoteWorkTitle(getActivity(), remoteWorkInfo.pageTitle));
            stateManager.setSubtitle(remoteWorkInfo.personnelFullName);

            if (getActivity() != null) {
                descriptionText.setText(remoteWorkInfo.comments);
                // The text view restores its own state from the activity's saved bundle, or
                // receives null when the activity is not a MainActivity.
                Bundle instanceState = getActivity() instanceof MainActivity
                        ? ((MainActivity) getActivity()).savedState
                        : null;
                descriptionText.restoreState(instanceState);
            }

            requestDateText.setText(CalendarSystem.forType(super.host).getDateTimeText(getActivity(), remoteWorkInfo.demandDate));

            // title of the state that matches the request's current state
            String statusTitle = "";
            // If no state matches, the status text stays empty; stateGuid must be non-null here,
            // or equals throws.
            for (RemoteWorkState state : stateList) {
                if (remoteWorkInfo.stateGuid.equals(state.stateId)) {
                    statusTitle = state.stateCode;
                    break;
                }
            }
            statusText.setText(statusTitle);

            timesRecycler.setLayoutManager(new LinearLayoutManager(timesRecycler.getContext()));
            timesRecycler.setAdapter(new CommuteAdapter(getActivity(), null, remoteWorkInfo.remoteWorkTimes, super.host, false));
            // History is replaced only when the server sent one, so a null flow keeps the
            // adapter's previous items.
            if (remoteWorkInfo.passedFlow != null) {
                historyAdapter.items = remoteWorkInfo.passedFlow;
                historyAdapter.setCalendarType(super.host);
            }

            // Without access, or with no choosable states and no forward command, the decide card
            // is hidden and the pager is shown at once.
            if (Configuration.AccessResult.hasAccess(accessControl.checkPersonnel610003Alt2(appConfig))) {
                if (stateItems.size() > 0 || (remoteWorkInfo != null && remoteWorkInfo.showForwardCommand)) {
                    if (remoteWorkInfo != null && remoteWorkInfo.showForwardCommand) {
                        showForwardButton();
                    } else {
                        approveButton.setOnClickListener(new RemoteWorkClickListener(this, 0));

                        Bundle savedState = ((MainActivity) getActivity()).savedState;

                        // Integer.MIN_VALUE means no saved choice: the not-selected message is
                        // shown and the approve controls stay disabled. Otherwise the saved index
                        // picks a name, e.g. 2 shows stateItems.get(2).stateName, so it must fit
                        // the list.
                        selectedStateIndex = savedState.getInt("key_selected_remote_work_state", Integer.MIN_VALUE);

                        if (selectedStateIndex == Integer.MIN_VALUE) {
                            decideText.setText(R.string.fragment_remote_work_detail__not_selected);
                            updateDecideButtons(false);
                        } else {
                            decideText.setText(stateItems.get(selectedStateIndex).stateName);
                            updateDecideButtons(true);
                        }
                        decideText.setOnClickListener(new RemoteWorkClickListener(this, 1));
                    }
                    // Posting queues the runnable on the card so it runs on the UI thread after
                    // this method returns.
                    detailCard.post(new DispatchRunnable(28, this));
                } else {
                    decideCard.setVisibility(View.GONE);
                    progressBar.hide();
                    tabPager.setVisibility(View.VISIBLE);
                }
            } else {
                decideCard.setVisibility(View.GONE);
                progressBar.hide();
                tabPager.setVisibility(View.VISIBLE);
            }

            // Reached only when no AppException was thrown, while the host notification below runs
            // in either case.
            needsRefresh = false;
        } catch (AppException e) {
            AppLogger.getInstance().error(RemoteWorkDetailFragment.TAG, e);
        }

        if (host != null) {
            ((MainActivity) this.host).onDetailLoaded();
        }
    }

    /**
     * Forwarding replaces deciding: the decide card is hidden and the forward button is wired to
     * click action 2.
     */
    public final void showForwardButton() {
        decideCard.setVisibility(View.GONE);

        forwardButton.setVisibility(View.VISIBLE);
        forwardButton.setOnClickListener(new RemoteWorkClickListener(this, 2));
    }

    /**
     * Inside a host activity the item is removed through MainActivity rather than by popping the
     * fragment.
     */
    public final void returnToMain() {
        dismissProgressDialog();
        if (host != null) {
            ((MainActivity) this.host).removeCartableItem();
        }
    }

    public final void updateDecideButtons(boolean enabled) {
        if (getActivity() == null) {
            return;
        }
        // When enabled, the comment box is shown only if the request allows comments, and it gets
        // back any comment saved in the activity state. When disabled, the comment, its icon and
        // the hot-key button are hidden and approve is turned off.
        if (enabled) {
            if (remoteWorkInfo != null) {
                if (remoteWorkInfo.showCommentBox) {
                    commentIcon.setVisibility(View.VISIBLE);
                    commentInput.setVisibility(View.VISIBLE);
                    commentInput.setText(((MainActivity) getActivity()).savedState.getString("comment", ""));
                } else {
                    commentIcon.setVisibility(View.GONE);
                    commentInput.setVisibility(View.GONE);
                    commentInput.setText("");
                }
                if (getActivity() != null) {
                    // The hot-key button needs both a comment box and at least one receiver;
                    // otherwise the comment field's end margin is set to 0.
                    if (remoteWorkInfo.showCommentBox && !ListUtils.isEmpty(receivers)) {
                        addHotKeyButton.setVisibility(View.VISIBLE);
                        addHotKeyButton.setOnClickListener(new RemoteWorkClickListener(this, 3));
                    } else {
                        addHotKeyButton.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commentInput.getLayoutParams();
                        layoutParams.setMarginEnd(0);
                        commentInput.setLayoutParams(layoutParams);
                    }
                }
            }
            approveButton.setEnabled(true);
        } else {
            commentIcon.setVisibility(View.GONE);
            commentInput.setVisibility(View.GONE);
            addHotKeyButton.setVisibility(View.GONE);
            approveButton.setEnabled(false);
        }
    }

    public final void showProgressDialog() {
        if (getActivity() != null) {
            // Each call replaces the stored reference, so dismissProgressDialog closes only the
            // most recent dialog.
            progressDialog = new ProgressDialogFragment();
            progressDialog.setMessage(getActivity().getString(R.string.progress_dialog_title));
            try {
                // Showing can throw once the activity state has been saved; the exception is
                // ignored and no dialog appears.
                progressDialog.show(getActivity().getSupportFragmentManager(), PROGRESS_DIALOG_TAG);
            } catch (Exception ignored) {
            }
        }
    }

    public final void openReplyActivity() {
        if(getActivity() == null)
            return;

        Intent intent = new Intent(getActivity(), RemoteWorkReplyActivity.class);

        ReceiverGroup[] cardReceivers = ESSPreferenceUtils.loadDecideRemoteWorkReplyReceiverCards(getActivity());

        // Saved receiver cards are reused only if there is at least one card and the first has a
        // receiver list; otherwise an empty list is sent.
        selectedReceivers = cardReceivers == null || cardReceivers.length == 0 || cardReceivers[0].receivers == null
                ? new ArrayList<>()
                : Arrays.asList(cardReceivers);

        intent.putExtra("key_state", 11);
        intent.putExtra("key_remote_work_info", remoteWorkInfo);
        // For example, an empty comment with selectedStateIndex 0 gives false, while index 1 or
        // the MIN_VALUE sentinel gives true.
        intent.putExtra("key_change", !commentInput.getText().toString().isEmpty() || selectedStateIndex != 0);
        intent.putExtra("key_selected_remote_work_receivers_card", (Serializable) selectedReceivers);

        // With a reply present the selected next state's id is sent, so selectedStateIndex must be
        // a valid index here; without a reply the request's current state id is sent.
        if (remoteWorkReply != null) {
            intent.putExtra("key_remote_work_reply", remoteWorkReply);
            intent.putExtra("key_remote_work_enc_current_remote_work_state_guid", stateItems.get(selectedStateIndex).stateId);
        } else {
            intent.putExtra("key_remote_work_enc_current_remote_work_state_guid", remoteWorkInfo.stateGuid);
        }

        // Request code 6 is what onActivityResult matches on.
        startActivityForResult(intent, 6);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results leave everything unchanged.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            // Missing extras yield null receivers, and that null is what gets passed to the
            // settings store.
            selectedReceivers = data != null && data.getExtras() != null
                    ? (ArrayList<ReceiverGroup>) data.getExtras().getSerializable("key_selected_remote_work_receivers_card")
                    : null;

            if (getActivity() != null) {
                new SettingsStore("client_config", 10)
                        .putObject(getActivity(), "key_last_selected_decide_remote_work_reply_receiver_cards", selectedReceivers);
            }

            // After a successful reply the detail closes: it is removed from the host when there
            // is one, otherwise popped.
            if (host != null) {
                returnToMain();
            } else {
                goBack();
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_remote_work_detail, container, false);
        // Both tab layouts are inflated here because onViewCreated looks up their child views
        // directly.
        detailTabView = inflater.inflate(R.layout.fragment_remote_work_detail_tab_1, container, false);
        historyTabView = inflater.inflate(R.layout.fragment_remote_work_detail_tab_2, container, false);

        // The loading handler must exist before onViewCreated calls prepare on it.
        stateManager = LoadingHandler.create(this);

        return root;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation closes the progress dialog first so it does not outlive the screen.
            dismissProgressDialog();
            requireActivity().onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        needsRefresh = true;
        stateManager.prepare();
        progressBar = view.findViewById(R.id.fragment_remote_work_detail__progress_bar);
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(8, this);

        // Default and reverse tab positions swap under a right-to-left locale: 1 and 0 there, 0
        // and 1 otherwise.
        defaultTabPosition = getResources().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;
        reverseTabPosition = getResources().getBoolean(R.bool.locale_is_rtl) ? 0 : 1;

        tabPager = view.findViewById(R.id.fragment_remote_work_detail__view_pager);
        tabPager.setAdapter(pagerAdapter);
        // Restores the last tab saved in MainActivity state, falling back to the locale's default
        // position.
        tabPager.setCurrentItem(((MainActivity) requireActivity()).savedState.getInt("last_selected_tab_position", defaultTabPosition));
        TabLayout tabLayout = view.findViewById(R.id.fragment_remote_work_detail_tab_layout);
        tabLayout.setupWithViewPager(tabPager);
        tabPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));

        requestDateText = detailTabView.findViewById(R.id.fragment_remote_work_detail__text_view_request_date);
        descriptionText = detailTabView.findViewById(R.id.fragment_remote_work_detail__text_view_description);
        statusText = detailTabView.findViewById(R.id.fragment_remote_work_detail__text_view_status);

        timesRecycler = detailTabView.findViewById(R.id.fragment_remote_work_detail__recycler_view_remote_work_times);

        decideCard = detailTabView.findViewById(R.id.fragment_remote_work_detail__card_view_remote_work_decide);
        detailCard = detailTabView.findViewById(R.id.fragment_remote_work_detail__card_view_remote_work_detail);

        commentInput = detailTabView.findViewById(R.id.fragment_remote_work_detail__edit_text_comment);
        addHotKeyButton = detailTabView.findViewById(R.id.fragment_remote_work_detail__image_button_add_hot_key);
        decideText = detailTabView.findViewById(R.id.fragment_remote_work_detail__text_view_decide);
        commentIcon = detailTabView.findViewById(R.id.fragment_remote_work_detail__image_view_comment);
        approveButton = detailTabView.findViewById(R.id.fragment_remote_work_detail__button_approve);
        forwardButton = detailTabView.findViewById(R.id.fragment_remote_work_detail__button_forward);

        if (getActivity() != null) {
            RecyclerView historyRecycler = historyTabView.findViewById(R.id.fragment_remote_work_detail__recycler_view_remote_work_history);
            historyRecycler.setLayoutManager(new LinearLayoutManager(historyRecycler.getContext()));
            this.historyAdapter = new ItemRequestAdapter(super.host);
            historyRecycler.setAdapter(historyAdapter);
        }

        // appConfig must be set before loadData, since binding checks access against it.
        appConfig = ((BaseApplication) requireActivity().getApplication()).currentPage;

        // loadData runs between beforeLoad and afterLoad, so the handler brackets the initial load
        // even when that load is skipped.
        stateManager.beforeLoad();

        if (!skipInitialLoad) {
            loadData();
        }

        stateManager.afterLoad();

        // host is assigned only after loadData, so a bind during this first load skips the host
        // calls.
        if (getActivity() instanceof HostActivityInterface) {
            host = (HostActivityInterface) getActivity();
        }

        decideCallback.refreshErrorDialog(getActivity());

    }
}

/*
 * Shows one leave request on two pager tabs and lets the user choose a decision state, add a
 * comment and open the reply screen. onCreate reads the guid, entity type and alert id from the
 * arguments. onCreateView inflates the main layout and both tab layouts, and onViewCreated binds
 * their views and then calls loadData. loadData first fetches the personnel configuration if
 * accessChecker is unset, and only on a later call fills the views through populateDetail. Much of
 * the screen state, including the last tab, the chosen state index, the comment text and the
 * forward mode, is read from the MainActivity savedState bundle, so it must be written there under
 * the same keys. A reply result saves the chosen receivers and then removes the cartable item or
 * closes the detail.
 */
package app.leave2;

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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.access.PersonnelConfiguration;
import app.attachment.ListDialogFragment;
import app.attachment.ProgressDialogFragment;
import app.compat2.UiCompat;
import dialog.ServerErrorHandler;
import app.file.FileItem;
import app.files.FileDownloadAction;
import app.jalterel.ConfigurationFetchCallback;
import loading.EmbeddedLoadingHandler;
import loading.LoadingHandler;
import logging.AppLogger;
import app.model.SettingsStore;
import app.network.handler.NetworkHandler;
import access.AccessContext;
import settings.AppSettingsProvider;
import tabs.TabLayoutPageListener;
import util.ListUtils;
import cartable.BaseCartableFragment;
import cartable.HostActivityInterface;
import detail.DetailPagerAdapter;
import leave.LeaveDurationType;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.jaltetec.didgah.ess.leave.workflow.WorkflowLeaveReplyActivity;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaveDetailFragment
        extends BaseCartableFragment implements DialogInterface.OnClickListener {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String BUNDLE_KEY_LEAVE_GUID = "key_leave_guid";
    public static final String BUNDLE_KEY_REFERENCE_ENTITY_TYPE = "key_reference_entity_type";
    public static final String BUNDLE_KEY_ALERT_ID = "key_alert_id";

    private static final String TAG = "LeaveDetailFragment";
    /**
     * Compared in onActivityResult; openReplyActivity starts the reply screen with the literal 10,
     * which has the same value.
     */
    private static final int REQUEST_CODE_LEAVE_REPLY = 10;

    // UI FIELDS
    public LoadingHandler presenter;
    public TextView requestDateView;
    public TextView dateRangeView;
    public TextView durationView;
    public ExpandableTextView descriptionView;
    public TextView statusView;
    public TextView decideView;
    public TokenCompleteTextView toChipsView;
    public TokenCompleteTextView ccChipsView;
    public EditText commentEdit;
    public ImageButton addHotKeyButton;
    public Button approveButton;
    public Button forwardButton;
    public CardView decideCard;
    public ImageView toImage;
    public ImageView ccImage;
    public ImageView commentImage;
    public ImageView attachmentImage;
    public ImageView printableImage;
    public CircularProgressIndicator progressIndicator;
    public FileRecyclerView attachmentRecycler;
    public FileRecyclerView printableRecycler;
    public View tab1View;
    public View tab2View;
    public ViewPager viewPager;
    public ProgressDialogFragment progressDialog;
    public ItemRequestAdapter historyAdapter;
    /**
     * Stays null until the personnel configuration is set; loadData uses null to decide whether to
     * fetch it.
     */
    public PersonnelConfiguration accessChecker;
    // END OF UI FIELDS

    public String referenceEntityType;
    public String alertId;
    public String leaveGuid;
    /**
     * Null until a leave is loaded; populateDetail returns at once while it is null.
     */
    public WorkflowLeaveInfo leave;
    public AccessContext accessRight;
    public LeaveDecisionBuilder decideModel;
    public WorkflowLeaveReply leaveReply;
    /**
     * Passed to getLeaveTypeText to build the title.
     */
    public List receiverList = new ArrayList<>();
    /**
     * Searched by guid in populateDetail to find the status title of the leave's current state.
     */
    public List<LeaveState> leaveStates = new ArrayList<>();
    /**
     * Indexed by selectedStateIndex for the decide caption and for the current state guid sent to
     * the reply screen.
     */
    public ArrayList<LeaveState> leaveStateItems = new ArrayList<>();
    public List hotKeys;
    public List selectedReceivers = new ArrayList<>();
    public HostActivityInterface activityListener;
    /**
     * Restored from savedState in populateDetail. Integer.MIN_VALUE means no state has been
     * chosen. openReplyActivity treats any value other than 0 as a change.
     */
    public int selectedStateIndex = 0;
    /**
     * Always the other tab of defaultTabPosition: the XOR with 1 maps 0 to 1 and 1 to 0.
     */
    public int oppositeTabPosition;
    public int defaultTabPosition;
    /**
     * Set in onViewCreated so the first load populates without asking refreshHost. It is cleared
     * only at the end of a populateDetail run that throws no AppException.
     */
    public boolean needsRefresh;
    /**
     * Set directly on the instance by newInstance and not stored in the arguments bundle.
     */
    public boolean skipInitialLoad;
    public FileDownloadAction permissionHandler;

    /**
     * The guid, entity type and alert id travel in the arguments bundle. skipInitialLoad is
     * assigned as a field, and when it is true, onViewCreated skips the first loadData.
     */
    public static LeaveDetailFragment newInstance(
            String leaveGuid,
            String referenceEntityType,
            String alertId,
            boolean skipInitialLoad) {
        final LeaveDetailFragment fragment = new LeaveDetailFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(LeaveDetailFragment.BUNDLE_KEY_LEAVE_GUID, leaveGuid);
        bundle.putString(LeaveDetailFragment.BUNDLE_KEY_REFERENCE_ENTITY_TYPE, referenceEntityType);
        bundle.putString(LeaveDetailFragment.BUNDLE_KEY_ALERT_ID, alertId);

        fragment.setArguments(bundle);
        fragment.skipInitialLoad = skipInitialLoad;
        return fragment;
    }

    @Override
    public final void loadData() {
        if (getActivity() == null) {
            return;
        }
        if (this.accessChecker == null) {
            if (getActivity() != null) {
                // The fetch is handed a ConfigurationFetchCallback for this fragment. This call
                // returns without populating; populateDetail runs only on a call where
                // accessChecker is already set.
                PersonnelConfiguration.initialize(
                        0,
                        getActivity(),
                        getActivity().getApplication(),
                        new ConfigurationFetchCallback(9, this),
                        AppSettingsProvider.getSettings(getActivity().getApplication())
                );
            }
            return;
        }
        // When needsRefresh is true, the || short-circuits and refreshHost is not called at all.
        if ((this.needsRefresh) || refreshHost()) {
            populateDetail();
        }
    }

    /**
     * With an EmbeddedLoadingHandler presenter the activity is left in place; with any other
     * presenter back is pressed. The progress dialog is hidden in both cases.
     */
    public final void closeDetail() {
        if (getActivity() == null) {
            return;
        }
        if (!(this.presenter instanceof EmbeddedLoadingHandler)) {
            getActivity().onBackPressed();
        }
        hideProgress();
    }

    /**
     * Uses the cached dialog when there is one. Otherwise it looks the dialog up by the same tag
     * that showProgress uses, so it can still find a dialog shown by an earlier instance of this
     * fragment. Any exception is swallowed, so a failed dismiss never reaches the caller.
     */
    public final void hideProgress() {
        if (getActivity() == null) {
            return;
        }
        try {
            if (this.progressDialog != null) {
                this.progressDialog.G0(false, false);
            } else {
                final ProgressDialogFragment dialog = (ProgressDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("progress_dialog_tag");
                this.progressDialog = dialog;
                if (dialog != null) {
                    dialog.G0(false, false);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces the decide card with the forward button, whose clicks go to a
     * LeaveCreateClickListener in mode 2.
     */
    public final void showForwardButton() {
        this.decideCard.setVisibility(View.GONE);
        this.forwardButton.setVisibility(View.VISIBLE);
        this.forwardButton.setOnClickListener(
                new LeaveCreateClickListener(this, 2)
        );
    }

    /**
     * The flag only controls whether the progress dialog is hidden. The cartable item is removed
     * whenever a host listener and an activity are both present.
     */
    public final void onDecideFinished(boolean progressVisibility) {
        if (progressVisibility) {
            hideProgress();
        }

        if (this.activityListener != null && getActivity() != null) {
            ((MainActivity) this.activityListener).removeCartableItem();
        }
    }

    /**
     * When enabling, the comment box follows leave.showCommentBox, and its text is restored from
     * savedState under leave_comment. The hot-key button appears only if the box is shown and
     * hotKeys is non-empty; otherwise the comment's end margin is set to 0 so the field takes the
     * freed space. With a null leave, only the approve button is enabled. Disabling hides all
     * three comment controls and disables approve.
     */
    public final void updateDecideControls(boolean enable) {
        if (getActivity() == null) {
            return;
        }
        if (enable) {
            if (this.leave != null) {
                if (this.leave.showCommentBox) {
                    this.commentImage.setVisibility(View.VISIBLE);
                    this.commentEdit.setVisibility(View.VISIBLE);
                    this.commentEdit.setText(((MainActivity) getActivity()).savedState.getString("leave_comment", ""));
                } else {
                    this.commentImage.setVisibility(View.GONE);
                    this.commentEdit.setVisibility(View.GONE);
                    this.commentEdit.setText("");
                }
                if (getActivity() != null) {
                    if (this.leave.showCommentBox && !ListUtils.isNullOrEmpty(this.hotKeys)) {
                        this.addHotKeyButton.setVisibility(View.VISIBLE);
                        this.addHotKeyButton.setOnClickListener(
                                new LeaveCreateClickListener(this, 3)
                        );
                    } else {
                        this.addHotKeyButton.setVisibility(View.GONE);
                        // The cast requires the comment field to sit directly inside a GridLayout.
                        ViewGroup.MarginLayoutParams mlp = (GridLayout.LayoutParams)
                                this.commentEdit.getLayoutParams();
                        mlp.setMarginEnd(0);
                        this.commentEdit.setLayoutParams(mlp);
                    }
                }
            }
            this.approveButton.setEnabled(true);
        } else {
            this.commentImage.setVisibility(View.GONE);
            this.commentEdit.setVisibility(View.GONE);
            this.addHotKeyButton.setVisibility(View.GONE);
            this.approveButton.setEnabled(false);
        }
    }

    /**
     * Each call creates a new dialog and overwrites the cached reference. Exceptions from show are
     * ignored, so the dialog may simply not appear.
     */
    public final void showProgress() {
        if (getActivity() != null) {
            final ProgressDialogFragment dialog = new ProgressDialogFragment();
            dialog.setMessage(getActivity().getString(R.string.progress_dialog_title));
            this.progressDialog = dialog;
            try {
                dialog.show(getActivity().getSupportFragmentManager(), "progress_dialog_tag");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void performPermissionRequest(int requestCode, String[] perms) {
        final FileDownloadAction fileAction = this.permissionHandler;
        if (fileAction == null) {
            return;
        }
        fileAction.openFile();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields stay null when no arguments were supplied.
        if (this.getArguments() != null) {
            this.alertId = this.getArguments().getString(BUNDLE_KEY_ALERT_ID);
            this.leaveGuid = this.getArguments().getString(BUNDLE_KEY_LEAVE_GUID);
            this.referenceEntityType = this.getArguments().getString(BUNDLE_KEY_REFERENCE_ENTITY_TYPE);
        }

        this.z0();
        this.B0();
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The tab layouts are inflated without being attached and kept in fields, so onViewCreated
        // can look up their child views.
        View view = inflater.inflate(
                R.layout.fragment_leave_detail,
                container,
                false
        );

        this.tab1View = inflater.inflate(R.layout.fragment_leave_detail_tab_1, container, false);
        this.tab2View = inflater.inflate(R.layout.fragment_leave_detail_tab_2, container, false);

        this.presenter = LoadingHandler.create(this);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Forces the first loadData to populate, whatever refreshHost would report.
        this.needsRefresh = true;
        this.presenter.prepare();

        this.progressIndicator = view.findViewById(R.id.fragment_leave_detail__progress_bar);

        final DetailPagerAdapter adapter = new DetailPagerAdapter(5, this);
        // With locale_is_rtl true, the default tab is 1 and the opposite tab is 0; otherwise they
        // are 0 and 1.
        this.defaultTabPosition = this.getResources().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;
        this.oppositeTabPosition = (this.getResources().getBoolean(R.bool.locale_is_rtl) ? 1 : 0) ^ 1;
        this.viewPager = view.findViewById(R.id.fragment_leave_detail__view_pager);
        this.viewPager.setAdapter(adapter);
        // Reopens the tab last saved in savedState, falling back to defaultTabPosition.
        this.viewPager.setCurrentItem(((MainActivity) this.requireActivity()).savedState.getInt("last_selected_tab_position", this.defaultTabPosition));
        TabLayout tabLayout = view.findViewById(R.id.fragment_leave_detail_tab_layout);
        tabLayout.setupWithViewPager(this.viewPager);
        this.viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));

        //region Initialize Tab 1
        View tab1 = this.tab1View;
        if (this.getActivity() != null) {
            this.requestDateView = tab1.findViewById(R.id.fragment_leave_detail__text_view_request_date);
            this.dateRangeView = tab1.findViewById(R.id.fragment_leave_detail__text_view_date_range);
            this.durationView = tab1.findViewById(R.id.fragment_leave_detail__text_view_duration);
            this.descriptionView = tab1.findViewById(R.id.fragment_leave_detail__text_view_description);
            this.statusView = tab1.findViewById(R.id.fragment_leave_detail__text_view_status);
            this.decideCard = tab1.findViewById(R.id.fragment_leave_detail__card_view_leave_decide);
            this.toChipsView = tab1.findViewById(R.id.fragment_leave_detail__chips_to);
            this.ccChipsView = tab1.findViewById(R.id.fragment_leave_detail__chips_cc);
            this.commentEdit = tab1.findViewById(R.id.fragment_leave_detail__edit_text_comment);
            this.addHotKeyButton = tab1.findViewById(R.id.fragment_leave_detail__image_button_add_hot_key);
            this.approveButton = tab1.findViewById(R.id.fragment_leave_detail__button_approve);
            this.forwardButton = tab1.findViewById(R.id.fragment_leave_detail__button_forward);
            this.decideView = tab1.findViewById(R.id.fragment_leave_detail__text_view_decide);
            this.toImage = tab1.findViewById(R.id.fragment_leave_detail__image_view_to);
            this.ccImage = tab1.findViewById(R.id.fragment_leave_detail__image_view_cc);
            this.commentImage = tab1.findViewById(R.id.fragment_leave_detail__image_view_comment);
            this.attachmentImage = tab1.findViewById(R.id.fragment_leave_detail__image_view_attachment);
            this.attachmentRecycler = tab1.findViewById(R.id.fragment_leave_detail__recycler_view_attachment);
            // An orientation of 0 is LinearLayoutManager.HORIZONTAL, so attachments scroll
            // sideways.
            this.attachmentRecycler.setLayoutManager(new LinearLayoutManager(this.attachmentRecycler.getContext(), 0, false));
            this.printableImage = tab1.findViewById(R.id.fragment_leave_detail__image_view_printable_file);
            this.printableRecycler = tab1.findViewById(R.id.fragment_leave_detail__recycler_view_printable_file);
        }
        //endregion

        //region Initialize Tab 2
        View tab2 = this.tab2View;
        if (this.getActivity() != null) {
            this.historyAdapter = new ItemRequestAdapter(host);
            RecyclerView recyclerView = tab2.findViewById(
                    R.id.fragment_leave_detail__recycler_view_leave_history
            );
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            recyclerView.setAdapter(this.historyAdapter);
        }
        //endregion

        this.toImage.setVisibility(View.GONE);
        this.toChipsView.setVisibility(View.GONE);
        this.ccImage.setVisibility(View.GONE);
        this.ccChipsView.setVisibility(View.GONE);

        // The current page access context, which populateDetail passes to the access check for the
        // decide card.
        this.accessRight = ((BaseApplication) this.requireActivity().getApplication()).currentPage;
        // beforeLoad and afterLoad are called even when skipInitialLoad suppresses the load
        // itself.
        this.presenter.beforeLoad();
        if (!this.skipInitialLoad) {
            this.loadData();
        }
        this.presenter.afterLoad();

        if (this.getActivity() instanceof HostActivityInterface) {
            this.activityListener = (HostActivityInterface) this.getActivity();
        }
        // A request id of -1 means none is pending. Otherwise the pending handler is pointed at
        // this instance's alertCallback, so a response to a request started earlier reaches the
        // current fragment.
        final int requestId = ((MainActivity) this.requireActivity()).savedState.getInt("request_id", -1);
        if (requestId != -1) {
            final NetworkHandler handler = (NetworkHandler)
                    NetworkHandler.pendingHandlers.get(requestId);
            if (handler != null) {
                handler.listener = this.alertCallback;
            }
        }
        // The error dialog and any open hot-key list dialog are re-bound to this instance; the
        // hot-key dialog's item clicks arrive in onClick.
        this.loadCallback.refreshErrorDialog(this.getActivity());
        ListDialogFragment dialogFragment = (ListDialogFragment) this.requireActivity().
                getSupportFragmentManager().findFragmentByTag("tag_dialog_select_hot_key");
        if (dialogFragment != null) {
            dialogFragment.setItemClickListener(this);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled: the progress dialog is hidden before going back. Other
        // items return false.
        if (item.getItemId() == android.R.id.home) {
            this.hideProgress();
            this.requireActivity().onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Passes the leave, the receiver selection and the current state guid to
     * WorkflowLeaveReplyActivity, and expects a result under request code 10.
     */
    public final void openReplyActivity() {
        if (getActivity() == null) {
            return;
        }
        final Intent intent = new Intent(getActivity(), WorkflowLeaveReplyActivity.class);

        // The selection is reused only when at least one card is cached and the first card has
        // items; otherwise it starts empty.
        LeaveReceiver[] cachedReceivers = ESSPreferenceUtils.loadRequestLeaveReplyReceiverCards(getActivity());
        // Cached receivers are used only when the first card has items; otherwise the selection
        // starts empty.
        if (cachedReceivers != null && cachedReceivers.length != 0 && cachedReceivers[0].items != null) {
            this.selectedReceivers = Arrays.asList(cachedReceivers);
        } else {
            this.selectedReceivers = new ArrayList<>();
        }

        intent.putExtra("key_state", 11);
        intent.putExtra("key_leave_info", this.leave);
        // Static hand-off to the reply activity; it is overwritten below with the reply's value
        // when a leaveReply exists.
        WorkflowLeaveReplyActivity.sharedReplyData = this.leave.saveReturnValue;
        // True only for a non-adhoc leave with a non-empty comment or a chosen state index other
        // than 0. Example: isAdhoc false, empty comment and index 2 give true; the same with
        // isAdhoc true gives false.
        intent.putExtra(
                "key_change",
                !this.leave.isAdhoc
                        && (!this.commentEdit.getText().toString().isEmpty()
                        || this.selectedStateIndex != 0)
        );
        intent.putExtra(
                "key_selected_leave_receivers_card",
                (Serializable) this.selectedReceivers
        );

        // With a reply loaded, the state guid comes from the chosen item in leaveStateItems.
        // Without one, it comes from the leave's own state.
        if (this.leaveReply != null) {
            WorkflowLeaveReplyActivity.sharedReplyData = this.leaveReply.saveReturnValue;
            intent.putExtra("key_leave_reply", this.leaveReply);
            intent.putExtra(
                    "key_leave_enc_current_leave_state_guid",
                    this.leaveStateItems.get(this.selectedStateIndex).guid
            );
        } else {
            intent.putExtra("key_leave_enc_current_leave_state_guid", this.leave.stateGuid);
        }

        this.startActivityForResult(intent, 10);
    }


    /**
     * Error handler for loading; onViewCreated re-binds its error dialog to the current activity.
     */
    public final ServerErrorHandler loadCallback = new ServerErrorHandler(this, 5);

    /**
     * Fills both tabs from leave, leaveStates and leaveStateItems. It needs an activity and a
     * non-null leave, and in practice a set accessChecker and a non-null leave.stateGuid.
     */
    public final void populateDetail() {
        if (getActivity() == null) {
            return;
        }
        try {
            if (this.leave == null) {
                // Because this return sits inside the try, onDetailLoaded at the end is skipped
                // while no leave is loaded.
                return;
            }

            // Forward mode saved in savedState shows the forward button before any access check is
            // made.
            if (((MainActivity) getActivity()).savedState.getBoolean("forward_mode", false)) {
                this.showForwardButton();
            }

            this.presenter.setTitle(this.leave.getLeaveTypeText(getActivity(), this.receiverList));
            this.presenter.setSubtitle(this.leave.personnelFullName);

            if (getActivity() != null) {
                this.descriptionView.setText(this.leave.comments);
                this.descriptionView.restoreState(
                        getActivity() instanceof MainActivity ?
                                ((MainActivity) getActivity()).savedState : null
                );
            }

            // The request date is formatted with the calendar system chosen by host.
            this.requestDateView.setText(CalendarSystem.forType(host).getDateTimeText(getActivity(), this.leave.demandDate));

            this.durationView.setText(this.leave.getDurationText(getActivity()));

            this.dateRangeView.setText(
                    UiCompat.formatDateRange(
                            getActivity(),
                            this.host,
                            this.leave.startDate,
                            this.leave.endDate,
                            this.leave.durationType == LeaveDurationType.DAILY.getValue()
                    )
            );

            // Name of the state whose guid matches the leave's current state
            String stateName = "";
            // The status text stays empty when no state's guid matches the leave's state guid.
            for (LeaveState state : this.leaveStates) {
                if (this.leave.stateGuid.equals(state.guid)) {
                    stateName = state.title;
                    break;
                }
            }
            this.statusView.setText(stateName);

            // Tab 2

            if (this.leave.passedFlow != null) {
                this.historyAdapter.items = this.leave.passedFlow;
                this.historyAdapter.setCalendarType(this.host);
            }

            // Tab 1 (attachments)

            final ArrayList<FileItem> attachments = this.leave.attachments;
            FileCallbackAdapter callback = this.fileAdapterCallback;
            // A null or empty attachment list hides both the attachment icon and its list.
            if (attachments == null || attachments.isEmpty()) {
                this.attachmentImage.setVisibility(View.GONE);
                this.attachmentRecycler.setVisibility(View.GONE);
            } else {
                this.attachmentImage.setVisibility(View.VISIBLE);
                this.attachmentRecycler.setVisibility(View.VISIBLE);
                this.attachmentRecycler.setFileAdapter(callback, this.leave.attachments);
            }

            // The single printable file is wrapped in a one-item list so it can use the same file
            // adapter as attachments.
            if (this.leave.printableFile != null) {
                this.printableImage.setVisibility(View.VISIBLE);
                this.printableRecycler.setVisibility(View.VISIBLE);
                final ArrayList<FileItem> list = new ArrayList<>();
                list.add(this.leave.printableFile);
                this.printableRecycler.setFileAdapter(callback, list);
            } else {
                this.printableImage.setVisibility(View.GONE);
                this.printableRecycler.setVisibility(View.GONE);
            }

            // Tab 1 (decide card)

            Configuration.AccessResult accessResult = this.accessChecker.checkPersonnelPair510001And510003Alt(this.accessRight);
            if (!Configuration.AccessResult.hasAccess(accessResult)) {
                this.decideCard.setVisibility(View.GONE);
            } else {
                // The card is also hidden when there are no decision states and no forward command
                // is offered.
                if (this.leaveStateItems.isEmpty()
                        && (this.leave == null || !this.leave.showForwardCommand)) {
                    this.decideCard.setVisibility(View.GONE);
                } else {
                    if (this.leave.attachments == null || this.leave.attachments.isEmpty()) {
                        this.attachmentImage.setVisibility(View.GONE);
                    } else {
                        this.attachmentImage.setVisibility(View.VISIBLE);
                    }
                    // A forward command takes precedence: the approve and state-choice controls
                    // are then not wired.
                    if (this.leave != null && this.leave.showForwardCommand) {
                        this.showForwardButton();
                    } else {
                        this.approveButton.setOnClickListener(
                                new LeaveCreateClickListener(this, 0)
                        );

                        // Integer.MIN_VALUE is the sentinel for no saved choice. It shows the
                        // not-selected text and disables the comment and approve controls. Any
                        // other value is used as an index into leaveStateItems.
                        int selectedTabPosition = ((MainActivity) this.getActivity()).savedState.getInt(
                                "selected_leave_state_index",
                                Integer.MIN_VALUE
                        );
                        this.selectedStateIndex = selectedTabPosition;
                        if (selectedTabPosition == Integer.MIN_VALUE) {
                            this.decideView.setText(
                                    R.string.fragment_leave_detail__not_selected
                            );
                            this.updateDecideControls(false);
                        } else {
                            this.decideView.setText(
                                    this.leaveStateItems.get(selectedTabPosition).caption
                            );
                            this.updateDecideControls(true);
                        }

                        this.decideView.setOnClickListener(
                                new LeaveCreateClickListener(this, 1)
                        );
                    }
                }
            }

            // Reached only without an AppException. After an exception the progress indicator
            // stays up and needsRefresh stays true, so the next loadData populates again.
            this.progressIndicator.hide();
            this.viewPager.setVisibility(View.VISIBLE);
            this.needsRefresh = false;
        } catch (AppException e) {
            AppLogger.getInstance().logError(TAG, e);
        }

        // Runs after a logged AppException as well, but not after the early return for a null
        // leave.
        if (this.activityListener != null) {
            ((MainActivity) this.activityListener).onDetailLoaded();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the reply screen is handled. Receivers come from the result
        // extras, or are null when there are none.
        if (requestCode == LeaveDetailFragment.REQUEST_CODE_LEAVE_REPLY) {
            if (resultCode == Activity.RESULT_OK) {
                this.selectedReceivers = data != null && data.getExtras() != null ?
                        (ArrayList) data.getExtras().getSerializable("key_selected_leave_receivers_card") : null;

                if (getActivity() != null) {
                    // The selection is saved in the client_config store under
                    // key_last_selected_request_leave_reply_receiver_cards, even when it is null.
                    SettingsStore settingsStore = new SettingsStore("client_config", 10);
                    settingsStore.putObject(
                            getActivity(),
                            "key_last_selected_request_leave_reply_receiver_cards",
                            this.selectedReceivers
                    );
                }

                // With a host listener, the cartable item is removed without hiding progress;
                // otherwise the detail is closed, which also hides progress.
                if (this.activityListener != null) {
                    onDecideFinished(false);
                } else {
                    closeDetail();
                }
            }
        }
    }

    /**
     * File callback used by both the attachment list and the printable-file list in
     * populateDetail.
     */
    public final FileCallbackAdapter fileAdapterCallback = new FileCallbackAdapter(this, 6);

    /**
     * Callback handed to LeaveDenyTask by LeaveDetailActionListener and re-attached to pending
     * network handlers in onViewCreated.
     */
    public final LeaveCallback alertCallback = new LeaveCallback(this, 1);

    /**
     * Inserts the chosen hot key at the comment cursor.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List list = this.hotKeys;
        if (list != null && which >= 0 && which < list.size()) {
            this.commentEdit.getText().insert(this.commentEdit.getSelectionStart(),
                    (CharSequence) this.hotKeys.get(which));
        }
        dialog.dismiss();
    }
}

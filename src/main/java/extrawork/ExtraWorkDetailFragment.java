/*
 * Shows one extra-work request, lets the user pick a next state or forward it, and hands the
 * decision to a reply screen. p0 finds the views in the two tab layouts that c0 inflated, sets up
 * the pager, tabs and history list, and then calls loadData unless fromAlert is set. loadData
 * first obtains a PersonnelConfiguration; once extraWorkManager is set, bindData copies
 * extraWorkInfo into the views and builds the decide panel. openReplyActivity sends the chosen
 * state, comment flag and receivers under request code 6, and X handles the matching result by
 * saving the returned receivers and leaving the screen.
 */
package extrawork;

import android.app.Activity;
import android.content.Context;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.access.PersonnelConfiguration;
import app.attachment.ListDialogFragment;
import app.attachment.ProgressDialogFragment;
import app.compat2.UiCompat;
import dialog.ServerErrorHandler;
import app.extrawork.ExtraWorkDurationType;
import app.extrawork.ExtraWorkStateCache;
import app.extrawork2.ExtraWorkTaskCallback;
import app.extrawork3.ReceiverGroup;
import app.extrawork3.ReplyModelSnapshot;
import app.files.FileDownloadAction;
import app.jalterel.ConfigurationFetchCallback;
import app.model.SettingsStore;
import app.pane.UiTaskRunnable;

import cartable.BaseCartableFragment;
import cartable.HostActivityInterface;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.extrawork.decide.ExtraWorkReplyActivity;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import loading.LoadingHandler;
import loading.EmbeddedLoadingHandler;
import logging.AppLogger;
import detail.DetailPagerAdapter;
import persiancalendar.CalendarSystem;
import access.AccessContext;
import settings.AppSettingsProvider;
import tabs.TabLayoutPageListener;
import text.StringUtils;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Detail screen for one extra-work request: a two-page pager (details and history), a decide panel
 * for picking a next state with an optional comment, and a forward button. Chosen state, comment,
 * tab and forward mode are read from the host MainActivity's savedState, so the host must be a
 * MainActivity.
 */
public class ExtraWorkDetailFragment extends BaseCartableFragment implements DialogInterface.OnClickListener {
    // fragment
    public final ExtraWorkFileInterface fileInterface = new ExtraWorkFileInterface(this);
    /**
     * Built with this fragment as its target; both constructor numbers are passed as they stand.
     */
    public final ExtraWorkTaskCallback loadCallback = new ExtraWorkTaskCallback(3, this);
    public final ServerErrorHandler reviewHelper = new ServerErrorHandler(this, 10);
    /**
     * Last dialog created by showProgressDialog; dismissProgressDialog reads it.
     */
    public ProgressDialogFragment progressDialog;
    /**
     * Created in c0; p0 then calls prepare, beforeLoad and afterLoad on it in that order, and
     * goBack checks whether it is an EmbeddedLoadingHandler.
     */
    public LoadingHandler presenter;
    /**
     * Assigned in p0 only when E() implements HostActivityInterface; every use casts it to
     * MainActivity.
     */
    public HostActivityInterface listener;
    public FileDownloadAction permissionChecker;
    /**
     * Null until a configuration has been obtained; loadData starts the fetch while it is null,
     * and bindData uses it for the access check.
     */
    public PersonnelConfiguration extraWorkManager;

    // params
    public String extraWorkId;
    /**
     * Read from the arguments in a0 together with extraWorkId and alertId.
     */
    public String referenceEntityType;
    public String alertId;

    // data
    public ExtraWorkInfo extraWorkInfo;
    /**
     * Pager index of the details page; p0 swaps it with secondTabPosition for right-to-left
     * locales.
     */
    public int firstTabPosition;
    public int secondTabPosition;
    public ItemRequestAdapter historyAdapter;
    /**
     * Index into extraWorkStates; bindData reloads it from savedState, where Integer.MIN_VALUE
     * means no state is chosen yet.
     */
    public int selectedStateIndex = 0;
    /**
     * Receiver cards sent to the reply screen and replaced by the list that screen returns in X.
     */
    public List selectedReceivers = new ArrayList<>();
    /**
     * When non-null, openReplyActivity sends it along with the guid of the chosen state instead of
     * the current stateGuid.
     */
    public ReplyModelSnapshot reply;
    /**
     * Set to true in p0 and cleared at the end of bindData.
     */
    public boolean needsLoad;
    /**
     * Entries searched by guid to find the title shown as the current status.
     */
    public List states = new ArrayList<>();
    /**
     * Choices for the decide picker; a position in the picker's title array is also an index into
     * this list.
     */
    public ArrayList extraWorkStates = new ArrayList<>();

    // access management
    public AccessContext appConfig;

    // params 2
    public boolean fromAlert;

    public CircularProgressIndicator progressIndicator;
    public ViewPager viewPager;

    // items
    public View detailTabView;
    public CardView detailCard;
    public TextView typeTextView;
    public TextView statusTextView;
    public TextView durationTextView;
    public TextView dateRangeTextView;
    public ExpandableTextView descriptionTextView;
    public ImageView attachmentImageView;
    public FileRecyclerView attachmentRecyclerView;
    public TextView requestDateTextView;

    // decide panel
    public CardView decideCard;
    public TextView decideTextView;
    public ImageView commentImageView;
    public EditText commentEditText;
    public ImageButton addHotKeyButton;
    public Button approveButton;
    public List hotKeys;

    // forward panel
    public Button forwardButton;

    // items
    public View historyTabView;

    /**
     * The three strings go into the arguments that a0 reads back under the same keys; fromAlert is
     * set directly on the instance, and when it is true, p0 does not call loadData.
     */
    public static ExtraWorkDetailFragment newInstance(final String extraWorkId, final String entityType, final String alertId, final boolean fromAlert) {
        ExtraWorkDetailFragment extraWorkDetailFragment = new ExtraWorkDetailFragment();
        Bundle args = new Bundle();
        args.putString("key_extra_work_id", extraWorkId);
        args.putString("key_reference_entity_type", entityType);
        args.putString("key_alert_id", alertId);
        extraWorkDetailFragment.y0(args);
        extraWorkDetailFragment.fromAlert = fromAlert;
        return extraWorkDetailFragment;
    }

    @Override
    public final void performPermissionRequest(int requestCode, String[] permissions) {
        // Ignores both the request code and the permissions and calls openFile on
        // permissionChecker.
        permissionChecker.openFile();
    }

    @Override
    public final void loadData() {
        // Without a configuration nothing can be bound yet, so this branch only starts the fetch;
        // it also stops quietly when E() is null.
        if (extraWorkManager == null) {
            if (E() == null) {
                return;
            }
            PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(18, this), AppSettingsProvider.get(E().getApplication()));
            return;
        }
        // needsLoad covers the first bind after p0; after that, a rebind happens only when
        // refreshHost() returns true.
        if (needsLoad || (E() != null && refreshHost())) {
            bindData();
        }
    }

    public final void goBack() {
        if (E() != null) {
            dismissProgressDialog();
            // With an EmbeddedLoadingHandler presenter, the dialog is dismissed but onBackPressed
            // is not called.
            if (presenter instanceof EmbeddedLoadingHandler) {
                return;
            }
            E().onBackPressed();
        }
    }

    public final void dismissProgressDialog() {
        // Dismisses only a dialog that exists and for which T() returns true; any exception thrown
        // by G0 is swallowed.
        if (progressDialog != null && progressDialog.T()) {
            try {
                progressDialog.G0(false, false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fills every view from extraWorkInfo. It does nothing until E() is non-null and data has
     * arrived. It clears needsLoad at the end, so later loadData calls rebind only when refreshHost()
     * returns true.
     */
    public final void bindData() {
        if (E() == null || extraWorkInfo == null) {
            return;
        }
        // Forward mode saved by the host hides the decide card before anything else is bound;
        // showForwardMode may run again further down.
        boolean isForwardMode = ((MainActivity) E()).savedState.getBoolean("forward_mode", false);
        if (isForwardMode) {
            showForwardMode();
        }
        if (E() != null) {
            presenter.setTitle(UiCompat.getExtraWorkTitle(E(), extraWorkInfo.pageTitle));
            presenter.setSubtitle(extraWorkInfo.personnelFullName);
        }
        if (E() != null) {
            descriptionTextView.setText(extraWorkInfo.comments);
            // The text view gets the host's savedState only when E() is a MainActivity, and null
            // otherwise.
            descriptionTextView.restoreState(E() instanceof MainActivity ? ((MainActivity) E()).savedState : null);
        }
        if (E() != null) {
            typeTextView.setText(extraWorkInfo.durationType.getTitle(E()));
            // title of the state whose guid matches the current state
            String state = "";
            // Takes the title of the first entry whose guid equals stateGuid; if no entry matches,
            // the status text is empty.
            for (Object item : states) {
                final ExtraWorkStateCache stateItem = (ExtraWorkStateCache) item;
                if (extraWorkInfo.stateGuid.equals(stateItem.guid)) {
                    state = stateItem.title;
                    break;
                }
            }
            statusTextView.setText(state);
            // daily requests show days, hourly requests show hours and minutes
            String duration = "";
            final Context context = E();
            final int minutes = extraWorkInfo.lengthMinutes;
            final ExtraWorkDurationType durationType = extraWorkInfo.durationType;
            final int days = extraWorkInfo.lengthDays;
            if (context != null) {
                // Example: DAILY with lengthDays 3 formats the duration_for text and the day
                // plural for 3, with 3 as the format argument; 0 or fewer days show the zero text.
                // Any type other than DAILY or HOURLY leaves the text empty.
                if (durationType == ExtraWorkDurationType.DAILY) {
                    duration = days > 0
                            ? String.format(StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ",
                            context.getResources().getQuantityString(R.plurals.day, days, days)), days)
                            : context.getResources().getString(R.string.ess__duration_zero);
                }
                if (durationType == ExtraWorkDurationType.HOURLY) {
                    // Example: 135 minutes gives hours 2 and remainingMinutes 15, which takes the
                    // separator branch; 45 minutes takes the minutes-only branch, 120 gives the
                    // hours-only branch, and 0 or less gives the zero text.
                    final int hours = minutes / 60;
                    final int remainingMinutes = minutes % 60;
                    final String hoursText = context.getResources().getQuantityString(R.plurals.hour, hours, hours);
                    final String minutesText = context.getResources().getQuantityString(R.plurals.minute, remainingMinutes, remainingMinutes);
                    if (minutes < 1) {
                        duration = context.getResources().getString(R.string.ess__duration_zero);
                    } else if (minutes < 60) {
                        duration = StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", minutesText);
                    } else if (remainingMinutes > 0) {
                        final String separator = context.getResources().getString(R.string.ess__duration_separator);
                        Locale.getDefault();
                        final String durationFor = context.getResources().getString(R.string.ess__duration_for);
                        duration = androidx.datastore.preferences.protobuf.f_2.r(new StringBuilder().append(durationFor)
                                .append(" ").append(hoursText).append(" ").append(separator), " ", minutesText);
                    } else {
                        Locale.getDefault();
                        duration = StringUtils.concat(context.getResources().getString(R.string.ess__duration_for), " ", hoursText);
                    }
                }
            }
            durationTextView.setText(duration);
            // If either date fails to format, the exception is only logged, both date views keep
            // their earlier text, and the bind goes on.
            try {
                requestDateTextView.setText(CalendarSystem.forType(host).getDateTimeText(E(), extraWorkInfo.demandDate));
                // The last argument is true only when the duration type's value equals DAILY's
                // value.
                dateRangeTextView.setText(UiCompat.formatDateRange(E(), host, extraWorkInfo.startDate, extraWorkInfo.endDate, extraWorkInfo.durationType.getValue() == ExtraWorkDurationType.DAILY.getValue()));
            } catch (Exception e) {
                AppLogger.getInstance().log("ExtraWorkDetailFragment", e);
            }
        }
        // A null passedFlow leaves the adapter's earlier items in place.
        if (extraWorkInfo.passedFlow != null) {
            historyAdapter.items = extraWorkInfo.passedFlow;
            historyAdapter.setCalendarType(host);
        }
        // A null or empty attachment list hides both the icon and the list.
        if (extraWorkInfo.attachments != null && !extraWorkInfo.attachments.isEmpty()) {
            attachmentImageView.setVisibility(View.VISIBLE);
            attachmentRecyclerView.setVisibility(View.VISIBLE);
            attachmentRecyclerView.setFileAdapter(fileInterface, extraWorkInfo.attachments);
        } else {
            attachmentImageView.setVisibility(View.GONE);
            attachmentRecyclerView.setVisibility(View.GONE);
        }
        if (E() != null) {
            // The decide card is hidden and the pager is shown in two cases: when the access check
            // fails, or when there are no states and no forward command. In the other branch these
            // three calls are not made here.
            if (Configuration.AccessResult.hasAccess(extraWorkManager.checkPersonnel510037Alt(appConfig))) {
                if (ListUtils.isEmpty(extraWorkStates) && (extraWorkInfo == null || !extraWorkInfo.showForwardCommand)) {
                    decideCard.setVisibility(View.GONE);
                    progressIndicator.hide();
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    if (extraWorkInfo != null && extraWorkInfo.showForwardCommand) {
                        showForwardMode();
                    } else {
                        approveButton.setOnClickListener(new ExtraWorkClickListener(this, 0));
                        // Example: if savedState has no stored index, the value is MIN_VALUE, so
                        // the text shows "not selected" and approve is disabled; a stored 1 shows
                        // the value of extraWorkStates entry 1 and enables it.
                        selectedStateIndex = ((MainActivity) E()).savedState.getInt("key_selected_extra_work_state", Integer.MIN_VALUE);
                        if (selectedStateIndex == Integer.MIN_VALUE) {
                            decideTextView.setText(R.string.fragment_extra_work_detail__not_selected);
                            setDecideState(false);
                        } else {
                            decideTextView.setText(((ExtraWorkStateCache) extraWorkStates.get(selectedStateIndex)).value);
                            setDecideState(true);
                        }
                        // The titles are built in extraWorkStates order so that array positions
                        // match list indexes.
                        final String[] stateTitles = new String[extraWorkStates.size()];
                        for (int i = 0; i < extraWorkStates.size(); i++) {
                            stateTitles[i] = ((ExtraWorkStateCache) extraWorkStates.get(i)).value;
                        }
                        decideTextView.setOnClickListener(new ItemRequestClickListener(13, this, stateTitles));
                    }
                    detailCard.post(new UiTaskRunnable(7, this));
                }
            } else {
                decideCard.setVisibility(View.GONE);
                progressIndicator.hide();
                viewPager.setVisibility(View.VISIBLE);
            }
        }
        // Clearing this flag stops later loadData calls from rebinding unless refreshHost()
        // returns true.
        needsLoad = false;
        if (listener != null) {
            ((MainActivity) listener).onDetailLoaded();
        }
    }

    /**
     * Swaps the decide card for the forward button; the listener gets mode 1, while approve gets
     * mode 0.
     */
    public final void showForwardMode() {
        decideCard.setVisibility(View.GONE);
        forwardButton.setVisibility(View.VISIBLE);
        forwardButton.setOnClickListener(new ExtraWorkClickListener(this, 1));
    }

    /**
     * Dismisses any progress dialog, then asks the host to remove the current item; without a
     * listener, only the dismissal happens.
     */
    public final void navigateBack() {
        dismissProgressDialog();
        if (listener != null) {
            ((MainActivity) listener).removeCartableItem();
        }
    }

    /**
     * When enabled, the comment box appears only if showCommentBox is set and is refilled from the
     * saved "comment" text. The hot-key button appears only alongside the comment box and only
     * when hotKeys is non-empty; otherwise the comment field's end margin is set to 0. If
     * extraWorkInfo is null, enabling just turns approve on. Disabling hides all three views and
     * turns approve off.
     */
    public final void setDecideState(final boolean enabled) {

        if (E() == null) return;

        if (enabled) {
            if (extraWorkInfo != null) {
                if (extraWorkInfo.showCommentBox) {
                    commentImageView.setVisibility(View.VISIBLE);
                    commentEditText.setVisibility(View.VISIBLE);
                    commentEditText.setText(((MainActivity) E()).savedState.getString("comment", ""));
                } else {
                    commentImageView.setVisibility(View.GONE);
                    commentEditText.setVisibility(View.GONE);
                    commentEditText.setText("");
                }
                if (E() != null) {
                    if (extraWorkInfo.showCommentBox && !ListUtils.isEmpty(hotKeys)) {
                        addHotKeyButton.setVisibility(View.VISIBLE);
                        addHotKeyButton.setOnClickListener(new ExtraWorkClickListener(this, 2));
                    } else {
                        addHotKeyButton.setVisibility(View.GONE);
                        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) commentEditText.getLayoutParams();
                        layoutParams.setMarginEnd(0);
                        commentEditText.setLayoutParams(layoutParams);
                    }
                }
            }
            approveButton.setEnabled(true);
        } else {
            commentImageView.setVisibility(View.GONE);
            commentEditText.setVisibility(View.GONE);
            addHotKeyButton.setVisibility(View.GONE);
            approveButton.setEnabled(false);
        }
    }

    /**
     * The dialog is stored before J0 is called, so dismissProgressDialog can reach it even if J0
     * throws and the exception is swallowed.
     */
    public final void showProgressDialog() {
        if (E() == null) return;
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        progressDialogFragment.setMessage(E().getString(R.string.progress_dialog_title));
        progressDialog = progressDialogFragment;
        try {
            progressDialogFragment.J0(E().getSupportFragmentManager(), "progress_bar_dialog_tag");
        } catch (Exception ignored) {
        }
    }

    public final void openReplyActivity() {
        if (E() == null) return;
        Intent replyIntent = new Intent(E(), ExtraWorkReplyActivity.class);
        final ReceiverGroup[] savedCards = ESSPreferenceUtils.loadDecideExtraWorkReplyReceiverCards(E());
        // A null or empty saved array, or a first card with null items, gives an empty receiver
        // list.
        if (savedCards == null || savedCards.length == 0 || savedCards[0].items == null) {
            selectedReceivers = new ArrayList<>();
        } else {
            selectedReceivers = Arrays.asList(savedCards);
        }
        replyIntent.putExtra("key_state", 11);
        replyIntent.putExtra("key_extra_work_info", extraWorkInfo);
        ExtraWorkReplyActivity._attachmentData = extraWorkInfo.saveReturnValue;
        // True only for a request that is not ad hoc and that has a comment or a state index other
        // than 0; for example, an empty comment with index 0 gives false.
        replyIntent.putExtra("key_change", !extraWorkInfo.isAdhoc && (!commentEditText.getText().toString().isEmpty() || selectedStateIndex != 0));
        replyIntent.putExtra("key_selected_extra_work_receivers_card", (Serializable) selectedReceivers);
        // The static _attachmentData set from extraWorkInfo above is replaced by the reply's value
        // when a reply exists.
        if (reply != null) {
            ExtraWorkReplyActivity._attachmentData = reply.SaveReturnValue;
            replyIntent.putExtra("key_extra_work_reply", reply);
            replyIntent.putExtra("key_extra_work_enc_current_extra_work_state_guid", ((ExtraWorkStateCache) extraWorkStates.get(selectedStateIndex)).guid);
        } else {
            replyIntent.putExtra("key_extra_work_enc_current_extra_work_state_guid", extraWorkInfo.stateGuid);
        }
        // Request code 6 is the one X checks for.
        F0(replyIntent, 6);
    }

    @Override
    public final void a0(final Bundle savedInstanceState) {

        super.a0(savedInstanceState);

        // get the arguments
        if (this.getArguments() != null) {
            extraWorkId = getArguments().getString("key_extra_work_id");
            referenceEntityType = getArguments().getString("key_reference_entity_type");
            alertId = getArguments().getString("key_alert_id");
        }
        // Runs after the arguments have been read.
        z0();
        B0();
    }

    @Override
    public final View c0(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The two tab layouts are inflated on their own with attachToRoot false and kept in fields
        // so p0 can find their child views; the presenter is created here, before p0 calls prepare
        // on it.
        View rootView = inflater.inflate(R.layout.fragment_extra_work_detail, container, false);
        detailTabView = inflater.inflate(R.layout.fragment_extra_work_detail_tab_1, container, false);
        historyTabView = inflater.inflate(R.layout.fragment_extra_work_detail_tab_2, container, false);
        presenter = LoadingHandler.create(this);
        return rootView;
    }

    @Override
    public final boolean j0(final MenuItem item) {
        // The home item dismisses any progress dialog and calls onBackPressed on t0(); every other
        // item returns false.
        switch (item.getItemId()) {
            case android.R.id.home: {
                dismissProgressDialog();
                t0().onBackPressed();
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public final void p0(final View view, final Bundle savedInstanceState) {

        // Order matters: the views and adapters must exist before loadData, because bindData
        // writes into them.
        super.p0(view, savedInstanceState);

        needsLoad = true;

        presenter.prepare();

        progressIndicator = view.findViewById(R.id.fragment_extra_work_detail__progress_bar);

        // Example: in a left-to-right locale, firstTabPosition is 0 and secondTabPosition is 1; in
        // a right-to-left locale, they are 1 and 0.
        firstTabPosition = (L().getBoolean(R.bool.locale_is_rtl) ? 1 : 0) ^ 0;

        secondTabPosition = (L().getBoolean(R.bool.locale_is_rtl) ? 1 : 0) ^ 1;

        final DetailPagerAdapter detailPagerAdapter = new DetailPagerAdapter(10, this);
        viewPager = view.findViewById(R.id.fragment_extra_work_detail__view_pager);
        viewPager.setAdapter(detailPagerAdapter);
        // Reopens the last saved tab, or the details page when none was saved.
        viewPager.setCurrentItem(((MainActivity) t0()).savedState.getInt("last_selected_tab_position", firstTabPosition));

        final TabLayout tabLayout = view.findViewById(R.id.fragment_extra_work_detail__tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));

        View view1 = detailTabView;
        // Views are looked up in detailTabView, not in the root view passed to p0.
        if (E() != null) {
            detailCard = view1.findViewById(R.id.fragment_extra_work_detail__card_view_extra_work_detail);
            typeTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_extra_work_type);
            statusTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_status);
            durationTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_duration);
            dateRangeTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_date_range);
            descriptionTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_description);
            attachmentImageView = view1.findViewById(R.id.fragment_extra_work_detail__image_view_attachment);
            attachmentRecyclerView = view1.findViewById(R.id.fragment_extra_work_detail__recycler_view_attachment);
            requestDateTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_request_date);
            decideCard = view1.findViewById(R.id.fragment_extra_work_detail__card_view_extra_work_decide);
            decideTextView = view1.findViewById(R.id.fragment_extra_work_detail__text_view_decide);
            commentImageView = view1.findViewById(R.id.fragment_extra_work_detail__image_view_comment);
            commentEditText = view1.findViewById(R.id.fragment_extra_work_detail__edit_text_comment);
            addHotKeyButton = view1.findViewById(R.id.fragment_extra_work_detail__image_button_add_hot_key);
            approveButton = view1.findViewById(R.id.fragment_extra_work_detail__button_approve);
            forwardButton = view1.findViewById(R.id.fragment_extra_work_detail__button_forward);
        }

        View view2 = historyTabView;
        if (E() != null) {
            RecyclerView recyclerView = view2.findViewById(R.id.fragment_extra_work_detail__recycler_view_extra_work_history);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            historyAdapter = new ItemRequestAdapter(host);
            recyclerView.setAdapter(historyAdapter);
        }

        // Used by the access check in bindData.
        appConfig = ((BaseApplication) t0().getApplication()).currentPage;

        presenter.beforeLoad();

        // The load runs between beforeLoad and afterLoad and is skipped when fromAlert is set.
        if (!fromAlert) {
            loadData();
        }

        presenter.afterLoad();

        // listener is assigned after the first loadData call, so a bind during that call sends
        // onDetailLoaded only if listener was already set.
        if (E() instanceof HostActivityInterface) {
            listener = (HostActivityInterface) E();
        }

        reviewHelper.refreshErrorDialog(E());

        // A hot-key dialog still held under this tag gets this fragment as its item listener, so
        // taps reach onClick.
        final ListDialogFragment dialog = (ListDialogFragment) t0().getSupportFragmentManager().findFragmentByTag("tag_dialog_select_hot_key");

        if (dialog != null) {
            dialog.setItemClickListener(this);
        }
    }

    @Override
    public final void onClick(final DialogInterface dialog, int position) {
        // Inserts the chosen hot-key text at the cursor; a null list or an out-of-range position
        // inserts nothing, and the dialog is dismissed in every case.
        if (hotKeys != null) {
            if (position >= 0 && position < hotKeys.size()) {
                commentEditText.getText().insert(commentEditText.getSelectionStart(), (CharSequence) hotKeys.get(position));
            }
        }
        dialog.dismiss();
    }

    @Override
    public final void X(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with data to request 6 is handled; the returned receivers replace
        // selectedReceivers and are stored in the client_config store before the screen is left.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null) {
            selectedReceivers = (ArrayList) data.getSerializableExtra("key_selected_extra_work_receivers_card");
            if (E() != null) {
                final SettingsStore cache = new SettingsStore("client_config", 10);
                cache.putObject(E(), "key_last_selected_decide_extra_work_reply_receiver_cards", selectedReceivers);
            }
            // With a host listener, the item is removed through navigateBack; otherwise goBack is
            // used.
            if (listener != null) {
                navigateBack();
            } else {
                goBack();
            }
        }
    }
}

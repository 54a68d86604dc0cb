/*
 * Shows one mission request in a pager, using a detail view and a history view that are inflated
 * here. Those views cover place, organization, dates, status, attachments, vehicles, a printable
 * file and the flow the request has passed. onViewCreated looks up the widgets. loadData then
 * either starts fetching personnel configuration while accessChecker is null, or calls
 * bindMissionDetail. That method fills the views from mission and from the lookup lists, which
 * this class reads but never assigns. Tab, expanded section, forward mode, chosen state, signature
 * and draft comment are read back from MainActivity's savedState. Approving or forwarding leads to
 * openReplyScreen, and onActivityResult for request code 15 stores the returned receivers and
 * leaves the screen.
 */
package app.mission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.jaltetec.didgah.ess.mission.MissionReplyActivity;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import app.access.PersonnelConfiguration;
import app.attachment.ListDialogFragment;
import app.attachment.ProgressDialogFragment;
import app.cartable.Cancelable;
import app.cartable.CartableDispatcher;
import app.compat2.UiCompat;
import dialog.ServerErrorHandler;
import app.dispatch.DispatchRunnable;
import app.file.FileItem;
import app.files.FileDownloadAction;
import app.jalterel.ConfigurationFetchCallback;
import app.model.SettingsStore;
import cartable.BaseCartableFragment;
import cartable.HostActivityInterface;
import access.AccessContext;
import detail.DetailPagerAdapter;
import loading.EmbeddedLoadingHandler;
import loading.LoadingHandler;
import logging.AppLogger;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import settings.AppSettingsProvider;
import tabs.TabLayoutPageListener;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MissionDetailFragment extends BaseCartableFragment
        implements Cancelable, DialogInterface.OnClickListener
{
    /**
     * The mission being shown. bindMissionDetail returns early while it is null, but
     * buildPlaceText, getAccessResult and openReplyScreen dereference it directly, so they must
     * only run once it is set.
     */
    public MissionInfo mission;
    /**
     * When non-null, openReplyScreen sends it along with the chosen signature and the guid of the
     * chosen mission state. Otherwise only the mission's own stateGuid is sent.
     */
    public MissionReply missionReply;

    /**
     * Stored on the instance by newInstance, not in the argument Bundle built beside it. When
     * true, onViewCreated skips loadData.
     */
    public boolean showDetailOnly;

    /**
     * Kept after openReplyScreen builds it, so that cancel() can hand the same intent to F0 later.
     */
    public Intent replyIntent;

    public String missionId;
    public String alertId;
    public String referenceEntityType;

    /**
     * Passed unchanged to mission.getTypeWithAccommodation when the type text is built.
     */
    public List fieldSettings = new ArrayList<>();

    /**
     * Indexed by selectedStateIndex: its title fills decideText and its guid goes into the reply
     * intent.
     */
    public ArrayList<MissionState> missionStates = new ArrayList<>();
    public List<ReceiverGroup> selectedReceivers = new ArrayList<>();
    /**
     * Searched by guid to find the target organization title. The first match wins, and no match
     * leaves the text empty.
     */
    public List<TargetOrganizationChip> stateOptions = new ArrayList<>();
    /**
     * Searched by placeId for the source and destination names in buildPlaceText.
     */
    public List<MissionPlacesLoader> placeOptions = new ArrayList<>();
    /**
     * Searched by guid against mission.stateGuid. The matching entry's code becomes the status
     * text.
     */
    public List<MissionState> statusOptions = new ArrayList<>();
    /**
     * Hot-key texts. Each entry is cast to CharSequence when onClick inserts it at the cursor, and
     * the add button appears only when this list is non-empty and the comment box is shown.
     */
    public List selectionItems;

    /**
     * 1 under a right-to-left locale and 0 otherwise. It is the fallback tab when savedState holds
     * no last tab.
     */
    public int defaultTabIndex;
    /**
     * Always the opposite of defaultTabIndex: 0 under a right-to-left locale and 1 otherwise.
     */
    public int reverseTabIndex;

    /**
     * Integer.MIN_VALUE means no mission state is chosen. Any other value is an index into
     * missionStates. bindMissionDetail reads the same sentinel back from savedState under
     * "selected_mission_state".
     */
    public int selectedStateIndex = Integer.MIN_VALUE;
    /**
     * Index into signatures, read back from savedState under "selected_signature" with 0, the
     * first signature, as the default.
     */
    public int selectedSignatureIndex = 0;

    /**
     * Its selectPlaceFromGroup flag decides whether buildPlaceText tries the source-to-destination
     * form.
     */
    public MissionSettings placeInfo;

    public MissionFinalDecideParams replyParams;

    /**
     * Taken from the application's currentPage in onViewCreated and passed to every access check
     * on accessChecker.
     */
    public AccessContext accessConfig;
    /**
     * Null until configuration is available. While null, loadData only starts the fetch and
     * getAccessResult answers HAS_NOT_ACCESS.
     */
    public PersonnelConfiguration accessChecker;

    /**
     * Created in onCreateView, before onViewCreated calls prepare, beforeLoad and afterLoad on it.
     * closeScreen skips onBackPressed when it is an EmbeddedLoadingHandler.
     */
    public LoadingHandler detailPresenter;

    public FileDownloadAction loader;

    /**
     * Set true in onViewCreated so the first loadData binds even when refreshHost() is false. It
     * is cleared only when bindMissionDetail finishes its try block normally.
     */
    public boolean needsReload;

    public CircularProgressIndicator progressIndicator;

    /**
     * Created by showProgressDialog and dismissed through dismissProgress, which tolerates it
     * being null.
     */
    public ProgressDialogFragment progressDialog;

    /**
     * Non-null only when the host implements HostActivityInterface. Its presence makes finishing
     * go through leaveScreen instead of closeScreen, and both uses cast it to MainActivity.
     */
    public HostActivityInterface activityListener;

    /**
     * Created in onViewCreated only when E() is non-null. bindMissionDetail then writes passedFlow
     * into it without a null check.
     */
    public ItemRequestAdapter historyAdapter;

    public ViewPager viewPager;
    public View detailTabView;
    public View historyTabView;
    public CardView detailCard;

    /**
     * An empty list hides the signature row. Otherwise openReplyScreen takes encSignId of the
     * entry at selectedSignatureIndex.
     */
    public final ArrayList<Signature> signatures = new ArrayList<>();

    public TextView expandButton;
    public TextView collapseButton;
    public TextView targetOrganizationText;
    public TextView missionTypeText;
    public TextView durationText;
    public TextView dateRangeText;
    public TextView requestDateText;
    public TextView subjectText;
    public TextView placeText;
    public ExpandableTextView descriptionText;
    public TextView statusText;
    public TextView decideText;
    public Button approveButton;
    public Button forwardButton;
    public TextView signatureNameText;
    public ImageView commentImage;
    public ImageView attachmentImage;
    public ImageView hasAttachmentImage;
    public ImageView printableImage;
    public ImageView signatureImage;
    public FileRecyclerView attachmentRecycler;
    public FileRecyclerView printableRecycler;
    public RelativeLayout extraInfoLayout;

    public ImageView vehicleImage;
    public RecyclerView vehicleRecycler;

    public CardView decideCard;
    public EditText commentEdit;
    public ImageButton addHotKeyButton;

    /**
     * Puts the three identifiers under the keys that a0 reads back. showDetailOnly is set on the
     * returned instance rather than in the Bundle.
     */
    public static MissionDetailFragment newInstance(String missionId, String referenceEntityType, String alertId, boolean showDetailOnly)
    {
        MissionDetailFragment fragment = new MissionDetailFragment();
        Bundle args = new Bundle();
        args.putString("key_mission_id", missionId);
        args.putString("key_reference_entity_type", referenceEntityType);
        args.putString("key_alert_id", alertId);
        fragment.y0(args);
        fragment.showDetailOnly = showDetailOnly;
        return fragment;
    }

    /**
     * Copies the three identifiers out of the arguments under the keys newInstance wrote, leaving
     * the fields null when there are no arguments, and then calls z0 and B0 in that order.
     */
    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        if (getArguments() != null) {
            missionId = getArguments().getString("key_mission_id");
            referenceEntityType = getArguments().getString("key_reference_entity_type");
            alertId = getArguments().getString("key_alert_id");
        }

        z0();
        B0();
    }

    /**
     * Ignores the request code and permissions. When a download action is pending it opens its
     * file, and otherwise it does nothing.
     */
    @Override
    public final void performPermissionRequest(int requestCode, String[] permissions) {
        if (loader == null)
            return;

        loader.openFile();
    }

    /**
     * Inflates the root and both tab layouts against container without attaching them. Every
     * detail widget is later found in detailTabView and the history list in historyTabView, not in
     * the root.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View rootView = inflater.inflate(com.jaltetec.didgah.ess.R.layout.fragment_mission_detail, container, false);
        detailTabView = inflater.inflate(com.jaltetec.didgah.ess.R.layout.fragment_mission_detail_tab_1, container, false);
        historyTabView = inflater.inflate(com.jaltetec.didgah.ess.R.layout.fragment_mission_detail_tab_2, container, false);
        detailPresenter = LoadingHandler.create(this);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);

        // Forces the first bind even if refreshHost() reports nothing new.
        needsReload = true;

        detailPresenter.prepare();

        progressIndicator = view.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__progress_bar);

        DetailPagerAdapter adapter = new DetailPagerAdapter(6, this);
        // Example: under a right-to-left locale defaultTabIndex is 1 and reverseTabIndex is 0;
        // otherwise they are 0 and 1.
        defaultTabIndex = L().getBoolean(com.jaltetec.didgah.ess.R.bool.locale_is_rtl) ? 1 : 0;
        reverseTabIndex = L().getBoolean(com.jaltetec.didgah.ess.R.bool.locale_is_rtl) ? 0 : 1;

        viewPager = view.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__view_pager);
        viewPager.setAdapter(adapter);
        // This restores the last tab from MainActivity's savedState, falling back to
        // defaultTabIndex. The host must be a MainActivity or the cast fails.
        viewPager.setCurrentItem(((MainActivity) t0()).savedState.getInt("last_selected_tab_position", defaultTabIndex));
        TabLayout tabLayout = view.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator in step when pages are swiped rather than tapped.
        viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));
        requestDateText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_request_date);
        missionTypeText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_mission_type);
        dateRangeText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_date_range);
        targetOrganizationText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_target_organization);
        subjectText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_mission_subject);
        placeText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_place);
        durationText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_duration);
        descriptionText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_description);
        statusText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_status);
        attachmentImage = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_view_attachment);
        hasAttachmentImage = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_view_has_attachment);
        attachmentRecycler = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__recycler_view_attachment);
        printableImage = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_view_printable_file);
        printableRecycler = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__recycler_view_printable_file);
        extraInfoLayout = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__grid_extra_info);
        vehicleImage = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_view_vehicle);
        vehicleRecycler = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__recycler_view_vehicle);
        decideCard = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__card_view_mission_decide);
        detailCard = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__card_view_mission_detail);
        commentEdit = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__edit_text_comment);
        addHotKeyButton = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_button_add_hot_key);
        decideText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_decide);
        commentImage = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_view_comment);
        approveButton = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__button_approve);
        forwardButton = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__button_forward);
        signatureNameText = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_signature);
        signatureImage = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__image_view_signature);
        expandButton = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_expand_detail_card_view);
        collapseButton = detailTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__text_view_collapse_detail_card_view);

        // The history list gets its layout manager and adapter only here, and only when E() is
        // non-null.
        if (E() != null) {
            RecyclerView recyclerView = historyTabView.findViewById(com.jaltetec.didgah.ess.R.id.fragment_mission_detail__recycler_view_mission_history);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            historyAdapter = new ItemRequestAdapter(host);
            recyclerView.setAdapter(historyAdapter);
        }

        // Requires the application object to be a BaseApplication, or the cast throws.
        accessConfig = ((BaseApplication) t0().getApplication()).currentPage;

        // beforeLoad and afterLoad wrap the load even when loadData returns after only starting
        // the configuration fetch, or when showDetailOnly skips it.
        detailPresenter.beforeLoad();

        if (!showDetailOnly)
            loadData();

        detailPresenter.afterLoad();

        if (E() instanceof HostActivityInterface)
            activityListener = (HostActivityInterface) E();

        fileDownloadHandler.refreshErrorDialog(E());

        // A hot-key dialog that the fragment manager kept across recreation gets this fragment
        // back as its click listener, so a pick still lands in commentEdit through onClick.
        ListDialogFragment dialog = (ListDialogFragment) t0().getSupportFragmentManager().findFragmentByTag("tag_dialog_select_hot_key");
        if (dialog != null)
            dialog.setItemClickListener(this);

    }

    /**
     * Has three outcomes. Nothing happens when E() is null. The configuration fetch starts when
     * accessChecker is null. Otherwise bindMissionDetail runs, but only if needsReload is set or
     * refreshHost() returns true.
     */
    @Override
    public final void loadData()
    {
        if (E() == null) return;

        if (accessChecker == null) {
            // The fetch gets a callback holding this fragment. This call returns without binding,
            // so the views stay empty until accessChecker is set and loadData runs again.
            PersonnelConfiguration.initialize(0, E(), E().getApplication(),
                    new ConfigurationFetchCallback(12, this), AppSettingsProvider.get(E().getApplication()));
            return;
        }

        if (needsReload || refreshHost()) {
            bindMissionDetail();
        }
    }

    /**
     * Starts a MissionInfoRequest, reporting to replyHandler, only when both alertId and
     * referenceEntityType are non-empty and the type is one of the two flow names. It then binds
     * at once with whatever mission currently holds, without waiting for that request.
     */
    public static void refreshFromAlert(MissionDetailFragment fragment)
    {
        if (fragment.E() == null) return;

        if (!TextUtils.isEmpty(fragment.alertId) && !TextUtils.isEmpty(fragment.referenceEntityType) && (fragment.referenceEntityType.equals("MissionRequestFlow") || fragment.referenceEntityType.equals("MissionRequestWorkflowUseCase")))
            new MissionInfoRequest(fragment.E(), fragment.replyHandler, fragment.alertId, fragment.E()).start();

        fragment.bindMissionDetail();
    }

    /**
     * Dismisses any progress dialog first. The back press is sent only when the loading handler is
     * not embedded.
     */
    public final void closeScreen()
    {
        if (E() != null) {
            dismissProgress();
            if (!(detailPresenter instanceof EmbeddedLoadingHandler))
                E().onBackPressed();
        }
    }

    /**
     * Dismisses progress even when there is no listener. With a listener, it asks MainActivity to
     * remove the current cartable item instead of navigating back.
     */
    public final void leaveScreen()
    {
        dismissProgress();
        if (activityListener != null)
            ((MainActivity) activityListener).removeCartableItem();
    }

    /** After a final decision: back to the cartable beside it, or out of the screen. */
    public final void onDecisionCompleted()
    {
        if (activityListener != null)
            leaveScreen();
        else
            closeScreen();
    }

    /**
     * Dismisses only when the dialog exists and T() is true. Any exception from G0 is swallowed so
     * that closing the screen goes on.
     */
    public final void dismissProgress()
    {
        if (progressDialog != null && progressDialog.T()) {
            try {
                progressDialog.G0(false, false);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Example with selectPlaceFromGroup true: if placeOptions maps the source guid to "A" and the
     * destination guid to "B", the result is the from-to format filled with "A" and "B". If either
     * lookup finds nothing, or the flag is false, the result is the free-text destination in the
     * "to" format, or no_data when that is empty. An empty string is returned when E() is null.
     */
    public final String buildPlaceText() {
        FragmentActivity activity = E();
        if (activity == null)
            return "";

        if (placeInfo.selectPlaceFromGroup) {
            String placeFormat = N(com.jaltetec.didgah.ess.R.string.fragment_mission_detail__place_from_to);
            String sourcePlace = "";
            for (MissionPlacesLoader place : placeOptions) {
                if (place.placeId.equals(mission.missionPlaceSourceGuid)) {
                    sourcePlace = place.placeName;
                    break;
                }
            }
            String destinationPlace = "";
            for (MissionPlacesLoader place : placeOptions) {
                if (place.placeId.equals(mission.missionPlaceDestinationGuid)) {
                    destinationPlace = place.placeName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(sourcePlace) && !TextUtils.isEmpty(destinationPlace))
                return String.format(placeFormat, sourcePlace, destinationPlace);
            else {
                if (TextUtils.isEmpty(mission.missionPlaceDestination))
                    return N(com.jaltetec.didgah.ess.R.string.no_data);
                else
                    return String.format(N(com.jaltetec.didgah.ess.R.string.fragment_mission_detail__place_to), mission.missionPlaceDestination);
            }
        } else {
            if (TextUtils.isEmpty(mission.missionPlaceDestination))
                return N(com.jaltetec.didgah.ess.R.string.no_data);
            else
                return String.format(N(com.jaltetec.didgah.ess.R.string.fragment_mission_detail__place_to), mission.missionPlaceDestination);
        }
    }

    /**
     * The mission's duration type picks the check: daily and hourly missions use their own
     * permission, and any other type has no access. Example: a daily mission returns
     * allowSaveDailyMission(accessConfig).
     */
    public final Configuration.AccessResult getAccessResult() {
        if (accessChecker == null)
            return Configuration.AccessResult.HAS_NOT_ACCESS;

        if (mission.missionDurationType == MissionDurationType.DAILY.getValue())
            return accessChecker.allowSaveDailyMission(accessConfig);
        else if (mission.missionDurationType == MissionDurationType.HOURLY.getValue())
            return accessChecker.allowSaveHourlyMission(accessConfig);
        else
            return Configuration.AccessResult.HAS_NOT_ACCESS;
    }

    /**
     * Returns before touching views when E() or mission is null, and then onDetailLoaded is not
     * reached. An AppException is logged, leaves needsReload true and still reaches
     * onDetailLoaded.
     */
    public final void bindMissionDetail()
    {
        if (E() == null) return;

        try {
            if (mission == null) {
                return;
            }

            detailPresenter.setTitle(UiCompat.getMissionTitle(E(), mission.title));
            detailPresenter.setSubtitle(mission.personnelFullName);

            if (E() != null) {
                descriptionText.setText(mission.comments);
                // The expandable description restores its own state from MainActivity's
                // savedState, or from null under any other host.
                descriptionText.restoreState(E() instanceof MainActivity ? ((MainActivity) E()).savedState : null);
            }

            if (!TextUtils.isEmpty(mission.missionSubject))
                subjectText.setText(mission.missionSubject);

            // placeText is written only when at least one place field is non-empty; otherwise it
            // keeps whatever it held.
            if (!TextUtils.isEmpty(mission.missionPlaceSourceGuid) || !TextUtils.isEmpty(mission.missionPlaceDestinationGuid) || !TextUtils.isEmpty(mission.missionPlaceDestination))
                placeText.setText(buildPlaceText());

            if (!TextUtils.isEmpty(mission.targetOrganizationGuid)) {
                String targetOrganization = "";
                for (TargetOrganizationChip organization : stateOptions) {
                    if (mission.targetOrganizationGuid.equals(organization.guid)) {
                        targetOrganization = organization.title;
                        break;
                    }
                }
                targetOrganizationText.setText(targetOrganization);
            }

            missionTypeText.setText(mission.getTypeWithAccommodation(E(), fieldSettings));

            durationText.setText(mission.getDurationText(E()));

            // The last argument is true only for daily missions, so the range is formatted by day
            // rather than by hour.
            dateRangeText.setText(UiCompat.formatDateRange(E(), host, mission.startDate, mission.endDate, mission.missionDurationType == MissionDurationType.DAILY.getValue()));

            requestDateText.setText(CalendarSystem.forType(host).getDateTimeText(E(), mission.demandDate));

            // mission.stateGuid must be non-null here. With no matching entry the status text is
            // set to empty.
            String status = "";
            for (MissionState state : statusOptions) {
                if (mission.stateGuid.equals(state.guid)) {
                    status = state.code;
                    break;
                }
            }
            statusText.setText(status);

            // The history list is replaced only when passedFlow exists, so a null passedFlow
            // leaves the previous rows.
            if (mission.passedFlow != null) {
                historyAdapter.items = mission.passedFlow;
                historyAdapter.ob = host;
                historyAdapter.notifyDataSetChanged();
            }

            // The attachment icon and list appear together only for a non-empty list.
            if (mission.attachments != null && !mission.attachments.isEmpty()) {
                attachmentImage.setVisibility(View.VISIBLE);
                attachmentRecycler.setVisibility(View.VISIBLE);
                attachmentRecycler.setFileAdapter(attachmentAdapterListener, mission.attachments);
            } else {
                attachmentImage.setVisibility(View.GONE);
                attachmentRecycler.setVisibility(View.GONE);
            }

            // Uses the same test again, so the has-attachment marker always agrees with the
            // attachment list.
            if (mission.attachments != null && !mission.attachments.isEmpty())
                hasAttachmentImage.setVisibility(View.VISIBLE);
            else
                hasAttachmentImage.setVisibility(View.GONE);

            // The horizontal layout manager and adapter are rebuilt on each bind that has
            // vehicles.
            if (mission.missionVehicles != null && !mission.missionVehicles.isEmpty()) {
                if (E() != null) {
                    vehicleRecycler.setLayoutManager(new LinearLayoutManager(vehicleRecycler.getContext(), RecyclerView.HORIZONTAL, false));
                    MissionVehicleAdapter adapter = new MissionVehicleAdapter(E(), null, mission.missionVehicles, false);
                    vehicleRecycler.setAdapter(adapter);
                }
                vehicleRecycler.setVisibility(View.VISIBLE);
                vehicleImage.setVisibility(View.VISIBLE);
            } else {
                vehicleRecycler.setVisibility(View.GONE);
                vehicleImage.setVisibility(View.GONE);
            }

            // Needs both save access and a printable file. The single file is wrapped in a
            // one-element list because setFileAdapter takes a list.
            if (Configuration.AccessResult.hasAccess(getAccessResult()) && mission.printableFile != null) {
                printableImage.setVisibility(View.VISIBLE);
                printableRecycler.setVisibility(View.VISIBLE);
                ArrayList<FileItem> fileContainers = new ArrayList<>();
                fileContainers.add(mission.printableFile);
                printableRecycler.setFileAdapter(printableFileListener, fileContainers);
            } else {
                printableImage.setVisibility(View.GONE);
                printableRecycler.setVisibility(View.GONE);
            }

            // The expanded or collapsed state of the extra info survives through MainActivity's
            // savedState.
            if (((MainActivity) E()).savedState.getBoolean("expanded", false)) {
                extraInfoLayout.setVisibility(View.VISIBLE);
                expandButton.setVisibility(View.GONE);
            } else {
                extraInfoLayout.setVisibility(View.GONE);
                expandButton.setVisibility(View.VISIBLE);
            }
            // Action codes 0 and 1 go to the expand and collapse buttons; they are set on every
            // bind, whatever the visibility.
            expandButton.setOnClickListener(new ReplyActionClickListener(this, 0));
            collapseButton.setOnClickListener(new ReplyActionClickListener(this, 1));

            // Forward mode from savedState shows the forward button even before the access check
            // below.
            if (((MainActivity) E()).savedState.getBoolean("forward_mode", false))
                showForwardButton();

            // Without this access the decide card stays hidden and the pager is shown with the
            // progress indicator hidden.
            if (Configuration.AccessResult.hasAccess(accessChecker.checkPersonnelPair510023And510025Alt(accessConfig))) {
                // Also hidden when there is no state to choose and no forward command. The mission
                // null test is always false here, because null returned earlier.
                if (missionStates.isEmpty() && (mission == null || !mission.showForwardCommand)) {
                    decideCard.setVisibility(View.GONE);
                    progressIndicator.hide();
                    viewPager.setVisibility(View.VISIBLE);
                } else {
                    if (mission != null && mission.showForwardCommand)
                        showForwardButton();
                    else {
                        approveButton.setText(N(com.jaltetec.didgah.ess.R.string.fragment_mission_detail__approve));
                        approveButton.setOnClickListener(new ReplyActionClickListener(this, 2));

                        // Integer.MIN_VALUE from savedState keeps the card disabled with the "not
                        // selected" text; any other value must be a valid index into
                        // missionStates.
                        selectedStateIndex = ((MainActivity) E()).savedState.getInt("selected_mission_state", Integer.MIN_VALUE);
                        if (selectedStateIndex == Integer.MIN_VALUE) {
                            decideText.setText(com.jaltetec.didgah.ess.R.string.fragment_mission_detail__not_selected);
                            updateDecideCard(false);
                        } else {
                            decideText.setText(missionStates.get(selectedStateIndex).title);
                            updateDecideCard(true);
                        }

                        decideText.setOnClickListener(new ReplyActionClickListener(this, 3));
                    }

                    // Posting puts the runnable on detailCard's message queue, so it runs after
                    // the current pass rather than during this bind.
                    detailCard.post(new DispatchRunnable(23, this));
                }
            } else {
                decideCard.setVisibility(View.GONE);
                progressIndicator.hide();
                viewPager.setVisibility(View.VISIBLE);
            }

            // Reached only when every step above succeeded, so a failed bind is retried by the
            // next loadData.
            needsReload = false;
        } catch (AppException e) {
            AppLogger.getInstance().logError("mission_detail_fragment_tag", e);
        }

        if (activityListener != null)
            ((MainActivity) activityListener).onDetailLoaded();
    }

    /**
     * Replaces the decide card with the forward button, whose action code is 5.
     */
    public final void showForwardButton() {
        decideCard.setVisibility(View.GONE);

        forwardButton.setVisibility(View.VISIBLE);
        forwardButton.setOnClickListener(new ReplyActionClickListener(this, 5));
    }

    /**
     * Handles only the home item: it dismisses progress, then sends a back press. Any other item
     * returns false.
     */
    @Override
    public final boolean j0(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            dismissProgress();
            t0().onBackPressed();
            return true;
        }

        return false;
    }

    /**
     * Only request code 15 with RESULT_OK is handled. The receivers become null when the result
     * has no extras, and that null is still stored before the screen is left.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 15 && resultCode == Activity.RESULT_OK) {
            selectedReceivers = data != null && data.getExtras() != null ? (ArrayList<ReceiverGroup>) data.getExtras().getSerializable("key_selected_mission_receivers_card") : null;
            if (E() != null)
                new SettingsStore("client_config", 10).putObject(E(), "key_last_selected_decide_mission_reply_receiver_cards", selectedReceivers);

            if (activityListener != null)
                leaveScreen();
            else
                closeScreen();
        }
    }

    /**
     * With enabled false every decision input is hidden and approve is disabled. With true, the
     * comment box, hot-key button and signature row each appear only when their own condition
     * holds.
     */
    public final void updateDecideCard(boolean enabled)
    {
        if (E() == null) return;

        if (enabled) {
            if (mission != null) {
                if (mission.showCommentBox) {
                    commentImage.setVisibility(View.VISIBLE);
                    commentEdit.setVisibility(View.VISIBLE);
                    // The draft comment is restored from savedState.
                    commentEdit.setText(((MainActivity) E()).savedState.getString("comment", ""));
                } else {
                    commentImage.setVisibility(View.GONE);
                    commentEdit.setVisibility(View.GONE);
                    commentEdit.setText("");
                }
                if (E() != null) {
                    if (mission.showCommentBox && !ListUtils.isEmpty(selectionItems)) {
                        addHotKeyButton.setVisibility(View.VISIBLE);
                        addHotKeyButton.setOnClickListener(new ReplyActionClickListener(this, 6));
                    } else {
                        addHotKeyButton.setVisibility(View.GONE);
                        // When the hot-key button is hidden, the end margin is zeroed so the
                        // comment field takes its space. The cast assumes the field sits in a
                        // GridLayout.
                        GridLayout.LayoutParams params = (GridLayout.LayoutParams) commentEdit.getLayoutParams();
                        params.setMarginEnd(0);
                        commentEdit.setLayoutParams(params);
                    }
                }
            }
            approveButton.setEnabled(true);

            if (E() == null) return;
            if (!signatures.isEmpty()) {
                signatureNameText.setVisibility(View.VISIBLE);
                signatureImage.setVisibility(View.VISIBLE);

                // The restored index must be inside signatures, since get is called with it
                // directly.
                selectedSignatureIndex = ((MainActivity) E()).savedState.getInt("selected_signature", 0);
                signatureNameText.setText(signatures.get(selectedSignatureIndex).title);

                signatureNameText.setOnClickListener(new ReplyActionClickListener(this, 4));
            } else {
                signatureNameText.setVisibility(View.GONE);
                signatureImage.setVisibility(View.GONE);
            }

        } else {
            commentImage.setVisibility(View.GONE);
            commentEdit.setVisibility(View.GONE);
            addHotKeyButton.setVisibility(View.GONE);
            signatureImage.setVisibility(View.GONE);
            signatureNameText.setVisibility(View.GONE);
            approveButton.setEnabled(false);
        }
    }

    /**
     * Shown with an empty tag. Any exception while showing it is ignored, and the dialog stays
     * referenced.
     */
    public final void showProgressDialog()
    {
        if (E() == null) return;

        progressDialog = new ProgressDialogFragment();
        progressDialog.setMessage(E().getString(com.jaltetec.didgah.ess.R.string.progress_dialog_title));
        try {
            progressDialog.J0(E().getSupportFragmentManager(), "");
        } catch (Exception ignored) {
        }
    }

    public final void openReplyScreen()
    {
        if (E() == null) return;

        replyIntent = new Intent(E(), MissionReplyActivity.class);

        ReceiverGroup[] preSelectedReceivers = ESSPreferenceUtils.loadDecideMissionReplyReceiverCards(E());
        // Stored receivers are used only when the array is non-empty and its first group has
        // receivers; otherwise an empty list is used. Arrays.asList gives a fixed-size list backed
        // by that array.
        selectedReceivers = preSelectedReceivers == null || preSelectedReceivers.length == 0 || preSelectedReceivers[0].receivers == null ? new ArrayList<>() : Arrays.asList(preSelectedReceivers);

        replyIntent.putExtra("key_state", 11);
        replyIntent.putExtra("key_mission_info", mission);
        // Example: a non-ad hoc mission with an empty comment, signature index 0 and state index 2
        // gives true. Any ad hoc mission gives false.
        replyIntent.putExtra("key_change", !mission.isAdhoc && (!commentEdit.getText().toString().isEmpty() || selectedSignatureIndex != 0 || selectedStateIndex != 0));
        replyIntent.putExtra("key_selected_mission_receivers_card", (Serializable) selectedReceivers);

        String signatureGuid = null;

        if (!signatures.isEmpty())
            signatureGuid = signatures.get(selectedSignatureIndex).encSignId;

        if (missionReply != null) {
            replyIntent.putExtra("key_mission_reply", missionReply);
            replyIntent.putExtra("key_mission_enc_signature_id", signatureGuid);
            replyIntent.putExtra("key_mission_enc_current_mission_state_guid", (missionStates.get(selectedStateIndex).guid));
        } else {
            replyIntent.putExtra("key_mission_enc_current_mission_state_guid", mission.stateGuid);
        }

        // With a signature chosen, the intent waits on the biometric prompt, and the dispatcher
        // singleton is created on first use. Without one, F0 gets the intent with request code 15
        // at once.
        if (signatureGuid != null) {
            if (CartableDispatcher.instance == null)
                CartableDispatcher.instance = new CartableDispatcher(0);
            CartableDispatcher.instance.showBiometricPrompt(MissionDetailFragment.this, E());
        } else
            F0(replyIntent, 15);
    }

    /**
     * Hands the pending replyIntent to F0 with the request code onActivityResult checks.
     * openReplyScreen must have run first, or replyIntent is null.
     */
    @Override
    public final void cancel()
    {
        F0(replyIntent, 15);
    }

    /**
     * Inserts the chosen hot-key text at the cursor only for an index inside selectionItems. The
     * dialog is dismissed in every case.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if (selectionItems != null && which >= 0 && which < selectionItems.size())
            commentEdit.getText().insert(commentEdit.getSelectionStart(), (CharSequence) selectionItems.get(which));

        dialog.dismiss();
    }

    /**
     * Instance initializers run during construction, so these handlers exist before any lifecycle
     * method. Each one holds this fragment.
     */
    public final ServerErrorHandler fileDownloadHandler = new ServerErrorHandler(this, 7);

    public final MissionDataCallback signatureCallback = new MissionDataCallback(0, this);
    /**
     * Receives the result of the MissionInfoRequest started in refreshFromAlert.
     */
    public final MissionCallback replyHandler = new MissionCallback(2, this);

    /**
     * Given to the attachment list, while the printable-file list gets printableFileListener.
     */
    public final FileCallbackAdapter attachmentAdapterListener = new FileCallbackAdapter(this, 8);
    public final MissionPrintCallback printableFileListener = new MissionPrintCallback(this);
}

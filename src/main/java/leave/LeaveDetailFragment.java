/*
 * Shows one leave request in a two-tab pager: a detail tab with dates, status, attachments and an
 * approval card, and a history tab listing the passed flow. onViewCreated sets up the pager and
 * tabs and binds both tab views. It then calls loadData, which either starts a personnel
 * configuration fetch when leaveService is null or calls bindLeave to copy leave into the views.
 * The request started by fetchLeave and any pending NetworkHandler found by requestId both report
 * to resultCallback. Receiver chips go from receiverTokens through partitionReceivers into
 * toReceivers and ccReceivers, are restored by restoreReceivers, and are read back by
 * getReceivers. Tab, decision, receivers, comment and request id are restored from
 * MainActivity.savedState.
 */
package leave;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestAdapter;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import persiancalendar.CalendarSystem;
import persiancalendar.AppException;
import app.jalterel.ConfigurationFetchCallback;
import cartable.BaseCartableFragment;
import cartable.HostActivityInterface;
import access.AccessContext;
import db.JsonException;
import db.JsonParser;
import dialog.ServerErrorHandler;
import app.file.FileItem;
import app.compat2.UiCompat;
import app.attachment.ProgressDialogFragment;
import app.files.FileDownloadAction;
import logging.AppLogger;
import app.network.handler.NetworkHandler;
import detail.DetailPagerAdapter;
import app.access.PersonnelConfiguration;
import loading.LoadingHandler;
import loading.EmbeddedLoadingHandler;
import settings.AppSettingsProvider;
import tabs.TabLayoutPageListener;
import util.ListUtils;

/**
 * کلاس مربوط به صفحه ی جزئیات مرخصی
 */
public class LeaveDetailFragment extends BaseCartableFragment {

    public final ServerErrorHandler startupTask = new ServerErrorHandler(this, 3);
    /**
     * One adapter serves both the attachment list and the printable file list in bindLeave.
     */
    public final FileCallbackAdapter attachmentAdapter = new FileCallbackAdapter(this, 2);
    /**
     * Given to LeaveInfoTask in fetchLeave and set as the listener of a still-pending
     * NetworkHandler in onViewCreated.
     */
    public final LeaveCallback resultCallback = new LeaveCallback(2, this);
	/**
	 * Candidates for the to and cc chip views, rebuilt by partitionReceivers; restoreReceivers
	 * re-adds a saved receiver only if it is still contained here.
	 */
	public final ArrayList<ReceiverChip> toReceivers = new ArrayList<>();
	public final ArrayList<ReceiverChip> ccReceivers = new ArrayList<>();
	public String leaveId;
    public PersonnelConfiguration leaveService;
    public List<SelectableItem> leaveStatuses = new ArrayList<>();
    public FileRecyclerView attachmentRecyclerView;
    public CircularProgressIndicator progressIndicator;
    public ViewPager viewPager;
    /**
     * With an RTL locale firstTabIndex is 1 and secondTabIndex is 0; otherwise 0 and 1.
     */
    public int firstTabIndex;
    public int secondTabIndex;
    public ProgressDialogFragment progressDialog;
    public FileRecyclerView printableFileRecyclerView;
    public ImageView attachmentImageView;
    public ExpandableTextView descriptionView;
    public ImageButton addHotKeyButton;
    public TextView decideView;
    public ImageView toImageView;
    public ImageView ccImageView;
    public ImageView commentImageView;
    public List hotKeyList;
    /**
     * Index into decisionItems; the saved value Integer.MIN_VALUE means no decision was chosen.
     */
    public int selectedDecisionIndex = 0;
    public ImageView printableFileImageView;
    public String alertId;
    public String referenceEntityType;
    public View detailTabView;
    public View historyTabView;
    public TextView requestDateView;
    public TextView dateRangeView;
    public TextView durationView;
    public TextView statusView;
    public CardView approveCardView;
    public TokenCompleteTextView toChipsView;
    public TokenCompleteTextView ccChipsView;
    public EditText commentEditText;
    public Button approveButton;
    public ItemRequestAdapter historyAdapter;
    public LeaveDetail leave;
    public LeaveTypeEntry leaveType;
    public LoadingHandler presenter;
    public HostActivityInterface listener;
    public FileDownloadAction loader;
    /**
     * Set to true in onViewCreated and cleared only at the end of a successful bindLeave, so
     * loadData binds on the first pass without asking refreshHost.
     */
    public boolean loading;
    public AccessContext appConfig;
    public List<LeaveTypeEntry> leaveTypes = new ArrayList<>();
    public ArrayList<ReceiverGroup> decisionItems = new ArrayList<>();
    public List<ReceiverChip> receiverTokens = new ArrayList<>();
    /**
     * Stays -1 when no pending request id was saved.
     */
    public int requestId = -1;

    /**
     * Returns when E() is null; otherwise hides the progress dialog, then goes back only when
     * presenter is not an EmbeddedLoadingHandler.
     */
    public static void handleBackPressed(LeaveDetailFragment fragment) {

        if (fragment.E() == null)
            return;

        fragment.hideProgress();
        if (!(fragment.presenter instanceof EmbeddedLoadingHandler)) {
            fragment.E().onBackPressed();
        }
    }

    /**
     * Linear search for the entry whose encLeaveTypeId equals the leave's; returns null when
     * leaveTypes is null or nothing matches, and needs leave set once the list is non-empty.
     */
    public static LeaveTypeEntry findLeaveType(LeaveDetailFragment fragment) {

        List<LeaveTypeEntry> types = fragment.leaveTypes;
        if (types != null) {
            for (LeaveTypeEntry type : types) {
                if (type.encLeaveTypeId.equals(fragment.leave.encLeaveTypeId)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * The info request starts only when alertId and referenceEntityType are both non-empty and the
     * type is one of the two flow names. bindLeave still runs either way, so whatever leave
     * already holds is shown at once.
     */
    public static void fetchLeave(LeaveDetailFragment fragment) {

        if (fragment.E() == null)
            return;

        if (!TextUtils.isEmpty(fragment.alertId) && !TextUtils.isEmpty(fragment.referenceEntityType)
                && (fragment.referenceEntityType.equals("LeaveRequestFlow") || fragment.referenceEntityType.equals("LeaveRequestCCFlow"))) {
            FragmentActivity activity = fragment.E();
            new LeaveInfoTask(activity, fragment.resultCallback, fragment.alertId, activity).start();
        }

        fragment.bindLeave();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Marks the first pass, so loadData binds without needing refreshHost to return true.
        loading = true;

        presenter.prepare();

        progressIndicator = view.findViewById(R.id.fragment_leave_detail__progress_bar);

        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(2, this);

        // Both indices come from the same RTL flag, so the two tabs swap positions together.
        firstTabIndex = L().getBoolean(R.bool.locale_is_rtl) ? 1 : 0;
        secondTabIndex = L().getBoolean(R.bool.locale_is_rtl) ? 0 : 1;

        viewPager = view.findViewById(R.id.fragment_leave_detail__view_pager);
        viewPager.setAdapter(pagerAdapter);

        // Reopens the tab saved under last_selected_tab_position, falling back to firstTabIndex.
        viewPager.setCurrentItem(((MainActivity)t0()).savedState.getInt("last_selected_tab_position", firstTabIndex));

        TabLayout tabLayout = view.findViewById(R.id.fragment_leave_detail_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps the tab indicator in step when the pager is swiped.
        viewPager.addOnPageChangeListener(new TabLayoutPageListener(tabLayout));

        // The tab views must be bound before loadData, because bindLeave writes into the fields
        // set here.
        bindViewsTab1(detailTabView);

        bindViewsTab2(historyTabView);

        appConfig = ((BaseApplication) t0().getApplication()).currentPage;
        // beforeLoad and afterLoad bracket loadData, whichever branch it takes.
        presenter.beforeLoad();

        loadData();

        presenter.afterLoad();

        if (E() instanceof HostActivityInterface) {
            listener = (HostActivityInterface) E();
        }

        requestId = ((MainActivity) t0()).savedState.getInt("request_id", -1);

        // reattach to a request still running from before
        if (requestId != -1) {
            // If the handler has already finished and left pendingHandlers, nothing is reattached.
            NetworkHandler handler = (NetworkHandler) NetworkHandler.pendingHandlers.get(requestId);
            if (handler != null) {
                // Points the old request's result at this fragment instance's callback.
                handler.listener = resultCallback;
            }
        }

        startupTask.refreshErrorDialog(E());
    }

    private void bindViewsTab1(View view) {

        // When E() is null every view field stays null.
        if (E() == null)
            return;

        requestDateView = view.findViewById(R.id.fragment_leave_detail__text_view_request_date);

        dateRangeView = view.findViewById(R.id.fragment_leave_detail__text_view_date_range);

        durationView = view.findViewById(R.id.fragment_leave_detail__text_view_duration);

        descriptionView = view.findViewById(R.id.fragment_leave_detail__text_view_description);

        statusView = view.findViewById(R.id.fragment_leave_detail__text_view_status);

        approveCardView = view.findViewById(R.id.fragment_leave_detail__card_view_leave_decide);

        toChipsView =  view.findViewById(R.id.fragment_leave_detail__chips_to);

        ccChipsView =  view.findViewById(R.id.fragment_leave_detail__chips_cc);

        commentEditText = view.findViewById(R.id.fragment_leave_detail__edit_text_comment);

        addHotKeyButton = view.findViewById(R.id.fragment_leave_detail__image_button_add_hot_key);

        approveButton = view.findViewById(R.id.fragment_leave_detail__button_approve);

        decideView = view.findViewById(R.id.fragment_leave_detail__text_view_decide);

        toImageView = view.findViewById(R.id.fragment_leave_detail__image_view_to);

        ccImageView = view.findViewById(R.id.fragment_leave_detail__image_view_cc);

        commentImageView = view.findViewById(R.id.fragment_leave_detail__image_view_comment);

        attachmentImageView = view.findViewById(R.id.fragment_leave_detail__image_view_attachment);

        attachmentRecyclerView = view.findViewById(R.id.fragment_leave_detail__recycler_view_attachment);
        // Orientation 0 makes the attachment list scroll horizontally.
        attachmentRecyclerView.setLayoutManager(new LinearLayoutManager(attachmentRecyclerView.getContext(), 0, false));

        printableFileImageView = view.findViewById(R.id.fragment_leave_detail__image_view_printable_file);

        printableFileRecyclerView = view.findViewById(R.id.fragment_leave_detail__recycler_view_printable_file);
    }

    private void bindViewsTab2(View view) {

        if (E() == null)
            return;

        // Vertical list whose items bindLeave replaces with leave.passedFlow.
        RecyclerView recyclerView = view.findViewById(R.id.fragment_leave_detail__recycler_view_leave_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        historyAdapter = new ItemRequestAdapter(host);
        recyclerView.setAdapter(historyAdapter);
    }

    @Override
    public final void loadData() {

        if (E() == null)
            return;

        // Without leaveService, this only starts the configuration fetch through
        // ConfigurationFetchCallback and binds nothing.
        if (leaveService == null) {
            if (E() != null) {
                AppSettingsProvider settings = AppSettingsProvider.getInstance(E().getApplication());
                PersonnelConfiguration.initialize(0, E(), E().getApplication(), new ConfigurationFetchCallback(3, this), settings);
            }
        } else if (loading || (E() != null && refreshHost())) {
            // Rebinds on the first pass or when refreshHost reports true.
            bindLeave();
        }
    }

    /**
     * Fills both tabs from leave and returns quietly when E() or leave is null. An
     * AppException thrown partway through is logged and the rest is skipped. In that case
     * loading stays true and viewPager keeps its earlier visibility.
     */
    public final void bindLeave() {

        if (E() == null)
            return;

        try {

            if (leave == null)
                return;

            // leaveType may still be null here; it is passed to getLeaveTypeText as is.
            presenter.setTitle(leave.getLeaveTypeText(E(), leaveType));

            presenter.setSubtitle(leave.personnelFullName);

            // The calendar used to format the request date is chosen from host.
            requestDateView.setText(CalendarSystem.forType(host).getDateTimeText(E(), leave.demandDate));

            if (E() != null) {
                descriptionView.setText(leave.comments);
                // The saved expand state is restored only when the activity is a MainActivity;
                // otherwise null is passed.
                descriptionView.restoreState(E() instanceof MainActivity ? ((MainActivity)E()).savedState : null);
            }

            // The last argument is true only for durationType 1, the DAILY value.
            dateRangeView.setText(UiCompat.formatDateRange(E(), host, leave.startDate, leave.endDate, leave.durationType == LeaveDurationType.DAILY.getValue()));

            durationView.setText(leave.getDurationText(E()));

            // Uses the label of the first status whose index equals leave.status, or an empty
            // string when none matches or the list is null.
            String statusTitle = "";
            if (leaveStatuses != null) {
                for (SelectableItem status : leaveStatuses) {
                    if (status.index == leave.status) {
                        statusTitle = status.label;
                        break;
                    }
                }
            }
            statusView.setText(statusTitle);

            // With no passedFlow the history adapter keeps its earlier items.
            if (leave.passedFlow != null) {
                historyAdapter.items = leave.passedFlow;
                historyAdapter.setCalendarType(host);
            }

            // below this line is for approve
            // shown only with access and at least one decision state
            if (Configuration.AccessResult.hasAccess(leaveService.checkPersonnelPair510001And510003Alt(appConfig)) && !decisionItems.isEmpty()) {

	            // The candidate lists are rebuilt before setItems so both chip views get the
	            // current receiverTokens.
	            partitionReceivers();

				ccChipsView.setItems(ccReceivers);
	            ccChipsView.setText("");
				// These casts assume E() is a MainActivity whenever the approval card is shown.
				ccChipsView.onRestoreInstanceState(((MainActivity)E()).savedState.getParcelable("leave_cc_receivers"));

	            toChipsView.setItems(toReceivers);
	            // The to view accepts at most one receiver.
	            toChipsView.setTokenLimit(1);
	            toChipsView.setText("");
				toChipsView.onRestoreInstanceState(((MainActivity)E()).savedState.getParcelable("leave_to_receiver"));

				// Integer.MIN_VALUE is the default for a missing key, so it marks that no decision
				// was saved.
				selectedDecisionIndex = ((MainActivity)E()).savedState.getInt("selected_leave_state", Integer.MIN_VALUE);

				if (selectedDecisionIndex == Integer.MIN_VALUE) {
					decideView.setText(R.string.fragment_leave_detail__not_selected);
					setDecisionVisible(false);
				} else {
					// The saved index is used directly, so it must still be within decisionItems.
					ReceiverGroup item = decisionItems.get(selectedDecisionIndex);
					decideView.setText(item.title);
					restoreReceivers();
				}

				// The same ViewClickListener class handles the decision text, the approve button
				// and the hot key button, told apart by its int argument.
				decideView.setOnClickListener(new ViewClickListener(this, 0));

				commentEditText.setText(((MainActivity)E()).savedState.getString("leave_comment", ""));

				approveButton.setOnClickListener(new ViewClickListener(this, 1));
            } else {
                // The card is hidden when access is denied or when there are no decision items.
                approveCardView.setVisibility(View.GONE);
            }

            // above this line is for approve

            ArrayList attachments = leave.attachments;
            FileCallbackAdapter adapter = attachmentAdapter;
            // The attachment icon and list are shown only for a non-empty attachment list.
            if (attachments != null && !attachments.isEmpty()) {
                attachmentImageView.setVisibility(View.VISIBLE);
                attachmentRecyclerView.setVisibility(View.VISIBLE);
                attachmentRecyclerView.setFileAdapter(adapter, leave.attachments);
            } else {
                attachmentImageView.setVisibility(View.GONE);
                attachmentRecyclerView.setVisibility(View.GONE);
            }

            if (leave.printableFile != null) {
                // The single printable file is wrapped in a one-item list so it can use the same
                // file adapter.
                ArrayList<FileItem> files = new ArrayList<>();
                printableFileImageView.setVisibility(View.VISIBLE);
                printableFileRecyclerView.setVisibility(View.VISIBLE);
                files.add(leave.printableFile);
                printableFileRecyclerView.setFileAdapter(adapter, files);
            } else {
                printableFileImageView.setVisibility(View.GONE);
                printableFileRecyclerView.setVisibility(View.GONE);
            }

            // The progress indicator is hidden and the pager shown only after every step above
            // succeeds.
            progressIndicator.hide();

            viewPager.setVisibility(View.VISIBLE);

            if (E() != null) {
                E().invalidateOptionsMenu();
            }

            // Cleared last, so an exception above leaves loading true and the next loadData binds
            // again.
            loading = false;
        } catch (AppException e) {
            AppLogger.getInstance().log("LeaveDetailFragment", e);
        }
    }

	/**
	 * Builds copies of the to tokens with staff type 1, then the cc tokens with staff type 2,
	 * skipping a hidden view unless ignoreVisibility is true. For example, one to chip and two cc
	 * chips, both visible, give three receivers with the type-1 one first. The chips in the views
	 * keep their own staff types.
	 */
	public final ArrayList<ReceiverChip> getReceivers(boolean ignoreVisibility) {

		ArrayList<ReceiverChip> receivers = new ArrayList<>();
		int staffType;

		List<ChipToken> tokens;

		if (toChipsView.getVisibility() == View.VISIBLE || ignoreVisibility) {
			tokens = toChipsView.getTokens();
			//noinspection ConstantConditions
			if (tokens != null) {
				for (ChipToken chip : tokens) {

					staffType = 1;
					// Every token must be a ReceiverChip for this cast to hold.
					final ReceiverChip rc = new ReceiverChip((ReceiverChip)chip);
					rc.receiverStaffType = staffType;
					receivers.add(rc);
				}
			}
		}
		if (ccChipsView.getVisibility() == View.VISIBLE || ignoreVisibility) {
			tokens = ccChipsView.getTokens();
			//noinspection ConstantConditions
			if (tokens != null) {
				for (ChipToken chip : tokens) {

					staffType = 2;
					final ReceiverChip rc = new ReceiverChip((ReceiverChip)chip);
					rc.receiverStaffType = staffType;
					receivers.add(rc);
				}
			}
		}

		return receivers;
	}

	/**
	 * Sets up the receiver views for decisionItems[selectedDecisionIndex], so selectedDecisionIndex must be a
	 * valid index. If that decision uses the next receiver and the leave has one, it becomes the
	 * only, locked main receiver. Otherwise the last saved receivers are re-added if they are
	 * still candidates.
	 */
	public final void restoreReceivers() {

		if (!(decisionItems.get(selectedDecisionIndex).state.restoreTokens && leave.nextReceiver != null)) {
			// Bit 1 of the decision's selectedIndex controls the to row: 3 shows it, and 2 clears
			// and hides it.
			if ((decisionItems.get(selectedDecisionIndex).state.selectedIndex & 1) == 1) {
				toImageView.setVisibility(View.VISIBLE);
				toChipsView.setVisibility(View.VISIBLE);
				toChipsView.setEnabled(true);
			} else {
				toChipsView.clear();
				toImageView.setVisibility(View.GONE);
				toChipsView.setVisibility(View.GONE);
			}

			ReceiverChip[] last;
			if (E() != null) {
				Context ctx = E();
				if (ctx != null) {
					// Reads the receivers last saved under key_last_selected_leave_receivers in
					// the client_config preferences.
					SharedPreferences sp = ctx.getSharedPreferences("client_config", Context.MODE_PRIVATE);
					String lastReceiversJson = sp.getString("key_last_selected_leave_receivers", null);

					last = null;
					//noinspection ConstantConditions
					if (lastReceiversJson != null)
						try {
							// An unreadable value leaves last null, so nothing is restored.
							last = new JsonParser().fromJson(ReceiverChip[].class, lastReceiversJson);
						} catch (JsonException jex) {
							// unreadable saved receivers are ignored
						}
				} else
					last = null;

				if (last != null && last.length > 0) {
					// Only the first saved receiver's encStaffId is checked before all of them are
					// replayed.
					if (last != null && last[0].encStaffId != null) {

						List<ReceiverChip> receivers = Arrays.asList(last);
						for (ReceiverChip receiver : receivers) {
							// A type-1 receiver is restored only into the to view and a type-2 one
							// only into the cc view, and each only if it is still a candidate.
							if (receiver.receiverStaffType == 1 && toReceivers.contains(receiver)) {
								toChipsView.addToken(receiver);
							} else if (receiver.receiverStaffType == 2 && ccReceivers.contains(receiver)) {
								ccChipsView.addToken(receiver);
							}
						}
					}
				}
			}
		} else {
			// The leave's next receiver is added and the to view is disabled so it can't be
			// changed; the cc view is left as it is.
			toImageView.setVisibility(View.VISIBLE);
			toChipsView.setVisibility(View.VISIBLE);
			toChipsView.addToken(leave.nextReceiver);
			toChipsView.setEnabled(false);
		}
	}
	
    /**
     * Splits receiverTokens by the bit mask availableForReceiverStaffTypes: bit 1 adds a copy to
     * toReceivers and bit 2 adds one to ccReceivers. A mask of 3 adds the receiver to both lists,
     * and 0 to neither. Both lists are cleared first so repeated calls don't duplicate entries.
     */
    public final void partitionReceivers() {

        toReceivers.clear();
        ccReceivers.clear();

        for (ReceiverChip receiver : receiverTokens) {
            if ((receiver.availableForReceiverStaffTypes & 1) == 1) {
                toReceivers.add(new ReceiverChip(receiver));
            }
            if ((receiver.availableForReceiverStaffTypes & 2) == 2) {
                ccReceivers.add(new ReceiverChip(receiver));
            }
        }
    }

    /**
     * Without arguments, leaveId, referenceEntityType and alertId stay null, and fetchLeave then
     * starts no info request.
     */
    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            leaveId = arguments.getString("key_leave_id");
            referenceEntityType = this.getArguments().getString("key_reference_entity_type");
            alertId = this.getArguments().getString("key_alert_id");
        }
        z0();
        B0();
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both tab layouts are inflated detached from the container and bound later in onViewCreated.
        // presenter is created here so that onViewCreated can use it.
        View view = inflater.inflate(R.layout.fragment_leave_detail, container, false);
        detailTabView = inflater.inflate(R.layout.fragment_leave_detail_tab_1, container, false);
        historyTabView = inflater.inflate(R.layout.fragment_leave_detail_tab_2, container, false);

        presenter = LoadingHandler.create(this);

        return view;
    }

    /**
     * true shows the comment and cc rows and enables approve but leaves the to row to
     * restoreReceivers; false hides every decision row, the to row included, and disables approve.
     */
    public final void setDecisionVisible(boolean visible) {
        if (visible) {
            commentImageView.setVisibility(View.VISIBLE);
            commentEditText.setVisibility(View.VISIBLE);

            ccImageView.setVisibility(View.VISIBLE);
            ccChipsView.setVisibility(View.VISIBLE);

            approveButton.setEnabled(true);

            // Returning here keeps the hot key button's earlier state.
            if (E() == null) {
				return;
			}

            // The hot key button appears only for a non-empty hotKeyList; otherwise the comment
            // field's end margin is set to 0. The cast requires its layout params to be
            // GridLayout.LayoutParams.
            if (!ListUtils.isEmpty(hotKeyList)) {
                addHotKeyButton.setVisibility(View.VISIBLE);
                addHotKeyButton.setOnClickListener(new ViewClickListener(this, 2));
            } else {
            	addHotKeyButton.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (GridLayout.LayoutParams) commentEditText.getLayoutParams();
                params.setMarginEnd(0);
                commentEditText.setLayoutParams(params);
            }
        } else {

            toImageView.setVisibility(View.GONE);
            toChipsView.setVisibility(View.GONE);

            ccImageView.setVisibility(View.GONE);
            ccChipsView.setVisibility(View.GONE);

            commentImageView.setVisibility(View.GONE);
            commentEditText.setVisibility(View.GONE);

            addHotKeyButton.setVisibility(View.GONE);

            approveButton.setEnabled(false);
        }
    }

    @Override
    public final boolean j0(MenuItem item) {

        // Only the home item is handled; it hides the progress dialog before going back, and every
        // other item returns false.
        if (item.getItemId() == android.R.id.home) {
            hideProgress();
            t0().onBackPressed();
            return true;

        }

        return false;
    }

    @Override
    public final void performPermissionRequest(int requestCode, String[] res) {

        // Opens the pending file whenever loader is set, whatever requestCode and res hold.
        if (loader == null)
            return;

        loader.openFile();
    }

    public final void hideProgress() {

        if (E() == null)
            return;

        try {
            // A cached dialog is used first; otherwise the one found under tag_progress is cached
            // and used. Any exception is swallowed.
            if (progressDialog != null) {
                progressDialog.G0(false, false);
                return;
            }

            progressDialog = (ProgressDialogFragment) E().getSupportFragmentManager().findFragmentByTag("tag_progress");
            if (progressDialog != null) {
                progressDialog.G0(false, false);
            }
        } catch (Exception ex) {
        }
    }

    public final void showProgress() {

        if (E() == null)
            return;

        // A new dialog is made on each call and shown under tag_progress so hideProgress can find
        // it later; a failure to show it is ignored.
        progressDialog = new ProgressDialogFragment();
        progressDialog.setMessage(E().getString(R.string.progress_dialog_title));
        try {
            progressDialog.J0(E().getSupportFragmentManager(), "tag_progress");
        } catch (Exception ex) {
        }
    }
}

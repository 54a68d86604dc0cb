/*
 * Shows one event record, whose EventFilter arrives in the fragment arguments, as a read-only
 * detail screen with edit and delete menu actions. onCreateView inflates the layout and creates
 * the LoadingHandler, then onViewCreated looks up every view and calls loadData between the
 * presenter's beforeLoad and afterLoad. loadData starts PersonnelConfiguration setup while
 * dataLoader is null. After that it either requests the record through an ItemRequestTask or, once
 * dranoBexDetail is set, binds it with bindDetail. bindDetail sets isDataVisible and rebuilds the
 * menu, and only then does onCreateOptionsMenu show edit and delete, each gated by a record flag
 * and an access result.
 */
package app.dranobex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.ExpandableTextView;
import com.jaltetec.didgah.didgahfile.view.FileRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.FileCallbackAdapter;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.access.PersonnelCommand;
import app.access.PersonnelConfiguration;
import app.dialog.SwitchConfigurationCallback;
import app.ess.error.ServerErrorMessageResolver;
import app.files.FileDownloadAction;
import loading.LoadingHandler;
import app.model.SettingsStore;
import settings.AppSettingsProvider;
import util.ListUtils;
import cartable.BaseCartableFragment;
import cartable.CartableFragment;
import cartable.HostActivityInterface;

public class DranoBexDetailFragment extends BaseCartableFragment {

    /**
     * Created in onCreateView, which the fragment lifecycle runs before onViewCreated, so
     * onViewCreated and loadData can call it without a null check.
     */
    public LoadingHandler presenter;

    /**
     * Handed to the attachments list in bindDetail whenever the record has at least one
     * attachment.
     */
    public final FileCallbackAdapter attachmentAdapter = new FileCallbackAdapter(this, 10);
    /**
     * When this is null, a permission result is dropped and no file is opened.
     */
    public FileDownloadAction refresher;
    public View mainContainerView;
    public TextView personnelFullNameTextView;
    public TextView staffTitleTextView;
    public TextView periodTitleTextView;
    public TextView titleTextView;
    public TextView effectiveTypeTitleTextView;
    public TextView occurDateTextView;
    public TextView relatedGoalTitleTextView;
    public TextView eventImportanceTitleTextView;
    public TextView personnelFullNameLabelTextView;
    public TextView staffTitleLabelTextView;
    public TextView attachmentLabelTextView;
    public ExpandableTextView descriptionTextView;
    public FileRecyclerView attachmentsRecyclerView;
    public CircularProgressIndicator progressIndicator;
    /**
     * While null, loadData only starts configuration setup and returns without fetching or binding
     * the record.
     */
    public PersonnelConfiguration dataLoader;
    /**
     * Read by onCreateOptionsMenu for item visibility and passed to handleAccessResult when edit
     * or delete is tapped.
     */
    public Configuration.AccessResult editAccessResult, deleteAccessResult;
    /**
     * isLoading is set in onViewCreated and cleared in bindDetail; isDataVisible decides whether
     * any menu items are inflated.
     */
    public boolean isLoading, isDataVisible;
    public final ServerErrorMessageResolver lifecycleHelper = new ServerErrorMessageResolver();
    /**
     * Receives the result of the ItemRequestTask started in showEditForm.
     */
    public final CallbackAdapter dataCallback = new CallbackAdapter(3, this);
    /**
     * While null, loadData requests the record instead of binding it.
     */
    public DranoBexDetail dranoBexDetail;
    /**
     * Read from the arguments in a0; it stays null without arguments, and its keyword, names and
     * include flags are used throughout.
     */
    public EventFilter dranoBex;

    @Override
    public final void performPermissionRequest(int actionCode, String[] permissions) {

        // actionCode and the permissions array are ignored; any result simply retries opening the
        // pending download.
        if (refresher == null) return;

        refresher.openFile();
    }

    /**
     * Fills the views from dranoBexDetail, which must be non-null, then shows the content
     * and rebuilds the menu.
     */
    public final void bindDetail() {

        // Nothing is bound, shown or invalidated when E() gives null.
        FragmentActivity context = E();
        if (context == null) return;

        if (E() != null) {
            personnelFullNameTextView.setText(dranoBexDetail.personnelTitle);
            staffTitleTextView.setText(dranoBexDetail.staffTitle);
            periodTitleTextView.setText(dranoBexDetail.periodTitle);
            titleTextView.setText(dranoBexDetail.title);
            // Only POSITIVE gets the positive label; every other polarity, including null, shows
            // the negative label.
            effectiveTypeTitleTextView.setText(dranoBexDetail.effectiveType == Polarity.POSITIVE ? R.string.fragment_effective_event_detail__positive : R.string.fragment_effective_event_detail__negative);
            // The method name string is passed along with the date and host for the formatter's
            // own use.
            occurDateTextView.setText(ListUtils.formatDate(dranoBexDetail.occurDate, host, "DranoBexDetailFragment.initializeViewComponents()"));
            relatedGoalTitleTextView.setText(dranoBexDetail.relatedGoalTitle);
            descriptionTextView.setText(dranoBexDetail.description);
            eventImportanceTitleTextView.setText(dranoBexDetail.eventImportanceTitle);
            // A record without a personnel id hides both the value and its label; staffId governs
            // the staff pair the same way.
            personnelFullNameTextView.setVisibility(dranoBexDetail.personnelBaseId == null ? View.GONE : View.VISIBLE);
            personnelFullNameLabelTextView.setVisibility(dranoBexDetail.personnelBaseId == null ? View.GONE : View.VISIBLE);
            staffTitleTextView.setVisibility(dranoBexDetail.staffId == null ? View.GONE : View.VISIBLE);
            staffTitleLabelTextView.setVisibility(dranoBexDetail.staffId == null ? View.GONE : View.VISIBLE);
            // Restores the description's expanded state from MainActivity.savedState, or passes
            // null for any other activity.
            descriptionTextView.restoreState(E() instanceof MainActivity ? ((MainActivity) E()).savedState : null);

            // display attachments info if exist
            if (dranoBexDetail.attachments != null && !dranoBexDetail.attachments.isEmpty()) {

                attachmentLabelTextView.setVisibility(View.VISIBLE);
                attachmentsRecyclerView.setVisibility(View.VISIBLE);
                attachmentsRecyclerView.setFileAdapter(attachmentAdapter, dranoBexDetail.attachments);
            } else {
                attachmentLabelTextView.setVisibility(View.GONE);
                attachmentsRecyclerView.setVisibility(View.GONE);
            }
        }
        // The content is revealed and isDataVisible set before invalidating the menu, so the
        // rebuilt menu includes edit and delete.
        mainContainerView.setVisibility(View.VISIBLE);
        progressIndicator.hide();
        isDataVisible = true;
        isLoading = false;
        E().invalidateOptionsMenu();
    }

    public final void showEditForm() {

        FragmentActivity context = E();
        if (context == null) return;
        // The request is keyed on dranoBex.keyword and its result is delivered to dataCallback.
        ItemRequestTask loadEditDataTask = new ItemRequestTask(context, context, new SettingsStore(dranoBex.keyword, 6), dataCallback, 28);
        loadEditDataTask.start();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with any request code other than 4 are ignored.
        if (requestCode == 4) {

            if (resultCode == Activity.RESULT_OK) {

                // On success the record is reloaded here and the host's current list is refreshed
                // below, so both screens show the change.
                showEditForm();

                // ask the current list fragment to refresh
                FragmentActivity activity = E();
                if (activity instanceof HostActivityInterface) {
                    MainActivity mainActivity = (MainActivity) (HostActivityInterface) activity;
                    // The list is refreshed only when the host's current fragment is a
                    // CartableFragment.
                    if (mainActivity.currentFragment instanceof CartableFragment) {
                        ((CartableFragment) mainActivity.currentFragment).presenter.refresh();
                    }
                }
            } else {
                // On cancel or failure the existing content is shown again and the menu rebuilt
                // without reloading.
                isDataVisible = true;
                mainContainerView.setVisibility(View.VISIBLE);
                progressIndicator.hide();
                t0().invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void a0(Bundle savedInstanceState) {

        super.a0(savedInstanceState);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // dranoBex stays null when the fragment has no arguments.
            dranoBex = (EventFilter) bundle.getSerializable("key_effective_event");
        }

        z0();

        B0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clearing first keeps repeated invalidations from stacking items; before data is visible
        // the menu stays empty.
        menu.clear();
        if (isDataVisible) {
            inflater.inflate(R.menu.fragment_effective_event_detail, menu);
            // Edit needs both the includeArchived flag and edit access; for example,
            // includeArchived true with no edit access hides it.
            menu.findItem(R.id.menu_fragment_effective_event_detail__edit_effective_even).setVisible(dranoBex.includeArchived && Configuration.AccessResult.hasAccess(editAccessResult));
            // Delete is gated the same way by includePublic and the delete access result.
            menu.findItem(R.id.menu_fragment_effective_event_detail__delete_effective_even).setVisible(dranoBex.includePublic && Configuration.AccessResult.hasAccess(deleteAccessResult));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        View view = layoutInflater.inflate(R.layout.fragment_effective_event_detail, viewGroup, false);
        presenter = LoadingHandler.create(this);
        return view;
    }

    @Override
    public final void loadData() {

        FragmentActivity context = E();
        if (context == null) return;

        // The toolbar title and subtitle come from the passed filter, so they show before the
        // detail itself loads.
        presenter.setTitle(dranoBex.staffName);
        presenter.setSubtitle(dranoBex.personnelName);

        // On the first pass the configuration is initialized with a SwitchConfigurationCallback
        // and loading stops here.
        if (dataLoader == null) {
            if (E() != null) {
                PersonnelConfiguration.initialize(0, E(), E().getApplication(),
                        new SwitchConfigurationCallback(2, this), AppSettingsProvider.get(E().getApplication()));
            }
            return;
        } else if (!isLoading && (E() == null || !refreshHost())) {
            return;
        }
        // For example, onViewCreated sets isLoading to true, so an already loaded detail binds at
        // once without consulting refreshHost().
        if (dranoBexDetail == null) {
            showEditForm();
        } else if (isLoading || E() != null && refreshHost()) {
            bindDetail();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        // Edit and delete both go through handleAccessResult with their command and a
        // DranoBexActionHandler in mode 0 or 1.
        if (item.getItemId() == R.id.menu_fragment_effective_event_detail__edit_effective_even) {
            if (E() != null) {
                ((BaseActivity) E()).handleAccessResult(editAccessResult, PersonnelCommand.SavePersonalDranoBex, new DranoBexActionHandler(this, 0));
            }
        } else if (item.getItemId() == R.id.menu_fragment_effective_event_detail__delete_effective_even) {
            if (E() != null) {
                ((BaseActivity) E()).handleAccessResult(deleteAccessResult, PersonnelCommand.DeleteDranoBex, new DranoBexActionHandler(this, 1));
            }
        } else if (item.getItemId() == android.R.id.home) {
            t0().onBackPressed();
        } else {
            // Unhandled items return false so other menu handlers can process them.
            return false;
        }
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Setting isLoading before loadData lets it skip the refreshHost() check and bind a cached
        // detail directly.
        isLoading = true;
        presenter.prepare();

        // Every view is found before loadData runs, because bindDetail writes into these fields.
        mainContainerView = view.findViewById(R.id.fragment_effective_event_detail__view_main_container);
        personnelFullNameTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_personnel_full_name);
        staffTitleTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_staff_title);
        periodTitleTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_period_title);
        titleTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_title);
        effectiveTypeTitleTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_effective_type_title);
        occurDateTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_occur_date);
        relatedGoalTitleTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_related_goal_title);
        descriptionTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_description);
        eventImportanceTitleTextView = view.findViewById(R.id.fragment_effective_event_detail__text_view_event_importance_title);
        personnelFullNameLabelTextView = view.findViewById(R.id.fragment_effective_event_detail__label_text_view_personnel_full_name);
        staffTitleLabelTextView = view.findViewById(R.id.fragment_effective_event_detail__label_text_view_staff_title);
        attachmentLabelTextView = view.findViewById(R.id.fragment_effective_event_detail__label_text_view_attachment);
        attachmentsRecyclerView = view.findViewById(R.id.fragment_effective_event_detail__recycler_view_attachments);
        progressIndicator = view.findViewById(R.id.fragment_effective_event_detail__progress_bar);

        presenter.beforeLoad();

        loadData();
        presenter.afterLoad();
        // The error dialog is refreshed only after loading has been started and afterLoad has run.
        lifecycleHelper.refreshErrorDialog(E());
    }
}

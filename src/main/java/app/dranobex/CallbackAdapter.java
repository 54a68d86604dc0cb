/*
 * Routes the results of the effective-event requests to the screen that created this listener,
 * picking that screen by index: 0 is DranoBexArchiveSearch, 1 DranoBexArchiveSearchPresenter, 2
 * DranoBexCreateFragment and 3 DranoBexDetailFragment, with owner cast to match. Each override
 * handles only the indexes it expects and does nothing for the rest, except onExceptionOccurred,
 * whose default branch treats any other index as the detail screen. For the search and create
 * screens the callbacks chain lookups one after another: staff options start an importance load,
 * importances start a period load, and the arrival of periods completes the setup. The create
 * screen skips the period load once initialized.
 */
package app.dranobex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import app.assessment.event.AssesseeType;
import app.assessment.event.EvaluationPeriod;
import app.assessment.event.EventImportance;
import app.assessment.event.PersonnelOption;
import app.cartable.CartableDispatcher;
import app.welfare.inn.AttachmentTarget;
import app.work.DranoBexListener;
import cartable.CartableFragment;
import cartable.CartableType;
import cartable.HostActivityInterface;
import error.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link androidx.fragment.app.Fragment} agnostic callback
 */
public final class CallbackAdapter extends DranoBexListener
{
    /**
     * Cast by each callback to the type its index selects. If the index and the owner type do not
     * match, the first callback that handles that index throws ClassCastException.
     */
    public final Object owner;
    public final int index;

    public CallbackAdapter(int index, Object owner)
    {
        super();
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onAssesseeTypeFetched(CartableDispatcher activityInterface)
    {
        switch (index)
        {
            case 0:
                // Search screen: the type is stored and applied to the access controls, and only
                // PERSONNEL starts the importance load here. onStaffsFetched starts the same load
                // after staff options arrive.
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;
                fragment0.userType = (AssesseeType) activityInterface.target;
                fragment0.applyAccessType(fragment0.userType);

                if (fragment0.hostFragment.E() != null && fragment0.userType == AssesseeType.PERSONNEL)
                    EventImportance.loadEventImportances(3, fragment0.hostFragment.E(), fragment0.resultCallback);
                return;
            case 2:
                DranoBexCreateFragment fragment1 = (DranoBexCreateFragment) owner;

                // When E() returns null nothing is stored, so assesseeTypeSearch keeps its
                // previous value.
                if (fragment1.E() == null)
                    break;

                fragment1.assesseeTypeSearch = (AssesseeType) activityInterface.target;

                // A null type leaves both radio buttons and both chip views unchanged, and it also
                // fails the PERSONNEL check below.
                if (fragment1.assesseeTypeSearch != null)
                    switch (fragment1.assesseeTypeSearch)
                    {
                        case STAFF:
                            fragment1.setupAssesseeChips();
                            fragment1.updateStaffChips(false);

                            fragment1.staffRadioButton.setVisibility(View.VISIBLE);
                            fragment1.personnelRadioButton.setVisibility(View.GONE);
                            break;
                        // The personnel chips view is limited to one token, and a
                        // TokenChangeListener with index 1 receives its changes.
                        case PERSONNEL:
                            fragment1.personnelChipsView.prepare();
                            fragment1.personnelChipsView.setTokenLimit(1);
                            fragment1.personnelChipsView.setTokenListener(new TokenChangeListener(fragment1, 1));
                            fragment1.updatePersonnelChips(false);

                            fragment1.staffRadioButton.setVisibility(View.GONE);
                            fragment1.personnelRadioButton.setVisibility(View.VISIBLE);
                            break;
                        case BOTH:
                            fragment1.setupAssesseeChips();
                            fragment1.personnelChipsView.prepare();
                            fragment1.personnelChipsView.setTokenLimit(1);
                            fragment1.personnelChipsView.setTokenListener(new TokenChangeListener(fragment1, 1));

                            // With both types allowed, each chips view is shown when the saved
                            // entity already has a value for it or its radio button is checked.
                            // For example, a saved staff value with the personnel radio unchecked
                            // shows only the staff chips.
                            fragment1.staffChipsView.setVisibility(fragment1.saveEntity.staff != null || fragment1.staffRadioButton.isChecked() ? View.VISIBLE : View.GONE);
                            fragment1.personnelChipsView.setVisibility(fragment1.saveEntity.personnel != null || fragment1.personnelRadioButton.isChecked() ? View.VISIBLE : View.GONE);

                            fragment1.staffRadioButton.setVisibility(View.VISIBLE);
                            fragment1.personnelRadioButton.setVisibility(View.VISIBLE);
                            break;
                        default:
                    }

                // Only PERSONNEL starts the importance load from here. onStaffsFetched starts the
                // same load for this screen too.
                if (fragment1.assesseeTypeSearch == AssesseeType.PERSONNEL)
                    EventImportance.loadEventImportances(4, fragment1.E(), fragment1.resultCallback);
        }
    }

    @Override
    public void onEventDeleted()
    {
        switch (index)
        {
            case 3:
                DranoBexDetailFragment fragment3 = (DranoBexDetailFragment) owner;

                if (fragment3.E() == null)
                    break;

                // The confirmation toast is shown first, and then the host removes the item.
                Toast.makeText(fragment3.E(), R.string.fragment_effective_event_detail__operation_successful, Toast.LENGTH_SHORT).show();

                FragmentActivity activity = fragment3.E();

                // Hosts without HostActivityInterface skip the removal. A host that has it must
                // also be a MainActivity, or the cast fails.
                if (activity instanceof HostActivityInterface)
                    ((MainActivity) (HostActivityInterface) activity).removeCartableItem();
        }
    }

    @Override
    public void onEventDetailReceived(@NonNull DranoBexDetail dranoBexDetail)
    {
        switch (index)
        {
            case 3:
                DranoBexDetailFragment fragment3 = (DranoBexDetailFragment) owner;

                if (fragment3.E() == null)
                    break;

                // The detail is stored on the fragment before the presenter calls and bindDetail
                // run.
                fragment3.dranoBexDetail = dranoBexDetail;
                fragment3.presenter.setTitle(fragment3.dranoBexDetail.title);
                DranoBexDetailFragment fragment = fragment3;
                DranoBexDetail detail = fragment3.dranoBexDetail;
                String z = detail.personnelTitle;

                // The subtitle uses personnelTitle and falls back to staffTitle only when
                // personnelTitle is null. For example, an empty personnelTitle is still shown
                // rather than the staff title.
                fragment.presenter.setSubtitle(z == null ? detail.staffTitle : z);
                fragment3.bindDetail();
        }
    }

    @Override
    public void onInitialDataReceived(AttachmentTarget target)
    {
        switch (index)
        {
            case 2:
                DranoBexCreateFragment fragment2 = (DranoBexCreateFragment) owner;
                // There is no E() check here, so the attachment target is stored and the access
                // views are refreshed even when E() returns null.
                fragment2.attachmentSource = target;
                fragment2.updateAccessViews();
        }
    }

    @Override
    public void onDranoBexSaved()
    {
        switch (index)
        {
            case 2:
                DranoBexCreateFragment fragment2 = (DranoBexCreateFragment) owner;

                if (fragment2.E() == null)
                    break;

                // After a save the create screen's activity hands RESULT_OK back to the activity
                // that started it for a result, and then closes.
                Toast.makeText(fragment2.E(), R.string.fragment_effective_event_create__operation_successful, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // The intent carries no extras.
                fragment2.E().setResult(Activity.RESULT_OK, intent);
                fragment2.E().finish();
        }
    }

    @Override
    public void onEffectiveEventsLoaded(int requestCode, ArrayList list)
    {
        switch (index)
        {
            case 1:
                DranoBexArchiveSearchPresenter controller = (DranoBexArchiveSearchPresenter) owner;

                // Only the answer whose request code equals the static
                // CartableFragment.refreshCount is passed on, and other codes are ignored. The
                // last argument is true when the cartable type is EFFECTIVE_EVENT_ARCHIVE.
                if (requestCode == CartableFragment.refreshCount)
                    controller.callback.f(controller, controller.fragment, list, controller.fragment.cartableType == CartableType.EFFECTIVE_EVENT_ARCHIVE);
        }
    }

    @Override
    public void onEventImportancesFetched(ArrayList eventImportanceOptions)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;

                if (fragment0.hostFragment.E() == null)
                    break;

                // A null list becomes empty. Copying it keeps the caller's list free of the entry
                // inserted next.
                fragment0.typeOptions = new ArrayList<>(eventImportanceOptions == null ? new ArrayList<>() : eventImportanceOptions);
                // The "all" entry at position 0 carries a null value and shifts every server
                // option up by one. For example, options [A, B] become [all, A, B], so typeIndex 0
                // picks "all" and A sits at 1.
                fragment0.typeOptions.add(0, new EventImportance(null, fragment0.hostFragment.N(R.string.fragment_cartable_effective_event_archive_search__all)));

                // typeIndex must stay below the new size; with no server options only 0 is valid.
                fragment0.typeLabel.setText(fragment0.typeOptions.get(fragment0.typeIndex).label);
                fragment0.typeLabel.setOnClickListener(new FilterClickListener(fragment0, 8));

                // Periods are requested only after the importances have arrived, and
                // onPeriodsFetched completes this screen's setup.
                EvaluationPeriod.loadEvaluationPeriods(4, fragment0.hostFragment.E(), fragment0.resultCallback);
                return;
            case 2:
                DranoBexCreateFragment fragment = (DranoBexCreateFragment) owner;

                if (fragment.E() == null)
                    break;

                // A null list becomes an empty copy, and unlike on the search screen no "all"
                // entry is added.
                fragment.importanceLevels = new ArrayList<>(eventImportanceOptions == null ? new ArrayList<>() : eventImportanceOptions);

                // Once initialized, options are applied right away. Otherwise periods are fetched
                // first, and populateForm runs from onPeriodsFetched.
                if (fragment.initialized)
                    DranoBexCreateFragment.populateForm(fragment);
                else
                    EvaluationPeriod.loadEvaluationPeriods(5, fragment.E(), fragment.resultCallback);
        }
    }

    @Override
    public void onPeriodsFetched(ArrayList evaluationPeriodOptions)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;

                if (fragment0.hostFragment.E() == null)
                    break;

                fragment0.goalOptions = new ArrayList<>(evaluationPeriodOptions == null ? new ArrayList<>() : evaluationPeriodOptions);
                // As with importances, goalIndex 0 picks the "all" entry with a null value, and
                // server period i sits at i+1.
                fragment0.goalOptions.add(0, new EvaluationPeriod(null, fragment0.hostFragment.N(R.string.fragment_cartable_effective_event_archive_search__all)));

                fragment0.goalLabel.setText(fragment0.goalOptions.get(fragment0.goalIndex).label);
                fragment0.goalLabel.setOnClickListener(new FilterClickListener(fragment0, 0));

                // At the end of the staff, importance and period chain, the selection is cleared,
                // the content is revealed, progress is hidden and search is enabled.
                fragment0.clearSelection();

                fragment0.contentView.setVisibility(View.VISIBLE);
                fragment0.progressIndicator.hide();
                fragment0.hostFragment.setSearchEnabled(true);
                return;
            case 2:
                DranoBexCreateFragment fragment = (DranoBexCreateFragment) owner;
                // There is no E() check here, so periods are stored and the form is populated even
                // when E() returns null.
                fragment.evaluationPeriods = new ArrayList<>(evaluationPeriodOptions == null ? new ArrayList<>() : evaluationPeriodOptions);

                DranoBexCreateFragment.populateForm(fragment);
        }
    }

    @Override
    public void onPersonnelLoaded(ArrayList list, String str)
    {
        switch (index)
        {
            case 0:
                ((DranoBexArchiveSearch) owner).personnelInput.setSuggestions(str, list);
                return;
            case 2:
                ((DranoBexCreateFragment) owner).personnelChipsView.setSuggestions(str, list);
        }
    }

    @Override
    public void onRelatedGoalsLoaded(ArrayList relatedGoals)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;

                if (fragment0.hostFragment.E() == null)
                    break;

                // The list gets an "all" entry at 0, and the label is enabled only when at least
                // one real goal exists. For example, [A, B] gives size 3, which enables it.
                fragment0.selectedItems = new ArrayList<>(relatedGoals == null ? new ArrayList<>() : relatedGoals);
                fragment0.selectedItems.add(0, new PersonnelOption(null, fragment0.hostFragment.N(R.string.fragment_cartable_effective_event_archive_search__all)));
                fragment0.searchLabel.setEnabled(fragment0.selectedItems.size() > 1);

                // The previously chosen goal is looked up in the new list. If it is found at 2,
                // selectedIndex becomes 2 and it is kept. If it is missing (-1) or matches only
                // position 0, the index falls back to 0 and pendingEvent becomes null.
                int indexOf = fragment0.selectedItems.indexOf(fragment0.pendingEvent);
                fragment0.selectedIndex = Math.max(indexOf, 0);
                fragment0.pendingEvent = indexOf > 0 ? fragment0.pendingEvent : null;

                fragment0.searchLabel.setText(fragment0.selectedItems.get(fragment0.selectedIndex).label);
                fragment0.searchLabel.setOnClickListener(new FilterClickListener(fragment0, 7));
                return;
            case 2:
                DranoBexCreateFragment fragment = (DranoBexCreateFragment) owner;
                // There is no "all" entry here, so selectedRelatedGoalIndex can be -1, and the
                // view is enabled whenever one goal exists.
                fragment.relatedGoals = new ArrayList<>(relatedGoals == null ? new ArrayList<>() : relatedGoals);

                int size = fragment.relatedGoals.size();
                fragment.relatedGoalTextView.setEnabled(size > 0);

                int relatedGoalIndex = fragment.relatedGoals.indexOf(fragment.lastSelectedRelatedGoal);
                fragment.selectedRelatedGoalIndex = relatedGoalIndex;
                fragment.lastSelectedRelatedGoal = relatedGoalIndex > -1 ? fragment.lastSelectedRelatedGoal : null;

                // When the remembered goal is absent, the label falls back to a fixed string and
                // lastSelectedRelatedGoal has already been cleared.
                if (relatedGoalIndex > -1)
                    fragment.relatedGoalTextView.setText(fragment.relatedGoals.get(relatedGoalIndex).label);
                else
                    fragment.relatedGoalTextView.setText(R.string.fragment_effective_event_create__noun);

                fragment.relatedGoalTextView.setOnClickListener(new FormClickListener(fragment, 2));
        }
    }

    @Override
    public final void onExceptionOccurred(final int request, ErrorInfo errorInfo)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;
                // The log tag carries the request code so the failing request can be told apart.
                fragment0.requestTracker.showError(fragment0.hostFragment.E(), errorInfo, "DranoBexArchiveSearch$AssessmentCallback.onExceptionOccurred():" + request);
                return;
            case 1:
                DranoBexArchiveSearchPresenter controller1 = (DranoBexArchiveSearchPresenter) owner;

                CartableFragment cartableFragment = controller1.fragment;
                // The content is shown whichever request failed. For the current refresh request,
                // addPageItems also gets a null page and refreshing is turned off.
                cartableFragment.itemsRecyclerView.showContent();

                if (request == CartableFragment.refreshCount)
                {
                    cartableFragment.itemsRecyclerView.addPageItems(null, true, cartableFragment.cartableType == CartableType.EFFECTIVE_EVENT_ARCHIVE);
                    cartableFragment.itemsRecyclerView.setRefreshing(false);
                }

                controller1.requestTracker.showError(controller1.fragment.E(), errorInfo, "DranoBexCartableController$AssessmentCallback.onExceptionOccurred()");
                return;
            case 2:
                DranoBexCreateFragment fragment2 = (DranoBexCreateFragment) owner;
                fragment2.permissionHelper.showError(fragment2.E(), errorInfo, "DranoBexCreateFragment$AssessmentCallback.onExceptionOccurred():" + request);
                return;
            // Any index other than 0 to 2 lands here, so owner must then be a
            // DranoBexDetailFragment.
            default:
                DranoBexDetailFragment fragment3 = (DranoBexDetailFragment) owner;
                fragment3.lifecycleHelper.showError(fragment3.E(), errorInfo, "DranoBexDetailFragment$AssessmentCallback.onExceptionOccurred():" + request);
        }
    }

    @Override
    public void onStaffsFetched(int requestCode, List staffOptions)
    {
        switch (index)
        {
            case 0:
                DranoBexArchiveSearch fragment0 = (DranoBexArchiveSearch) owner;
                // The staff items are set even when E() returns null, and only the follow-up
                // importance load needs E().
                fragment0.staffInput.setItems(staffOptions);

                if (fragment0.hostFragment.E() != null)
                    EventImportance.loadEventImportances(3, fragment0.hostFragment.E(), fragment0.resultCallback);
                return;
            case 2:
                DranoBexCreateFragment fragment = (DranoBexCreateFragment) owner;

                // On this screen a null E() stops before the staff items are set.
                if (fragment.E() == null)
                    return;

                fragment.staffChipsView.setItems(staffOptions);

                EventImportance.loadEventImportances(4, fragment.E(), fragment.resultCallback);
        }
    }
}

/*
 * Hosts the form fragment for creating or editing an event entity and guards leaving it when there
 * are unsaved changes. onCreate sets up the toolbar. On first creation it builds a
 * DranoBexCreateFragment, hands it any entity passed in the intent and places it in the container;
 * after recreation it looks the fragment up again. onReady shows a progress state, picks the
 * create or edit title and either starts PersonnelConfiguration loading or refreshes the
 * fragment's access views. The toolbar close button and system back both compare the fragment's
 * form state with the edited entity, or with an empty form, before leaving.
 */
package com.jaltetec.didgah.ess.assessment.dranobex;

import settings.AppSettingsProvider;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import app.dialog.SwitchConfigurationCallback;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import app.access.PersonnelConfiguration;

import app.dranobex.DranoBexCreateFragment;
import app.dranobex.DranoBexDetail;

import java.util.Calendar;
import java.util.List;

import util.ListUtils;

public class DranoBexCreateActivity extends BaseActivity {

    /**
     * Set in onCreate, either to a new fragment or to the one found in the container after
     * recreation; it can be null if none is found, which onReady and onBackPressed both check.
     */
    public DranoBexCreateFragment createFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_effective_event_create);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The close icon replaces the up arrow. onOptionsItemSelected routes it to
            // onBackPressed, so it runs the same discard-changes check as system back.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // Starts blank; onReady later chooses the create or edit title string.
        setTitle("");

        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding a new one here would put a second instance in the container.
        if (savedInstanceState == null) {
            // Null when opening the form for a new entity; otherwise this is the entity being
            // edited.
            final DranoBexDetail dranoBex = (DranoBexDetail) getIntent().getSerializableExtra("key_effective_event_save_entity");

            createFragment = new DranoBexCreateFragment();

            // With no entity the fragment gets no arguments, and onReady then leaves
            // dranoBexDetail null.
            if (dranoBex != null) {
                Bundle args = new Bundle();
                args.putSerializable("key_effective_event_detail", dranoBex);
                createFragment.y0(args);
            }

            final FragmentManager fragmentManager = getSupportFragmentManager();

            final a_2 transaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
            transaction.j(R.id.activity_effective_event_create__frame_layout_container, createFragment, null);
            transaction.e(false);
        } else
            createFragment = (DranoBexCreateFragment) getSupportFragmentManager().findFragmentById(R.id.activity_effective_event_create__frame_layout_container);
    }

    @Override
    public void onReady() {
        DranoBexCreateFragment fragment = createFragment;
        // Skips all work when there is no fragment or fragment.E() returns null.
        if (fragment != null && fragment.E() != null) {
            // Hides the form and shows the progress bar before any loading starts.
            fragment.viewContainer.setVisibility(View.INVISIBLE);
            fragment.progressBar.setVisibility(View.VISIBLE);

            Bundle arguments = fragment.getArguments();
            // Without arguments, fragment.dranoBex keeps whatever value it already had.
            if (arguments != null)
                fragment.dranoBex = (DranoBexDetail) arguments.getSerializable("key_effective_event_detail");

            if (fragment.E() != null) {
                // A null entity selects the create string; a present one selects the edit string.
                fragment.E().setTitle(fragment.dranoBex == null
                        ? fragment.E().getString(R.string.fragment_effective_event_create__create_effective_event)
                        : fragment.E().getString(R.string.fragment_effective_event_create__edit_effective_event));
            }

            // Initial data is loaded once; afterwards the view can be filled directly
            if (fragment.personnelConfiguration == null) {
                if (fragment.E() != null)
                    PersonnelConfiguration.initialize(0, fragment.E(), fragment.E().getApplication(),
                            new SwitchConfigurationCallback(1, fragment), AppSettingsProvider.get(fragment.E().getApplication()));
            } else
                fragment.updateAccessViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar close button set up in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first, so it is gone whether the screen closes or the dialog appears.
        ListUtils.hideKeyboard(this);

        DranoBexCreateFragment fragment = createFragment;
        if (fragment != null) {
            // Leave without asking only if nothing differs from the edited entity (or from an empty form)
            DranoBexDetail detail = fragment.dranoBex;
            // Staff and personnel. A new form passes only with neither chosen. An edit form passes
            // when a choice is missing, has a null code, or matches staffId and personnelBaseId;
            // for example, a staff code equal to detail.staffId passes.
            if ((detail != null || fragment.saveEntity.staff == null)
                    && (detail == null || fragment.saveEntity.staff == null || fragment.saveEntity.staff.code == null
                    || fragment.saveEntity.staff.code.equals(detail.staffId))
                    && (detail != null || fragment.saveEntity.personnel == null)
                    && (detail == null || fragment.saveEntity.personnel == null || fragment.saveEntity.personnel.code == null
                    || fragment.saveEntity.personnel.code.equals(detail.personnelBaseId))) {
                // An index of -1 or less means nothing is chosen. A new form needs no period and
                // an empty title and description. An edit form needs the title and description
                // text to equal the entity's exactly, and the period either unchosen, null-coded
                // or matching periodGuid.
                if ((detail != null || fragment.selectedEvaluationPeriodIndex <= -1)
                        && (detail == null || fragment.selectedEvaluationPeriodIndex <= -1
                        || fragment.evaluationPeriods.get(fragment.selectedEvaluationPeriodIndex).code == null
                        || fragment.evaluationPeriods.get(fragment.selectedEvaluationPeriodIndex).code.equals(detail.periodGuid))
                        && (detail != null || fragment.titleEditText.getText().toString().isEmpty())
                        && (detail == null || fragment.titleEditText.getText().toString().equals(detail.title))
                        && (detail != null || fragment.descriptionEditText.getText().toString().isEmpty())
                        && (detail == null || fragment.descriptionEditText.getText().toString().equals(detail.description))) {
                    // For a new form, an occurDate later than the current time counts as a change.
                    // For an edit form, the event type index must equal the ordinal of
                    // detail.effectiveType.
                    if ((detail != null || fragment.selectedEventTypeIndex <= -1)
                            && (detail == null || fragment.selectedEventTypeIndex == detail.effectiveType.ordinal())
                            && (detail != null || fragment.saveEntity.occurDate <= Calendar.getInstance().getTimeInMillis())) {
                        // An edit form needs occurDate to match to the millisecond; the importance
                        // choice follows the same unchosen, null-code or equal-guid rule as the
                        // period.
                        if ((detail == null || fragment.saveEntity.occurDate == detail.occurDate)
                                && (detail != null || fragment.selectedImportanceIndex <= -1)
                                && (detail == null || fragment.selectedImportanceIndex <= -1
                                || fragment.importanceLevels.get(fragment.selectedImportanceIndex).code == null
                                || fragment.importanceLevels.get(fragment.selectedImportanceIndex).code.equals(detail.eventImportanceGuid))) {
                            // The related goal follows the same rule, compared with
                            // detail.relatedGoalGuid.
                            if ((detail != null || fragment.selectedRelatedGoalIndex <= -1)
                                    && (detail == null || fragment.selectedRelatedGoalIndex <= -1
                                    || fragment.relatedGoals.get(fragment.selectedRelatedGoalIndex).code == null
                                    || fragment.relatedGoals.get(fragment.selectedRelatedGoalIndex).code.equals(detail.relatedGoalGuid))) {
                                int attachmentCount;
                                // With no adapter yet, the attachment count is taken as 0.
                                if (fragment.attachmentsRecyclerView.getAdapter() != null)
                                    attachmentCount = fragment.attachmentsRecyclerView.getAdapter().getItemCount();
                                else
                                    attachmentCount = 0;

                                // A new form leaves only with no attachments. An edit form leaves
                                // when the entity has no attachment list or the counts are equal;
                                // for example, 2 in detail.attachments and 2 in the adapter counts
                                // as unchanged.
                                if (detail != null || attachmentCount <= 0) {
                                    if (detail == null) {
                                        super.onBackPressed();
                                        return;
                                    }
                                    List<?> attachments = detail.attachments;
                                    if (attachments == null || attachments.size() == attachmentCount) {
                                        super.onBackPressed();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any comparison above fails; leaving is then decided by the dialog.
            ListUtils.showDiscardChangesDialog(this);
        } else
            super.onBackPressed();
    }
}

/*
 * Hosts the extra-work request form. It creates or restores an ExtraWorkCreateFragment, handles
 * the toolbar's send and close items, and stops back navigation from silently dropping edits. All
 * form state (workModel, initial times, comment field, attachments, workflow result) lives in the
 * fragment, and the activity only reads or fills it. onReady calls
 * PersonnelConfiguration.initialize for a fragment not yet initialized, or calls initializeViews
 * on one still loading. Sending copies the comment and workflow identifiers into the model,
 * rejects equal start and end times, shows a progress dialog and starts an ExtraWorkSubmitTask.
 */
package com.jaltetec.didgah.ess.extrawork.create;

import settings.AppSettingsProvider;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import app.access.PersonnelConfiguration;
import app.extrawork.ExtraWorkDurationType;
import app.attachment.ProgressDialogFragment;
import app.cache.extrawork.ExtraWorkCreateFragment;
import app.cache.extrawork.ExtraWorkModel;
import app.cache.extrawork.ExtraWorkSubmitTask;
import app.jalterel.ConfigurationFetchCallback;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.ActionBar;

import util.ListUtils;

public class ExtraWorkCreteActivity extends BaseActivity
{
    /**
     * Set in onCreate, either to a new fragment or to the one found by tag after recreation. Every
     * handler below reads the form through it.
     */
    public ExtraWorkCreateFragment extraWorkFragment;

    @Override
    public final void onBackPressed()
    {
        // Ask before leaving when the form has unsaved changes
        if (extraWorkFragment != null) {
            // A work-state change counts only once the fragment is initialized, while a different
            // duration index counts regardless, because && binds tighter than ||.
            if ((extraWorkFragment.isInitialized && extraWorkFragment.selectedWorkStateIndex != extraWorkFragment.getSavedWorkStateIndex()) ||
                    extraWorkFragment.selectedDurationIndex != extraWorkFragment.getSavedDurationType()) {
                ListUtils.showDiscardDialog(this);
                return;
            }
            ExtraWorkModel workModel = extraWorkFragment.workModel;
            ExtraWorkDurationType durationType = workModel.durationType;
            // Daily requests are checked with ListUtils.isSameDay and hourly ones with isSameTime,
            // on both start and end against the initial values. For any other duration type
            // timeChanged is false.
            boolean timeChanged = durationType == ExtraWorkDurationType.DAILY
                    ? !(ListUtils.isSameDay(workModel.startTime, extraWorkFragment.initialStartTime) &&
                        ListUtils.isSameDay(workModel.endTime, extraWorkFragment.initialEndTime))
                    : durationType == ExtraWorkDurationType.HOURLY &&
                        !(ListUtils.isSameTime(workModel.startTime, extraWorkFragment.initialStartTime) &&
                        ListUtils.isSameTime(workModel.endTime, extraWorkFragment.initialEndTime));
            // A non-empty comment, or an attachment adapter holding at least one item, also
            // triggers the discard dialog. A missing adapter counts as no attachments.
            if (timeChanged ||
                    !extraWorkFragment.commentEdit.getText().toString().isEmpty() ||
                    extraWorkFragment.attachmentRecyclerView.getAdapter() != null && extraWorkFragment.attachmentRecyclerView.getAdapter().getItemCount() != 0) {
                ListUtils.showDiscardDialog(this);
                return;
            }
        }
        // Reached only with no fragment or no detected edits, so the screen closes directly.
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        setContentView(R.layout.activity_extra_work_create);

        // The toolbar must become the support action bar before getSupportActionBar below can
        // return it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            // Home shows a close icon. onOptionsItemSelected routes it through onBackPressed, so
            // the same discard check runs.
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_close);
            supportActionBar.setTitle("");
        }

        // A null bundle means a fresh start, so a new fragment is added. After recreation the
        // existing fragment is looked up instead, so a second copy is not stacked on top.
        if (bundle == null) {
            extraWorkFragment = new ExtraWorkCreateFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = androidx.datastore.preferences.protobuf.f_2.g(fragmentManager, fragmentManager);
            // This tag must match the one used in the findFragmentByTag lookup below, or the
            // restored fragment is not found and the field stays null.
            transaction.j(R.id.activity_extra_work_create__frame_layout_container, extraWorkFragment, "tag_fragment_extra_work_create");
            transaction.e(false);
        } else {
            extraWorkFragment = (ExtraWorkCreateFragment) getSupportFragmentManager().findFragmentByTag("tag_fragment_extra_work_create");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The keyboard is hidden for every menu item, including home and ones passed to the base
        // class.
        ListUtils.hideKeyboard(this);

        if (item.getItemId() == R.id.menu_fragment_extra_work_create__item_send_request) {
            ExtraWorkCreateFragment f = extraWorkFragment;
            ExtraWorkModel extraWorkModel = f.workModel;
            // When f.E() returns null the send is dropped but still reported as handled.
            if (f.E() == null) {
                return true;
            }
            extraWorkModel.comment = f.commentEdit.getText().toString();
            // The workflow identifiers come from the fragment's extraWorkResult and are cast to
            // String.
            extraWorkModel.workflowInstanceGuid = (String) f.extraWorkResult.workflowInstanceGuid;
            extraWorkModel.workflowInstanceNodeGuid = (String) f.extraWorkResult.workflowInstanceNodeGuid;
            extraWorkModel.adhoc = f.extraWorkResult.adhoc;
            // Equal start and end (compared with ==) mean a zero-length request, so a toast is
            // shown and nothing is sent.
            if (extraWorkModel.endTime == extraWorkModel.startTime) {
                Toast.makeText(f.E(), R.string.fragment_extra_work_create__error_zero_duration, Toast.LENGTH_SHORT).show();
                return true;
            }
            // The dialog is kept in f.loadingDialog. An exception while showing it is swallowed,
            // and the submit below still starts.
            if (f.E() != null) {
                ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
                progressDialogFragment.setMessage(f.E().getString(R.string.progress_dialog_title));
                f.loadingDialog = progressDialogFragment;
                try {
                    progressDialogFragment.J0(f.E().getSupportFragmentManager(), "tag_network_handler_progress_dialog");
                } catch (Exception e) {
                }
            }

            // The task starts with the filled model whether or not the progress dialog appeared.
            new ExtraWorkSubmitTask(extraWorkModel, f.E(), f.E(), f.hotKeyListener, 1).start();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            // Items other than send and home go to the base class.
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onReady()
    {
        // Work is done only when the fragment exists and f.E() returns non-null.
        if (extraWorkFragment != null) {
            if (extraWorkFragment.E() != null) {
                if (!extraWorkFragment.isInitialized) {
                    if (extraWorkFragment.E() != null) {
                        // The first argument 1 and the callback code 16 are passed as given. The
                        // callback is bound to the fragment and receives the application's
                        // settings.
                        PersonnelConfiguration.initialize(1, extraWorkFragment.E(), extraWorkFragment.E().getApplication()
                                , new ConfigurationFetchCallback(16, extraWorkFragment), AppSettingsProvider.getSettings(extraWorkFragment.E().getApplication()));
                    }
                } else {
                    // An initialized fragment that is still loading gets initializeViews;
                    // otherwise nothing happens.
                    if (extraWorkFragment.isLoading) {
                        extraWorkFragment.initializeViews();
                    }
                }
            }
        }
    }
}

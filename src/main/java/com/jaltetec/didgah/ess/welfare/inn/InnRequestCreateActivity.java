/*
 * Hosts the form for a new inn request. onCreate adds an InnRequestCreateFragment or finds the
 * restored one. While the fragment has not loaded its data, onReady hides the form behind a
 * progress indicator and disables its inputs and actions. It then starts a WelfareConfigTask the
 * first time and calls fetchData on later calls. onBackPressed shows the discard dialog when any
 * field differs from its untouched value.
 */
package com.jaltetec.didgah.ess.welfare.inn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.a_2;
import androidx.fragment.app.FragmentManager;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;

import app.welfare.inn.InnCallback;
import app.welfare.inn.InnRequestCreateFragment;
import app.welfare.inn.WelfareConfigTask;

import java.util.ArrayList;

import util.ListUtils;

public class InnRequestCreateActivity extends BaseActivity {

    public InnRequestCreateFragment createFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inn_request_create);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close);
        }

        if (savedInstanceState == null) {
            createFragment = new InnRequestCreateFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 ft = f_2.g(fragmentManager, fragmentManager);
            ft.j(R.id.activity_inn_request_create__frame_layout_container, createFragment, null);
            ft.e(false);
        } else {
            createFragment = (InnRequestCreateFragment) getSupportFragmentManager().findFragmentById(R.id.activity_inn_request_create__frame_layout_container);
        }
    }

    @Override
    public final void onReady() {
        // dataLoaded is the guard: once the fragment has its data, onReady leaves the form as it
        // is.
        if (createFragment != null && createFragment.E() != null && !createFragment.dataLoaded) {
            createFragment.containerView.setVisibility(View.INVISIBLE);
            createFragment.progressIndicator.setVisibility(View.VISIBLE);
            createFragment.setInputsEnabled(false);
            createFragment.setActionsEnabled(false);
            // The configuration is requested only once; later calls go on with the data loading
            if (!createFragment.configRequested) {
                // The flag is set before the task starts, so another onReady before the response
                // goes to fetchData instead of starting a second task.
                createFragment.configRequested = true;
                if (createFragment.E() != null) {
                    FragmentActivity activity = createFragment.E();
                    InnCallback callback = createFragment.taskCallback;
                    new WelfareConfigTask(activity, activity, callback, 6).start();
                }
            } else {
                createFragment.fetchData();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        ListUtils.hideKeyboard(this);

        // Each test compares a field with its untouched value: empty chips and texts, index 0,
        // dates 0 and the presence box checked. Because && binds tighter than ||, the special day
        // index counts only while special days is checked, and the entry and exit dates only while
        // normal days is checked. A null places list counts as empty.
        if (createFragment != null)
            if (!createFragment.innChips.getTokens().isEmpty() ||
                    createFragment.specialDaysRadio.isChecked() && createFragment.selectedSpecialDayIndex != 0 ||
                    createFragment.normalDaysRadio.isChecked() && (createFragment.requestEntity.entryDate != 0L || createFragment.requestEntity.exitDate != 0L) ||
                    createFragment.placesAdapter != null && !(createFragment.placesAdapter.items == null ? new ArrayList<>() : createFragment.placesAdapter.items).isEmpty() ||
                    createFragment.selectedRequestTypeIndex != 0 ||
                    !TextUtils.isEmpty(createFragment.emergencyPhoneEdit.getText().toString()) ||
                    createFragment.selectedVehicleIndex != 0 ||
                    !TextUtils.isEmpty(createFragment.vehicleNoEdit.getText().toString()) ||
                    !createFragment.requesterPresenceCheck.isChecked() ||
                    !createFragment.relatedPersonChips.getTokens().isEmpty()
            ) {
                ListUtils.showDiscardDialog(this);
                return;
            }

        super.onBackPressed();
    }
}

package com.jaltetec.didgah.ess.shift.changeshift;

import app.changeshift.ChangeShiftCallback;
import changeshift.ChangeShiftRequestFragment;
import app.changeshift.ChangeShiftRequestViewModel;
import app.changeshift.IncorrectPatternState;
import app.dialog.MultiRequestTask;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.g_2;
import androidx.fragment.app.t0_2;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.u0_2;
import androidx.lifecycle.v0_2;

import c2.c_2;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.y3_2;

import fc.e_2;
import fc.q_2;

import util.ListUtils;

public class ChangeShiftActivity extends BaseActivity {

    public ChangeShiftRequestViewModel viewModel;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_change_shift);

        final v0_2 store = this.x();
        final u0_2 factory = this.f();
        final c_2 extras = this.p();
        final g_2 provider = new g_2(store, factory, extras);
        final e_2 modelClass = q_2.a(ChangeShiftRequestViewModel.class);
        final String qualifiedName = modelClass.b();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Same default key as the AndroidX lookup, so the ViewModel survives recreation.
        this.viewModel = (ChangeShiftRequestViewModel) provider.s(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));

        this.m((Toolbar) this.findViewById(R.id.toolbar));

        final y3_2 actionBar = this.l();
        if (actionBar != null) {
            actionBar.L0(true);
            actionBar.N0(R.drawable.ic_close);
        }

        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // it already holds.
        if (savedInstanceState == null) {
            final ChangeShiftRequestFragment fragment = new ChangeShiftRequestFragment();
            final t0_2 fragmentManager = this.i();
            final a_2 transaction = new a_2(fragmentManager);
            transaction.j(R.id.activity_change_shift__frame_layout_container, fragment, "fragment_change_shift_request");
            transaction.e(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onReady() {
        final ChangeShiftRequestViewModel model = this.viewModel;
        final a0_2 state = model.state;
        // The state may be absent here, so nothing loads until it exists.
        if (state != null) {
            final IncorrectPatternState value = (IncorrectPatternState) state.d();
            // Loads once. It skips when there is no value, when a request is running, or when data
            // is already present.
            if (value != null && !model.loading && value.data == null) {
                model.loading = true;
                model.state.g(new IncorrectPatternState());
                final ChangeShiftCallback callback = new ChangeShiftCallback(3, model);
                new MultiRequestTask(this, this, callback, 9).execute();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Also runs for the close arrow, since home routes through onBackPressed.
        ListUtils.hideKeyboard(this);
        super.onBackPressed();
    }
}

/*
 * Hosts the change-shift request screen. onCreate sets the layout and toolbar, obtains a
 * ChangeShiftRequestViewModel from the activity's ViewModelStore and, only on first creation,
 * places a ChangeShiftRequestFragment in the container. onReady starts a one-off background load
 * of pattern details, guarded by the view model's loading flag. Going back, whether from the
 * toolbar or the system, hides the keyboard before leaving.
 */
package com.jaltetec.didgah.ess.shift.changeshift;

import app.changeshift.ChangeShiftCallback;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStore;
import app.changeshift.ChangeShiftRequestFragment;
import app.changeshift.ChangeShiftRequestViewModel;
import app.changeshift.IncorrectPatternState;
import app.dialog.MultiRequestTask;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.a0_2;


import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import util.ListUtils;

public class ChangeShiftActivity extends BaseActivity {

    public ChangeShiftRequestViewModel viewModel;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before the toolbar lookup below, because that lookup searches
        // it.
        this.setContentView(R.layout.activity_change_shift);

        final ViewModelStore store = this.getViewModelStore();
        final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
        final CreationExtras extras = this.getDefaultViewModelCreationExtras();
        final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
        final KClass modelClass = Reflection.getOrCreateKotlinClass(ChangeShiftRequestViewModel.class);
        final String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // Keyed like the default ViewModelProvider.get(Class), so any other default lookup of this
        // class in this activity's store gets the same instance.
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ChangeShiftRequestViewModel.class);

        this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));

        final ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        }

        // On recreation the fragment manager restores attached fragments by itself, so adding the
        // fragment again here would create a duplicate.
        if (savedInstanceState == null) {
            final ChangeShiftRequestFragment fragment = new ChangeShiftRequestFragment();
            final FragmentManager fragmentManager = this.getSupportFragmentManager();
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
        final a0_2 state = model.getPatternResult();
        if (state != null) {
            final IncorrectPatternState value = (IncorrectPatternState) state.d();
            if (value != null && !model.loading && value.patternDetails == null) {
                model.loading = true;
                state.g(new IncorrectPatternState());
                final ChangeShiftCallback callback = new ChangeShiftCallback(3, model);
                new MultiRequestTask(this, this, callback, 9).start();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        ListUtils.hideKeyboard(this);
        super.onBackPressed();
    }
}

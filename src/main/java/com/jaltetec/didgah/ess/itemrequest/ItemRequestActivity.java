/*
 * Hosts the item request screen. onCreate reads create mode and a reference guid from the
 * launching intent, obtains ItemRequestViewModel2 through a factory that receives the create mode,
 * inflates the layout with its toolbar and, on a fresh start, adds ItemRequestMainInfoFragment
 * under a tag with the same two values as arguments. onReady drives loading through that view
 * model, fetching the personnel configuration first when the state lacks one.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.ActionBar;

import app.access.PersonnelConfiguration;
import settings.AppSettingsProvider;

public class ItemRequestActivity extends BaseActivity {

    public ItemRequestViewModel2 mViewModel;
    /**
     * Stays false when the intent has no extras, yet becomes true when extras exist without
     * key_create_mode.
     */
    public boolean mCreateMode;
    /**
     * Null when the intent carries no reference guid; passed unchanged to the fragment and to
     * loading.
     */
    public String mReferenceGuid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            mCreateMode = getIntent().getExtras().getBoolean("key_create_mode", true);
            mReferenceGuid = getIntent().getStringExtra("key_item_request_reference_guid");
        }

        // The intent must be read before this line, because the factory takes mCreateMode along
        // with the application's currentPage.
        androidx.appcompat.app.t0_2 viewModelFactory = new androidx.appcompat.app.t0_2(mCreateMode, ((BaseApplication) getApplication()).currentPage);
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), viewModelFactory, getDefaultViewModelCreationExtras());
        kotlin.reflect.KClass viewModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ItemRequestViewModel2.class);
        String className = viewModelClass.getQualifiedName();
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key copies ViewModelProvider's own default key format, so this lookup returns the
        // same instance a plain get(ItemRequestViewModel2.class) would.
        mViewModel = viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), ItemRequestViewModel2.class);

        View rootView = getLayoutInflater().inflate(R.layout.activity_item_request, null, false);
        // Fails early with the container's resource name if the layout lacks it, since the
        // fragment is placed into that container below.
        if ((FrameLayout) rootView.findViewById(R.id.activity_item_request__frame_layout_container) == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.activity_item_request__frame_layout_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) rootView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Clears the title so the toolbar shows no activity label.
        setTitle("");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
        }

        // Only on a fresh start; after recreation the fragment manager restores the tagged
        // fragment, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            boolean createMode = mCreateMode;
            String referenceGuid = mReferenceGuid;
            androidx.fragment.app.y_2 fragment = new ItemRequestMainInfoFragment();
            Bundle arguments = new Bundle();
            arguments.putBoolean("key_create_mode", createMode);
            arguments.putString("key_item_request_reference_guid", referenceGuid);
            fragment.y0(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.j(R.id.activity_item_request__frame_layout_container, fragment, "tag_fragment_item_request");
            transaction.e(false);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow set up in onCreate acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final Intent getMainActivityIntent() {
        return mCreateMode ? super.getMainActivityIntent() : new Intent(this, ItemRequestActivity.class);
    }

    @Override
    public final void onReady() {
        ItemRequestViewModel2 viewModel = mViewModel;
        Application application = getApplication();
        String referenceGuid = mReferenceGuid;
        // Creates the state holder with an empty ItemRequestState the first time onReady runs.
        if (viewModel.state == null) {
            viewModel.state = new androidx.lifecycle.a0_2(new ItemRequestState());
        }
        ItemRequestState state = (ItemRequestState) viewModel.state.d();
        // Nothing is done when the state value is null or a refresh is pending, so repeated calls
        // start at most one configuration fetch until pendingRefresh is cleared.
        if (state != null && !viewModel.pendingRefresh) {
            PersonnelConfiguration configuration = state.configuration;
            if (configuration != null) {
                // With a configuration already held, the item request loads directly and no fetch
                // occurs.
                viewModel.load(application, configuration, referenceGuid);
                return;
            }
            viewModel.pendingRefresh = true;
            // A state that is already loading is kept instead of being replaced by a fresh empty
            // one.
            if (!state.loading) {
                viewModel.state.g(new ItemRequestState());
            }
            // Loads the configuration first; the callback continues with the item request.
            PersonnelConfiguration.initialize(0, this, application, new ConfigurationFetchCallback(viewModel, application, referenceGuid), AppSettingsProvider.getInstance(application));
        }
    }
}

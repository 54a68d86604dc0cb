/*
 * Hosts the trial fragment inside a coordinator layout and passes on whether the screen was opened
 * from settings. It reports that it does not require an account.
 */
package com.jaltetec.didgah.common.onboarding.trial;

import views.ViewFinder;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import resources.IdRes;
import resources.LayoutRes;

import com.jaltetec.didgah.common.ui.BaseActivity;

import trial.TrialFragment;

public class TrialOnBoardingActivity extends BaseActivity {

    public TrialOnBoardingActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(LayoutRes.activity_trial_onboarding, null, false);
        int containerId = IdRes.activity_trial_on_boarding__fragment_container;
        // The container is checked before setContentView, so a layout that lacks it fails at once,
        // with the resource name in the message.
        if ((FrameLayout) ViewFinder.findChildViewById(containerId, root) == null) {
            String resourceName = root.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) root);
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation to avoid duplicates.
        if (savedInstanceState == null) {
            // The flag defaults to false when the intent lacks it, and is copied into the fragment
            // arguments under the same key.
            boolean fromSettings = getIntent().getBooleanExtra("key_from_settings", false);

            Fragment fragment = new TrialFragment();
            Bundle args = new Bundle();
            args.putBoolean("key_from_settings", fromSettings);
            fragment.setArguments(args);

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            a_2 transaction = new a_2(fragmentManager);
            transaction.j(containerId, fragment, "tag_trial_on_boarding_fragment");
            transaction.e(false);
        }
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }
}

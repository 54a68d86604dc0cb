/*
 * Shows the onboarding screen. onCreate inflates the layout, checks that the fragment container
 * exists and, on first creation only, adds an OnBoardingFragment that carries the launching
 * intent's extras. Back leaves onboarding for MainActivity.
 */
package com.jaltetec.didgah.common.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import res.IdRes;
import res.LayoutRes;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;

import views.ViewFinder;

public class OnBoardingActivity extends BaseActivity {

    @Override
    public final void onBackPressed() {

        // Back pops any back-stack entry, then starts MainActivity and finishes, so this activity
        // is not left behind MainActivity.
        getSupportFragmentManager().popBackStack();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The view is inflated with no parent and then set as content, so the root must be a
        // CoordinatorLayout or the cast below throws ClassCastException.
        View view = getLayoutInflater().inflate(LayoutRes.activity_onboarding, null, false);
        int containerId = IdRes.activity_on_boarding__fragment_container;
        // The container is looked up before setContentView, so a layout without it fails at once
        // with a NullPointerException naming the missing id's resource.
        if ((FrameLayout) ViewFinder.findChildViewById(containerId, view) == null) {
            String resourceName = view.getResources().getResourceName(containerId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        setContentView((CoordinatorLayout) view);

        // After a recreation the fragment manager restores the existing fragment, so adding
        // another here would give a duplicate.
        if (savedInstanceState == null) {
            Bundle bundle = getIntent().getExtras();
            Fragment fragment = new OnBoardingFragment();
            fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            a_2 transaction = new a_2(fragmentManager);
            transaction.j(containerId, fragment, "tag_on_boarding_fragment");
            transaction.e(false);
        }
    }
}

/*
 * Runs the main screen's panes on a phone. setUp finds the drawer, registers this controller as
 * its listener and shows a menu icon on the home button, then runs the base setup. The drawer's
 * callbacks feed the onPanel hooks, and the header's alpha follows how far the drawer is open. On
 * a first start from a deep link, setUp also opens the notification's request as a detail. The
 * detail lies over the list under the tag that toggleDrawer checks for.
 */
package pane;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import app.leave2.LeaveDetailFragment;
import app.main.MainScreen;
import app.mission.MissionDetailFragment;
import cartable.BaseCartableFragment;
import cartable.CartableType;
import detail.JalteRelDetailFragment;
import extrawork.ExtraWorkDetailFragment;
import handler.LoadingHandler;
import remotework.RemoteWorkDetailFragment;
import util.ListUtils;

/**
 * Phone layout: the navigation view is a drawer over the content, and a detail replaces the list
 * in activity_main__content (back pops it).
 */
public final class PhonePaneController extends LoadingHandler implements DrawerLayout.DrawerListener {

    /**
     * Stays null until setUp runs; closeDrawerIfOpen tests for null and returns false before then.
     */
    public DrawerLayout drawerLayout;

    public PhonePaneController(MainActivity activity) {
        super(activity);
    }

    /**
     * Returns true only when it closed the drawer; toggleDrawer opens the drawer when this returns
     * false.
     */
    @Override
    public boolean closeDrawerIfOpen() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return true;
        }
        return false;
    }

    /** The drawer closes, so the content shows. */
    @Override
    public void hidePane() {
        closeDrawerIfOpen();
    }

    @Override
    public void onPanelOpened() {
        ListUtils.hideKeyboard(host);
    }

    /**
     * Once the drawer stops moving, alpha goes to exactly 1 or 0, so no fractional value from the
     * last slide remains.
     */
    @Override
    public void onPanelSettled() {
        host.setHeaderAlpha(drawerLayout.isDrawerOpen(GravityCompat.START) ? 1f : 0f);
    }

    @Override
    public void onPanelClosed() {
        host.setHeaderAlpha(0f);
    }

    /** With a detail on top the home button goes back; otherwise it opens or closes the drawer. */
    @Override
    public void toggleDrawer() {
        // The tag is the one openRequest gives the detail, so this finds a detail on top.
        if (host.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") != null) {
            host.onBackPressed();
        } else if (!closeDrawerIfOpen()) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void setUp(Bundle savedInstanceState, Toolbar toolbar) {
        drawerLayout = host.findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(this);
        ActionBar actionBar = host.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        }
        super.setUp(savedInstanceState, toolbar);
        // A null state means a fresh start; after recreation the fragment manager restores the
        // detail itself, and opening it again would add a second copy.
        if (savedInstanceState == null && host.isDeepLinkIntent()) {
            openRequest(host.getIntent().getExtras());
        }
    }

    /** The notification's request opens over the cartable of its incoming folder; back shows that cartable. */
    private void openRequest(Bundle extras) {
        // The keys are tried in order (leave, mission, forgotten log, remote work), and any other
        // extras fall through to an extra-work detail.
        String type = extras.getString("key_reference_entity_type");
        String alertId = extras.getString("key_alert_id");
        BaseCartableFragment detail;
        CartableType folder;
        if (extras.containsKey("key_leave_id")) {
            folder = CartableType.LEAVE_INCOMING;
            detail = LeaveDetailFragment.newInstance(extras.getString("key_leave_guid"), type, alertId, true);
        } else if (extras.containsKey("key_mission_id")) {
            folder = CartableType.MISSION_INCOMING;
            detail = MissionDetailFragment.newInstance(extras.getString("key_mission_id"), type, alertId, true);
        } else if (extras.containsKey("key_forgotten_log_id")) {
            folder = CartableType.FORGOTTEN_LOG_INCOMING;
            detail = JalteRelDetailFragment.newInstance(extras.getString("key_forgotten_log_id"), type, alertId, true);
        } else if (extras.containsKey("key_remote_id")) {
            folder = CartableType.REMOTE_WORK_INCOMING;
            detail = RemoteWorkDetailFragment.newInstance(extras.getString("key_remote_id"), type, alertId, true);
        } else {
            folder = CartableType.EXTRA_WORK_INCOMING;
            detail = ExtraWorkDetailFragment.newInstance(extras.getString("key_extra_work_id"), type, alertId, true);
        }
        // The folder is stored as the last folder before the detail is shown, so the cartable
        // beneath is that incoming folder.
        ESSPreferenceUtils.saveLastFolder(host, folder);
        ((MainScreen) host.currentFragment).setDetailShown(true);
        host.detailFragment = detail;
        // The tag lets toggleDrawer find the detail, and the back stack entry lets back pop it and
        // show the list again.
        host.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_main__content, detail, "fragment_detail_tag")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The offset runs from 0 (closed) to 1 (open), so a drawer that is half open gives the
        // header an alpha of 0.5.
        host.setHeaderAlpha(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        onPanelOpened();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        onPanelClosed();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        // The dragging and settling states are ignored; only idle counts as settled.
        if (newState == DrawerLayout.STATE_IDLE) {
            onPanelSettled();
        }
    }
}

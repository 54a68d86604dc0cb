package handler;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.attachment.BaseLifecycleFragment;
import app.main.MainScreen;

import cartable.CartableFragment;
import cartable.CartableType;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

/**
 * MainActivity's layout presenter: it owns the navigation pane (a drawer on phones, a sliding pane
 * on tablets, see the subclasses), puts the first screen in activity_main__content and decides
 * what back does.
 */
public abstract class LoadingHandler {

    public final MainActivity host;

    public LoadingHandler(MainActivity host) {
        this.host = host;
    }

    /**
     * True when the activity's own back handling should run: an open pane only closes. When back
     * closes a detail, the list marks no row as open, so a tap on the same row opens it again.
     */
    public boolean handleBack() {
        if (closeDrawerIfOpen()) {
            return false;
        }
        if (host.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") != null
                && host.currentFragment instanceof MainScreen) {
            MainScreen screen = (MainScreen) host.currentFragment;
            screen.clearSelection();
            screen.updateToolbar();
            screen.setDetailShown(false);
        }
        return true;
    }

    /** The content screen refreshes its title. */
    public void refreshHeader() {
        if (host.currentFragment instanceof MainScreen) {
            ((MainScreen) host.currentFragment).refreshHeader();
        }
    }

    /** After an open request was handled, back closes its detail. */
    public void onBackAction() {
        host.onBackPressed();
    }

    public abstract boolean closeDrawerIfOpen();

    public abstract void hidePane();

    public abstract void onPanelOpened();

    public abstract void onPanelSettled();

    public abstract void onPanelClosed();

    public abstract void toggleDrawer();

    /**
     * A fresh start shows the last opened folder's screen (the report or a cartable); a start from
     * a request's notification shows a cartable and keeps the extras, from which the subclass opens
     * the request. After a restore the screen the fragment manager brought back becomes the
     * current one.
     */
    public void setUp(Bundle savedInstanceState, Toolbar toolbar) {
        if (savedInstanceState == null && host.isDeepLinkIntent()) {
            CartableFragment cartableFragment = new CartableFragment();
            cartableFragment.isDeepLinkPending = true;
            host.currentFragment = cartableFragment;
            host.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_main__content, cartableFragment, "fragment_cartable_tag")
                    .commitNow();
            return;
        }
        if (savedInstanceState == null) {
            CartableType type = ESSPreferenceUtils.loadLastFolder(host);
            host.showContentFor(type.isReport() ? null : type);
            return;
        }
        FragmentManager fragmentManager = host.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("fragment_cartable_tag");
        if (fragment == null) {
            fragment = fragmentManager.findFragmentByTag("report_fragment_tag");
        }
        if (fragment instanceof BaseLifecycleFragment) {
            host.currentFragment = (BaseLifecycleFragment) fragment;
        }
    }
}

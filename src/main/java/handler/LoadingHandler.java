package handler;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.attachment.BaseLifecycleFragment;
import app.main.MainScreen;

import cartable.CartableType;

import com.jaltetec.didgah.ess.MainActivity;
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

    /** True when the activity's own back handling should run: an open pane only closes. */
    public boolean handleBack() {
        return !closeDrawerIfOpen();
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
     * A fresh start shows the last opened folder's screen (the report or a cartable); after a
     * restore the screen the fragment manager brought back becomes the current one.
     */
    public void setUp(Bundle savedInstanceState, Toolbar toolbar) {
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

package loading;

import android.app.Activity;
import android.content.res.Resources;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.ess.R;

/**
 * Presenter of a detail screen's header: the detail's title and subtitle on the host's action
 * bar. The fragment calls prepare first in onViewCreated, then beforeLoad and afterLoad around its
 * first loadData, so the title and subtitle set inside apply as one update; set later (after a
 * reply), they apply at once. create gives an EmbeddedLoadingHandler when the detail sits beside
 * the list (tablet in landscape), where closing the detail must not leave the screen.
 */
public class LoadingHandler {

    public final Fragment fragment;
    public CharSequence title;
    public CharSequence subtitle;
    public boolean updating;

    public LoadingHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    public static LoadingHandler create(Fragment fragment) {
        Resources resources = fragment.getResources();
        return resources.getBoolean(R.bool.device_is_tablet) && resources.getBoolean(R.bool.app_is_landscape)
                ? new EmbeddedLoadingHandler(fragment) : new LoadingHandler(fragment);
    }

    /** Clears the previous detail's title and subtitle before the new views are set up. */
    public void prepare() {
        title = null;
        subtitle = null;
        updating = false;
        apply();
    }

    public void beforeLoad() {
        updating = true;
    }

    public void afterLoad() {
        updating = false;
        apply();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (!updating)
            apply();
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        if (!updating)
            apply();
    }

    public void apply() {
        Activity activity = fragment.getActivity();
        if (!(activity instanceof AppCompatActivity))
            return;
        activity.setTitle(title);
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        if (bar != null)
            bar.setSubtitle(subtitle);
    }
}

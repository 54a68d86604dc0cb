/*
 * Checks that the app's layouts inflate with the library widgets under Robolectric, and that two
 * generated resource ids keep fixed literal values. The activity is themed with AppTheme and the
 * main layout inflated without a parent. Its root, toolbar, navigation view and content frame must
 * be the expected widget classes. It then inflates by a raw literal id to show that the literal
 * still names a layout holding action_bar_title.
 */
package com.jaltetec.didgah.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resources link with the libraries' and resolve under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest
{
    @Test
    public void appLayoutInflatesWithLibraryWidgetsAndPinnedIdsHold()
    {
        // get() without setup() returns the activity without running its lifecycle. The Config
        // above keeps the plain Application class, so none of the app's start-up code runs here.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The theme is set before inflating so that the layout's theme attributes resolve.
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);

        View main = inflater.inflate(R.layout.activity_main, null);
        assertTrue(main instanceof DrawerLayout);
        assertTrue(main.findViewById(R.id.toolbar) instanceof Toolbar);
        assertTrue(main.findViewById(R.id.nav_view) instanceof NavigationView);
        assertTrue(main.findViewById(R.id.activity_main__content) instanceof FrameLayout);

        // treeview.LayoutRes and treeview.ViewIds hold these as literals.
        assertEquals(0x7f0e0000, R.layout.abc_action_bar_title_item);
        // Inflating by the literal rather than through R proves the number itself reaches the
        // right layout.
        View title = inflater.inflate(0x7f0e0000, null);
        assertTrue(title.findViewById(R.id.action_bar_title) instanceof TextView);
        assertEquals(0x7f0b003b, R.id.action_bar_title);
    }
}

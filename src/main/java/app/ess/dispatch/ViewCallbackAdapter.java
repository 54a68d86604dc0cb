/*
 * Adapts one object to a set of AndroidX and Material callback interfaces, with the constructor
 * fixing an integer kind and an untyped target. Each callback casts target to the type it needs,
 * such as a menu presenter, swipe behaviour, Activity, NestedScrollView, insets-aware layout or
 * navigation view, so a callback only works on an instance built with a matching target. Menu
 * callbacks forward to the presenter's own callback, the drawer-toggle methods work through the
 * Activity's framework ActionBar, and the fling methods drive a NestedScrollView.
 * onMenuItemSelected gates navigation-drawer items behind access checks before acting on them.
 */
package app.ess.dispatch;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.OverScroller;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.widget.NestedScrollView;

import app.access.PersonnelCommand;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import cartable.CartableFragment;

import android.view.inputmethod.InputContentInfo;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;



import app.dispatch.TaskRunner;

import androidx.core.graphics.Insets;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.AppLogger;

import app.main.HeaderInitializer;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;


import sheets.EdgeToEdgeCallback;
import sheets.SheetDialog;

import util.ListUtils;

import androidx.core.view.DifferentialMotionFlingTarget;
import views.InsetsListener;
import views.SystemInsets;


public class ViewCallbackAdapter implements
  MenuPresenter.Callback,
  ActionBarDrawerToggle.Delegate,
  MenuBuilder.Callback,
  AccessibilityViewCommand,
  DifferentialMotionFlingTarget,
  InsetsListener
{
    /**
     * Shared instance created lazily by CallbackDispatcher under a lock on this class; volatile so
     * the unlocked first read sees a fully built object.
     */
    public static volatile ViewCallbackAdapter instance;
    /**
     * Its runtime type depends on the constructor and kind; nothing checks it before the casts in
     * the callbacks.
     */
    public Object target;
    // Selects which callback behaviour this instance provides.
    public final int kind;

    public ViewCallbackAdapter(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 17 leaves target null; every other kind starts with an empty HashSet, the type
     * getUnmodifiableSet casts to.
     */
    public ViewCallbackAdapter(int kind)
    {
        this.kind = kind;
        switch(kind)
        {
            case 17 -> {
            }
            default -> {
                this.target = new HashSet();
            }
        }
    }

    public ViewCallbackAdapter(Context context)
    {
        this.kind = 28;
        this.target = new OverScroller(
                        context
        );
    }

    /**
     * Returns a read-only view backed by the live set rather than a copy, so later changes to the
     * set show through it; the lock only covers creating the view.
     */
    public Set getUnmodifiableSet()
    {
        var
                delegate = (HashSet)target;
        synchronized(delegate)
        {
            return Collections.unmodifiableSet(delegate);
        }
    }

    private void onMenuClosed(MenuBuilder prev) {}

    private void onMenuOpened(MenuBuilder curr) {}

    private void onMenuChanged(MenuBuilder menu) {}

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusClosing)
    {

        // Closing a submenu also closes its root menu, before the presenter's callback is told.
        if (menu instanceof SubMenuBuilder)
        {
            ((SubMenuBuilder)menu)
                    .getRootMenu()
                    .close(false);
        }

        var
            menuCallback = ((BaseMenuPresenter)target).getCallback();
        // A presenter without a callback makes this a no-op after the submenu handling.
        if (menuCallback != null)
        {
            menuCallback.onCloseMenu(
                    menu,
                    allMenusClosing
            );
        }
    }

    @Override
    public boolean perform(View view, CommandArguments arguments)
    {

        var
                dismiss = (SwipeDismissBehavior)target
                ;

        // When the behaviour refuses to dismiss this view, nothing is moved and false is returned.
        if (dismiss.canSwipeDismissView(view))
        {
            // swipeLeftDir is 1 only when the view's layout direction equals 1, otherwise 0.
            int swipeLeftDir = view.getLayoutDirection() == 1 ? 1 : 0;

            var
                    swipeDir = SwipeDismissBehavior.SWIPE_DIRECTION_ANY
                    ;

            // The view moves left by its width when swipeDir is 0 with the flag set, or 1 with it
            // clear; any other case moves it right, so a 300-pixel-wide view is offset by -300 or
            // +300.
            int
                    direction = swipeDir == 0 && swipeLeftDir != 0 ||
                    swipeDir == 1 && swipeLeftDir == 0 ? -view.getWidth() :
                    view.getWidth();

            Class viewStates = androidx.core.view.ViewCompat.class;
            view.offsetLeftAndRight(
                    direction
            );

            var
                    startAlpha = 0.0F;

            // Alpha drops straight to 0 with no animation, so the view vanishes at once before the
            // listener is told.
            view.setAlpha(startAlpha);

            SwipeDismissBehavior.OnDismissListener dismissListener = dismiss.getListener();
            // The listener is optional; true is returned whether or not one is set.
            if (dismissListener != null)
            {
                dismissListener.onDismiss(view);
            }

            return true;

        }


        return false;
    }

    @Override
    public SystemInsets
    onApplyInsets(View v, SystemInsets insets)
    {
        switch(kind)
            {
            case 25 -> {
                var
                        scrimInsetsSheet = (ScrimInsetsFrameLayout)target;

                // Drawing is skipped when there are no system insets.
                scrimInsetsSheet.setWillNotDraw(
                        insets.impl
                                .getSystemInsets()
                                .equals(Insets.NONE)
                );

                // Schedules a redraw on the next animation frame so a frame reflects the new
                // drawing state.
                scrimInsetsSheet.postInvalidateOnAnimation();
                // Kind 25 returns the result of consume() instead of the incoming insets.
                return insets.impl.consume();
            }
            case 21 -> {
                AppBarLayout
                            appBarSheet = (AppBarLayout)target
                        ;

                SystemInsets
                        pl
                        ;

                if (appBarSheet.getFitsSystemWindows()) {
                    pl = insets;
                } else {
                    pl = null;
                }

                // This branch reaches the shared return, so its insets are not consumed.
                if (pl != null) {
                    // The bar draws only when it has a status bar foreground, and layout is
                    // requested only for a bar that fits system windows.
                    appBarSheet.setWillNotDraw(appBarSheet.getStatusBarForeground() == null);
                    appBarSheet.requestLayout();
                }

            }
            case 22 -> {
                CollapsingToolbarLayout toolBarSheet = (CollapsingToolbarLayout)target;

                SystemInsets pl;
                if (toolBarSheet.getFitsSystemWindows()) {
                    pl = insets;
                } else {
                    pl = null;
                }

                // Like kind 21, but this branch consumes the insets.
                if (pl != null) {
                    toolBarSheet.requestLayout();
                }

                // consume() is returned even when the layout does not fit system windows and
                // nothing was laid out again.
                return insets
                        .impl
                        .consume()
                        ;
            }
            default -> {
                var
                        sheet =
                        (SheetDialog) target;

                // The previous edge-to-edge callback is removed first, so each insets dispatch
                // leaves exactly one registered on the sheet behaviour instead of adding one more
                // every time.
                if (sheet.edgeToEdgeCallback != null) {
                    sheet.behavior.removeBottomSheetCallback(sheet.edgeToEdgeCallback);
                }

                // The new callback captures the sheet container and these insets, and gets the
                // dialog's window before being registered.
                sheet.edgeToEdgeCallback = new EdgeToEdgeCallback(
                        sheet.sheetContainer, insets);

                sheet.edgeToEdgeCallback.setWindow(
                        sheet.getWindow()
                );

                var
                        newSheetCallback =
                        sheet.edgeToEdgeCallback
                        ;

                var
                        bottomSheetBehavior =
                        sheet.behavior;

                bottomSheetBehavior.addBottomSheetCallback(newSheetCallback);

            }
        }
        // Kind 21 and the default branch reach here and return the incoming insets unchanged.
        return insets;
    }

    @Override
    public void
    setActionBarUpIndicator(Drawable drawable, int contentDescription)
    {
        // Uses the framework ActionBar of the Activity target; with none, neither the icon nor the
        // description changes.
        Activity act = (Activity)target;
        ActionBar bar = act.getActionBar();
        if (bar != null)
        {
            bar.setHomeAsUpIndicator(drawable);
            bar.setHomeActionContentDescription(contentDescription);
        }
    }

    public void
    e(int p1) {
    }

    @Override
    public boolean
    isNavigationVisible()
    {
        Activity act = ((Activity)target);
        ActionBar bar = act.getActionBar();
        if (bar == null) {
            return false;
        } else {
            // True only when bit value 4 is set in the display options: options 6 give 6 & 4 = 4
            // and true, options 2 give 0 and false. Without an ActionBar the answer is false.
            return (bar.getDisplayOptions() & 4) != 0;
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu)
    {
        switch(kind)
        {
            default -> {

            }
        }
    }

    @Override
    public boolean startDifferentialMotionFling(float velocity)
    {
        // A zero velocity returns false without stopping any running fling.
        if (velocity == 0.0F) {
            return false;
        } else {
            // Any running non-touch nested scroll is stopped before the new fling starts; the
            // float velocity is truncated toward zero, so 1234.9 flings at 1234 and 0.5 flings at
            // 0 while still returning true.
            this.stopDifferentialMotionFling();
            ((NestedScrollView)target)
                .fling(
                        (int)velocity
                     )
                ;

            return true;
        }

    }

    @Override
    public boolean
    onOpenSubMenu(MenuBuilder menuBuilder)
    {
        BaseMenuPresenter lv = (BaseMenuPresenter)target;
        boolean handled;
        // Without a presenter callback the submenu open is reported as unhandled.
        MenuPresenter.Callback callback = lv.getCallback();
        if (callback != null) {
            handled = callback.onOpenSubMenu(menuBuilder);
        } else {
            handled = false;
        }

        return handled;
    }

    public void
    j(int menResId) {}

    @Override
    public Drawable getThemeUpIndicator()
    {
        Drawable drawable = null;
        // The themed context is used, so the action bar style of its theme applies.
        TypedArray attributes = this.getActionBarThemedContext().obtainStyledAttributes(
                null,
                new int[]{
                        android.R.attr.homeAsUpIndicator
                },
                android.R.attr.actionBarStyle,
                0);
        // The drawable is read before recycle(), after which the TypedArray must not be used; it
        // is null when the theme defines no up indicator.
        drawable =  attributes.getDrawable(0);
        attributes.recycle();
        return drawable;
    }

    @Override
    public void setActionBarDescription(int contentDescription)
    {
        ActionBar bar = ((Activity)target)
                .getActionBar()
                ;
        // Without an ActionBar the call does nothing.
        if (bar != null) {
            bar.setHomeActionContentDescription(
                    contentDescription
            );
        }
    }

    @Override
    public float getScaledScrollFactor()
    {
        // The framework's scaled vertical scroll factor is returned negated, so a factor of 64
        // becomes -64.
        return -android.view.ViewConfiguration.get(((NestedScrollView)target).getContext()).getScaledVerticalScrollFactor();
    }

    public void n(int p1, float p2)
    {}

    /**
     * Stops only the non-touch nested scroll, the type a fling drives, leaving touch scrolling
     * alone.
     */
    @Override
    public void
    stopDifferentialMotionFling()
    {
        ((NestedScrollView)target)
                .stopNestedScroll(androidx.core.view.ViewCompat.TYPE_NON_TOUCH);
    }

    @Override
    public Context getActionBarThemedContext()
    {
        Context themedContext;
        Activity act = (Activity)target;
        ActionBar bar = act.getActionBar();
        // Prefers the ActionBar's themed context and falls back to the Activity itself when there
        // is no ActionBar.
        if (bar != null) {
            themedContext = bar.getThemedContext();
        } else {
            themedContext = act;
        }

        return themedContext;
    }

    @Override
    public boolean
    onMenuItemSelected(
            MenuBuilder menuBuilder,
            MenuItem menuItem
            )
    {
        // Kind 7 forwards to a popup-menu listener, kind 26 never handles a selection, and any
        // other kind treats target as the navigation drawer's view.
        switch(kind)
        {
            case 7 -> {
                PopupMenu.OnMenuItemClickListener
                        listener  =
                                    (PopupMenu.OnMenuItemClickListener)
                                        (
                                            ViewCallbackAdapter.this
                                        )
                                            .
                                                target
                                ;

                // A null target yields false instead of throwing.
                return listener != null ? listener.onMenuItemClick(menuItem) : false;
            }
            case 26 -> {
                var
                        navigationBar = ((NavigationBarView)target)
                        ;

                return false;
            }
            default -> {
                var
                    nav = ((NavigationView)target)
                    ;

                var
                        callback = nav.getContext()
                        ;

                if (callback != null)
                {

                    // The view's context is cast straight to MainActivity, so this branch assumes
                    // the navigation view lives in that activity.
                    MainActivity activity = (MainActivity)callback;

                    // The keyboard is hidden before any access check, even when the selection is
                    // then rejected.
                    ListUtils.hideKeyboard(activity);
                    // Each clause passes trivially for any other item id, so at most the one
                    // access check for the chosen gated item runs. Selecting the leave item, for
                    // example, proceeds only if handleAccessResult(leaveAccess, ViewLeaveCartable,
                    // null) returns true, and a failed check falls through to return false.
                    if ((menuItem.getItemId() != R.id.menu_activity_main_navigation__item_leave || activity.handleAccessResult(activity.leaveAccess, PersonnelCommand.ViewLeaveCartable, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_mission || activity.handleAccessResult(activity.missionAccess, PersonnelCommand.ViewMissionCartable, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_forgotten_log || activity.handleAccessResult(activity.jalteRelAccess, PersonnelCommand.ViewOrFinalDecideJalteRel, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_remote_work || activity.handleAccessResult(activity.remoteWorkAccess, PersonnelCommand.ViewOrFinalDecideRemoteWork, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_extra_work || activity.handleAccessResult(activity.extraWorkAccess, PersonnelCommand.ViewOrFinalDecideExtraWork, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_decree || activity.handleAccessResult(activity.decreeAccess, PersonnelCommand.BatchDecreeAction, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_personal_loan_archive || activity.handleAccessResult(activity.personalLoanArchiveAccess, PersonnelCommand.GetPersonalLoans, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_personal_inn_request_archive || activity.handleAccessResult(activity.personalInnArchiveAccess, PersonnelCommand.GetPersonalInnRequests, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_shift || activity.handleAccessResult(activity.shiftAccess, PersonnelCommand.ViewPersonnelShiftInfo, null)) && (menuItem.getItemId() != R.id.menu_activity_main_navigation__item_report || activity.handleAccessResult(activity.reportAccess, PersonnelCommand.ShowReport, null))) {
                        // The three archive items open only when either of their two access fields
                        // is HAS_FULL_ACCESS; otherwise handleAccessResult is called with
                        // HAS_NOT_SUBSCRIPTION for the matching command and the selection is
                        // rejected.
                        if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_decree_archive && activity.decreeArchiveBatchAccess != Configuration.AccessResult.HAS_FULL_ACCESS && activity.decreeArchiveAccess != Configuration.AccessResult.HAS_FULL_ACCESS) {
                            activity.handleAccessResult(Configuration.AccessResult.HAS_NOT_SUBSCRIPTION, PersonnelCommand.ViewPersonalDecree, null);
                            return false;
                        }

                        if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_effective_event_archive && activity.dranoBexArchiveSearchAccess != Configuration.AccessResult.HAS_FULL_ACCESS && activity.dranoBexArchiveAccess != Configuration.AccessResult.HAS_FULL_ACCESS) {
                            activity.handleAccessResult(Configuration.AccessResult.HAS_NOT_SUBSCRIPTION, PersonnelCommand.GetPersonalEffectiveEvents, null);
                            return false;
                        }

                        if (menuItem.getItemId() == R.id.menu_activity_main_navigation__item_payroll_calculation_archive && activity.payrollArchiveSearchAccess != Configuration.AccessResult.HAS_FULL_ACCESS && activity.payrollArchiveAccess != Configuration.AccessResult.HAS_FULL_ACCESS) {
                            activity.handleAccessResult(Configuration.AccessResult.HAS_NOT_SUBSCRIPTION, PersonnelCommand.ViewPersonalSalarySlips, null);
                            return false;
                        }

                        // While the staff list is expanded, the item id is the key looked up in
                        // configuration.staffs, so the tap picks a staff; the list is then
                        // collapsed, the drop-down arrow restored, the header renamed and the
                        // navigation menu rebuilt.
                        if (activity.isStaffListExpanded) {
                            activity.isStaffListExpanded = false;
                            // Only a new or first staff replaces currentStaff; choosing the
                            // current staff again skips the update and the delayed header refresh.
                            if (activity.currentStaff == null || !activity.currentStaff.equals(activity.configuration.staffs.get(menuItem.getItemId()))) {
                                activity.currentStaff = activity.configuration.staffs.get(menuItem.getItemId());
                                // The header is reinitialised 700 ms later on the main looper, and
                                // only while a CartableFragment is showing.
                                if (activity.currentFragment instanceof CartableFragment) {
                                    (new Handler(Looper.getMainLooper())).
                                        postDelayed(
                                            new HeaderInitializer(activity, 1),
                                            700L
                                    );
                                }
                            }

                            activity.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_navigation_arrow_drop_down, 0);
                            activity.setHeaderName(activity.currentStaff.title);
                            activity.updateNavigationMenu();
                        } else {
                            // Otherwise checkable items are checked at once, while the item's
                            // action runs through a TaskRunner posted 700 ms later on the main
                            // looper, after this method has returned.
                            if (menuItem.isCheckable()) {
                                menuItem.setChecked(true);
                            }

                            (new Handler(Looper.getMainLooper()))

                                .postDelayed(
                                        new TaskRunner(12, activity, menuItem),
                                        700L
                            );
                        }

                        // The drawer closes on every accepted selection, and true marks the item
                        // as handled.
                        activity.loadingHandler.closeDrawerIfOpen();
                        return true;

                    }
                }
                return false;
            }
        }
    }


    public ViewCallbackAdapter(Uri uri, ClipDescription description, Uri uri1)
    {
        this.kind = 15;
        // InputContentInfo exists in the framework from API 25, so older devices get the AndroidX
        // compat wrapper and target's type depends on the API level.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = new InputContentInfo(uri, description, uri1);
        } else {
            this.target = new androidx.core.view.inputmethod.InputContentInfoCompat(uri, description, uri1);
        }

    }

}

package app.pane;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.IdRes;

import detail.JalteRelDetailFragment;

import app.leave2.LeaveDetailFragment;

import app.mission.MissionDetailFragment;

import app.main.MainScreen;

import cartable.CartableFragment;

import cartable.CartableType;

import app.attachment.BaseLifecycleFragment;

import remotework.ModeDispatcher;

import remotework.RemoteWorkDetailFragment;

import extrawork.ExtraWorkDetailFragment;

import com.jaltetec.didgah.common.ui.CollapsingNavigationDrawer;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;
import androidx.appcompat.app.ActionBar;

import handler.LoadingHandler;

/**
 * Mode-dependent navigation-pane behaviour for MainActivity on top of LoadingHandler: it handles
 * back presses and toolbar state, opens and closes the sliding pane, reacts to pane slide events,
 * and at start-up shows the detail fragment named by the launch intent's extras. Every override
 * switches on the final mode field. Mode 0 shows details in activity_main__content_detail beside
 * the list, and the other modes show them in activity_main__content. setUp must run before any
 * method that touches drawer.
 */
public final class PaneController extends LoadingHandler {

    /**
     * Stays null until setUp assigns it from R.id.sliding_pane_layout. closeDrawerIfOpen,
     * hidePane, onPanelSettled, toggleDrawer and the non-zero branch of onPanelClosed all
     * dereference it without a null check, so they rely on setUp having run first.
     */
    public CollapsingNavigationDrawer drawer;
    /**
     * Set once in the constructor and never changed, so a controller keeps one behaviour for its
     * whole life. Values other than 0 and 1 take each method's default branch.
     */
    public final int mode;

    /**
     * The activity goes to the LoadingHandler constructor. The methods below reach the activity
     * through the inherited host field rather than through this parameter.
     */
    public PaneController(MainActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public boolean handleBack() {
        // Mode 0 and any unlisted mode fall back to the inherited handling. Only mode 1 adds the
        // list and detail logic below.
        switch (mode) {
            case 0:
            default:
                return super.handleBack();
            case 1:
                MainActivity activity = host;
                boolean shouldExit;
                // This test decides whether the activity should finish. It finishes only when the
                // current fragment is a CartableFragment with no selected item
                // (selectedItemPosition == -1) and the activity is the root of its task. Any other
                // fragment, a selected row, or an activity stacked above others takes the first
                // branch.
                if (!(activity.currentFragment instanceof CartableFragment) ||
                        ((CartableFragment) activity.currentFragment).selectedItemPosition != -1 ||
                        !activity.isTaskRoot()) {
                    // This finds the detail fragment by the tag that setUp used. Because of the
                    // short-circuit, super.handleBack is not consulted at all while a detail
                    // fragment is attached.
                    boolean shouldCollapse = activity.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") != null;
                    shouldExit =
                            shouldCollapse || super.handleBack();
                    // When back was consumed, the list screen clears its selection, redraws the
                    // toolbar and is told that no detail is shown. This keeps it in step with the
                    // detail fragment's state.
                    if (shouldExit) {
                        // currentFragment must implement MainScreen here, or the casts throw
                        // ClassCastException.
                        if (activity.currentFragment != null) {
                            ((MainScreen) activity.currentFragment).clearSelection();
                            ((MainScreen) activity.currentFragment).updateToolbar();
                            ((MainScreen) activity.currentFragment).setDetailShown(false);
                        }
                    }
                } else {
                    // Finishing the activity already handles the back press, so the method reports
                    // false and callers do not act on it a second time.
                    activity.finish();
                    shouldExit = false;
                }
                return shouldExit;
        }
    }

    @Override
    public void refreshHeader() {
        // In mode 0 the content fragment draws its own header if one exists, and otherwise the
        // inherited header logic runs. Every other mode always uses the inherited logic.
        switch (mode) {
            case 0:
                BaseLifecycleFragment contentFragment = host.currentFragment;
                if (contentFragment == null) {
                    // A null currentFragment, for example before setUp has created the cartable,
                    // falls back to the base header.
                    super.refreshHeader();
                } else {
                    ((MainScreen) contentFragment).refreshHeader();
                }
                break;
            default:
                super.refreshHeader();
                break;
        }
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        // Both arms behave the same. Each returns true only when the pane was open and a close was
        // requested, and false when it was already closed.
        switch (mode) {
            case 0:
            default:
                boolean shouldExit = false;
                if (drawer.isOpen()) {
                    drawer.closePane();
                shouldExit = true;
                }
                return shouldExit;
            case 1:
                boolean shouldExitSecond = false;
                if (drawer.isOpen()) {
                    drawer.closePane();
                    shouldExitSecond = true;
                }
                return shouldExitSecond;
        }
    }

    @Override
    public void hidePane() {
        // Only mode 1 hides the pane this way. In all other modes the call does nothing.
        switch (mode) {
            default:
                break;
            case 1:
                MainActivity activity = host;
                CoordinatorLayout.LayoutParams params2 = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                // The start margin becomes the negative of partial_pane_width, which slides the
                // drawer off the start edge by exactly that width. If the dimension resolves to 72
                // px, the margin becomes -72 px. onPanelClosed later resets the margin to 0.
                params2.setMarginStart(activity.getResources().getDimensionPixelSize(R.dimen.partial_pane_width) * -1);
                drawer.setLayoutParams(params2);

                // The divider may be absent from the drawer layout, so a missing view is skipped.
                // onPanelClosed makes it visible again.
                View view2 = drawer.findViewById(IdRes.navigation_view_divider);
                if (view2 != null) {
                    view2.setVisibility(View.GONE);
                }
                // post queues the runnable on the UI thread. It therefore runs after this method
                // returns and after the new layout params have been set.
                drawer.post(
                        new UiTaskRunnable(0, this));
                // INVISIBLE keeps the folder item's space in the toolbar, so the title does not
                // shift while it is hidden.
                activity.findViewById(R.id.activity_main__menu_item_folder).setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public final void onPanelOpened() {
        // Opening the pane hides the folder menu item and shows the menu icon as the home
        // indicator. Mode 0 also hides the title and subtitle and collapses the detail column.
        switch (mode) {
            case 0:
                MainActivity activity = host;
                activity.findViewById(R.id.activity_main__menu_item_folder).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.activity_main__text_view_title).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.activity_main__text_view_subtitle).setVisibility(View.INVISIBLE);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
                }
                View view = activity.findViewById(R.id.activity_main__content_detail);
                if (view != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // A weight of 0 stops the detail view from taking a share of the
                    // LinearLayout's spare width, which leaves the room to the open pane.
                    // onPanelClosed restores the weight to 1.
                    params.weight = 0;
                    view.setLayoutParams(params);
                }
                break;
            default:
                // Non-zero modes do not touch the title views or the detail weight, because their
                // detail is shown in the main content container instead.
                MainActivity activity2 = host;
                activity2.findViewById(R.id.activity_main__menu_item_folder).setVisibility(View.INVISIBLE);
                ActionBar actionBar2 = activity2.getSupportActionBar();
                if (actionBar2 != null) {
                    actionBar2.setDisplayHomeAsUpEnabled(true);
                    actionBar2.setHomeAsUpIndicator(R.drawable.ic_menu);
                }
                break;
        }
    }

    @Override
    public final void onPanelSettled() {
        // Every mode runs the same code here.
        switch (mode) {
            case 0:
            default:
                MainActivity activity = host;
                // If the pane settled closed, the header is first set fully transparent, so the
                // animation below fades it in from 0. If it settled open, the animation starts
                // from whatever alpha the header already has.
                if (!drawer.isOpen()) {
                    activity.setHeaderAlpha(0.0f);
                }
                View overlayView = activity.headerView;
                if (overlayView != null) {
                    // This fades the header to full opacity over 200 ms. A null headerView skips
                    // the fade.
                    overlayView.animate().alpha(1.0f).setDuration(200L).start();
                }
                break;
        }
    }

    @Override
    public final void onPanelClosed() {
        // Closing the pane reverses onPanelOpened. It shows the folder item again, keeps the menu
        // home indicator and clears any toolbar subtitle.
        switch (mode) {
            case 0:
                MainActivity activity = host;
                activity.findViewById(R.id.activity_main__menu_item_folder).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.activity_main__text_view_title).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.activity_main__text_view_subtitle).setVisibility(View.VISIBLE);
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayHomeAsUpEnabled(true);
                    actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
                    actionBar.setSubtitle((CharSequence) null);
                }
                View contentView = activity.findViewById(R.id.activity_main__content_detail);
                if (contentView != null) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                    // The weight is reset only when onPanelOpened had zeroed it. This avoids a
                    // needless setLayoutParams and relayout when the column already has its
                    // weight.
                    if (params.weight == 0) {
                        params.weight = 1;
                        contentView.setLayoutParams(params);
                    }
                }
                break;
            default:
                MainActivity activity2 = host;
                // This undoes the negative start margin and the hidden divider set by hidePane. It
                // runs for every non-zero mode, even though hidePane acts only in mode 1.
                CoordinatorLayout.LayoutParams params2 = (CoordinatorLayout.LayoutParams) drawer.getLayoutParams();
                params2.setMarginStart(0);
                drawer.setLayoutParams(params2);
                View view2 = drawer.findViewById(IdRes.navigation_view_divider);
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                activity2.findViewById(R.id.activity_main__menu_item_folder).setVisibility(View.VISIBLE);
                ActionBar actionBar2 = activity2.getSupportActionBar();
                if (actionBar2 != null) {
                    actionBar2.setDisplayHomeAsUpEnabled(true);
                    actionBar2.setHomeAsUpIndicator(R.drawable.ic_menu);
                    actionBar2.setSubtitle((CharSequence) null);
                }
                break;
        }
    }

    @Override
    public final void toggleDrawer() {
        // In mode 0 the toggle always opens or closes the pane. In other modes it does so only
        // when no detail fragment is attached.
        switch (mode) {
            case 0:
                if (drawer.isOpen()) {
                    drawer.closePane();
                } else {
                    drawer.openPane();
                }
                break;
            default:
                MainActivity activity = host;
                // This uses the same "fragment_detail_tag" lookup as handleBack. When a detail is
                // on screen, the toggle acts as back instead of moving the pane.
                if (activity.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag") == null) {
                    if (drawer.isOpen()) {
                        drawer.closePane();
                    } else {
                        drawer.openPane();
                    }
                    break;
                } else {
                    // onBackPressed routes through the activity and so ends up in handleBack,
                    // which handles leaving the detail.
                    activity.onBackPressed();
                }
        }
    }

    @Override
    public final void setUp(Bundle savedInstanceState, Toolbar toolbar) {
        // setUp binds the drawer, registers the slide listener and decides from savedInstanceState
        // and the intent extras which fragments to show. Both modes read the same five extra keys.
        switch (mode) {
            case 0:
                MainActivity activity = host;
                // Android sets FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY when the task is relaunched
                // from recents and the original intent, with its extras, is replayed. Every extras
                // branch requires the flag to be absent, so an old deep link does not reopen its
                // detail.
                final boolean fromBack = (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

                // drawer must be assigned before the listener is registered and before any pane
                // callback can arrive.
                drawer = activity.findViewById(R.id.sliding_pane_layout);
                // Mode 0 passes 1 to ModeDispatcher, and the other modes pass 2.
                drawer.setPanelSlideListener(new ModeDispatcher(1, this));
                // In this mode super.setUp runs before the extras are read. The branches below
                // cast activity.currentFragment to MainScreen, so it must be non-null at this
                // point.
                super.setUp(savedInstanceState, toolbar);

                // This is a fresh start with no saved state. Only this path marks the main screen
                // as showing a detail before the detail transaction is built.
                if (savedInstanceState == null) {
                    Bundle bundle = activity.getIntent().getExtras();
                    // The keys are tested in a fixed order: leave, mission, forgotten log, remote
                    // work, extra work. The first key found wins, so an intent carrying several
                    // keys opens only one detail.
                    if (!fromBack && bundle != null &&
                            bundle.containsKey("key_leave_id")) {
                        ((MainScreen) activity.currentFragment)
                                .setDetailShown(true);
                        // saveLastFolder records the incoming cartable type that matches this
                        // detail, here LEAVE_INCOMING, for the list to use. Each branch stores its
                        // own type.
                        ESSPreferenceUtils.saveLastFolder(
                                activity,
                                CartableType.LEAVE_INCOMING
                        );

                        // Each factory receives the item id, the reference entity type, the alert
                        // id and true. Any key missing from the bundle is passed as null by
                        // Bundle.getString.
                        LeaveDetailFragment fragment = LeaveDetailFragment.newInstance(
                                bundle.getString("key_leave_guid"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        // The activity keeps its own reference to the detail fragment, separate
                        // from the fragment manager's record.
                        activity.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        // The detail goes into activity_main__content_detail under
                        // "fragment_detail_tag". handleBack and toggleDrawer look up this same
                        // tag, so it must stay identical.
                        fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack && bundle != null &&
                            bundle.containsKey("key_mission_id")) {
                        ((MainScreen) activity.currentFragment)
                                .setDetailShown(true);
                        ESSPreferenceUtils.saveLastFolder(
                                activity,
                                CartableType.MISSION_INCOMING
                        );

                        // Mission detail uses the same key, "key_mission_id", for both the branch
                        // test and the id argument.
                        MissionDetailFragment fragment = MissionDetailFragment.newInstance(
                                bundle.getString("key_mission_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack && bundle != null &&
                            bundle.containsKey("key_forgotten_log_id")) {
                        ((MainScreen) activity.currentFragment)
                                .setDetailShown(true);
                        ESSPreferenceUtils.saveLastFolder(
                                activity,
                                CartableType.FORGOTTEN_LOG_INCOMING
                        );

                        // The forgotten-log detail receives the "key_forgotten_log_id" value.
                        JalteRelDetailFragment fragment = JalteRelDetailFragment.newInstance(
                                bundle.getString("key_forgotten_log_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack && bundle != null &&
                            bundle.containsKey("key_remote_id")) {
                        ((MainScreen) activity.currentFragment)
                                .setDetailShown(true);
                        ESSPreferenceUtils.saveLastFolder(
                                activity,
                                CartableType.REMOTE_WORK_INCOMING
                        );

                        // The remote-work detail receives the "key_remote_id" value.
                        RemoteWorkDetailFragment fragment = RemoteWorkDetailFragment.newInstance(
                                bundle.getString("key_remote_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack && bundle != null &&
                            bundle.containsKey("key_extra_work_id")) {
                        ((MainScreen) activity.currentFragment)
                                .setDetailShown(true);
                        ESSPreferenceUtils.saveLastFolder(
                                activity,
                                CartableType.EXTRA_WORK_INCOMING
                        );

                        // The extra-work detail receives the "key_extra_work_id" value.
                        ExtraWorkDetailFragment fragment = ExtraWorkDetailFragment.newInstance(
                                bundle.getString("key_extra_work_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    }
                }

                // A restored start. The fragment manager has already brought back the saved
                // fragments, and the back stack is popped first.
                if (savedInstanceState != null) {
                    // Skip showing cartable fragment if a fragment is currently being shown
                    // otherwise, show cartable fragment as primary fragment displayed to the user
                    activity.getSupportFragmentManager().popBackStack();

                    // The cartable list is built here only when no current fragment was restored.
                    // If one exists, the restored screen is kept as is.
                    if (activity.currentFragment == null) {
                        CartableFragment cartableFragment = new CartableFragment();
                        activity.currentFragment = cartableFragment;
                        // The pending deep-link flag is copied from the activity onto the new list
                        // fragment before its transaction is built.
                        cartableFragment.isDeepLinkPending = activity.isDeepLinkIntent();

                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        // The list goes into activity_main__content under "fragment_cartable_tag",
                        // the main container, not the detail one.
                        fragmentTransaction.j(R.id.activity_main__content, cartableFragment, "fragment_cartable_tag");
                        fragmentTransaction.e(false);

                        // These branches repeat the fresh-start extras check in the same key
                        // order. Unlike the fresh-start path, they do not call setDetailShown on
                        // the new list fragment.
                        Bundle bundle = activity.getIntent().getExtras();
                        if (!fromBack && bundle != null &&
                                bundle.containsKey("key_leave_id")) {
                            ESSPreferenceUtils.saveLastFolder(
                                    activity,
                                    CartableType.LEAVE_INCOMING
                            );

                            LeaveDetailFragment fragment = LeaveDetailFragment.newInstance(
                                    bundle.getString("key_leave_guid"),
                                    bundle.getString("key_reference_entity_type"),
                                    bundle.getString("key_alert_id"),
                                    true
                            );
                            activity.detailFragment = fragment;

                            // Show the detail
                            fragmentManager = activity.getSupportFragmentManager();
                            fragmentTransaction = new a_2(fragmentManager);
                            fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                            fragmentTransaction.e(false);
                        } else if (!fromBack && bundle != null &&
                                bundle.containsKey("key_mission_id")) {
                            ESSPreferenceUtils.saveLastFolder(
                                    activity,
                                    CartableType.MISSION_INCOMING
                            );

                            MissionDetailFragment fragment = MissionDetailFragment.newInstance(
                                    bundle.getString("key_mission_id"),
                                    bundle.getString("key_reference_entity_type"),
                                    bundle.getString("key_alert_id"),
                                    true
                            );
                            activity.detailFragment = fragment;

                            // Show the detail
                            fragmentManager = activity.getSupportFragmentManager();
                            fragmentTransaction = new a_2(fragmentManager);
                            fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                            fragmentTransaction.e(false);
                        } else if (!fromBack && bundle != null &&
                                bundle.containsKey("key_forgotten_log_id")) {
                            ESSPreferenceUtils.saveLastFolder(
                                    activity,
                                    CartableType.FORGOTTEN_LOG_INCOMING
                            );

                            JalteRelDetailFragment fragment = JalteRelDetailFragment.newInstance(
                                    bundle.getString("key_forgotten_log_id"),
                                    bundle.getString("key_reference_entity_type"),
                                    bundle.getString("key_alert_id"),
                                    true
                            );
                            activity.detailFragment = fragment;

                            // Show the detail
                            fragmentManager = activity.getSupportFragmentManager();
                            fragmentTransaction = new a_2(fragmentManager);
                            fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                            fragmentTransaction.e(false);
                        } else if (!fromBack && bundle != null &&
                                bundle.containsKey("key_remote_id")) {
                            ESSPreferenceUtils.saveLastFolder(
                                    activity,
                                    CartableType.REMOTE_WORK_INCOMING
                            );

                            RemoteWorkDetailFragment fragment = RemoteWorkDetailFragment.newInstance(
                                    bundle.getString("key_remote_id"),
                                    bundle.getString("key_reference_entity_type"),
                                    bundle.getString("key_alert_id"),
                                    true
                            );
                            activity.detailFragment = fragment;

                            // Show the detail
                            fragmentManager = activity.getSupportFragmentManager();
                            fragmentTransaction = new a_2(fragmentManager);
                            fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                            fragmentTransaction.e(false);
                        } else if (!fromBack && bundle != null &&
                                bundle.containsKey("key_extra_work_id")) {
                            ESSPreferenceUtils.saveLastFolder(
                                    activity,
                                    CartableType.EXTRA_WORK_INCOMING
                            );

                            ExtraWorkDetailFragment fragment = ExtraWorkDetailFragment.newInstance(
                                    bundle.getString("key_extra_work_id"),
                                    bundle.getString("key_reference_entity_type"),
                                    bundle.getString("key_alert_id"),
                                    true
                            );
                            activity.detailFragment = fragment;

                            // Show the detail
                            fragmentManager = activity.getSupportFragmentManager();
                            fragmentTransaction = new a_2(fragmentManager);
                            fragmentTransaction.j(R.id.activity_main__content_detail, fragment, "fragment_detail_tag");
                            fragmentTransaction.e(false);
                        }
                    }
                }
                break;
            // For non-zero modes, details go into activity_main__content in place of the list.
            // super.setUp runs only when no detail is shown or when state is being restored.
            default:
                MainActivity activity2 = host;
                // This flag has the same meaning as fromBack in mode 0: an intent replayed from
                // recents does not reopen a detail.
                final boolean fromBack2 = (activity2.getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;

                drawer = activity2.findViewById(R.id.sliding_pane_layout);
                drawer.setPanelSlideListener(new ModeDispatcher(2, this));

                if (savedInstanceState == null) {
                    Bundle bundle = activity2.getIntent().getExtras();

                    // This uses the same key order as mode 0, but no list screen is told that a
                    // detail is shown, because the detail occupies the main container itself.
                    if (!fromBack2 && bundle != null &&
                            bundle.containsKey("key_leave_id")) {
                        ESSPreferenceUtils.saveLastFolder(
                                activity2,
                                CartableType.LEAVE_INCOMING
                        );

                        LeaveDetailFragment fragment = LeaveDetailFragment.newInstance(
                                bundle.getString("key_leave_guid"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity2.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        // The container here is activity_main__content, not
                        // activity_main__content_detail. The tag is still "fragment_detail_tag",
                        // so the handleBack and toggleDrawer lookups also work in these modes.
                        fragmentTransaction.j(R.id.activity_main__content, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack2 && bundle != null &&
                            bundle.containsKey("key_mission_id")) {
                        ESSPreferenceUtils.saveLastFolder(
                                activity2,
                                CartableType.MISSION_INCOMING
                        );

                        MissionDetailFragment fragment = MissionDetailFragment.newInstance(
                                bundle.getString("key_mission_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity2.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack2 && bundle != null &&
                            bundle.containsKey("key_forgotten_log_id")) {
                        ESSPreferenceUtils.saveLastFolder(
                                activity2,
                                CartableType.FORGOTTEN_LOG_INCOMING
                        );

                        JalteRelDetailFragment fragment = JalteRelDetailFragment.newInstance(
                                bundle.getString("key_forgotten_log_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity2.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack2 && bundle != null &&
                            bundle.containsKey("key_remote_id")) {
                        ESSPreferenceUtils.saveLastFolder(
                                activity2,
                                CartableType.REMOTE_WORK_INCOMING
                        );

                        RemoteWorkDetailFragment fragment = RemoteWorkDetailFragment.newInstance(
                                bundle.getString("key_remote_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity2.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else if (!fromBack2 && bundle != null &&
                            bundle.containsKey("key_extra_work_id")) {
                        ESSPreferenceUtils.saveLastFolder(
                                activity2,
                                CartableType.EXTRA_WORK_INCOMING
                        );

                        ExtraWorkDetailFragment fragment = ExtraWorkDetailFragment.newInstance(
                                bundle.getString("key_extra_work_id"),
                                bundle.getString("key_reference_entity_type"),
                                bundle.getString("key_alert_id"),
                                true
                        );
                        activity2.detailFragment = fragment;

                        // Show the detail
                        FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.j(R.id.activity_main__content, fragment, "fragment_detail_tag");
                        fragmentTransaction.e(false);
                    } else {
                        // No extras matched, or the launch came from recents. The inherited setUp
                        // then runs as if there were no saved state and builds the default screen.
                        super.setUp(null, toolbar);
                    }
                } else {
                    // On restore the inherited setUp receives the real saved state before the
                    // detail container is inspected.
                    super.setUp(savedInstanceState, toolbar);

                    // A restored state can still hold a fragment in activity_main__content_detail,
                    // the container mode 0 uses for details. If one is present, it is passed to i
                    // on a new transaction, and f is then called on that transaction.
                    Fragment fragment1 = activity2.getSupportFragmentManager().findFragmentById(R.id.activity_main__content_detail);
                    if (fragment1 != null) {
                        FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                        a_2 fragmentTransaction = new a_2(fragmentManager);
                        fragmentTransaction.i(fragment1);
                        fragmentTransaction.f();
                    }
                }
                break;
        }
    }
}

/*
 * Routes many unrelated framework callbacks through one final class: the int kind fixed at
 * construction picks a switch branch, and target holds the object that branch casts and works on,
 * so kind and target must match or the cast throws ClassCastException. Kinds 1, 4, 10, 14, 21 and
 * the default branch serve the leave, loan, mission, DranoBex, default-cartable and payroll list
 * screens, each reaching its CartableFragment through the controller in target for view holders,
 * binding, titles, empty text, selection and reloads. Other methods ignore kind and cast target to
 * one fixed type, such as a NetworkHandler, a DataStore, a ProfileInstallReceiver or a
 * CoordinatorLayout. Static helpers read DownloadManager rows to open or report a finished
 * download. enqueueDownload and showBiometricPrompt overwrite target themselves, so an instance
 * used for them keeps that state afterward.
 */
package app.cartable;

import android.app.Activity;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.y_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.access.PersonnelCommand;
import app.configcache.CacheKeys;
import app.configcache.ConfigurationCacheCallback;
import app.dispatch.DispatchRunnable;
import app.dranobex.DranoBexArchiveSearchPresenter;
import app.dranobex.DranoBexViewHolder;
import app.dranobex.EventFilter;
import app.dranobex.Polarity;
import app.itemselection.ItemViewHolder;
import app.itemselection.SelectionCallbacks;
import app.loan.LoanIdentifier;
import app.loan.LoanListController;
import app.loan.LoanStatus;
import app.loan.PersonalLoanArchiveViewHolder;
import app.jalterel.ConfigurationFetchCallback;
import app.mission.BaseMissionItem;
import app.mission.MissionCartableController;
import app.mission.MissionHistoryItem;
import app.mission.MissionListItem;
import app.mission.MissionRecordItem;
import app.mission.MissionSummaryItem;
import app.mission.MissionTaskItem;
import app.network.handler.CookieHttpClient;
import app.network.handler.DownloadCompleteReceiver;
import app.network.handler.NetworkHandler;
import app.ui.DetailOpenListener;

import cartable.CartableController;
import cartable.CartableDateItem;
import cartable.CartableFragment;
import cartable.DateHeaderViewHolder;
import cartable.DefaultCartableController;
import cartable.FolderKey;
import cartable.FolderListCallback;
import cartable.RefreshCallback;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.common.async.AsyncOperationException;
import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.preferences.ClientCachedData;
import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.version.ServiceUrls;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.CachedValue;
import com.jaltetec.didgah.treeview.TreeRecyclerView;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.dockedtoolbar.DockedToolbarLayout;
import com.google.android.material.internal.ViewUtils;

import error.ErrorInfo;

import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import androidx.datastore.core.DataStore;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import androidx.profileinstaller.ProfileInstaller;

import leave.LeaveCartableController;
import leave.LeaveItem;
import leave.LeaveItemBase;
import leave.LeaveItemByCreated;
import leave.LeaveItemByEnd;
import leave.LeaveItemByStart;
import leave.LeaveListItem;
import leave.ReceiverViewHolder;

import app.error.ErrorListener;

import logging.AppLogger;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import payroll.calculation.PayrollArchiveListFragment;
import payroll.calculation.PayrollCalculationItemViewHolder;
import payroll.calculation.SimpleCalculation;

import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;

import androidx.core.content.ContextCompat;

import res.ResStrings;

import accounts.LoginCallback;

import provider.ProviderContract;

import text.StringUtils;

import treeview.TreeAdapter;
import treeview.TreeItem;
import treeview.TreeViewListener;
import treeview.TreeNode;

import util.DecimalStyle;
import util.ListUtils;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Shared callback implementation; {@link #kind} selects which feature an instance serves
 * and {@link #target} holds the object it works on.
 */
public final class CartableDispatcher implements SelectionCallbacks, OnApplyWindowInsetsListener, ObjectConstructor, ProfileInstaller.DiagnosticsCallback, ViewUtils.OnApplyWindowInsetsListener, LoginCallback, MenuItemHoverListener, DataStore {
    public static CartableDispatcher instance;
    /**
     * Chosen once per instance and never changed; every kind-switching method compares it against
     * the same case labels, and any value not listed falls into the default branch.
     */
    public final int kind;
    /**
     * Mutable on purpose: the list callbacks only read it, but showBiometricPrompt stores the
     * cancelable here and enqueueDownload replaces it with the receiver it registers, dropping
     * whatever object was held before.
     */
    public Object target;

    /**
     * Leaves target null, so this instance is only usable once target is assigned, or for methods
     * that set target themselves, such as showBiometricPrompt.
     */
    public CartableDispatcher(int kind) {
        this.kind = kind;
    }

    private final void onPageChanged(int position) {}

    private final void onOffsetChanged(int offset) {}

    private final void onLeaveApprovalClicked(int status) {}

    private final void onSelectionChanged(int position) {}

    private final void clear(ItemViewHolder holder, int position, int viewType) {}

    /**
     * Returns true only when the download row exists, has a usable local path to a file that is
     * present and not named with an apk ending, and an activity for the VIEW intent starts; every
     * false path closes the cursor before returning.
     */
    public static boolean openDownloadedFile(Context context, long downloadId) {
        if (context == null) {
            return false;
        }
        // Looks up the system service by its string name; a null context was already rejected
        // above, so this call always has a context.
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);
        if (cursor == null) {
            return false;
        }
        // An empty result, meaning no row for this id, skips the whole block and reaches the close
        // and return false at the end.
        if (cursor.moveToFirst()) {
            int statusIndex = cursor.getColumnIndex("status");
            // A missing status column does not block opening; only a present status other than 8
            // stops here, and 8 is the same value that showDownloadResultToast reports as a
            // successful finish.
            if (statusIndex >= 0 && cursor.getInt(statusIndex) != 8) {
                cursor.close();
                return false;
            }
            int localUriIndex = cursor.getColumnIndex("local_uri");
            Uri localUri;
            if (localUriIndex >= 0) {
                localUri = Uri.parse(cursor.getString(localUriIndex));
            } else {
                localUri = null;
            }
            int mediaTypeIndex = cursor.getColumnIndex("media_type");
            // A missing media type column leaves an empty MIME type, which is still passed to
            // setDataAndType below.
            String mediaType = mediaTypeIndex >= 0 ? cursor.getString(mediaTypeIndex) : "";
            // The path is checked before the File is built below, so new File never gets a null
            // path.
            if (localUri == null || localUri.getPath() == null) {
                cursor.close();
                return false;
            }
            Uri uriForDownloadedFile;
            // From API 29 the URI handed to the viewer comes from DownloadManager itself, while
            // the existence check below still uses the local path; below 29 the local URI is used
            // for both.
            if (Build.VERSION.SDK_INT >= 29) {
                uriForDownloadedFile = downloadManager.getUriForDownloadedFile(downloadId);
            } else {
                uriForDownloadedFile = localUri;
            }
            File file = new File(localUri.getPath());
            if (!file.exists()) {
                cursor.close();
                return false;
            }
            // The check is on the lower-cased file name, so "report.APK" and "report.apk" are both
            // refused, and so is any name ending in those three letters.
            if (file.getName().toLowerCase().endsWith("apk")) {
                cursor.close();
                return false;
            }
            // A file scheme URI is wrapped through FileProvider with the authority built from the
            // package name plus the .didgahfile.fileprovider suffix; any other scheme, such as a
            // content URI from DownloadManager, is passed through as is.
            Uri contentUri = "file".equals(uriForDownloadedFile.getScheme())
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".didgahfile.fileprovider", file)
                    : uriForDownloadedFile;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(268468224);
            intent.setDataAndType(contentUri, mediaType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // If startActivity throws, for example when no app handles the type, the exception is
            // dropped and control falls out of the if block to the shared close and return false.
            try {
                context.startActivity(intent);
                cursor.close();
                return true;
            } catch (Exception e) {
            }
        }
        cursor.close();
        return false;
    }

    /**
     * Works out a status and shows a long toast: 8 gives the success text, 16 the failure text,
     * and any other status from the row shows nothing. The dispatcher argument is not used here.
     */
    public static void showDownloadResultToast(CartableDispatcher dispatcher, Context context, long downloadId) {
        int status;
        if (context != null) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            if (cursor != null) {
                // Every path that cannot read a real status, meaning a null context, a null
                // cursor, no row or a missing status column, is set to 16, so those cases all show
                // the failure toast.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("status");
                    if (columnIndex >= 0) {
                        status = cursor.getInt(columnIndex);
                    } else {
                        status = 16;
                    }
                    cursor.close();
                } else {
                    cursor.close();
                    status = 16;
                }
            } else {
                status = 16;
            }
        } else {
            status = 16;
        }
        // Example: a row whose status column reads 8 shows the success toast and returns; a row
        // with status 2 passes both checks and the method ends without a toast.
        if (status == 8) {
            Toast.makeText(context, ResStrings.download_file_finished_successful, Toast.LENGTH_LONG).show();
            return;
        }
        if (status == 16) {
            Toast.makeText(context, ResStrings.download_file_finished_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns normally for an empty list; as soon as there is one element it throws whatever f_2.h
     * builds from the iterator, so no element is processed beyond the first check.
     */
    public static void throwIfNotEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw f_2.h(iterator);
        }
    }

    /**
     * Builds the highlighted list title for the search query from the fragment's E() result; kinds
     * 1, 10 and the default branch return null when E() is null, while 4, 14 and 21 pass E()
     * straight to ListUtils.highlight without that check.
     */
    @Override
    public SpannableString formatTitle(String query) {
        switch (kind) {
            case 1: {
                y_2 fragment = ((LeaveCartableController) target).fragment;
                return fragment.E() == null ? null : ListUtils.highlight(fragment.E(), query);
            }
            case 4:
                return ListUtils.highlight(((LoanListController) target).fragment.E(), query);
            case 10: {
                y_2 fragment = ((MissionCartableController) target).fragment;
                return fragment.E() == null ? null : ListUtils.highlight(fragment.E(), query);
            }
            case 14:
                return ListUtils.highlight(((DranoBexArchiveSearchPresenter) target).fragment.E(), query);
            case 21:
                return ListUtils.highlight(((DefaultCartableController) target).fragment.E(), query);
            default: {
                y_2 fragment = ((PayrollArchiveListFragment) target).fragment;
                return fragment.E() == null ? null : ListUtils.highlight(fragment.E(), query);
            }
        }
    }

    /**
     * Handles a tap on a list row. A new item opens its detail through the activity's access
     * check, and the same item at a different position only moves the selection.
     */
    @Override
    public void onCountChanged(int position) {
        switch (kind) {
            case 1: {
                LeaveCartableController controller = (LeaveCartableController) target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    // The pending extras are cleared first, so that earlier values in
                    // savedState do not affect this user selection.
                    activity.savedState = Bundle.EMPTY;
                    ListUtils.clearFocus(fragment.E());
                    // The bounds check guards the get below; a null item list or a position at or
                    // past the end does nothing, for example position 5 with 5 items is ignored.
                    if (fragment.itemsRecyclerView.getItems() != null && position < fragment.itemsRecyclerView.getItems().size()) {
                        // When the tapped item is not the one currently shown, its position is
                        // stored and handleAccessResult runs with a DetailOpenListener carrying
                        // that position, the code 1 and this controller; the other list kinds pass
                        // 3, 4, 5 or 6 in the same slot.
                        if (!((LeaveItemBase) fragment.itemsRecyclerView.getItems().get(position)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = position;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(controller.accessResult, PersonnelCommand.ViewLeaveDetail, new DetailOpenListener(position, 1, controller));
                            }
                        } else if (fragment.selectedTreeItemId != position) {
                            fragment.selectedTreeItemId = position;
                            fragment.itemsRecyclerView.setSelectedPosition(position);
                        }
                    }
                }
                return;
            }
            // Same flow as kind 1 with loan items, the GetLoanDetails command and listener code 3,
            // but without the clearFocus call that kind 1 makes.
            case 4: {
                LoanListController controller = (LoanListController) target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    activity.savedState = Bundle.EMPTY;
                    if (fragment.itemsRecyclerView.getItems() != null && position < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((LoanIdentifier) fragment.itemsRecyclerView.getItems().get(position)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = position;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(controller.accessResult, PersonnelCommand.GetLoanDetails, new DetailOpenListener(position, 3, controller));
                            }
                        } else if (fragment.selectedTreeItemId != position) {
                            fragment.selectedTreeItemId = position;
                            fragment.itemsRecyclerView.setSelectedPosition(position);
                        }
                    }
                }
                return;
            }
            case 10: {
                MissionCartableController controller = (MissionCartableController) target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    activity.savedState = Bundle.EMPTY;
                    if (fragment.itemsRecyclerView.getItems() != null && position < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((BaseMissionItem) fragment.itemsRecyclerView.getItems().get(position)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = position;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(controller.accessResult, PersonnelCommand.ViewMissionDetail, new DetailOpenListener(position, 4, controller));
                            }
                        } else if (fragment.selectedTreeItemId != position) {
                            fragment.selectedTreeItemId = position;
                            fragment.itemsRecyclerView.setSelectedPosition(position);
                        }
                    }
                }
                return;
            }
            // Uses the presenter's accessTag instead of an accessResult field for the access
            // check, with the GetDranoBexDetail command and listener code 5.
            case 14: {
                DranoBexArchiveSearchPresenter controller = (DranoBexArchiveSearchPresenter) target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    activity.savedState = Bundle.EMPTY;
                    if (fragment.itemsRecyclerView.getItems() != null && position < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((EventFilter) fragment.itemsRecyclerView.getItems().get(position)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = position;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(controller.accessTag, PersonnelCommand.GetDranoBexDetail, new DetailOpenListener(position, 5, controller));
                            }
                        } else if (fragment.selectedTreeItemId != position) {
                            fragment.selectedTreeItemId = position;
                            fragment.itemsRecyclerView.setSelectedPosition(position);
                        }
                    }
                }
                return;
            }
            // The default cartable has no item rows, so a row change is ignored.
            case 21:
                return;
            // Payroll rows go through the controller's access field with the salary slip detail
            // command and listener code 6.
            default: {
                PayrollArchiveListFragment controller = (PayrollArchiveListFragment) target;
                CartableFragment fragment = controller.fragment;
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    activity.savedState = Bundle.EMPTY;
                    if (fragment.itemsRecyclerView.getItems() != null && position < fragment.itemsRecyclerView.getItems().size()) {
                        if (!((SimpleCalculation) fragment.itemsRecyclerView.getItems().get(position)).equals(fragment.getSelectedItemView())) {
                            fragment.selectedTreeItemId = position;
                            if (fragment.E() != null) {
                                ((BaseActivity) fragment.E()).handleAccessResult(controller.access, PersonnelCommand.ViewPersonalSalarySlipDetails, new DetailOpenListener(position, 6, controller));
                            }
                        } else if (fragment.selectedTreeItemId != position) {
                            fragment.selectedTreeItemId = position;
                            fragment.itemsRecyclerView.setSelectedPosition(position);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Ignores kind and always treats target as a TreeAdapter; when its tree view has no listener
     * the tap is ignored.
     */
    public void onTreeNodeClicked(TreeNode node) {
        TreeRecyclerView recyclerView = ((TreeAdapter) target).treeView;
        TreeItem item = node.item;
        TreeViewListener listener = recyclerView.treeListener;
        if (listener != null) {
            CartableFragment fragment = ((FolderListCallback) listener).fragment;
            // Clears any pending folder position with -1 before openFolder runs, so a stale saved
            // position is not applied to the folder the user just picked. The tree item must be a
            // FolderKey or the cast throws.
            fragment.pendingFolderPosition = -1;
            fragment.openFolder((FolderKey) item, fragment.toolbarMenuHelper.createPrimarySpec());
        }
    }

    /**
     * Restarts a list from its first page: seen items are cleared, the recycler's page number is
     * reset to 1, and attach is called again with page 1 and a fresh secondary toolbar spec.
     */
    @Override
    public void onSelectionCleared() {
        switch (kind) {
            case 1: {
                LeaveCartableController controller = (LeaveCartableController) target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                // Leave, mission and payroll reload within fragment.selectedItem, while loan and
                // DranoBex pass null in that slot.
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
            case 4: {
                LoanListController controller = (LoanListController) target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(null, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
            case 10: {
                MissionCartableController controller = (MissionCartableController) target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
            case 14: {
                DranoBexArchiveSearchPresenter controller = (DranoBexArchiveSearchPresenter) target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(null, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
            case 21: {
                y_2 fragment = ((DefaultCartableController) target).fragment;
                // For the default cartable this revalidates the cached configuration through
                // ConfigurationFetchCallback 7 instead of reloading a list. It does nothing when the
                // fragment is detached.
                if (fragment.E() != null) {
                    MainActivity activity = (MainActivity) fragment.E();
                    Application application = activity.getApplication();
                    ConfigurationFetchCallback callback = new ConfigurationFetchCallback(7, activity);
                    AccessCode.AccessCodeRequest[] requests = activity.settingsProvider.getAccessCodeRequests(activity.getApplication());
                    ClientCachedData.validateCache(0, application, new ConfigurationCacheCallback(activity, application, callback, requests),
                            CacheKeys.KEYS);
                }
                return;
            }
            default: {
                PayrollArchiveListFragment controller = (PayrollArchiveListFragment) target;
                controller.clearSeenItems();
                CartableFragment fragment = controller.fragment;
                fragment.itemsRecyclerView.setPageNumber(1);
                controller.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
                return;
            }
        }
    }

    /**
     * Delays opening a hovered submenu: after 200 ms the menu entry following the hovered one is
     * closed and, if the item is enabled and has a submenu, its action runs with flag 4.
     */
    @Override
    public void onItemHoverEnter(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item) {
        m.e_2 popup = (m.e_2) target;
        Handler handler = popup.u;
        // A null token removes every pending callback and message on this handler, so moving over
        // a new item cancels any earlier pending hover action, not only the one for this menu.
        handler.removeCallbacksAndMessages(null);
        ArrayList menuInfos = popup.w;
        int size = menuInfos.size();
        int index = 0;
        // Linear search comparing each entry's b field to the menu by reference; when the end is
        // reached the index becomes -1.
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            }
            if (menu == ((m.d_2) menuInfos.get(index)).b) {
                break;
            }
            index++;
        }
        // A menu that is not in the list schedules nothing, leaving the handler empty after the
        // clear above.
        if (index == -1) {
            return;
        }
        index++;
        // The entry right after the hovered menu is captured now; when the hovered menu is the
        // last one, nextInfo is null and the posted action only handles the item itself.
        m.d_2 nextInfo = index < menuInfos.size() ? (m.d_2) menuInfos.get(index) : null;
        // Posted 200 ms ahead with the menu as token, so onItemHoverExit() can cancel exactly this callback with
        // removeCallbacksAndMessages(menu).
        handler.postAtTime(() -> { if (nextInfo != null) nextInfo.b.close(false); if (item.isEnabled() && item.hasSubMenu()) menu.performItemAction(item, 4); }, menu, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Decides between a delayed retry, a logout and the handler's normal error path, based on
     * errorCode and, for server errors, the reference code.
     */
    @Override
    public void handleNetworkError(ErrorInfo failure) {
        NetworkHandler handler = (NetworkHandler) target;
        // Errorcode 2000 does not reach the handler; it posts DispatchRunnable kind 25 on the main
        // looper 10 seconds later and logs the wait.
        if (failure.errorCode == 2000) {
            new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(25, this), 10000L);
            AppLogger.getInstance().log("NetworkHandlerAsync.onExceptionOccurred()", "Login is in progress. Wait for 10 seconds.");
            return;
        }
        AsyncOperationException.ServerError serverError = failure.serverError;
        // Reference codes are acted on only when the server error is present and its
        // referenceSoftwareGuid matches the constant compared here; any other error goes to
        // handleError at the end.
        if (serverError != null && ListUtils.isEqual(serverError.referenceSoftwareGuid, "00000000-0000-0000-0000-000000000000")) {
            int referenceCode = failure.serverError.referenceCode;
            // Code 23 skips the inner checks and drops straight to logout(2); code 25 logs out
            // with 0 instead.
            if (referenceCode != 23) {
                if (referenceCode == 25) {
                    handler.dismissProgress();
                    handler.logout(0);
                    return;
                }
                // Codes 10 to 14 leave the switch and reach logout(2) below. Example:
                // referenceCode 12 dismisses progress and calls logout(2), while 26 goes to
                // handleError.
                switch (referenceCode) {
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        break;
                    default:
                        handler.handleError(failure);
                        return;
                }
            }
            // Progress is dismissed before logout in both logout paths, so no progress dialog is
            // left over the logged-out screen.
            handler.dismissProgress();
            handler.logout(2);
            return;
        }
        handler.handleError(failure);
    }

    /**
     * Kind 23 hands the newest location to the given listener; any other kind clears a flag and
     * forwards a pending value, with target and value used as different types in each branch.
     */
    public void c(Object value) {
        switch (kind) {
            case 23: {
                com.google.android.gms.location.LocationListener callback = (com.google.android.gms.location.LocationListener) value;
                LocationResult result = (LocationResult) target;
                List locations = result.getLocations();
                // Delivers only the last element of getLocations(); earlier fixes in the same
                // result are not passed on.
                callback.onLocationChanged((Location) locations.get(locations.size() - 1));
                return;
            }
            default: {
                g4_2 state = ((l8.g_2) target).g;
                s7.g_2 pending;
                // The flag write and the read of the pending value happen under one lock on state,
                // so they are seen together by other code that locks the same object.
                synchronized (state) {
                    state.b = false;
                    pending = (s7.g_2) ((r1.f_2) state.a_3).c;
                }
                // The call with 2441 runs after the lock is released and is skipped when nothing
                // is pending.
                if (pending != null) {
                    ((l8.b_2) state.c).b(pending, 2441);
                }
                return;
            }
        }
    }

    /**
     * Inflates a holder for the given view type. Leave and mission lists use viewType 1 for date
     * headers and any other type for item rows; the default cartable returns null.
     */
    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 1: {
                ItemViewHolder holder;
                // Date headers share list_item_header for leave and mission rows; any other view
                // type gets the full leave row layout with its four views looked up once here, so
                // bindViewHolder can use the fields without searching again.
                if (viewType == 1) {
                    holder = new DateHeaderViewHolder(f_2.f(parent, R.layout.list_item_header, parent, false));
                } else {
                    View view = f_2.f(parent, R.layout.list_item_leave, parent, false);
                    ReceiverViewHolder leaveHolder = new ReceiverViewHolder(view);
                    holder = leaveHolder;
                    leaveHolder.titleText = (TextView) view.findViewById(R.id.list_item_leave__text_view_title);
                    leaveHolder.subtitleText = (TextView) view.findViewById(R.id.list_item_leave__text_view_sub_title);
                    leaveHolder.dateText = (TextView) view.findViewById(R.id.list_item_leave__text_view_date);
                    leaveHolder.typeIcon = (ImageView) view.findViewById(R.id.list_item_leave__image_view_type);
                }
                return holder;
            }
            // Loan, DranoBex and payroll lists have a single row layout and ignore viewType.
            case 4:
                return new PersonalLoanArchiveViewHolder(f_2.f(parent, R.layout.list_item_personal_loan_archive, parent, false));
            case 10: {
                ItemViewHolder holder;
                if (viewType == 1) {
                    holder = new DateHeaderViewHolder(f_2.f(parent, R.layout.list_item_header, parent, false));
                } else {
                    View view = f_2.f(parent, R.layout.list_item_mission, parent, false);
                    app.mission.ReceiverViewHolder missionHolder = new app.mission.ReceiverViewHolder(view);
                    holder = missionHolder;
                    missionHolder.titleText = (TextView) view.findViewById(R.id.list_item_mission__text_view_title);
                    missionHolder.subtitleText = (TextView) view.findViewById(R.id.list_item_mission__text_view_sub_title);
                    missionHolder.dateText = (TextView) view.findViewById(R.id.list_item_mission__text_view_date);
                    missionHolder.typeIcon = (ImageView) view.findViewById(R.id.list_item_mission__image_view_type);
                }
                return holder;
            }
            case 14:
                return new DranoBexViewHolder(f_2.f(parent, R.layout.list_item_effective_event, parent, false));
            case 21:
                return null;
            default:
                return new PayrollCalculationItemViewHolder(f_2.f(parent, R.layout.list_item_payroll_calculation, parent, false));
        }
    }

    /**
     * Adds the system bar, IME and display cutout insets to the toolbar's padding, top only for
     * top gravity and bottom only for bottom gravity, and only when the layout fits system
     * windows.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        DockedToolbarLayout layout = (DockedToolbarLayout) target;
        Boolean bottomFit = null;
        Boolean topFit = null;
        if (topFit != null && bottomFit != null && !topFit && !bottomFit) {
            return insets;
        }
        // The three inset types are combined, so an open keyboard counts toward the bottom value
        // the same way the navigation bar does.
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime() | WindowInsetsCompat.Type.displayCutout());
        int bottom = systemInsets.bottom;
        int top = systemInsets.top;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 48 and 80 are the top and bottom gravities.
        int defaultTop = layoutParams instanceof CoordinatorLayout.LayoutParams && (((CoordinatorLayout.LayoutParams) layoutParams).gravity & 48) == 48 && topFit == null && layout.getFitsSystemWindows() ? top : 0;
        int defaultBottom = layoutParams instanceof CoordinatorLayout.LayoutParams && (((CoordinatorLayout.LayoutParams) layoutParams).gravity & 80) == 80 && bottomFit == null && layout.getFitsSystemWindows() ? bottom : 0;
        // Example: a bottom-gravity layout that fits system windows with a 48 px bottom inset and
        // 16 px initial bottom padding gets 64 px bottom padding, and its top padding is
        // unchanged.
        int bottomPadding = bottomFit != null ? !bottomFit.booleanValue() ? 0 : bottom : defaultBottom;
        int topPadding = topFit != null ? !topFit.booleanValue() ? 0 : top : defaultTop;
        // The += writes the added inset back into the padding object's fields, and the updated
        // values are then applied to the view below.
        int paddingTop = padding.top += topPadding;
        int paddingBottom = padding.bottom += bottomPadding;
        // Start and end padding are reapplied unchanged; the insets are returned as received, so
        // views further down the tree still see them.
        view.setPaddingRelative(padding.start, paddingTop, padding.end, paddingBottom);
        return insets;
    }

    /**
     * Turns a profile installer diagnostic code into its constant name and logs it at debug level.
     */
    @Override
    public void onDiagnosticReceived(int code, Object data) {
        String message;
        switch (code) {
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_EXISTS:
                message = "DIAGNOSTIC_CURRENT_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST:
                message = "DIAGNOSTIC_CURRENT_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_EXISTS:
                message = "DIAGNOSTIC_REF_PROFILE_EXISTS";
                break;
            case ProfileInstaller.DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST:
                message = "DIAGNOSTIC_REF_PROFILE_DOES_NOT_EXIST";
                break;
            case ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED:
                message = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
                break;
            default:
                // Codes not listed above are logged as their plain decimal number.
                message = String.valueOf(code);
                break;
        }
        Log.d("ProfileInstaller", message);
    }

    @Override
    public void installProfileAndCheckStartup() {
        androidx.datastore.preferences.protobuf.k_2 handler = (NetworkHandler) target;
        Context context = handler.q;
        if (context != null) {
            BaseApplication.initSession((Application) context.getApplicationContext());
        }
        // A null context skips initialization and both login branches, but still reaches
        // handler.sendRequest() below. The application must be a BaseApplication, or the cast fails.
        if (context instanceof Application) {
            ServiceUrls.available((Application) context);
            ((BaseApplication) context).initAnalytics(true);
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ServiceUrls.available(activity.getApplication());
            ((BaseApplication) activity.getApplication()).initAnalytics(true);
        }
        // A BaseActivity context sends the request only when checkVersion() returns true and
        // always returns here; any other context, including an Application, sends unconditionally
        // below.
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).checkVersion()) {
                handler.sendRequest();
            }
            return;
        }
        handler.sendRequest();
    }

    /**
     * Fills a holder for the row at position, reading the item from the fragment's recycler view;
     * each kind casts the holder to the type its createViewHolder branch made.
     */
    @Override
    public void bindViewHolder(ItemViewHolder holder, int position, int viewType) {
        switch (kind) {
            case 1: {
                CartableFragment fragment = ((LeaveCartableController) target).fragment;
                // Leave item rows use viewType 3 and date headers use 1; any other type leaves the
                // holder untouched.
                if (viewType == 3) {
                    ReceiverViewHolder leaveHolder = (ReceiverViewHolder) holder;
                    FragmentActivity activity = fragment.E();
                    LeaveItemBase item = (LeaveItemBase) fragment.itemsRecyclerView.getItem(position);
                    TextView subtitleText = leaveHolder.subtitleText;
                    TextView dateText = leaveHolder.dateText;
                    TextView titleText = leaveHolder.titleText;
                    if (activity != null) {
                        // The instanceof chain picks the subtitle field and the time for each
                        // leave item class; an item matching none of them keeps whatever text the
                        // recycled holder already had, while the icon and typeface below are still
                        // set.
                        if (item instanceof LeaveItemByCreated) {
                            titleText.setText(item.requesterTitle);
                            LeaveItemByCreated createdItem = (LeaveItemByCreated) item;
                            subtitleText.setText(createdItem.label);
                            dateText.setText(CalendarSystem.getTimeText(activity, createdItem.createdTime));
                        } else if (item instanceof LeaveItem) {
                            titleText.setText(item.requesterTitle);
                            LeaveItem leaveItem = (LeaveItem) item;
                            subtitleText.setText(leaveItem.leaveId);
                            dateText.setText(CalendarSystem.getTimeText(activity, leaveItem.timestamp));
                        } else if (item instanceof LeaveItemByEnd) {
                            titleText.setText(item.requesterTitle);
                            LeaveItemByEnd endItem = (LeaveItemByEnd) item;
                            subtitleText.setText(endItem.label);
                            dateText.setText(CalendarSystem.getTimeText(activity, endItem.endTime));
                        } else if (item instanceof LeaveListItem) {
                            titleText.setText(item.requesterTitle);
                            LeaveListItem listItem = (LeaveListItem) item;
                            subtitleText.setText(listItem.title);
                            dateText.setText(CalendarSystem.getTimeText(activity, listItem.timestamp));
                        } else if (item instanceof LeaveItemByStart) {
                            titleText.setText(item.requesterTitle);
                            LeaveItemByStart startItem = (LeaveItemByStart) item;
                            subtitleText.setText(startItem.label);
                            dateText.setText(CalendarSystem.getTimeText(activity, startItem.startTime));
                        }
                        // Icons follow requestType: 0 and 1 are direct and edited direct requests,
                        // the even values 2, 4 and 6 share one copy icon, and the odd values 3, 5
                        // and 7 share its edited form; any other value sets resource 0, which
                        // clears the image.
                        ImageView typeIcon = leaveHolder.typeIcon;
                        int iconRes;
                        switch (item.requestType) {
                            case 0:
                                iconRes = R.drawable.ic_leave_request_to;
                                break;
                            case 1:
                                iconRes = R.drawable.ic_leave_request_edited_to;
                                break;
                            case 2:
                            case 4:
                            case 6:
                                iconRes = R.drawable.ic_leave_request_cc_bcc;
                                break;
                            case 3:
                            case 5:
                            case 7:
                                iconRes = R.drawable.ic_leave_request_edited_cc_bcc;
                                break;
                            default:
                                iconRes = 0;
                                break;
                        }
                        typeIcon.setImageResource(iconRes);
                        // Unviewed items get style 1, bold, on title and date; viewed ones get 0,
                        // normal, so a recycled holder never keeps the bold state of a previous
                        // row.
                        titleText.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                        dateText.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                    }
                } else if (viewType == 1) {
                    ((DateHeaderViewHolder) holder).bind((CartableDateItem) fragment.itemsRecyclerView.getItem(position), fragment.host);
                }
                return;
            }
            // A loan row shows its code, its created date in the fragment's calendar, two amounts
            // formatted with DecimalStyle.NONE, and a status icon.
            case 4: {
                PersonalLoanArchiveViewHolder loanHolder = (PersonalLoanArchiveViewHolder) holder;
                CartableController controller = (LoanListController) target;
                LoanIdentifier loan = (LoanIdentifier) controller.fragment.itemsRecyclerView.getItem(position);
                CalendarType calendarType = controller.fragment.host;
                loanHolder.titleText.setText(loan.loanCode);
                loanHolder.paymentDateText.setText(ListUtils.formatDateText(loan.createdTime, calendarType, null));
                TextView principalText = loanHolder.amountText;
                double principalAmount = loan.principalAmount;
                DecimalStyle style = DecimalStyle.NONE;
                principalText.setText(ListUtils.formatAmount(principalAmount, style));
                loanHolder.remainingAmountText.setText(ListUtils.formatAmount(loan.interestRate, style));
                ImageView statusIcon = loanHolder.statusImage;
                LoanStatus status = loan.loanStatus;
                int iconRes;
                // Only AMORTIZATION, SETTLEMENT and LOAN_GRANT have their own icons; every other
                // status shows the archive icon.
                switch (status) {
                    case AMORTIZATION:
                        iconRes = R.drawable.ic_loan_status_amortization;
                        break;
                    case SETTLEMENT:
                        iconRes = R.drawable.ic_loan_status_settlement;
                        break;
                    case LOAN_GRANT:
                        iconRes = R.drawable.ic_loan_status_loan_grant;
                        break;
                    default:
                        iconRes = R.drawable.ic_loan_status_archive;
                        break;
                }
                statusIcon.setImageResource(iconRes);
                return;
            }
            // Mirrors the leave branch for mission rows, with the same viewType 3 and 1 split and
            // the same detached-activity guard.
            case 10: {
                CartableFragment fragment = ((MissionCartableController) target).fragment;
                if (viewType == 3) {
                    app.mission.ReceiverViewHolder missionHolder = (app.mission.ReceiverViewHolder) holder;
                    FragmentActivity activity = fragment.E();
                    BaseMissionItem item = (BaseMissionItem) fragment.itemsRecyclerView.getItem(position);
                    TextView subtitleText = missionHolder.subtitleText;
                    TextView dateText = missionHolder.dateText;
                    TextView titleText = missionHolder.titleText;
                    if (activity != null) {
                        if (item instanceof MissionListItem) {
                            titleText.setText(item.requesterTitle);
                            MissionListItem listItem = (MissionListItem) item;
                            subtitleText.setText(listItem.displayName);
                            // Mission dates are always formatted in the Jalali calendar here,
                            // unlike the date headers, which use fragment.host.
                            StringUtils.setDateText(CalendarSystem.forType(CalendarType.JALALI), activity, listItem.dateTime, dateText);
                        } else if (item instanceof MissionRecordItem) {
                            titleText.setText(item.requesterTitle);
                            MissionRecordItem recordItem = (MissionRecordItem) item;
                            subtitleText.setText(recordItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(CalendarType.JALALI), activity, recordItem.timestamp, dateText);
                        } else if (item instanceof MissionSummaryItem) {
                            titleText.setText(item.requesterTitle);
                            MissionSummaryItem summaryItem = (MissionSummaryItem) item;
                            subtitleText.setText(summaryItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(CalendarType.JALALI), activity, summaryItem.timestamp, dateText);
                        } else if (item instanceof MissionTaskItem) {
                            titleText.setText(item.requesterTitle);
                            MissionTaskItem taskItem = (MissionTaskItem) item;
                            subtitleText.setText(taskItem.title);
                            StringUtils.setDateText(CalendarSystem.forType(CalendarType.JALALI), activity, taskItem.timestamp, dateText);
                        } else if (item instanceof MissionHistoryItem) {
                            titleText.setText(item.requesterTitle);
                            MissionHistoryItem historyItem = (MissionHistoryItem) item;
                            subtitleText.setText(historyItem.title);
                            // History items show sortTime rather than a timestamp field.
                            StringUtils.setDateText(CalendarSystem.forType(CalendarType.JALALI), activity, historyItem.sortTime, dateText);
                        }
                        ImageView typeIcon = missionHolder.typeIcon;
                        int iconRes;
                        switch (item.requestType) {
                            case 0:
                                iconRes = R.drawable.ic_mission_request_to;
                                break;
                            case 1:
                                iconRes = R.drawable.ic_mission_request_edited_to;
                                break;
                            case 2:
                            case 4:
                            case 6:
                                iconRes = R.drawable.ic_mission_request_cc_bcc;
                                break;
                            case 3:
                            case 5:
                            case 7:
                                iconRes = R.drawable.ic_mission_request_edited_cc_bcc;
                                break;
                            default:
                                iconRes = 0;
                                break;
                        }
                        typeIcon.setImageResource(iconRes);
                        titleText.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                        dateText.setTypeface(ListUtils.getTypeface(activity), !item.viewed ? 1 : 0);
                    }
                } else if (viewType == 1) {
                    ((DateHeaderViewHolder) holder).bind((CartableDateItem) fragment.itemsRecyclerView.getItem(position), fragment.host);
                }
                return;
            }
            // Every DranoBex row shows the assessee, creator and event type names, the occurrence
            // date in the fragment's calendar, and a polarity icon.
            case 14: {
                DranoBexViewHolder eventHolder = (DranoBexViewHolder) holder;
                CartableController controller = (DranoBexArchiveSearchPresenter) target;
                EventFilter event = (EventFilter) controller.fragment.itemsRecyclerView.getItem(position);
                CalendarType calendarType = controller.fragment.host;
                eventHolder.assesseeTitleTextView.setText(event.personnelName);
                eventHolder.creatorTitleTextView.setText(event.staffName);
                eventHolder.eventTitleTextView.setText(event.eventTypeName);
                eventHolder.occurDateTextView.setText(ListUtils.formatDateText(event.timestamp, calendarType, null));
                // Any polarity other than POSITIVE, including null, gets the negative icon.
                eventHolder.eventTypeImageView.setImageResource(event.polarity == Polarity.POSITIVE ? R.drawable.ic_positive_effective_event
                        : R.drawable.ic_negative_effective_event);
                // GONE rather than INVISIBLE, so rows without includePersonal take no space for
                // the attachment icon.
                eventHolder.attachmentImageView.setVisibility(event.includePersonal ? View.VISIBLE : View.GONE);
                return;
            }
            case 21:
                return;
            // Payroll rows show only the personnel code and a fixed icon; no date or status is
            // bound.
            default: {
                PayrollCalculationItemViewHolder calculationHolder = (PayrollCalculationItemViewHolder) holder;
                SimpleCalculation calculation = (SimpleCalculation) ((PayrollArchiveListFragment) target).fragment.itemsRecyclerView.getItem(position);
                calculationHolder.titleView.setText(calculation.personnelCode);
                calculationHolder.iconView.setImageResource(R.drawable.ic_payrol_calculation_item);
                return;
            }
        }
    }

    /**
     * Casts the fragment's E() result to AppCompatActivity for each list kind; a value of another
     * class throws ClassCastException, and null passes through as null.
     */
    @Override
    public AppCompatActivity getActivity() {
        switch (kind) {
            case 1:
                return (AppCompatActivity) ((LeaveCartableController) target).fragment.E();
            case 4:
                return (AppCompatActivity) ((LoanListController) target).fragment.E();
            case 10:
                return (AppCompatActivity) ((MissionCartableController) target).fragment.E();
            case 14:
                return (AppCompatActivity) ((DranoBexArchiveSearchPresenter) target).fragment.E();
            case 21:
                return (AppCompatActivity) ((DefaultCartableController) target).fragment.E();
            default:
                return (AppCompatActivity) ((PayrollArchiveListFragment) target).fragment.E();
        }
    }

    /**
     * Logs a profile installer result by name and passes the code on to the receiver held in
     * target.
     */
    @Override
    public void onResultReceived(int resultCode, Object data) {
        String message;
        switch (resultCode) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable; all others, including
        // unknown codes that log an empty message, go to debug.
        if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    /**
     * Delegates to the DataStore in target; this instance adds no behavior of its own to reads or
     * updates.
     */
    @Override
    public Object updateData(kotlin.jvm.functions.Function2 transform, kotlin.coroutines.Continuation continuation) {
        return ((DataStore) target).updateData(transform, continuation);
    }

    /**
     * Gives the empty-list message for each list kind, using an empty string when the fragment's
     * E() is null so the string lookup is never attempted.
     */
    @Override
    public String getTitle() {
        switch (kind) {
            case 1: {
                CartableFragment fragment = ((LeaveCartableController) target).fragment;
                // Leave, mission and the default cartable share the generic empty message; loan,
                // DranoBex and payroll each have their own text.
                return fragment.E() == null ? "" : f_2.t(fragment, R.string.fragment_cartable_empty_text_view_message);
            }
            case 4: {
                CartableFragment fragment = ((LoanListController) target).fragment;
                return fragment.E() == null ? "" : f_2.t(fragment, R.string.fragment_cartable_there_is_no_loan);
            }
            case 10: {
                CartableFragment fragment = ((MissionCartableController) target).fragment;
                return fragment.E() == null ? "" : f_2.t(fragment, R.string.fragment_cartable_empty_text_view_message);
            }
            case 14: {
                CartableFragment fragment = ((DranoBexArchiveSearchPresenter) target).fragment;
                return fragment.E() == null ? "" : f_2.t(fragment, R.string.fragment_cartable_there_is_no_effective_event);
            }
            case 21: {
                CartableFragment fragment = ((DefaultCartableController) target).fragment;
                return fragment.E() == null ? "" : f_2.t(fragment, R.string.fragment_cartable_empty_text_view_message);
            }
            default: {
                CartableFragment fragment = ((PayrollArchiveListFragment) target).fragment;
                return fragment.E() == null ? "" : f_2.t(fragment, R.string.fragment_cartable_there_is_no_payroll_calculation);
            }
        }
    }

    @Override
    public kotlinx.coroutines.flow.Flow getData() {
        return ((DataStore) target).getData();
    }

    /**
     * Removes only callbacks posted with this menu as token, which cancels the 200 ms action
     * scheduled by onItemHoverEnter without touching others.
     */
    @Override
    public void onItemHoverExit(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item) {
        ((m.e_2) target).u.removeCallbacksAndMessages(menu);
    }

    /**
     * Decides whether the coordinator layout draws on its own, then requests a new layout; a null
     * insets object skips both and returns null.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat insetsImpl = insets;
        CoordinatorLayout layout = (CoordinatorLayout) target;
        if (insets != null) {
            int systemInset = insets.getSystemWindowInsetTop();
            int index = 0;
            boolean willNotDraw = true;
            boolean hasInset;
            if (systemInset > 0) {
                hasInset = true;
            } else {
                hasInset = false;
            }
            // The layout draws when the top system inset is positive or it has a background.
            // Example: a 24 px top inset with no background gives setWillNotDraw(false), while 0
            // inset and no background gives true.
            layout.setWillNotDraw(hasInset || layout.getBackground() != null ? false : willNotDraw);
            if (!insetsImpl.isConsumed()) {
                int childCount = layout.getChildCount();
                for (; index < childCount; index++) {
                    View child = layout.getChildAt(index);
                    WeakHashMap viewState = null;
                    if (child.getFitsSystemWindows()
                            && ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).getBehavior() != null && insetsImpl.isConsumed()) {
                        break;
                    }
                }
            }
            // A new layout pass is requested on every non-null insets call, whether or not the
            // draw flag changed.
            layout.requestLayout();
        }
        return insets;
    }

    // Falls through to cancel() when biometric confirmation is unavailable or not enabled.
    public void showBiometricPrompt(Cancelable cancelable, FragmentActivity activity) {
        // The title is read from resources before any check, so this happens even when the method
        // goes straight to cancel().
        String title = activity.getString(ResStrings.dialog_biometrics__confirm_to_continue);
        // Stored before the checks so the cancel at the end and the prompt callback both reach the
        // same cancelable through this field.
        target = cancelable;
        // The prompt path runs only when the first status check gives neither 12 nor 1. A second
        // check must also avoid 11, and the biometric lock setting must read 1. Every other
        // outcome skips the prompt and calls cancel() directly.
        int status = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        if (status != 12 && status != 1) {
            int recheckedStatus = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
            if (recheckedStatus != 12 && recheckedStatus != 1 && recheckedStatus != 11) {
                Uri baseUri = ProviderContract.BASE_URI;
                // Reads the lock setting from the first column of the first row; a null cursor, an
                // empty result or any value other than 1 counts as disabled.
                Cursor cursor = activity.getContentResolver().query(ProviderContract.BIOMETRIC_LOCK_URI, null, null, null, null);
                int enabled;
                if (cursor == null) {
                    enabled = 0;
                } else {
                    enabled = cursor.moveToFirst() && cursor.getInt(0) == 1 ? 1 : 0;
                    cursor.close();
                }
                if (enabled != 0) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Executor executor;
                    // From API 28 the context's main executor is used; older versions wrap a
                    // Handler on the main looper, so the callback always runs on the main thread.
                    if (sdkInt >= 28) {
                        executor = androidx.core.content.ContextCompat.getMainExecutor(activity);
                    } else {
                        Handler handler = new Handler(activity.getMainLooper());
                        executor = handler::post;
                    }
                    PromptCallback callback = new PromptCallback(this, activity);
                    if (executor == null) {
                        throw new IllegalArgumentException("Executor must not be null.");
                    }
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    String negativeText = activity.getString(ResStrings.dialog_biometrics__button_negative);
                    // Title and negative-button text must both be non-empty. If either is missing
                    // this throws instead of falling back to cancel().
                    if (TextUtils.isEmpty(title)) {
                        throw new IllegalArgumentException("Title must be set and non-empty.");
                    }
                    if (TextUtils.isEmpty(negativeText)) {
                        throw new IllegalArgumentException("Negative text must be set and non-empty.");
                    }
                    TextUtils.isEmpty(negativeText);
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(title).setNegativeButtonText(negativeText).build();
                    // These early returns show no prompt and never call cancel(), so target
                    // keeps the cancelable. This includes being called after
                    // onSaveInstanceState().
                    if (fragmentManager == null) {
                        Log.e("BiometricPromptCompat",
                                "Unable to start authentication. Client fragment manager was null.");
                        return;
                    }
                    if (fragmentManager.isStateSaved()) {
                        Log.e("BiometricPromptCompat",
                                "Unable to start authentication. Called after onSaveInstanceState().");
                        return;
                    }
                    // Authentication runs with the PromptCallback built above; this path returns
                    // without calling cancel() and leaves the cancelable in target.
                    new BiometricPrompt(activity, executor, callback).authenticate(promptInfo);
                    return;
                }
            }
        }
        ((Cancelable) target).cancel();
        // target is cleared after cancel(), so a second call on this instance starts from a fresh
        // cancelable.
        target = null;
    }

    /**
     * Creates objects for Gson: kind 5 calls a stored no-argument constructor, and every other
     * kind builds an empty EnumSet from a stored Type.
     */
    @Override
    public Object construct() {
        switch (kind) {
            case 5: {
                Constructor constructor = (Constructor) target;
                try {
                    // Passes null as the argument array, which reflection treats as no arguments,
                    // so the constructor must take none.
                    return constructor.newInstance(null);
                } catch (InstantiationException exception) {
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", exception);
                } catch (InvocationTargetException exception) {
                    // Wraps the constructor's own exception instead of the reflection wrapper, so
                    // the real cause shows in the stack trace.
                    throw new RuntimeException("Failed to invoke " + constructor + " with no args", exception.getTargetException());
                } catch (IllegalAccessException exception) {
                    throw new AssertionError(exception);
                }
            }
            default: {
                Type type = (Type) target;
                if (!(type instanceof ParameterizedType)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                // Example: a type of EnumSet<TimeUnit> gives TimeUnit.class and an empty EnumSet
                // of it; a raw EnumSet, or one whose argument is a type variable or wildcard,
                // throws JsonIOException.
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    throw new JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                return EnumSet.noneOf((Class) elementType);
            }
        }
    }

    /**
     * Enqueues a DownloadManager request built from the CachedValue and returns its id. A
     * completion receiver is registered only when the value is persistent or enabled.
     */
    public long enqueueDownload(Context context, CachedValue download) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        // key supplies the download URL and rawValue the Cookie header, so a session can carry
        // over to the download request.
        Uri uri = Uri.parse(download.key);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.addRequestHeader("Cookie", (String) download.rawValue);
        request.addRequestHeader("User-Agent", CookieHttpClient.USER_AGENT);
        request.addRequestHeader("Accept", "*/*");
        // value serves as the notification title and as the file name in both destination choices
        // below.
        String title = download.value;
        request.setTitle(title);
        request.setNotificationVisibility(download.visibility);
        File directory = (File) download.file;
        // A directory in file saves to that directory under the title; without one the file goes
        // to the public Downloads folder under the same name.
        if (directory != null) {
            request.setDestinationUri(Uri.fromFile(new File(directory, title)));
        } else {
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);
        }
        long downloadId = downloadManager.enqueue(request);
        // Example: persistent false and enabled false returns the id at once, with no receiver and
        // target unchanged; either flag set registers a receiver.
        if (!download.persistent && !download.enabled) {
            return downloadId;
        }
        // The receiver is given this dispatcher and the download, and then replaces whatever
        // target held before.
        DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this, download);
        target = receiver;
        // Registered as exported for the system DOWNLOAD_COMPLETE broadcast.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED);
        return downloadId;
    }

    /**
     * Reloads the list at the chosen option position, which goes into the same argument slot that
     * onSelectionCleared fills with page 1.
     */
    @Override
    public void onOptionSelected(int position) {
        switch (kind) {
            case 1: {
                LeaveCartableController controller = (LeaveCartableController) target;
                controller.attach(controller.fragment.selectedItem, position, new RefreshCallback(0));
                return;
            }
            // Loan, the default cartable and payroll ignore the selection; case 10 leaves the
            // switch with break but has the same effect as return.
            case 4:
                break;
            case 10: {
                MissionCartableController controller = (MissionCartableController) target;
                controller.attach(controller.fragment.selectedItem, position, new RefreshCallback(0));
                break;
            }
            // DranoBex reloads with null in the selected item slot, matching its
            // onSelectionCleared call.
            case 14:
                ((DranoBexArchiveSearchPresenter) target).attach(null, position, new RefreshCallback(0));
                return;
            default:
                return;
        }
    }

    /**
     * Stores the delegate in the object held by target, runs b() on every queued entry in order,
     * then empties the queue and nulls its b field.
     */
    public void onDelegateCreated(com.google.android.gms.dynamic.LifecycleDelegate delegate) {
        g8.a_2 helper = (g8.a_2) target;
        helper.a = delegate;
        Iterator iterator = helper.c.iterator();
        while (iterator.hasNext()) {
            ((g8.k_2) iterator.next()).b();
        }
        // The queue is cleared only after every entry has run, so an entry that throws leaves the
        // rest in place.
        helper.c.clear();
        helper.b = null;
    }

    /**
     * The usual constructor for the list kinds, pairing a kind with the controller or other object
     * its branches cast.
     */
    public CartableDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 12 with a counter starting at 0 in target.
     */
    public CartableDispatcher() {
        kind = 12;
        target = new AtomicInteger(0);
    }

    /**
     * Kind 28 with target holding an AtomicBoolean set to the given value.
     */
    public CartableDispatcher(boolean value) {
        kind = 28;
        target = new AtomicBoolean(value);
    }
}

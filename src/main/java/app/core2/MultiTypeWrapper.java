/*
 * Packs many unrelated callbacks and wrappers into one class. kind records the role, target holds
 * the object that role works on, and each method casts target to the type it needs, so a method
 * called on an instance of another role fails. Roles include session start handling over a
 * SessionTracker, list and selection callbacks over a JalteRelController, navigation rail inset
 * padding, ContentInfo wrappers, insets controllers, a latch signal, a node provider, response
 * delivery through a HandlerExecutor and a telemetry Binder call. The session methods share
 * PersistedPreferences, where newSessionPending is set by the checks and cleared by beginSession.
 */
package app.core2;

import android.app.ActivityManager;
import android.content.ClipData;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.ContentInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import accessibility.NodeProviderApi26;
import accessibility.NodeProviderLegacy;
import app.access.PersonnelCommand;
import app.compat.AndroidApiHelper;
import com.google.android.gms.common.util.DefaultClock;
import app.dispatch.TaskRunner;
import app.itemselection.ItemViewHolder;
import app.itemselection.SelectionCallbacks;
import app.ui.DetailOpenListener;

import cartable.CartableDateItem;
import cartable.CartableFragment;
import cartable.DateHeaderViewHolder;
import cartable.RefreshCallback;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.material.navigationrail.NavigationRailView;
import delivery.ResponseRunnable;
import executor.HandlerExecutor;
import jalterel.ArchivedJalteRel;
import jalterel.DraftJalteRel;
import jalterel.JalteRelController;
import jalterel.JalteRelItem;
import jalterel.JalteRelViewHolder;
import jalterel.InboxJalteRel;
import jalterel.OutboxJalteRel;
import jalterel.ReferredJalteRel;
import androidx.core.graphics.Insets;
import insetcompat.LegacyInsetsController;
import network.QueueItem;
import networkresult.NetworkResult;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;
import com.google.android.gms.tasks.TaskCompletionSource;
import tasks.RemoteInvocation;
import telemetry.TelemetryServiceClient;
import telemetry.TelemetryServiceProxy;
import text.StringUtils;
import util.ListUtils;
import viewcompat.ContentInfoAccess;
import viewcompat.ContentInfoBuilderAccess;
import viewcompat.ContentInfoHolder;
import viewcompat.InsetsControllerImpl;

import androidx.core.view.WindowInsetsCompat;

import java.util.concurrent.CountDownLatch;

public class MultiTypeWrapper implements com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener, ContentInfoAccess, ContentInfoBuilderAccess, RemoteInvocation, SelectionCallbacks {
    // Selects which role this instance plays and how target is interpreted
    public final int kind;
    /**
     * The field is not final and is public, so it can be replaced after construction. The kind 13
     * constructor leaves it null.
     */
    public Object target;

    public MultiTypeWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Writes the interface token, then an int presence marker: 0 for a null TelemetryData target,
     * or 1 followed by the parcel data. It sends the parcel as transaction code 1 with no reply
     * parcel. The completion source gets its null result only after transact returns. Any
     * Throwable, checked or not, is rethrown through rethrow.
     */
    public void sendTelemetry(Object telemetryServiceClient, Object callback) {
        try {
            TelemetryServiceClient telemetryClient = (TelemetryServiceClient) telemetryServiceClient;
            TaskCompletionSource resultCallback = (TaskCompletionSource) callback;

            com.google.android.gms.internal.measurement.x_2 proxy = (TelemetryServiceProxy) telemetryClient.getService();
            Parcelable data = (TelemetryData) target;

            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(proxy.h);
            int writeFlags = 0;
            if (data == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            }

            try {
                proxy.g.transact(1, parcel, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                parcel.recycle();
            }
            resultCallback.setResult(null);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public AccessibilityNodeInfoCompat findPlaceholder(int position) {
        return null;
    }

    /**
     * count is treated as a list position. savedState is reset before the bounds check, so an
     * out-of-range count still clears it. A position holding a different item than the selected
     * view goes through handleAccessResult with a DetailOpenListener. When the item already
     * matches, only a changed selectedTreeItemId is updated and the row is highlighted.
     */
    @Override
    public void onCountChanged(int count) {
        JalteRelController controller = (JalteRelController) target;
        CartableFragment fragment = controller.fragment;

        if (fragment.E() == null) return;

        ((MainActivity) fragment.E()).savedState = Bundle.EMPTY;

        // A null list, or a position at or beyond the size (for example count 5 with 5 items),
        // ends the call without touching the selection.
        if (fragment.itemsRecyclerView.getItems() == null || count >= fragment.itemsRecyclerView.getItems().size()) return;

        if (!((JalteRelItem) fragment.itemsRecyclerView.getItems().get(count)).equals(fragment.getSelectedItemView())) {
            fragment.selectedTreeItemId = count;
            if (fragment.E() != null) {
                ((BaseActivity) fragment.E()).handleAccessResult(controller.accessKey, PersonnelCommand.ViewForgottonLogDetail, new DetailOpenListener(count, 10, controller));
            }
        } else if (fragment.selectedTreeItemId != count) {
            fragment.selectedTreeItemId = count;
            fragment.itemsRecyclerView.setSelectedPosition(count);
        }
    }

    /**
     * Each Boolean override is null, so all three steps fall back to the rail's fitsSystemWindows.
     * When that is true, the system bar top is added to top, the system bar bottom to bottom, and
     * the larger of the bar and cutout inset on the leading side to start. For example, a
     * left-to-right layout with bar left 0 and cutout left 80 adds 80 to start. End padding is
     * never changed, and the insets are returned unconsumed.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetCompat, com.google.android.material.internal.ViewUtils.RelativePadding viewPaddingState) {
        WindowInsetsCompat insetInfo = windowInsetCompat;
        // 7: system bars, 128: display cutout
        Insets systemBarInsets = insetInfo.getInsets(WindowInsetsCompat.Type.systemBars());
        Insets cutoutInsets = insetInfo.getInsets(128);

        NavigationRailView railView = (NavigationRailView) target;

        Boolean applyLeftInset = null;
        boolean leftEnabled = applyLeftInset != null ? applyLeftInset : railView.getFitsSystemWindows();
        if (leftEnabled) {
            viewPaddingState.top += systemBarInsets.top;
        }

        Boolean applyRightInset = null;
        boolean rightEnabled = applyRightInset != null ? applyRightInset : railView.getFitsSystemWindows();
        if (rightEnabled) {
            viewPaddingState.bottom += systemBarInsets.bottom;
        }

        Boolean applyHInset = null;
        boolean hEnabled = applyHInset != null ? applyHInset : railView.getFitsSystemWindows();
        if (hEnabled) {
            // In a right-to-left layout the start edge is the right side, so the right insets are
            // compared instead.
            if (com.google.android.material.internal.ViewUtils.isLayoutRtl(view)) {
                viewPaddingState.start += Math.max(systemBarInsets.right, cutoutInsets.right);
            } else {
                viewPaddingState.start += Math.max(systemBarInsets.left, cutoutInsets.left);
            }
        }

        view.setPaddingRelative(viewPaddingState.start, viewPaddingState.top, viewPaddingState.end, viewPaddingState.bottom);
        return windowInsetCompat;
    }

    public boolean handleCommand(int requestCode, int resultCode, Bundle extras) {
        return false;
    }

    /**
     * Works on wall-clock time. An expired session only marks newSessionPending. A new session
     * begins at once only when getMyMemoryState reports importance 100; otherwise the pending flag
     * waits for the next onSessionTick.
     */
    public void checkForegroundSession() {
        SessionTracker lifecycle = (SessionTracker) target;
        lifecycle.checkOnWorker();

        DispatcherFactory factory = (DispatcherFactory) lifecycle.host;
        PersistedPreferences session = factory.preferences;
        DispatcherFactory.checkComponent(session);

        DefaultClock clock = factory.clock;
        clock.getClass();

        if (session.isSessionExpired(System.currentTimeMillis())) {
            PersistedPreferences session2 = factory.preferences;
            DispatcherFactory.checkComponent(session2);
            session2.newSessionPending.set(true);

            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            if (processInfo.importance == 100) {
                MissionReplyRequest logger = factory.logger;
                DispatcherFactory.checkLogger(logger);
                logger.debugLog.log("Detected application was in foreground");
                clock.getClass();
                beginSession(System.currentTimeMillis());
            }
        }
    }

    /**
     * The expiry check runs before lastActivityTime is overwritten with timestamp, and an expired
     * session also resets the state manager. A pending flag, whether set now or on an earlier
     * call, starts a session at the same timestamp, and beginSession records that time again.
     */
    public void onSessionTick(long timestamp) {
        SessionTracker lifecycle = (SessionTracker) target;
        lifecycle.checkOnWorker();
        lifecycle.checkStarted();

        DispatcherFactory factory = (DispatcherFactory) lifecycle.host;
        PersistedPreferences session = factory.preferences;
        DispatcherFactory.checkComponent(session);

        if (session.isSessionExpired(timestamp)) {
            DispatcherFactory.checkComponent(session);
            session.newSessionPending.set(true);
            factory.getStateManager().resetState();
        }

        DispatcherFactory.checkComponent(session);
        session.lastActivityTime.set(timestamp);

        if (session.newSessionPending.get()) {
            beginSession(timestamp);
        }
    }

    /**
     * When the factory is disabled, this returns with nothing changed and newSessionPending left
     * as it was. Otherwise the steps run in this order: record the activity time, log
     * elapsedRealtime (time since boot, not timestamp), set the _sid property, store the id and
     * clear the pending flag, log the _s event, and log _ssr when a referrer is stored.
     */
    public void beginSession(long timestamp) {
        SessionTracker lifecycle = (SessionTracker) target;
        lifecycle.checkOnWorker();

        DispatcherFactory factory = (DispatcherFactory) lifecycle.host;
        if (!factory.isEnabled()) return;

        PersistedPreferences session = factory.preferences;
        DispatcherFactory.checkComponent(session);
        session.lastActivityTime.set(timestamp);

        factory.clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        MissionReplyRequest logger = factory.logger;
        DispatcherFactory.checkLogger(logger);
        logger.debugLog.logWithArg(elapsedRealtime, "Session started, time");

        // The session id is the start time in seconds
        long sessionId = timestamp / 1000;
        DispatcherOwner analytics = factory.eventRecorder;
        DispatcherFactory.checkRecorder(analytics);
        analytics.setProperty(timestamp, sessionId, "auto", "_sid");

        DispatcherFactory.checkComponent(session);
        // Integer division truncates, so for example a timestamp of 90,999 ms is stored as session
        // id 90.
        session.sessionId.set(sessionId);
        session.newSessionPending.set(false);

        Bundle sessionBundle = new Bundle();
        sessionBundle.putLong("_sid", sessionId);
        DispatcherFactory.checkRecorder(analytics);
        analytics.logEvent(timestamp, sessionBundle, "auto", "_s");

        String referrer = session.referrer.get();
        // TextUtils.isEmpty treats null and the empty string alike, so a missing or empty referrer
        // logs no _ssr event.
        if (!TextUtils.isEmpty(referrer)) {
            Bundle referrerBundle = new Bundle();
            referrerBundle.putString("_ffr", referrer);
            DispatcherFactory.checkRecorder(analytics);
            analytics.logEvent(timestamp, referrerBundle, "auto", "_ssr");
        }
    }

    @Override
    public String getTitle() {
        CartableFragment fragment = ((JalteRelController) target).fragment;
        // An empty string is returned when E() gives null, before f_2.t is reached.
        if (fragment.E() == null) return "";
        return androidx.datastore.preferences.protobuf.f_2.t(fragment, R.string.fragment_cartable_empty_text_view_message);
    }

    /**
     * viewType 3 fills a log row and viewType 1 binds a date header. Any other type leaves the
     * holder untouched.
     */
    @Override
    public void bindViewHolder(ItemViewHolder holder, int position, int viewType) {
        CartableFragment fragment = ((JalteRelController) target).fragment;
            if (viewType == 3) {
                JalteRelViewHolder logHolder = (JalteRelViewHolder) holder;
                FragmentActivity activity = fragment.E();
                JalteRelItem logItem = (JalteRelItem) fragment.itemsRecyclerView.getItem(position);
                CalendarType calendarType = fragment.host;

                // The item has already been fetched, but nothing is written to the holder when E()
                // returned null.
                if (activity == null) return;

                // Only these five item classes set the title, subtitle and date. Any other
                // JalteRelItem keeps the holder's previous texts but still gets its icon and
                // typefaces below.
                if (logItem instanceof InboxJalteRel) {
                    logHolder.titleView.setText(logItem.title);
                    logHolder.subtitleView.setText(((InboxJalteRel) logItem).subject);
                    StringUtils.showDate(CalendarSystem.forType(calendarType), activity, ((InboxJalteRel) logItem).date, logHolder.dateView);
                } else if (logItem instanceof OutboxJalteRel) {
                    logHolder.titleView.setText(logItem.title);
                    logHolder.subtitleView.setText(((OutboxJalteRel) logItem).subject);
                    StringUtils.showDate(CalendarSystem.forType(calendarType), activity, ((OutboxJalteRel) logItem).date, logHolder.dateView);
                } else if (logItem instanceof DraftJalteRel) {
                    logHolder.titleView.setText(logItem.title);
                    logHolder.subtitleView.setText(((DraftJalteRel) logItem).subject);
                    StringUtils.showDate(CalendarSystem.forType(calendarType), activity, ((DraftJalteRel) logItem).date, logHolder.dateView);
                } else if (logItem instanceof ArchivedJalteRel) {
                    logHolder.titleView.setText(logItem.title);
                    logHolder.subtitleView.setText(((ArchivedJalteRel) logItem).subject);
                    StringUtils.showDate(CalendarSystem.forType(calendarType), activity, ((ArchivedJalteRel) logItem).date, logHolder.dateView);
                } else if (logItem instanceof ReferredJalteRel) {
                    logHolder.titleView.setText(logItem.title);
                    logHolder.subtitleView.setText(((ReferredJalteRel) logItem).subject);
                    StringUtils.showDate(CalendarSystem.forType(calendarType), activity, ((ReferredJalteRel) logItem).date, logHolder.dateView);
                }

                int iconResId = 0;
                // Of the kinds 1 to 7, only 1 picks the edited-to icon, the even kinds pick
                // cc/bcc, and 3, 5 and 7 pick edited cc/bcc. 0 and any value outside 1 to 7 fall
                // back to the plain to icon.
                switch (logItem.recipientKind) {
                    case 1:
                        iconResId = R.drawable.ic_forgotten_log_request_edited_to;
                        break;
                    case 2:
                    case 4:
                    case 6:
                        iconResId = R.drawable.ic_forgotten_log_request_cc_bcc;
                        break;
                    case 3:
                    case 5:
                    case 7:
                        iconResId = R.drawable.ic_forgotten_log_request_edited_cc_bcc;
                        break;
                    default:
                        iconResId = R.drawable.ic_forgotten_log_request_to;
                        break;
                }

                logHolder.icon.setImageResource(iconResId);

                Typeface typeface = ListUtils.getTypeface(activity);
                // Unread items show the title and date in bold. The subtitle's typeface is never
                // set here.
                int style = !logItem.read ? Typeface.BOLD : Typeface.NORMAL;

                logHolder.titleView.setTypeface(typeface, style);
                logHolder.dateView.setTypeface(ListUtils.getTypeface(activity), !logItem.read ? Typeface.BOLD : Typeface.NORMAL);
                return;
            }

            if (viewType == 1) {
                DateHeaderViewHolder dateHolder = (DateHeaderViewHolder) holder;
                CartableDateItem dateItem = (CartableDateItem) fragment.itemsRecyclerView.getItem(position);
                CalendarType calendarType = fragment.host;
                dateHolder.bind(dateItem, calendarType);
        }
    }

    @Override
    public String toString() {
        // Only kind 6 wraps the ContentInfo's own text in ContentInfoCompat braces; every other
        // kind uses Object.toString.
        switch (kind) {
            case 6:
                return "ContentInfoCompat{" + (ContentInfo) target + "}";
            default:
                return super.toString();
        }
    }

    /**
     * delivered is set under queueItem.lock before the ResponseRunnable is handed to the
     * HandlerExecutor in target, so it is already true when the runnable runs.
     */
    public void enqueueRequest(QueueItem queueItem, NetworkResult networkResponse, TaskRunner callback) {
        synchronized (queueItem.lock) {
            queueItem.delivered = true;
        }
        queueItem.addMarker("post-response");
        ((HandlerExecutor) target).execute(new ResponseRunnable(queueItem, networkResponse, callback, 11, false));
    }

    /**
     * Reloads the selected item with the chosen option and passes a new RefreshCallback(0) on each
     * call.
     */
    @Override
    public void onOptionSelected(int selectedOption) {
        JalteRelController controller = (JalteRelController) target;
        RefreshCallback refreshCallback = new RefreshCallback(0);
        CartableFragment fragment = controller.fragment;
        controller.attach(fragment.selectedItem, selectedOption, refreshCallback);
    }

    public AccessibilityNodeInfoCompat findItem(int position) {
        return null;
    }

    /**
     * The kind 10 constructor creates a latch with count 1, so the first signal releases every
     * waiter and later calls change nothing.
     */
    @Override
    public void signal() {
        CountDownLatch latch = (CountDownLatch) target;
        latch.countDown();
    }

    @Override
    public int getFlags2() {
        ContentInfo contentInfo = (ContentInfo) target;
        return contentInfo.getFlags();
    }

    /**
     * Seen items are cleared and paging is reset to page 1 before attach reloads with 1 and a
     * fresh secondary spec from toolbarMenuHelper.
     */
    @Override
    public void onSelectionCleared() {
        JalteRelController controller = (JalteRelController) target;
        controller.clearSeenItems();

        CartableFragment fragment = controller.fragment;
        fragment.itemsRecyclerView.setPageNumber(1);

        controller.attach(fragment.selectedItem, 1, fragment.toolbarMenuHelper.createSecondarySpec());
    }

    @Override
    public ClipData getClip2() {
        ContentInfo contentInfo = (ContentInfo) target;
        return contentInfo.getClip();
    }

    /**
     * Only viewType 1 gets a header; every other type, not only 3, gets a forgotten-log row
     * holder.
     */
    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DateHeaderViewHolder(androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_header, parent, false));
        }
        View itemView = androidx.datastore.preferences.protobuf.f_2.f(parent, R.layout.list_item_forgotten_log, parent, false);
        return new JalteRelViewHolder(itemView);
    }

    /**
     * Each call builds a new ContentInfo from the builder and wraps it in a kind 6 instance inside
     * a ContentInfoHolder.
     */
    @Override
    public ContentInfoHolder build() {
        ContentInfo contentInfo = ((ContentInfo.Builder) target).build();
        return new ContentInfoHolder(new MultiTypeWrapper(contentInfo));
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public void setExtras(Bundle extras) {
        AndroidApiHelper.setExtras((ContentInfo.Builder) target, extras);
    }

    @Override
    public void setLinkUri(Uri uri) {
        AndroidApiHelper.setLinkUri((ContentInfo.Builder) target, uri);
    }

    /**
     * Passes the value to AndroidApiHelper.setFlags on the builder.
     */
    @Override
    public void setSource(int source) {
        AndroidApiHelper.setFlags((ContentInfo.Builder) target, source);
    }

    @Override
    public int getSource2() {
        ContentInfo contentInfo = (ContentInfo) target;
        return contentInfo.getSource();
    }

    /**
     * Returns null, not an empty string, when E() gives null.
     */
    @Override
    public SpannableString formatTitle(String title) {
        androidx.fragment.app.y_2 fragment = ((JalteRelController) target).fragment;
        if (fragment.E() == null) return null;
        return ListUtils.makeSpannable(fragment.E(), title);
    }

    /**
     * Casting a null result of E() yields null rather than throwing.
     */
    @Override
    public AppCompatActivity getActivity() {
        return (AppCompatActivity) ((JalteRelController) target).fragment.E();
    }

    /**
     * For kind 5, target is the ContentInfo.Builder returned by AndroidApiHelper, which build,
     * setExtras, setLinkUri and setSource cast and use.
     */
    public MultiTypeWrapper(ClipData clip, int source) {
        kind = 5;
        target = AndroidApiHelper.createContentInfoBuilder(clip, source);
    }

    public MultiTypeWrapper(View view) {
        kind = 8;

        // On API 30 and later the view is stored on an InsetsControllerImpl; earlier versions get
        // a LegacyInsetsController.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerImpl controller = new InsetsControllerImpl(view);
            controller.view = view;
            target = controller;
        } else {
            target = new LegacyInsetsController(view);
        }
    }

    /**
     * Wraps an existing WindowInsetsController, so the InsetsControllerImpl is given no view.
     */
    public MultiTypeWrapper(WindowInsetsController insetsController) {
        kind = 8;

        InsetsControllerImpl controller = new InsetsControllerImpl(null);
        controller.controller = insetsController;
        target = controller;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged and unchecked. The
        // RuntimeException return type only lets callers write throw rethrow(e); no value is ever
        // returned.
        throw (T) throwable;
    }

    /**
     * kind 10 gets a one-count latch for signal. kind 11 gets a node provider chosen by API level
     * (26 and up, or legacy) that receives this wrapper. kind 13 leaves target at its default
     * null, and every other kind sets it to null explicitly.
     */
    public MultiTypeWrapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 10:
                target = new CountDownLatch(1);
                break;

            case 11:
                if (Build.VERSION.SDK_INT >= 26) {
                    target = new NodeProviderApi26(this);
                    break;
                }
                target = new NodeProviderLegacy(this);
                break;

            case 13:
                break;

            default:
                target = null;
        }
    }

    public MultiTypeWrapper(ContentInfo contentInfo) {
        kind = 6;

        // Calling getClass on null throws NullPointerException, so a null ContentInfo is rejected
        // before target is set.
        if (contentInfo == null) {
            contentInfo.getClass();
        }

        target = contentInfo;
    }

    /**
     * For kind 3, target becomes a HandlerExecutor over the given handler, which is where
     * enqueueRequest posts responses.
     */
    public MultiTypeWrapper(Handler handler) {
        kind = 3;
        int executionFlags = 4;
        target = new HandlerExecutor(handler, executionFlags);
    }
}

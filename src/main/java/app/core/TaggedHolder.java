/*
 * One class whose int kind picks which of several unrelated roles an instance plays, keeping that
 * role's state in two untyped slots, first and second. Each method casts those slots to the types
 * its role expects, so a method must only be called on an instance built for that role. The roles
 * cover a semaphore-guarded pool of region decoders, view-model factories for shift data, an emoji
 * span collector, saved-state registry operations, a lazily fetched remote UI-settings wrapper,
 * splash-screen theming, trigger-registration failure handling with a doubling retry delay, and
 * failing pending results and task sources. Constructors set kind and fill the slots, and some
 * also attach listeners or build a shared factory as a side effect.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.u0_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.q_2;

import com.jaltetec.didgah.common.onboarding.ItemComparator;
import android.app.Activity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Api;
import app.apimanager.ApiConnection;

import app.cartable.CartableDispatcher;
import app.changeshift.ChoiceHolder;
import app.changeshift.IncorrectPatternDate;
import app.changeshift.SelectionViewModel;
import app.changeshift.ShiftItem;
import app.changeshift.ShiftListViewModel;
import app.changeshift.ShiftPeriod;
import com.google.android.gms.common.internal.Preconditions;
import androidx.core.content.ContextCompat;
import app.core2.DelayedTask;
import app.core2.DispatcherFactory;
import app.core2.DispatcherOwner;
import app.core2.Flags;
import app.core2.Logger;
import app.core2.MeasurementConfig;
import app.core2.PersistentStore;
import app.emoji.EmojiCallback;
import app.emoji.EmojiConfig;
import app.emoji.EmojiMetadata;
import app.emoji.EmojiSpan;
import app.emoji.EmojiSpannable;
import app.emojiedit.EmojiEditableFactory;
import app.emojiedit.EmojiTextWatcher;
import app.ess.dispatch.CallbackDispatcher;
import app.fonts.FontResult;
import app.maps.RemoteMapDelegate;
import app.maps.RemoteUiSettings;
import com.google.android.gms.common.GoogleApiAvailability;
import app.playservices.StringIds;
import app.posting.PostedRunnable;
import app.registry.StateRegistry;
import remotework.ModeDispatcher;
import validation.Checks;
import kotlin.reflect.KClass;
import app.savedstate.StateProvider;
import app.spans.SpanFactory;
import app.splashscreen.SplashAttr;
import app.splashscreen.SplashPreDrawListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import text.StringUtils;

import androidx.lifecycle.viewmodel.CreationExtras;


public class TaggedHolder implements EmojiCallback, u0_2, OnCompleteListener {
    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * Role-specific state: a semaphore, a registry, an activity, a map, a list or a cached
     * wrapper, depending on kind.
     */
    public Object first;
    /**
     * Role-specific companion to first, such as a concurrent map, a package name, a handler or a
     * lazily created wrapper.
     */
    public Object second;

    /**
     * Chooses slot contents by kind. Choreographer.getInstance throws on a thread with no Looper,
     * so kind 5 must be built on a looper thread.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.first = Choreographer.getInstance();
                this.second = Looper.myLooper();
                break;
            case 15:
                // Kind 15 keeps two weak-keyed maps, each wrapped for synchronized access; an
                // entry goes away once its key is garbage collected, and notifyListeners copies
                // both maps under their own locks.
                this.first = Collections.synchronizedMap(new WeakHashMap<>());
                this.second = Collections.synchronizedMap(new WeakHashMap<>());
                break;
            case 25:
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                this.first = new SparseIntArray();
                this.second = availability;
                break;
            default:
                // Pool of region decoders: permits for free decoders, decoder -> in-use flag
                this.first = new Semaphore(0, true);
                this.second = new ConcurrentHashMap();
                break;
        }
    }

    public TaggedHolder(int kind, Object second) {
        this.kind = kind;
        this.second = second;
    }

    public TaggedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public TaggedHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * The argument order is second then first, the reverse of the three-argument constructor.
     */
    public TaggedHolder(Object second, Object first, int kind, boolean flag) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public TaggedHolder(ApiConnection apiConnection, EmojiConfig emojiConfig, int i) {
        this.kind = 16;
        this.second = apiConnection;
        this.first = emojiConfig;
    }

    /**
     * Kind 21 keeps the registry in first and also wraps it in a nested kind-20 holder in second;
     * any other kind stores only the registry.
     */
    public TaggedHolder(StateRegistry registryImpl, int i) {
        this.kind = i;
        switch (i) {
            case 21:
                this.first = registryImpl;
                this.second = new TaggedHolder(registryImpl, 20);
                break;
            default:
                this.first = registryImpl;
                break;
        }
    }

    /**
     * Kind 24 records the package that owns a Play services string resource, so getResourceString
     * can look up other strings by name in that same package; a null context throws from
     * checkNotNull.
     */
    public TaggedHolder(Context context) {
        this.kind = 24;
        Preconditions.checkNotNull(context);
        Resources resources = context.getResources();
        this.first = resources;
        this.second = resources.getResourcePackageName(StringIds.common_google_play_services_unknown_issue);
    }

    public TaggedHolder(ConstraintLayout constraintLayout, MaterialButton materialButton, RecyclerView recyclerView) {
        this.kind = 6;
        this.first = materialButton;
        this.second = recyclerView;
    }

    /**
     * Kind 19 attaches an emoji text watcher to the field and installs a process-wide editable
     * factory on it.
     */
    public TaggedHolder(EditText editText) {
        this.kind = 19;
        this.first = editText;
        EmojiTextWatcher textWatcher = new EmojiTextWatcher(editText);
        this.second = textWatcher;
        editText.addTextChangedListener(textWatcher);
        // Double-checked lazy creation: the unlocked check skips the lock once the factory exists,
        // and the second check under the lock stops two threads from each building one.
        if (EmojiEditableFactory.instance == null) {
            Object lock = EmojiEditableFactory.lock;
            synchronized (lock) {
                if (EmojiEditableFactory.instance == null) {
                    EmojiEditableFactory factory = new EmojiEditableFactory();
                    try {
                        // A failed class lookup is swallowed, so the factory is still published
                        // and installed, with changeWatcherClass left unset.
                        EmojiEditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EmojiEditableFactory.class.getClassLoader());
                    } catch (Throwable ignored) {
                    }
                    EmojiEditableFactory.instance = factory;
                }
            }
        }
        // Editables that the field creates from now on come from the shared factory.
        editText.setEditableFactory(EmojiEditableFactory.instance);
    }

    public TaggedHolder(RemoteMapDelegate remoteMapDelegate) {
        this.kind = 3;
        new HashMap();
        new HashMap();
        // Throws before any state is stored if the delegate is null.
        Preconditions.checkNotNull(remoteMapDelegate);
        this.first = remoteMapDelegate;
    }

    public TaggedHolder(String str, Api.AbstractClientBuilder viewFinder, Api.ClientKey apiOptions) {
        this.kind = 12;
        this.second = str;
        this.first = viewFinder;
    }

    /**
     * second starts as a CallbackDispatcher and is replaced by setupPreDrawListener.
     */
    public TaggedHolder(Activity splashActivity) {
        this.kind = 22;
        this.first = splashActivity;
        this.second = new CallbackDispatcher(29);
    }

    /**
     * Kind 23 collects "name=value" strings in first for toString, which prints them after the
     * simple class name of obj.
     */
    public TaggedHolder(Object obj) {
        this.kind = 23;
        Preconditions.checkNotNull(obj);
        this.second = obj;
        this.first = new ArrayList();
    }

    /**
     * Holds the pool monitor for the whole drain. Each pass takes a free decoder through
     * acquireFree, which blocks for a permit and re-enters the same monitor, then recycles and
     * removes it, until the map is empty.
     */
    public static void recycleAll(TaggedHolder taggedHolder) {
        synchronized (taggedHolder) {
            while (!((ConcurrentHashMap) taggedHolder.second).isEmpty()) {
                BitmapRegionDecoder acquireFree = taggedHolder.acquireFree();
                acquireFree.recycle();
                ((ConcurrentHashMap) taggedHolder.second).remove(acquireFree);
            }
        }
    }

    /**
     * Finds the decoder by identity with a linear scan. If it is not in the map or is already
     * marked free, it returns without releasing, so a second release of one decoder cannot add an
     * extra permit.
     */
    public static void release2(TaggedHolder taggedHolder, BitmapRegionDecoder bitmapRegionDecoder) {
        synchronized (taggedHolder) {
            Iterator it = ((ConcurrentHashMap) taggedHolder.second).entrySet().iterator();
            Map.Entry entry;
            do {
                if (!it.hasNext()) {
                    return;
                }
                entry = (Map.Entry) it.next();
            } while (bitmapRegionDecoder != entry.getKey());
            if (!((Boolean) entry.getValue()).booleanValue()) {
                return;
            }
            // The flag is flipped under the lock, and the permit is released after the lock is
            // dropped.
            entry.setValue(Boolean.FALSE);
        }
        ((Semaphore) taggedHolder.first).release();
    }

    public static boolean isPoolEmpty(TaggedHolder taggedHolder) {
        boolean isEmpty;
        synchronized (taggedHolder) {
            isEmpty = ((ConcurrentHashMap) taggedHolder.second).isEmpty();
        }
        return isEmpty;
    }

    /**
     * Stops tracking this holder's task source by removing it from the map in the second slot of
     * the holder referenced by second.
     */
    @Override
    public void onComplete(Task task) {
        ((Map) ((TaggedHolder) this.second).second).remove((TaskCompletionSource) this.first);
    }

    /**
     * The requested class is ignored; kind 10 builds a selection view model, and every other kind
     * builds a sorted shift list.
     */
    @Override
    public s0_2 b(Class cls) {
        switch (this.kind) {
            case 10:
                ChoiceHolder lastShift = (ChoiceHolder) this.first;
                List<ShiftItem> shiftItemList = (List) this.second;
                SelectionViewModel viewModel = new SelectionViewModel();
                int i = 0;
                // With no previous choice, no alternative shift or no item list, the selection is
                // index 0.
                if (lastShift == null || lastShift.alternativeShift == null || shiftItemList == null) {
                    viewModel.selectedIndex = 0;
                } else {
                    while (i < shiftItemList.size()) {
                        // The stored index is one past the matching position, so 0 is free to mean
                        // none chosen. A match at position 2 gives selectedIndex 3. With no match,
                        // the field keeps whatever value a new SelectionViewModel starts with.
                        if (TextUtils.equals(shiftItemList.get(i).description, lastShift.alternativeShift.shiftGuid)) {
                            i++;
                            viewModel.selectedIndex = i;
                            break;
                        }
                        i++;
                    }
                }
                return viewModel;
            default:
                List<ChoiceHolder> choiceHolders = (List) this.first;
                List<ShiftPeriod> shiftPeriods = (List) this.second;
                ShiftListViewModel viewModel2 = new ShiftListViewModel();
                // When either list is null, shifts is never assigned and keeps the view model's
                // initial value.
                if (shiftPeriods != null && choiceHolders != null) {
                    viewModel2.shifts = new ArrayList();
                    for (ShiftPeriod shiftPeriod : shiftPeriods) {
                        for (ChoiceHolder choiceHolder : choiceHolders) {
                            // A holder whose id matches a period's start or end date is copied
                            // once for that period; the else stops a holder matching both dates
                            // from being added twice. A holder matching several periods appears
                            // once per period.
                            IncorrectPatternDate incorrectPatternDate = shiftPeriod.start;
                            if (incorrectPatternDate != null && incorrectPatternDate.date == choiceHolder.id) {
                                viewModel2.shifts.add(new ChoiceHolder(choiceHolder));
                            } else {
                                IncorrectPatternDate incorrectPatternDate2 = shiftPeriod.end;
                                if (incorrectPatternDate2 != null && incorrectPatternDate2.date == choiceHolder.id) {
                                    viewModel2.shifts.add(new ChoiceHolder(choiceHolder));
                                }
                            }
                        }
                    }
                    // Sorting runs after every period has been scanned, so the output order
                    // depends on the comparator and not on the period order.
                    Collections.sort(viewModel2.shifts, new ItemComparator(2));
                }
                return viewModel2;
        }
    }

    /**
     * Both branches delegate to b, and the creation extras are not used.
     */
    @Override
    public s0_2 c(Class cls, CreationExtras extras) {
        int i = this.kind;
        if (i == 10) {
            return b(cls);
        }
        return b(cls);
    }

    @Override
    public boolean addSpan(CharSequence charSequence, int start, int end, EmojiMetadata metadata) {
        // Metadata with bit 4 set gets no span; returning true keeps the scan going.
        if ((metadata.flags & 4) > 0) {
            return true;
        }
        // The wrapper is created only on the first emoji that needs a span. An existing Spannable
        // is wrapped in place, and any other text is copied into a SpannableString first.
        if (((EmojiSpannable) this.first) == null) {
            this.first = new EmojiSpannable(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        // Null check of the span factory
        ((SpanFactory) this.second).getClass();
        ((EmojiSpannable) this.first).setSpan(new EmojiSpan(metadata), start, end, 33);
        return true;
    }

    @Override
    public Object getResult() {
        // Null when no span was added, meaning the text had nothing to replace.
        return (EmojiSpannable) this.first;
    }

    /**
     * Waits for a permit before taking the monitor, so a blocked caller does not hold the lock
     * that release2 needs. Then it marks the first free decoder in use and returns it, or null if
     * no entry is free.
     */
    public BitmapRegionDecoder acquireFree() {
        ((Semaphore) this.first).acquireUninterruptibly();
        synchronized (this) {
            for (Map.Entry entry : (Set<Map.Entry>) ((ConcurrentHashMap) this.second).entrySet()) {
                if (!((Boolean) entry.getValue()).booleanValue()) {
                    entry.setValue(Boolean.TRUE);
                    return (BitmapRegionDecoder) entry.getKey();
                }
            }
            return null;
        }
    }

    /**
     * Stores one "name=value" entry; String.valueOf renders null as "null". addParam(5, "count")
     * stores "count=5".
     */
    public void addParam(Object obj, String str) {
        ((ArrayList) this.first).add(StringUtils.concat(str, "=", String.valueOf(obj)));
    }

    /**
     * Each key can be read once: it is removed on read, and the whole restored bundle is dropped
     * once it empties. A missing key or a fully consumed bundle gives null. Calling before
     * performRestore throws.
     */
    public Bundle consumeRestoredState(String str) {
        StateRegistry theRegistry = (StateRegistry) this.first;
        if (theRegistry.restored) {
            Bundle result = theRegistry.restoredState;
            if (result == null) {
                return null;
            }
            Bundle bundle = result.containsKey(str) ? result.getBundle(str) : null;
            result.remove(str);
            if (result.isEmpty()) {
                theRegistry.restoredState = null;
            }
            return bundle;
        }
        throw new IllegalStateException("You can 'consumeRestoredStateForKey' only after the corresponding component has moved to the 'CREATED' state");
    }

    /**
     * Turns the Kotlin class into its Java class and delegates to c.
     */
    public s0_2 k(KClass classRef, CreationExtras extras) {
        int i = this.kind;
        return c(kotlin.jvm.JvmClassMappingKt.getJavaClass(classRef), extras);
    }

    /**
     * Scans the providers under the registry lock for the fixed provider key and returns null when
     * it is absent.
     */
    public StateProvider findSavedStateHandlesProvider() {
        StateRegistry theRegistry = (StateRegistry) this.first;
        synchronized (theRegistry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) theRegistry.providers.entrySet()) {
                String key = (String) entry.getKey();
                StateProvider value = (StateProvider) entry.getValue();
                if (Checks.areEqual(key, "androidx.lifecycle.internal.SavedStateHandlesProvider")) {
                    return value;
                }
            }
            return null;
        }
    }

    public String getResourceString(String str) {
        // getIdentifier returns 0 when the package has no string resource with that name, and that
        // case is reported as null and not as an exception.
        int identifier = ((Resources) this.first).getIdentifier(str, "string", (String) this.second);
        if (identifier == 0) {
            return null;
        }
        return ((Resources) this.first).getString(identifier);
    }

    /**
     * The first call asks the remote delegate for the UI-settings binder and caches the wrapper in
     * second, so later calls make no remote call. queryLocalInterface returns a local
     * implementation when one exists in this process; otherwise the binder is wrapped in a proxy.
     * A null binder still caches a wrapper around null.
     */
    public ModeDispatcher getUiSettings() {
        try {
            if (((ModeDispatcher) this.second) == null) {
                com.google.android.gms.internal.measurement.x_2 delegate = (RemoteMapDelegate) this.first;
                Parcel parcel = delegate.d(delegate.K(), 25);
                RemoteUiSettings remoteUiSettings = null;
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    remoteUiSettings = queryLocalInterface instanceof RemoteUiSettings ? (RemoteUiSettings) queryLocalInterface : new RemoteUiSettings(readStrongBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4);
                }
                // The reply parcel is recycled once the binder has been read from it.
                parcel.recycle();
                this.second = new ModeDispatcher(10, remoteUiSettings);
            }
            return (ModeDispatcher) this.second;
        } catch (RemoteException e) {
            throw new com.google.android.gms.maps.model.RuntimeRemoteException(e);
        }
    }

    /**
     * Must run on the worker thread, which checkOnWorkerThread enforces. Clears the registering
     * flag, sorts the failure into retry-now, retry-later or drop, and then re-queues the trigger,
     * schedules a retry or saves its timestamp.
     */
    public void onTriggerFailure(Throwable throwable) {
        zzoh trigger = (zzoh) this.first;
        DispatcherOwner owner = (DispatcherOwner) this.second;
        owner.checkOnWorkerThread();
        owner.registering = false;
        DispatcherFactory factory = owner.factory;
        MeasurementConfig config = factory.config;
        Logger logger = factory.logger;
        boolean classify = config.isEnabled(null, Flags.CLASSIFY_TRIGGER_ERRORS);
        // 1: retriable, 2: retry later with a growing delay, 3: drop the trigger
        int outcome = 2;
        // With classification off, or a null message, the outcome stays at retry-later.
        if (classify) {
            String message = throwable.getMessage();
            owner.backgroundRestricted = false;
            if (message != null) {
                if (!(throwable instanceof IllegalStateException) && !message.contains("garbage collected")
                        && !throwable.getClass().getSimpleName().equals("ServiceUnavailableException")) {
                    // A SecurityException about READ_DEVICE_CONFIG is left as retry-later; any
                    // other SecurityException drops the trigger.
                    if (throwable instanceof SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        outcome = 3;
                    }
                } else {
                    if (message.contains("Background")) {
                        owner.backgroundRestricted = true;
                    }
                    outcome = 1;
                }
            }
        }
        // The decrement maps outcomes 1, 2 and 3 to 0, 1 and 2. So 0 falls through to the
        // retriable path at the end, 1 takes the delayed-retry path, and 2 drops the URI.
        if (--outcome != 0) {
            if (outcome != 1) {
                DispatcherFactory.checkLogger(logger);
                logger.error.logWithArgs(Logger.safeArg(factory.identity().getAppId()), throwable, "registerTriggerAsync failed. Dropping URI. App ID, Throwable");
                // A dropped trigger still has its timestamp saved, and the delay is reset before
                // the next pending trigger is processed.
                saveUriTimestamps();
                owner.retryDelay = 1;
                owner.processNext();
                return;
            }
            owner.pendingTriggers().add(trigger);
            // Once the delay passes the configured maximum it resets to 1, and the re-queued
            // trigger is not scheduled on this call.
            if (owner.retryDelay > ((Integer) Flags.MAX_RETRY_DELAY.get(null)).intValue()) {
                owner.retryDelay = 1;
                DispatcherFactory.checkLogger(logger);
                logger.warn.logWithArgs(Logger.safeArg(factory.identity().getAppId()), Logger.safeArg(throwable.toString()),
                        "registerTriggerAsync failed. May try later. App ID, throwable");
                return;
            }
            DispatcherFactory.checkLogger(logger);
            logger.warn.logWithFlags("registerTriggerAsync failed. App ID, delay in seconds, throwable", Logger.safeArg(factory.identity().getAppId()),
                    Logger.safeArg(String.valueOf(owner.retryDelay)), Logger.safeArg(throwable.toString()));
            int delay = owner.retryDelay;
            if (owner.retryTask == null) {
                owner.retryTask = new DelayedTask(owner, factory, 1);
            }
            // The delay is in seconds and is doubled after each schedule: 1, 2, 4, 8 and so on up
            // to the cap. The retry task is created once and reused.
            owner.retryTask.schedule(delay * 1000L);
            int currentDelay = owner.retryDelay;
            owner.retryDelay = currentDelay + currentDelay;
            return;
        }
        DispatcherFactory.checkLogger(logger);
        logger.warn.logWithArgs(Logger.safeArg(factory.identity().getAppId()), Logger.safeArg(throwable.toString()),
                "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable");
        // A retriable failure resets the delay and re-queues the trigger without scheduling a
        // retry here.
        owner.retryDelay = 1;
        owner.pendingTriggers().add(trigger);
    }

    /**
     * Result code 0 means success and posts the typeface; any other code posts a failure carrying
     * that code. Both run the callback on the handler's thread and not the caller's.
     */
    public void onFontResult(FontResult fontResult) {
        Handler handler = (Handler) this.second;
        CartableDispatcher callback = (CartableDispatcher) this.first;
        int resultCode = fontResult.resultCode;
        if (resultCode == 0) {
            Typeface tf = fontResult.typeface;
            handler.post(new PostedRunnable(16, callback, tf));
        } else {
            handler.post(new q_2(resultCode, 5, callback));
        }
    }

    /**
     * Attaches the registry if needed and must run before the owner reaches STARTED, and only
     * once. Afterwards restoredState holds the nested bundle under the registry key, or null when
     * the bundle or the key is absent.
     */
    public void performRestore(Bundle bundle) {
        StateRegistry theRegistry = (StateRegistry) this.first;
        androidx.lifecycle.LifecycleOwner lifecycleOwner = theRegistry.owner;
        if (!theRegistry.attached) {
            theRegistry.attach();
        }
        if (lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            throw new IllegalStateException(("performRestore cannot be called when owner is " + lifecycleOwner.getLifecycle().getCurrentState()).toString());
        }
        if (!theRegistry.restored) {
            theRegistry.restoredState = (bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) ? null : bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            theRegistry.restored = true;
            return;
        }
        throw new IllegalStateException("SavedStateRegistry was already restored.");
    }

    /**
     * Starts from restored entries that were never consumed, so state not yet read survives
     * another save. Provider output goes in afterwards, so a provider wins over a restored entry
     * with the same key. An empty result writes nothing to the outgoing bundle.
     */
    public void saveState(Bundle bundle) {
        StateRegistry theRegistry = (StateRegistry) this.first;
        Bundle result = new Bundle();
        Bundle bundle2 = theRegistry.restoredState;
        if (bundle2 != null) {
            result.putAll(bundle2);
        }
        synchronized (theRegistry.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) theRegistry.providers.entrySet()) {
                String key = (String) entry.getKey();
                Bundle saved = ((StateProvider) entry.getValue()).saveState();
                Checks.checkNotNull(key, "key");
                result.putBundle(key, saved);
            }
        }
        if (!result.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", result);
        }
    }

    /**
     * Keys must be unique: a second registration under the same key throws, and the first provider
     * is kept. A null provider throws before the lock is taken.
     */
    public void registerProvider(String key, StateProvider provider) {
        Checks.checkNotNull(provider, "provider");
        StateRegistry theRegistry = (StateRegistry) this.first;
        synchronized (theRegistry.lock) {
            if (!theRegistry.providers.containsKey(key)) {
                theRegistry.providers.put(key, provider);
            } else {
                throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
            }
        }
    }

    /**
     * Only kind 23 gets the custom form: with params "a=1" and "b=2" on a String it gives
     * "String{a=1, b=2}".
     */
    @Override
    public String toString() {
        int i = this.kind;
        if (i != 23) {
            return super.toString();
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append(this.second.getClass().getSimpleName());
        sb.append('{');
        ArrayList arrayList = (ArrayList) this.first;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            sb.append((String) arrayList.get(index));
            // The separator is skipped after the last entry, so no trailing comma appears; an
            // empty list gives "Name{}".
            if (index < size - 1) {
                sb.append(", ");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    /**
     * Allowed only while the registry still permits saving, and throws once state has been saved.
     * It reuses or creates the object in second, then adds the OnRecreation class name to its
     * linked set, which ignores duplicates and keeps insertion order.
     */
    public void ensureDelegate() {
        if (((StateRegistry) this.first).savingAllowed) {
            androidx.appcompat.app.m_2 recreator = (androidx.appcompat.app.m_2) this.second;
            this.second = recreator == null ? new androidx.appcompat.app.m_2(this) : recreator;
            try {
                // Reflection confirms a no-argument constructor exists; without one,
                // NoSuchMethodException is turned into the IllegalArgumentException below.
                androidx.lifecycle.LegacySavedStateHandleController.OnRecreation.class.getDeclaredConstructor(null);
                androidx.appcompat.app.m_2 current = (androidx.appcompat.app.m_2) this.second;
                if (current != null) {
                    String name = androidx.lifecycle.LegacySavedStateHandleController.OnRecreation.class.getName();
                    ((LinkedHashSet) current.b).add(name);
                }
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("Class " + androidx.lifecycle.LegacySavedStateHandleController.OnRecreation.class.getSimpleName() + " must have default constructor in order to be automatically recreated", e);
            }
        } else {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
    }

    /**
     * The dispatcher is stored before the listener is registered. The listener is attached to the
     * content view's tree observer, which calls it before each draw.
     */
    public void setupPreDrawListener(CallbackDispatcher callbackDispatcher) {
        this.second = callbackDispatcher;
        View findViewById = ((Activity) this.first).findViewById(android.R.id.content);
        findViewById.getViewTreeObserver().addOnPreDrawListener(new SplashPreDrawListener(this, findViewById, 0));
    }

    public void applyPostSplashTheme(Resources.Theme theme, TypedValue typedValue) {
        // resolveRefs is true; a resourceId of 0 means the attribute held a plain value and not a
        // theme resource, so the theme is changed only for a real resource.
        if (theme.resolveAttribute(SplashAttr.postSplashScreenTheme, typedValue, true) && typedValue.resourceId != 0) {
            ((Activity) this.first).setTheme(typedValue.resourceId);
        }
    }

    /**
     * One TypedValue is reused, each lookup overwriting the last. The final lookups pass it into
     * applyPostSplashTheme, which resolves the post-splash theme into it again before switching.
     */
    public void applySplashTheme() {
        TypedValue typedValue = new TypedValue();
        Activity splashActivity = (Activity) this.first;
        Resources.Theme theme = splashActivity.getTheme();
        theme.resolveAttribute(SplashAttr.windowSplashScreenBackground, typedValue, true);
        if (theme.resolveAttribute(SplashAttr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            ContextCompat.getDrawable(splashActivity, typedValue.resourceId);
        }
        theme.resolveAttribute(SplashAttr.splashScreenIconSize, typedValue, true);
        applyPostSplashTheme(theme, typedValue);
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        Rect shadowBounds = new Rect(left, top, right, bottom);
        CardView cardView = (CardView) this.second;
        Rect rect = new Rect(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
        // Each side is the card's content padding plus the given inset: content padding 8 and left
        // 4 give a left padding of 12.
        cardView.setPadding(rect.left + left, rect.top + top, rect.right + right, rect.bottom + bottom);
    }

    public void notifyListeners(boolean force, Status status) {
        HashMap hashMap;
        HashMap hashMap2;
        // Each map is copied under its own lock, and callbacks run on the copies without the lock
        // held. So a callback that removes entries, as onComplete does, does not change the map
        // being iterated.
        synchronized (this.first) {
            hashMap = new HashMap((Map) this.first);
        }
        synchronized (this.second) {
            hashMap2 = new HashMap((Map) this.second);
        }
        Iterator it = hashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            // force fails every entry; otherwise only entries whose value is true are failed.
            if (force || ((Boolean) entry.getValue()).booleanValue()) {
                // Pending results of the first map are failed with the given status
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        Iterator it2 = hashMap2.entrySet().iterator();
        while (it2.hasNext()) {
            Map.Entry entry2 = (Map.Entry) it2.next();
            if (force || ((Boolean) entry2.getValue()).booleanValue()) {
                ((TaskCompletionSource) entry2.getKey()).trySetException(new ApiException(status));
            }
        }
    }

    /**
     * Adds or replaces the trigger's entry in the stored timestamps, then writes the whole map
     * back as two parallel arrays.
     */
    public void saveUriTimestamps() {
        DispatcherFactory factory = ((DispatcherOwner) this.second).factory;
        PersistentStore store = factory.store;
        DispatcherFactory.checkStore(store);
        SparseArray<Long> timestamps = store.getUriTimestamps();
        zzoh trigger = (zzoh) this.first;
        timestamps.put(trigger.r, trigger.q);
        PersistentStore store2 = factory.store;
        DispatcherFactory.checkStore(store2);
        int[] sources = new int[timestamps.size()];
        long[] times = new long[timestamps.size()];
        // SparseArray keeps keys in ascending order, so entries {7: 200, 3: 100} are written as
        // sources [3, 7] and times [100, 200], and index i pairs the two arrays.
        for (int i = 0; i < timestamps.size(); i++) {
            sources[i] = timestamps.keyAt(i);
            times[i] = timestamps.valueAt(i).longValue();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("uriSources", sources);
        bundle.putLongArray("uriTimestamps", times);
        store2.uriTimestamps.set(bundle);
    }
}

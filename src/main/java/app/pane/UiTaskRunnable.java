/*
 * Each case casts the untyped target to the type it expects, so pairing an index with the wrong
 * object fails with ClassCastException only when run() executes. Cases 0, 2 and 4 to 7 refresh
 * fragments, adapters and recycler views. Case 1 steps the spring animations kept by a handler and
 * keeps posting frame callbacks to the Choreographer while any remain. Case 3 builds EmojiCompat
 * metadata from a fetched font and reports success or failure to the loader's callback. Every
 * other index raises or lowers a sticky header's elevation.
 */
package app.pane;

import android.view.View;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

import app.cache.extrawork.ExtraWorkCreateFragment;
import app.core.TaggedHolder;
import app.itemrequest.ui.DailyPersonnelWorkCircumstancesFragment;
import app.itemrequest.ui.LifecycleObserverAdapter;
import app.itemselection.SelectionAdapter;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyHeaderDecoration;
import extrawork.ExtraWorkDetailFragment;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.customrecyclerview.sticky.StickyLayoutManager;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import k2.g_2;

import q1.e_2;
import q1.f_2;

import androidx.collection.SimpleArrayMap;

/**
 * Runs one of several UI tasks on its target; the case index selects the task.
 */
public final class UiTaskRunnable implements Runnable {

    /**
     * Values 0 to 7 choose an explicit case; any other value runs the sticky-header default.
     */
    public final int caseIndex;

    /**
     * Cast unchecked in run(): a PaneController for 0, a CustomRecyclerView for 5, a
     * StickyHeaderDecoration for the default, and so on.
     */
    public final Object target;

    public UiTaskRunnable(int caseIndex, Object target) {
        super();

        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0: {
                final PaneController localPaneController = (PaneController) target;
                localPaneController.drawer.update();
                break;
            }
            case 1: {
                // Advances every running animation by one frame
                final q1.b_2 localAnimationHandler = ((q1.b_2) ((q1.b_2) target).c.q);
                long currentTime = SystemClock.uptimeMillis();
                final ArrayList animationCallbacks = localAnimationHandler.b;
                // The second clock read is the cutoff for the start times in map a. An entry at
                // 1000 with the clock at 1005 is removed and steps now, while one at 1010 skips
                // this frame entirely.
                long previousFrameTime = SystemClock.uptimeMillis();
                // Indexed iteration tolerates the null slots left by finished callbacks; they are
                // skipped here and compacted after the loop.
                for (int index = 0; index < animationCallbacks.size(); index++) {
                    final e_2 _animationCallback = (e_2) animationCallbacks.get(index);
                    if (_animationCallback != null) {
                        final SimpleArrayMap localSimpleArrayMap1 = localAnimationHandler.a;
                        Long starTime = (Long) localSimpleArrayMap1.get(_animationCallback);
                        if (starTime != null) {
                            if (starTime < previousFrameTime)
                                localSimpleArrayMap1.remove(_animationCallback);
                            else
                                continue;
                        }
                        long lastFrameTime = _animationCallback.g;
                        // A zero g marks the first frame: only the timestamp is stored and c is
                        // called with the current b, so the next frame measures elapsed time from
                        // here rather than from zero.
                        if (lastFrameTime == 0L) {
                            _animationCallback.g = currentTime;
                            _animationCallback.c(_animationCallback.b);
                        } else {
                            _animationCallback.g = currentTime;
                            float duration = e_2.b().g;
                            // Elapsed milliseconds are divided by the g of e_2.b(), so 16 ms with
                            // a divisor of 0.5 gives a 32 ms step. A zero divisor yields
                            // Integer.MAX_VALUE instead of dividing by zero.
                            long _frameTime = duration == 0.0F ? 2147483647L : (long) ((currentTime - lastFrameTime) / duration);
                            boolean bool = false;
                            // A set m ends the animation this frame. A pending end value in l
                            // (Float.MAX_VALUE means none) is first moved into the spring's i,
                            // then b jumps to i with zero velocity.
                            if (_animationCallback.m) {
                                float startVelocity = _animationCallback.l;
                                if (startVelocity != 3.4028235E38F) {
                                    _animationCallback.k.i = startVelocity;
                                    _animationCallback.l = 3.4028235E38F;
                                }
                                _animationCallback.b = (float) _animationCallback.k.i;
                                _animationCallback.a = 0.0F;
                                _animationCallback.m = false;
                                bool = true;
                            } else {
                                // A pending end value splits the step in two. The first half runs
                                // toward the old i, then l becomes the new i and the second half
                                // continues from the midway state. Integer halving drops odd
                                // milliseconds, so a 33 ms step runs as 16 plus 16.
                                if (_animationCallback.l != 3.4028235E38F) {
                                    f_2 localSpringForce = _animationCallback.k;
                                    double startPosition = _animationCallback.b;
                                    float startVelocity = _animationCallback.a;
                                    long halfTime = _frameTime / 2L;
                                    q1.d_2 localMotionState = localSpringForce.c(startPosition, startVelocity, halfTime);
                                    localSpringForce = _animationCallback.k;
                                    localSpringForce.i = _animationCallback.l;
                                    _animationCallback.l = 3.4028235E38F;
                                    localMotionState = localSpringForce.c(localMotionState.a, localMotionState.b, halfTime);
                                    _animationCallback.b = localMotionState.a;
                                    _animationCallback.a = localMotionState.b;
                                } else {
                                    final q1.d_2 localMotionState = _animationCallback.k.c(_animationCallback.b, _animationCallback.a, _frameTime);
                                    _animationCallback.b = localMotionState.a;
                                    _animationCallback.a = localMotionState.b;
                                }
                                // Clamping to the float range turns an infinite result into plus
                                // or minus Float.MAX_VALUE; the m branch gets the same clamp
                                // below.
                                _animationCallback.b = Math.max(_animationCallback.b, -3.4028235E38F);
                                _animationCallback.b = Math.min(_animationCallback.b, Float.MAX_VALUE);
                                float lastVelocity = _animationCallback.a;
                                final f_2 localSpringForce = _animationCallback.k;
                                localSpringForce.getClass();
                                // Settling needs both the speed under the spring's e and the
                                // distance to i under its d. With 0.1 and 0.01, velocity 0.05 at
                                // distance 0.005 snaps onto i, but velocity 0.2 keeps running.
                                if ((Math.abs(lastVelocity) < localSpringForce.e) && (Math.abs((float) localSpringForce.i - _animationCallback.b) < localSpringForce.d)) {
                                    _animationCallback.b = (float) _animationCallback.k.i;
                                    _animationCallback.a = 0.0F;
                                    bool = true;
                                }
                            }
                            _animationCallback.b = Math.max(_animationCallback.b, -3.4028235E38F);
                            _animationCallback.b = Math.min(_animationCallback.b, Float.MAX_VALUE);
                            _animationCallback.c(_animationCallback.b);
                            // A finished callback's slot in b is set to null rather than removed,
                            // and f is raised. This keeps the indices of the running loop valid
                            // when e_2.b() is the handler being iterated; compaction happens after
                            // the loop.
                            if (bool) {
                                final ArrayList localarrayList = _animationCallback.i;
                                _animationCallback.f = false;
                                final q1.b_2 localAnimationHandler1 = e_2.b();
                                localAnimationHandler1.a.remove(_animationCallback);
                                final ArrayList localarrayList1 = localAnimationHandler1.b;
                                int i = localarrayList1.indexOf(_animationCallback);
                                if (i >= 0) {
                                    localarrayList1.set(i, null);
                                    localAnimationHandler1.f = true;
                                }
                                // With g back at zero, a restart takes the first-frame path again.
                                _animationCallback.g = 0L;
                                _animationCallback.c = false;
                                for (i = 0; i < localarrayList.size(); i++) {
                                    if (localarrayList.get(i) != null) {
                                        localarrayList.get(i).getClass();
                                        throw new ClassCastException();
                                    }
                                }
                                for (i = localarrayList.size() - 1; i >= 0; i--) {
                                    if (localarrayList.get(i) == null) {
                                        localarrayList.remove(i);
                                    }
                                }
                            }
                        }
                    }
                }
                // Backward removal keeps the indices of entries not yet visited stable. Clearing f
                // means compaction only repeats after another callback finishes.
                if (localAnimationHandler.f) {
                    for (int removeIndex = animationCallbacks.size() - 1; removeIndex >= 0; removeIndex--) {
                        if (animationCallbacks.get(removeIndex) == null) {
                            animationCallbacks.remove(removeIndex);
                        }
                    }
                    // Only on API 33 and later, an emptied list also unregisters the
                    // duration-scale listener kept in h.first and clears that reference.
                    if ((animationCallbacks.size() == 0) && (Build.VERSION.SDK_INT >= 33)) {
                        final TaggedHolder localTaggedHashMap = localAnimationHandler.h;
                        ValueAnimator.unregisterDurationScaleChangeListener((q1.a_2) localTaggedHashMap.first);
                        localTaggedHashMap.first = null;
                    }
                    localAnimationHandler.f = false;
                }
                // An empty list stops the cycle. Otherwise a new g_2 built from the handler's d is
                // posted to the Choreographer in e.first for the next frame.
                if (animationCallbacks.size() > 0) {
                    final TaggedHolder localTaggedHashMap = localAnimationHandler.e;
                    final UiTaskRunnable localDynamicAnimation$MultiOne = localAnimationHandler.d;
                    ((Choreographer) localTaggedHashMap.first).postFrameCallback(new g_2(localDynamicAnimation$MultiOne));
                }
                break;
            }
            case 2: {
                final DailyPersonnelWorkCircumstancesFragment localDailyPersonnelWorkCircumstancesFragment = (DailyPersonnelWorkCircumstancesFragment) ((LifecycleObserverAdapter) target).target;
                // The target wraps the fragment inside a LifecycleObserverAdapter. The load runs
                // only with a view, a Q() lifecycle at least RESUMED and a non-null E(); otherwise
                // the request is dropped silently.
                if (localDailyPersonnelWorkCircumstancesFragment.getView() != null) {
                    final LifecycleOwner localLifecycleRegistry = localDailyPersonnelWorkCircumstancesFragment.Q();
                    localLifecycleRegistry.getLifecycle();
                    if (localLifecycleRegistry.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        if (localDailyPersonnelWorkCircumstancesFragment.E() != null) {
                            localDailyPersonnelWorkCircumstancesFragment.viewModel.load(localDailyPersonnelWorkCircumstancesFragment.E());
                        }
                    }
                }
                break;
            }
            case 3: {
                final r1.o_2 metadataLoader = (r1.o_2) target;
                // With no callback in h, checked under the lock on d, nothing is fetched.
                synchronized (metadataLoader.d) {
                    if (metadataLoader.h == null) {
                        break;
                    }
                }
                try {
                    final FontsContractCompat.FontInfo fontInfo = metadataLoader.d();
                    final int rc = fontInfo.getResultCode();
                    // Only result code 0 loads. Any other code, 2 included, reaches the
                    // RuntimeException below and is reported through onFailed.
                    if (rc == 2) {
                        synchronized (metadataLoader.d) {
                        }
                    }
                    if (rc == 0) {
                        androidx.emoji2.text.MetadataRepo metadataRepo = null;
                        try {
                            // Both trace sections close in finally blocks, so they stay balanced
                            // when typeface creation, mapping or parsing throws.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            final z9.f_2 localFontHelper = metadataLoader.c;
                            final Context localContext = metadataLoader.a;
                            localFontHelper.getClass();
                            final Typeface localTypeface = TypefaceCompat.createFromFontInfo(localContext, null, new FontsContractCompat.FontInfo[]{fontInfo}, 0);
                            final MappedByteBuffer localByteBuffer = (MappedByteBuffer) TypefaceCompatUtil.mmap(metadataLoader.a, null, fontInfo.getUri());
                            // A null typeface or mapped buffer throws here, and the catch below
                            // turns that into onFailed.
                            if ((null != localByteBuffer) && (null != localTypeface)) {
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                    metadataRepo = androidx.emoji2.text.MetadataRepo.create(localTypeface, localByteBuffer);
                                } finally {
                                    Trace.endSection();
                                }
                            } else {
                                throw new RuntimeException("Unable to open file.");
                            }
                        } finally {
                            Trace.endSection();
                        }
                        synchronized (metadataLoader.d) {
                            // h is read again under the lock instead of reusing the earlier check,
                            // and onLoaded is skipped if it is null by then.
                            final EmojiCompat.MetadataRepoLoaderCallback localMetadataRepoLoaderCallback = metadataLoader.h;
                            if (localMetadataRepoLoaderCallback != null) {
                                localMetadataRepoLoaderCallback.onLoaded(metadataRepo);
                            }
                        }
                        metadataLoader.b();
                        break;
                    }
                    throw new RuntimeException("fetchFonts result is not OK. (" + rc + ")");
                } catch (Throwable localThrowable) {
                    synchronized (metadataLoader.d) {
                        final EmojiCompat.MetadataRepoLoaderCallback localMetadataRepoLoaderCallback1 = metadataLoader.h;
                        if (localMetadataRepoLoaderCallback1 != null) {
                            localMetadataRepoLoaderCallback1.onFailed(localThrowable);
                        }
                    }
                    metadataLoader.b();
                    break;
                }
            }
            case 4: {
                final ExtraWorkCreateFragment localExtraWorkCreateFragment = (ExtraWorkCreateFragment) target;
                localExtraWorkCreateFragment.attachmentRecyclerView.setVisibility(View.VISIBLE);
                // The list is shown on every run, but hasAttachments keeps the adapter from being
                // bound twice.
                if (!localExtraWorkCreateFragment.hasAttachments) {
                    localExtraWorkCreateFragment.attachmentRecyclerView.setFileAdapter(localExtraWorkCreateFragment.fileAdapterCallback, localExtraWorkCreateFragment.attachments);
                    localExtraWorkCreateFragment.hasAttachments = true;
                }
                break;
            }
            case 5: {
                final CustomRecyclerView localPersonnelRecyclerView = (CustomRecyclerView) target;
                // Null or empty items remove the sticky header. Otherwise header slot 0 is rebound
                // to the holder at position 0, which requires the layout manager to be a
                // StickyLayoutManager.
                if ((localPersonnelRecyclerView.getItems() == null) || (localPersonnelRecyclerView.getItems().isEmpty()))
                    localPersonnelRecyclerView.removeHeaderView();
                else {
                    if (localPersonnelRecyclerView.recyclerView.getLayoutManager() != null) {
                        final StickyLayoutManager localStickyLayoutManager = (StickyLayoutManager) localPersonnelRecyclerView.recyclerView.getLayoutManager();
                        localStickyLayoutManager.headerDecoration.bindHeader(localStickyLayoutManager.viewRetriever.getViewHolderForPosition(0), 0);
                    }
                }
                break;
            }
            case 6: {
                final SelectionAdapter localSelectionAdapter = (SelectionAdapter) target;
                // Scrolls to one below b(), so 5 gives position 4.
                localSelectionAdapter.recyclerView.getRecyclerView().scrollToPosition(localSelectionAdapter.b() - 1);
                break;
            }
            case 7: {
                final ExtraWorkDetailFragment localExtraWorkDetailFragment = (ExtraWorkDetailFragment) target;
                if (localExtraWorkDetailFragment.E() != null) {
                    // Re-setting the same layout params makes the card request a new layout before
                    // the progress indicator hides and the pager appears. All of it is skipped
                    // while E() is null.
                    localExtraWorkDetailFragment.detailCard.setLayoutParams(localExtraWorkDetailFragment.detailCard.getLayoutParams());
                    localExtraWorkDetailFragment.progressIndicator.hide();
                    localExtraWorkDetailFragment.viewPager.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                final StickyHeaderDecoration localStickyHeaderDecoration = (StickyHeaderDecoration) target;
                // A headerOffset of -1 turns this off. A header at translation 0 on its axis (Y
                // for orientation 1, X for 0) rises to headerOffset, and a moved one drops to 0.
                // The tag records the raised state, so each animation starts only when the state
                // changes.
                if (localStickyHeaderDecoration.headerOffset != -1.0F) {
                    if (localStickyHeaderDecoration.headerView != null) {
                        if ((localStickyHeaderDecoration.orientation == 1 && localStickyHeaderDecoration.headerView.getTranslationY() == 0.0F) || (localStickyHeaderDecoration.orientation == 0 && localStickyHeaderDecoration.headerView.getTranslationX() == 0.0F)) {
                            if (localStickyHeaderDecoration.headerView.getTag() == null) {
                                localStickyHeaderDecoration.headerView.setTag(Boolean.TRUE);
                                localStickyHeaderDecoration.headerView.animate().z(localStickyHeaderDecoration.headerOffset);
                            }
                        } else {
                            if (localStickyHeaderDecoration.headerView.getTag() != null) {
                                localStickyHeaderDecoration.headerView.setTag(null);
                                localStickyHeaderDecoration.headerView.animate().z(0.0F);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}

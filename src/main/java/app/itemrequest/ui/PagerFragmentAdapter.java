package app.itemrequest.ui;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment pager adapter's state that pager.adapter.FragmentPageUpdater (viewpager2's
 * max-lifecycle enforcer) reads: viewpager2's FragmentStateAdapter keeps it package-private.
 */
public final class PagerFragmentAdapter {
    public final FragmentManager fragmentManager;
    public final LongSparseArray<Fragment> fragments = new LongSparseArray<>();
    public int itemCount;
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    public PagerFragmentAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** Listeners of the fragments' lifecycle changes; each change collects actions to run after it. */
    public static final class EventDispatcher {
        public final List<Object> callbacks = new ArrayList<>();

        public void dispatchPostEvents(List<Object> operations) {
            for (Object operation : operations) {
                ((Runnable) operation).run();
            }
        }
    }
}

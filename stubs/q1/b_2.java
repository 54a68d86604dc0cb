package q1;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

import app.core.TaggedHolder;
import app.pane.UiTaskRunnable;

/**
 * Stand-in: dynamicanimation's AnimationHandler (package-private there) as the fields its inlined
 * frame step in UiTaskRunnable kind 1 reads: delayed starts a, animations b, the dispatcher link c
 * and its owner q, the frame runnable d, the choreographer holder e, the compaction flag f, the
 * duration scale g and the scale listener holder h. Nothing in the app posts that kind.
 */
public class b_2 {
    public static final ThreadLocal<b_2> handlers = new ThreadLocal<>();
    public final SimpleArrayMap a = new SimpleArrayMap();
    public final ArrayList b = new ArrayList();
    public b_2 c;
    public Object q;
    public UiTaskRunnable d;
    public TaggedHolder e;
    public boolean f;
    public float g = 1.0F;
    public TaggedHolder h;
}

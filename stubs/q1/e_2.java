package q1;

import java.util.ArrayList;

/**
 * Stand-in: dynamicanimation's DynamicAnimation (its package-private state) as UiTaskRunnable kind 1
 * steps it: velocity a, value b, running c, end listeners i, spring k, pending final position l,
 * end request m, frame time g; c(value) applies a value. b() is the thread's animation handler.
 */
public abstract class e_2 {
    public float a;
    public float b;
    public boolean c;
    public boolean f;
    public long g;
    public final ArrayList i = new ArrayList();
    public f_2 k;
    public float l = Float.MAX_VALUE;
    public boolean m;

    public abstract void c(float value);

    public static b_2 b() {
        b_2 handler = b_2.handlers.get();
        if (handler == null) {
            handler = new b_2();
            b_2.handlers.set(handler);
        }
        return handler;
    }
}

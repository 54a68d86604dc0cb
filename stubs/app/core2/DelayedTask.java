package app.core2;

import android.os.Handler;
import android.os.Looper;

/** Stand-in: the measurement SDK's delayed retry (see Logger): runs the owner's next trigger after the delay. */
public class DelayedTask implements Runnable {
    public final DispatcherOwner owner;
    public final DispatcherFactory factory;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedTask(DispatcherOwner owner, DispatcherFactory factory, int kind) {
        this.owner = owner;
        this.factory = factory;
        this.kind = kind;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(this, delayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        owner.processNext();
    }
}

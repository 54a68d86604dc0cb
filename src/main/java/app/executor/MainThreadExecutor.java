package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.g_2;


import java.util.concurrent.Executor;


/**
 * The target's class must match executorType: 0 and 3 take a Handler, 1 takes a g_2 whose r is a
 * Handler, and 2 takes an Executor. Any other pairing throws ClassCastException in execute.
 */
public final class MainThreadExecutor
        implements Executor {
    public final int executorType;
    public final Object target;

    public MainThreadExecutor(int executorType, Object target) {
        this.executorType = executorType;
        this.target = target;
    }

    /**
     * Type 0 posts to a handler on the given looper.
     */
    public MainThreadExecutor(Looper looper) {
        this.executorType = 0;
        this.target = new Handler(looper);
    }

    /**
     * Type 3 posts to the main looper.
     */
    public MainThreadExecutor() {
        this.executorType = 3;
        Handler handler = new Handler(Looper.getMainLooper());
        Looper.getMainLooper();
        this.target = handler;
    }

    // The kind of target, and so how a task is handed over, depends on executorType.
    @Override
    public void execute(Runnable operation) {
        switch (this.executorType) {
            case 0: {
                ((Handler) this.target).post(operation);
                break;
            }
            case 1: {
                ((Handler) ((g_2) this.target).r).post(operation);
                break;
            }
            case 2: {
                Executor singleThreadDispatcher = (Executor) this.target;
                singleThreadDispatcher.execute(operation);
                break;
            }
            default: {
                ((Handler) this.target).post(operation);
                break;
            }
        }
    }
}

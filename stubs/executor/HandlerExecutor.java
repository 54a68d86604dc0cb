package executor;

import android.os.Handler;

import java.util.concurrent.Executor;

/** Stand-in: Volley's private main-thread executor (see network.QueueItem): posts each task to the handler. */
public class HandlerExecutor implements Executor {
    public final Handler handler;
    public final int flags;

    public HandlerExecutor(Handler handler, int flags) {
        this.handler = handler;
        this.flags = flags;
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

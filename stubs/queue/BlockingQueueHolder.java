package queue;

import java.util.concurrent.BlockingQueue;

/** Stand-in: a library work queue (internal) as its blocking queue of QueueItem; reached only from TaskRunner's default kind, which nothing in the app posts. */
public class BlockingQueueHolder {
    public BlockingQueue queue;
}

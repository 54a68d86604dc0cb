package queue;

/** Stand-in: an item of a library work queue (internal), put on it unchanged; see BlockingQueueHolder. */
public interface QueueItem {
}

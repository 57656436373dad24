package queue;

import java.lang.ref.ReferenceQueue;

/**
 * Runs the action of each event whose watched object has been collected; MultiActionRunnable kind 5 is the worker
 * that takes them from the queue one by one.
 */
public class EventQueueConsumer {
    /**
     * QueuedEvents must be created with this queue, or they never arrive here.
     */
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();

    public void consume(QueuedEvent event) {
        event.action.run();
    }
}

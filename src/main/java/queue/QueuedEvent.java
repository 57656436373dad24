package queue;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** An action that waits in a consumer's queue until the object it watches is collected. */
public class QueuedEvent extends WeakReference<Object> {
    /**
     * Held strongly, so it must not reference the watched object, or that object is never
     * collected.
     */
    public final Runnable action;

    public QueuedEvent(Object watched, ReferenceQueue<Object> queue, Runnable action) {
        super(watched, queue);
        this.action = action;
    }
}

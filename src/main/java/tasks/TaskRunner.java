package tasks;

import java.util.ArrayList;

/**
 * Keeps the tasks that its handler (MessageCallback, message 1) reports ready, in order, until the
 * tracker clears them (message 2).
 */
public class TaskRunner {
    /**
     * Kept in insertion order; a task added twice stays twice until each copy is cleared.
     */
    public final ArrayList<Task> ready = new ArrayList<>();
    public final Tracker tracker = new Tracker();

    public void onTaskReady(Task task) {
        ready.add(task);
    }

    public final class Tracker {
        public void clear(Task task) {
            // Removes only the first equal entry; a task not in the list is ignored.
            ready.remove(task);
        }
    }
}

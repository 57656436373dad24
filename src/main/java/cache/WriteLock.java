package cache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The disk-cache write lock of one key and the number of threads that hold or wait for it. Glide
 * keeps its own class of this shape package-private.
 */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    /**
     * Counts both holders and waiters. At zero, no thread still needs this lock.
     */
    public int interestedThreads;
}

package app.sort;

import java.util.Comparator;

import app.usage.AppUsageRecord;

/**
 * Orders app usage records by foreground time, longest first; equal times by launch count.
 */
public final class UsageComparator implements Comparator {
    /**
     * kind is ignored, so every instance orders the same way.
     */
    public UsageComparator(int kind) {
    }

    @Override
    public int compare(Object a, Object b) {
        AppUsageRecord first = (AppUsageRecord) a;
        AppUsageRecord second = (AppUsageRecord) b;
        // The arguments are swapped for descending order. Times of 5000 and 3000 put the 5000
        // record first.
        int byTime = Long.compare(second.totalTime, first.totalTime);
        // Records with equal time and equal launches compare as 0, so their order is left to the
        // sort.
        return byTime != 0 ? byTime : Integer.compare(second.launchCount, first.launchCount);
    }
}

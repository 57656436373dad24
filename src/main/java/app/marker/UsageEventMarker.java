package app.marker;

import android.app.usage.UsageEvents;
import android.util.Log;

/**
 * Marks the usage events that UsageTracker singles out in the debug log: collapsed duplicates,
 * the first event of each session and the day's first and last events.
 */
public final class UsageEventMarker {

    public static void markCollapsed(UsageEvents.Event event) {
        mark("collapsed", event);
    }

    public static void markSessionStart(UsageEvents.Event event) {
        mark("session start", event);
    }

    public static void markBoundary(UsageEvents.Event event) {
        mark("boundary", event);
    }

    static void mark(String what, UsageEvents.Event event) {
        // Logged at debug level under UsageTracker's tag, so these lines interleave with its own
        // log, each stamped with the event's millisecond timestamp.
        Log.d("UsageTracker", what + ": " + event.getPackageName() + "/" + event.getClassName() + " type "
                + event.getEventType() + " at " + event.getTimeStamp());
    }
}

package androidx.window.embedding;

import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * delegate holds whatever the caller passed in. execute needs an EventStore and test needs an
 * ActivityRule; any other type throws ClassCastException.
 */
public final class ActivityRuleIntentPredicate implements Predicate, SynchronizationGuard.CriticalSection {
    public final Object delegate;

    public ActivityRuleIntentPredicate(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object execute() {
        // Returns whatever cleanUp returns, from inside the guard's critical section.
        return ((EventStore) delegate).cleanUp();
    }

    @Override
    public boolean test(Object intent) {
        // True if any of the rule's filters matches the intent. A rule with no filters never
        // matches.
        return ((ActivityRule) delegate).getFilters().stream().anyMatch(filter -> filter.matchesIntent((Intent) intent));
    }
}

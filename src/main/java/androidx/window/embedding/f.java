package androidx.window.embedding;

import android.content.Intent;

import androidx.window.extensions.core.util.function.Predicate;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Slot a holds whatever the caller passed in. execute needs an EventStore and test needs an
 * ActivityRule; any other type throws ClassCastException.
 */
public final class f implements Predicate, SynchronizationGuard.CriticalSection {
    public final Object a;

    public f(Object delegate) {
        this.a = delegate;
    }

    @Override
    public Object execute() {
        return ((EventStore) a).cleanUp();
    }

    @Override
    public boolean test(Object intent) {
        return ((ActivityRule) a).getFilters().stream().anyMatch(filter -> filter.matchesIntent((Intent) intent));
    }
}

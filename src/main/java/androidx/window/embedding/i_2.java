package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Consumer;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Slots a and b change meaning with the interface used. As a Consumer, a is the callback and b the
 * EmbeddingCompat. As a critical section, a is the Uploader and b the TransportContext.
 */
public final class i_2 implements Consumer, SynchronizationGuard.CriticalSection {
    public final Object a;
    public final Object b;

    public i_2(Object owner, Object argument) {
        this.a = owner;
        this.b = argument;
    }

    @Override
    public void accept(Object value) {
        EmbeddingCompat compat = (EmbeddingCompat) b;
        // The value must be a List, or the cast throws.
        List list = (List) value;
        // The compat's adapter is private; the served adapter keeps no state, so a new one translates alike.
        java.util.function.Consumer translating = new EmbeddingTranslatingCallback((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) a, new EmbeddingAdapter());
        translating.accept(list);
    }

    @Override
    public Object execute() {
        // The served Uploader keeps this batch load in a package-private lambda over its private store.
        try {
            Field eventStore = Uploader.class.getDeclaredField("eventStore");
            eventStore.setAccessible(true);
            return ((EventStore) eventStore.get(a)).loadBatch((TransportContext) b);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

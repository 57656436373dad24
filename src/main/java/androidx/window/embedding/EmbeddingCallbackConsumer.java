package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Consumer;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.lang.reflect.Field;
import java.util.List;

/**
 * owner and argument change meaning with the interface used. As a Consumer, owner is the callback
 * and argument the EmbeddingCompat. As a critical section, owner is the Uploader and argument the
 * TransportContext.
 */
public final class EmbeddingCallbackConsumer implements Consumer, SynchronizationGuard.CriticalSection {
    public final Object owner;
    public final Object argument;

    public EmbeddingCallbackConsumer(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        // argument must be an EmbeddingCompat and owner an EmbeddingCallbackInterface, or the
        // casts throw.
        EmbeddingCompat compat = (EmbeddingCompat) argument;
        // The value must be a List, or the cast throws.
        List list = (List) value;
        // The compat's adapter is private; the served adapter keeps no state, so a new one translates alike.
        java.util.function.Consumer translating = new EmbeddingTranslatingCallback((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) owner, new EmbeddingAdapter());
        translating.accept(list);
    }

    @Override
    public Object execute() {
        // The served Uploader keeps this batch load in a package-private lambda over its private store.
        try {
            // The name must equal Uploader's private field. Otherwise getDeclaredField throws, and
            // that surfaces as IllegalStateException.
            Field eventStore = Uploader.class.getDeclaredField("eventStore");
            eventStore.setAccessible(true);
            // The batch loads inside the guard's critical section that execute supplies.
            return ((EventStore) eventStore.get(owner)).loadBatch((TransportContext) argument);
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked because execute declares no checked exceptions.
            throw new IllegalStateException(e);
        }
    }
}

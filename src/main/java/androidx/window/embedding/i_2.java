package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Consumer;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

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
        EmbeddingCompat.a((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) a, compat, list);
    }

    @Override
    public Object execute() {
        return Uploader.a((Uploader) a, (TransportContext) b);
    }
}

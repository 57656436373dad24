package app.coding;

import app.decode.LongKeyDigest;

import java.nio.ByteBuffer;

import rewind.Rewinder;
import rewind.RewinderFactory;

/**
 * Builds a LongKeyDigest over the given buffer. The data must be a ByteBuffer or the cast throws.
 */
public final class ByteBufferAdapter implements RewinderFactory {
    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final Rewinder build(Object data) {
        ByteBuffer buffer = (ByteBuffer) data;
        return new LongKeyDigest(buffer);
    }
}

/*
 * Wraps one ByteBuffer used in three ways: to feed a Long into a MessageDigest as eight big-endian
 * bytes, to read shorts at given offsets, or as data reset to position 0 before it is returned.
 */
package app.decode;

import com.bumptech.glide.load.Option.CacheKeyUpdater;
import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

public final class LongKeyDigest implements CacheKeyUpdater, DataRewinder {
    public final ByteBuffer buffer;

    public LongKeyDigest(byte[] bytes, int limit) {
        this.buffer = (ByteBuffer) (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN)).limit(limit);
    }

    public LongKeyDigest(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    public LongKeyDigest() {
        this.buffer = ByteBuffer.allocate(8);
    }

    public short getShortAt(int i) {
        ByteBuffer byteBuffer = this.buffer;
        // Returns -1 instead of throwing when remaining minus i is under 2. With remaining 10, i
        // of 8 reads a short and i of 9 gives -1.
        return byteBuffer.remaining() - i >= 2 ? byteBuffer.getShort(i) : (short) -1;
    }

    @Override
    public final void update(byte[] bytes, Object value, MessageDigest messageDigest) {
        Long l = (Long) value;
        messageDigest.update(bytes);
        // The lock stops concurrent updates from overwriting each other's bytes between putLong
        // and array. With the eight-byte buffer, array holds exactly the long just written.
        synchronized (this.buffer) {
            buffer.position(0);
            messageDigest.update(buffer.putLong(l.longValue()).array());
        }
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Object rewindAndGet() {
        ByteBuffer byteBuffer = this.buffer;
        ((Buffer) byteBuffer).position(0);
        return this.buffer;
    }

}

/*
 * Glide rewinder factory for ByteBuffer data: getDataClass tells Glide which data type it serves,
 * and build wraps each buffer in a LongKeyDigest that acts as its DataRewinder.
 */
package app.coding;

import app.decode.LongKeyDigest;

import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public final class ByteBufferRewinderFactory implements DataRewinder.Factory {
    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final DataRewinder build(Object data) {
        ByteBuffer buffer = (ByteBuffer) data;
        return new LongKeyDigest(buffer);
    }
}

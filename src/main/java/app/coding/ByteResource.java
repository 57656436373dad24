/*
 * Glide Resource holding a non-null byte array: it reports the array length as its size, returns
 * that same array from get, and does nothing on recycle since no pool is involved.
 */
package app.coding;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public final class ByteResource implements Resource {
    public final byte[] bytes;

    public ByteResource(byte[] bytes) {
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final Class getResourceClass() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return this.bytes;
    }

    @Override
    public final void recycle() {
    }
}

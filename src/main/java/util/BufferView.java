package util;

/**
 * The array behind a ByteBuffer, with the offset and limit of the buffer's content in it.
 */
public final class BufferView {
    public final byte[] data;
    public final int offset;
    public final int limit;

    /**
     * Keeps the array given to it; the three values are not checked against each other.
     */
    public BufferView(byte[] data, int offset, int limit) {
        this.data = data;
        this.offset = offset;
        this.limit = limit;
    }
}

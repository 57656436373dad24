package app.decode;

import java.io.IOException;

/**
 * Byte source. Shown implementations read big-endian and throw EndOfFileException at end.
 */
public interface ImageReader {
    short readUnsignedByte() throws IOException;
    int readInt() throws IOException;
    long skip(long toSkip) throws IOException;
}

package app.decode;

import java.io.IOException;

/**
 * Byte source. Both implementations read big-endian and throw EndOfFileException at end.
 */
public interface ImageReader {
    short readUnsignedByte() throws IOException;
    int readUnsignedShort() throws IOException;
    long skip(long toSkip) throws IOException;
}

/*
 * Signals that a reader ran out of bytes before a value was complete.
 */
package app.decode;

import java.io.IOException;

public final class EndOfFileException extends IOException {

    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }

}

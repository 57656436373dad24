package registry;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * A resource class and the encoder registered for it. Glide keeps its own class of this shape
 * private.
 */
public final class EncoderEntry {
    /**
     * The encoder is expected to handle instances of resourceClass; nothing here enforces it.
     */
    public Class resourceClass;
    public ResourceEncoder encoder;
}

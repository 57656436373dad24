package app.model.loader;

import android.content.Context;

import java.io.InputStream;

/** Factory for loading {@link InputStream InputStreams} for {@link Uri Uris} */
public final class StreamUriLoaderFactory extends BaseUriLoaderFactory<InputStream> {

    /**
     * Supplies InputStream as the data class to the base factory.
     */
    @SuppressWarnings("unused")
    public StreamUriLoaderFactory(Context context) {
        super(context, InputStream.class);
    }
}

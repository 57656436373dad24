package app.model.loader;

import android.content.Context;
import android.os.ParcelFileDescriptor;

/** Factory for loading {@link ParcelFileDescriptor ParcelFileDescriptors} for {@link Uri Uris} */
public final class FileDescriptorLoaderFactory extends BaseUriLoaderFactory<ParcelFileDescriptor> {

    /**
     * Supplies ParcelFileDescriptor as the data class to the base factory.
     */
    @SuppressWarnings("unused")
    public FileDescriptorLoaderFactory(Context context) {
        super(context, ParcelFileDescriptor.class);
    }
}

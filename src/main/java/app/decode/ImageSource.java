package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;

/**
 * An image that can be asked for its header facts and decoded, each time from its start. Glide's
 * own interface of this shape is package-private, and ImageReader here reads single bytes.
 */
public interface ImageSource {
    /**
     * Calls may come in any order, and a later call still sees the whole image.
     */
    int getImageOrientation() throws IOException;
    ImageHeaderParser.ImageType getImageType() throws IOException;
    Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException;
    void stopGrowingBuffers();
}

package video;

import android.media.MediaMetadataRetriever;

/**
 * Points a MediaMetadataRetriever at the data that a video frame is read from.
 */
public interface Decoder {
    /**
     * Each implementation decides what type of data it accepts.
     */
    void setRetrieverSource(MediaMetadataRetriever retriever, Object data);
}

package app.anim;

import android.graphics.Bitmap;

import app.coding.ByteResource;

import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PagedView;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.ByteArrayOutputStream;

/**
 * The meaning of data and quality depends on the constructor. Only the JPEG form may be used as a
 * ResourceTranscoder, and only the int-array form may call add().
 */
public final class CompressBuffer implements ResourceTranscoder, PagedView.PageCallback {
    // Depending on the constructor: a compress format with its quality,
    // a growable int array with its element count, or a scrubber with an index.
    public Object data;
    public int quality;

    /**
     * Valid only for the int-array form. The capacity doubles when full, so the sequence is 8, 16,
     * 32, and so on; quality serves as the element count.
     */
    public void add(int value) {
        int[] values = (int[]) this.data;
        int count = this.quality;
        if (values.length == count) {
            int[] grown = new int[count + count];
            System.arraycopy(values, 0, grown, 0, count);
            this.data = grown;
        }
        ((int[]) this.data)[this.quality++] = value;
    }

    @Override // ResourceTranscoder
    public Resource transcode(Resource resource, Options options) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) this.data, this.quality, byteArrayOutputStream);
        // The source bitmap is recycled right after compression, so the caller must not use that
        // resource again.
        resource.recycle();
        return new ByteResource(byteArrayOutputStream.toByteArray());
    }

    /**
     * Scrubber form, index being the apps per page: highlights the labels of the sections that
     * have apps on the page, from the one its first app belongs to.
     */
    @Override // PagedView.PageCallback
    public void onPageChanged(int page) {
        BaseRecyclerViewScrubber scrubber = (BaseRecyclerViewScrubber) this.data;
        int start = -1;
        int end = -1;
        for (int i = 0; i < scrubber.sectionIndex.getCount(); i++) {
            Integer position = (Integer) scrubber.labelPositions.get(scrubber.sectionIndex.getLabel(i, false));
            if (position != null && position <= page * this.quality) {
                start = i;
            }
            if (position != null && position < (page + 1) * this.quality) {
                end = i;
            }
        }
        scrubber.setSelectedRange(start, end);
    }

    public CompressBuffer(BaseRecyclerViewScrubber baseRecyclerViewScrubber, int index) {
        this.data = baseRecyclerViewScrubber;
        this.quality = index;
    }

    /**
     * Kind 2 creates an empty int array of capacity 8. Every other kind creates a JPEG encoder at
     * quality 100.
     */
    public CompressBuffer(int kind) {
        switch (kind) {
            case 2:
                this.data = new int[8];
                this.quality = 0;
                return;
            default:
                this.data = Bitmap.CompressFormat.JPEG;
                this.quality = 100;
                return;
        }
    }
}

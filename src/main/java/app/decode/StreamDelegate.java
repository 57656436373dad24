/*
 * Serves one of several roles chosen by kind, with source holding the object that role works on.
 * The kind-only constructor gives source an empty list (7), an empty map (10), nothing (2), or a
 * four-byte buffer (any other kind); update uses the buffer to feed an Integer into a
 * MessageDigest. With an InputStream in source, the reading methods consume it, and
 * readUnsignedByte, readUnsignedShort and readFully throw EndOfFileException when it is exhausted.
 * With an AudienceNetworkActivity, the activity callbacks forward to it. The remaining methods
 * select a tab page or notify install listeners.
 */
package app.decode;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import app.theme.listeners.CompletionCallback;

import appinstall.AppInstallListener;
import appinstall.AppInstallNotifier;

import callback.Disposable;

import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.internal.api.AudienceNetworkActivityApi;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.p.launcher.allapps.AllAppsContainerView;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements five interfaces whose methods each assume a different runtime type for source.
 */
public final class StreamDelegate implements ImageReader, CacheKeyUpdater, AudienceNetworkActivityApi, CompletionCallback, Disposable {
    // selects which of the implemented roles this instance serves
    public final int kind;
    /**
     * No method here reassigns it. update synchronizes on it, so the buffer must stay the same
     * object for that lock to hold.
     */
    public Object source;

    public StreamDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 2 leaves source null.
            case 2:
                break;
            case 7:
                source = new ArrayList<>();
                break;
            case 10:
                source = new HashMap<>();
                break;
            default:
                // Four bytes is exactly one int as written by update, in the default big-endian
                // order.
                source = ByteBuffer.allocate(4);
                break;
        }
    }

    public StreamDelegate(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        // This and each following activity callback pass their arguments to the matching static
        // access method of the AudienceNetworkActivity in source. finish drops resultCode, and
        // onTouchEvent returns the forwarded result.
        AudienceNetworkActivity.access$1201((AudienceNetworkActivity) source, str, fileDescriptor, printWriter, strArr);
    }

    @Override
    public void finish(int resultCode) {
        AudienceNetworkActivity.access$601((AudienceNetworkActivity) source);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AudienceNetworkActivity.access$1101((AudienceNetworkActivity) source, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        AudienceNetworkActivity.access$801((AudienceNetworkActivity) source);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AudienceNetworkActivity.access$901((AudienceNetworkActivity) source, configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        AudienceNetworkActivity.access$001((AudienceNetworkActivity) source, bundle);
    }

    @Override
    public void onDestroy() {
        AudienceNetworkActivity.access$701((AudienceNetworkActivity) source);
    }

    @Override
    public void onPause() {
        AudienceNetworkActivity.access$201((AudienceNetworkActivity) source);
    }

    @Override
    public void onResume() {
        AudienceNetworkActivity.access$301((AudienceNetworkActivity) source);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        AudienceNetworkActivity.access$501((AudienceNetworkActivity) source, bundle);
    }

    @Override
    public void onStart() {
        AudienceNetworkActivity.access$101((AudienceNetworkActivity) source);
    }

    @Override
    public void onStop() {
        AudienceNetworkActivity.access$401((AudienceNetworkActivity) source);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return AudienceNetworkActivity.access$1001((AudienceNetworkActivity) source, event);
    }

    @Override
    public void onComplete() {
        // Kind 5 selects page 2 of a MineTabActivity; any other kind casts source to
        // WallpaperTabActivity and selects page 2.
        switch (kind) {
            case 5:
                ((MineTabActivity)source).selectPage(2);
                break;
            default:
                ((WallpaperTabActivity)source).selectPage(2);
                break;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        // A negative count skips nothing and returns 0.
        if (n < 0) {
            return 0;
        }

        long toSkip = n;
        while (toSkip > 0) {
            InputStream inputStream = (InputStream) source;
            // InputStream.skip may return 0 before the end, so a zero result falls back to reading
            // a single byte. Only a -1 from read ends the loop early.
            long skipped = inputStream.skip(toSkip);
            if (skipped > 0) {
                toSkip -= skipped;
                continue;
            }
            int singleByte = inputStream.read();
            if (singleByte == -1) {
                break;
            }
            toSkip--;
        }
        // Returns the bytes actually passed: with 5 bytes left, skip(8) returns 5.
        return n - toSkip;
    }

    @Override
    public void back(String key) {
        // Every registered listener must be an AllAppsContainerView for the cast to hold; the key
        // is not used.
        for (AppInstallListener item : ((AppInstallNotifier) source).listeners) {
            ((AllAppsContainerView)item).onAppInstallChange();
        }
    }

    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
        Integer num = (Integer) value;
        // A null value adds nothing to the digest, not even the key bytes.
        if (num != null) {
            messageDigest.update(bytes);
            // The lock keeps two threads from interleaving the position reset, putInt and array
            // read. With the default four-byte buffer, array holds just the int written.
            synchronized ((ByteBuffer) source) {
                ((Buffer) (ByteBuffer)source).position(0);
                messageDigest.update(((ByteBuffer) source).putInt(num.intValue()).array());
            }
        }
    }

    @Override
    public short readUnsignedByte() throws IOException {
        // read already yields 0..255 or -1, so no masking is needed; -1 becomes
        // EndOfFileException.
        int read = ((InputStream) source).read();
        if (read == -1) {
            throw new EndOfFileException();
        }
        return (short) read;
    }

    @Override
    public int readUnsignedShort() throws IOException {
        // High byte first: bytes 0x01 then 0x02 give 258.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    public int readFully(byte[] result, int size) throws IOException {
        int totalRead = 0;
        int bytesRead = 0;
        // Loops because a single read may return fewer bytes than asked for. It stops once size
        // bytes are in or the stream reports -1.
        while (totalRead < size && (bytesRead = ((InputStream) source).read(result, totalRead, size - totalRead)) != -1) {
            totalRead += bytesRead;
        }
        // Throws only when the stream ended before any byte arrived. A short but non-empty read
        // returns its count, so callers must compare it with size. A size of 0 never reads and
        // returns 0.
        if (totalRead == 0 && bytesRead == -1) {
            throw new EndOfFileException();
        }
        return totalRead;
    }
}

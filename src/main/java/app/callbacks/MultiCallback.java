/*
 * Joins several unrelated callback interfaces in one class. target holds the object each interface
 * acts on, and kind picks the behaviour where one method serves two uses. The ad-view methods
 * forward every call, with its arguments, to an AdComponentFrameLayout access method. Other
 * methods move a toolbar below the stable top inset, select page 0 of a theme tab, or copy a
 * stream into a file through a pooled buffer. onActivityResult handles a billing result or a
 * picked wallpaper. The constructors decide what target starts as, so every method assumes a
 * matching target.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.theme.listeners.CompletionCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.n_2;
import com.bumptech.glide.util.Util;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.theme.store.ThemeTabActivity;

import pager.Pager;

import pager.PageListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class MultiCallback implements ActivityResultCallback, AdComponentViewParentApi, CompletionCallback, OnApplyWindowInsetsListener, PageListener, Encoder {
    /**
     * Set by the constructors and read by toString and onActivityResult; kind 2 treats the result
     * as billing and every other value as a wallpaper URI.
     */
    public final int kind;
    /**
     * Unlike kind, this is not final, because setProductList replaces it.
     */
    public Object target;
    /**
     * Shared static slot; nothing assigns it.
     */
    public static MultiCallback instance;

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8:
                // Only kind 8 adds target to the text, labelled as the fragment.
                return super.toString() + "{fragment=" + (Pager) this.target + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final void addView(View view) {
        // Each ad-view override passes target and its own arguments unchanged to the matching
        // AdComponentFrameLayout static access method, so target must be that layout.
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) this.target, view);
    }

    @Override
    public final void bringChildToFront(View view) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.target, view);
    }

    @Override
    public final void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.target);
    }

    @Override
    public final void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.target);
    }

    @Override
    public final void onVisibilityChanged(View view, int i) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.target, view, i);
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.target, z);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.target, i, i2);
    }

    @Override
    public final void setMeasuredDimension(int i, int i2) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.target, i, i2);
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        ((ViewGroup.MarginLayoutParams) ((Toolbar) this.target).getLayoutParams()).topMargin = windowInsetsCompat.getStableInsetTop();
        return windowInsetsCompat;
    }

    @Override
    public final void onComplete() {
        ((ThemeTabActivity) this.target).selectPage(0);
    }

    @Override
    public final boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.target;
        // The buffer is borrowed from the pool and returned in finally on every path, including
        // failure.
        byte[] buffer = (byte[]) arrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            // Closing inside the try means a failing close counts as failure; the close in finally
            // then runs again, with its exception ignored.
            outputStream.close();
            success = true;
        } catch (IOException unused) {
            Log.isLoggable("StreamEncoder", Log.DEBUG);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused2) {
                }
            }
            arrayPool.put(buffer);
        }
        // This is true only when the whole stream was copied and the file closed without error; an
        // empty stream gives an empty file and true.
        return success;
    }

    @Override
    public final void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.target, layoutParams);
    }

    @Override
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.target, view, i, layoutParams);
    }

    @Override
    public final void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.target, view, layoutParams);
    }

    @Override
    public final void addView(View view, int i) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.target, view, i);
    }

    @Override
    public final void addView(View view, int i, int i2) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.target, view, i, i2);
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 2:
                ActivityResult activityResult = (ActivityResult) obj;
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
                Intent data = activityResult.getData();
                // The billing response code is read from the result data, then sent to the stored
                // ResultReceiver together with the data's extras, or null when there is no data.
                int i3 = zzb.zze(data, "ProxyBillingActivityV2").getResponseCode();
                ResultReceiver resultReceiver = proxyBillingActivityV2.c;
                if (resultReceiver != null) {
                    resultReceiver.send(i3, data == null ? null : data.getExtras());
                }
                // A mismatch is logged when the activity result is not RESULT_OK (-1) or the
                // response code is not 0; the activity finishes in every case.
                if (activityResult.getResultCode() != -1 || i3 != 0) {
                    zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + activityResult.getResultCode() + " and billing's responseCode: " + i3);
                }
                proxyBillingActivityV2.finish();
                return;
            default:
                Uri uri = (Uri) obj;
                // A null URI adds no wallpaper tile.
                if (uri != null) {
                    WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) this.target;
                    wallpaperPickerActivity.addTemporaryWallpaperTile(uri, false);
                    return;
                }
                return;
        }
    }

    public final void setProductList(ArrayList arrayList) {
        // An empty list throws. Products whose b is play_pass_subs are left out of the check, and
        // the remaining b values must all be equal; e.g. A with play_pass_subs passes, while A
        // with B throws.
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            QueryProductDetailsParams.Product r_2 = (QueryProductDetailsParams.Product) it.next();
            if (!"play_pass_subs".equals(r_2.b)) {
                hashSet.add(r_2.b);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        // target is replaced only after both checks pass, so a thrown exception leaves it as it
        // was.
        this.target = zzai.zzj(arrayList);
    }

    public MultiCallback(int i) {
        this.kind = i;
        // kind 4 starts target as the queue from Util.createQueue(0), which recycle casts to
        // ArrayDeque; kind 7 starts it as a one-element int array; any other kind leaves it null.
        switch (i) {
            case 4:
                this.target = Util.createQueue(0);
                return;
            case 7:
                this.target = new int[1];
                return;
            default:
                return;
        }
    }

    public MultiCallback(Context context) {
        // kind is fixed at 10, and target holds an n_2 built from the context.
        this.kind = 10;
        this.target = new n_2(context);
    }

    /**
     * Synchronized because ArrayDeque is not thread-safe, so concurrent recycle calls on one
     * instance cannot corrupt the queue. Each parser is cleared before it is queued. This works
     * only when target is a deque, as kind 4 sets up.
     */
    public synchronized void recycle(GifHeaderParser parser) {
        parser.clear();
        ((ArrayDeque) this.target).offer(parser);
    }
}

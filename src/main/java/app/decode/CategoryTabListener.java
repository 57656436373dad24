/*
 * Bundles several unrelated callback and helper roles into one class. Each instance serves one
 * role, chosen by kind, and works on the single delegate object. Kind 8 gives an empty list that
 * findByClass searches, and kind 13 an empty deque that acquire and release use as a small pool.
 * The ByteBuffer constructor gives a big-endian buffer that the ImageReader methods read; the
 * other constructors take or fetch the delegate directly. Most methods cast delegate to the type
 * their role expects and forward to it, so calling a method meant for another role fails at the
 * cast or on a null delegate.
 */
package app.decode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.billing.BillingManager;
import app.theme.listeners.CompletionCallback;

import cache.WriteLock;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.PurchasesResponseListener;
import com.bumptech.glide.m_2;
import com.extra.preferencelib.preferences.SwitchCompatMDPreference;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.facebook.ads.internal.api.AdNativeComponentView;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.material.widget.CheckedChangeListener;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.DataRewinder;
import registry.EncoderEntry;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements seven interfaces, but only the ones that match the current kind and delegate type can
 * be called without a cast failure.
 */
public class CategoryTabListener implements ImageReader, ActivityResultCallback, CheckedChangeListener,
        AdComponentViewParentApi, CompletionCallback, DataRewinder, PurchasesResponseListener {
    // selects which of the implemented roles this instance serves
    public int kind;
    /**
     * No method here reassigns it. acquire and release lock on it, so the pool works only while it
     * stays the same deque.
     */
    public Object delegate;

    /**
     * Only kinds 8, 9 and 13 get a delegate here: a list, a ValueAnimator and a deque. Any other
     * kind leaves delegate null.
     */
    public CategoryTabListener(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                delegate = new ArrayList<>();
                break;
            case 9:
                delegate = new ValueAnimator();
                break;
            // The pool starts empty, so acquire builds new locks until release has returned some.
            case 13:
                delegate = new ArrayDeque<WriteLock>();
                break;
        }
    }

    public CategoryTabListener(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * this(1) runs first, so kind is 1 before delegate is replaced with the user system service.
     */
    public CategoryTabListener(Context context) {
        this(1);
        delegate = context.getSystemService(Context.USER_SERVICE);
    }

    /**
     * Sets big-endian order on the caller's buffer itself, so any other holder of that buffer sees
     * the same order; kind is 0.
     */
    public CategoryTabListener(ByteBuffer delegate) {
        kind = 0;
        this.delegate = delegate;
        delegate.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public short readUnsignedByte() throws EndOfFileException {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        // Checking remaining first makes an empty buffer throw EndOfFileException instead of the
        // BufferUnderflowException that get would raise.
        if (byteBuffer.remaining() < 1) {
            throw new EndOfFileException();
        }
        // Masking with 0xFF maps the signed byte into 0..255; for example, byte -1 becomes 255.
        return (short) (byteBuffer.get() & 0xFF);
    }

    @Override
    public int readUnsignedShort() throws EndOfFileException {
        // Java evaluates the left operand first, so the first byte read is the high one: 0x12 then
        // 0x34 gives 0x1234. If the second byte is missing, the first has already been consumed
        // when EndOfFileException is thrown.
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    @Override
    public long skip(long toSkip) {
        ByteBuffer byteBuffer = (ByteBuffer) delegate;
        // Clamping to remaining keeps the position within the limit: with 3 bytes left, skip(10)
        // moves by 3 and returns 3.
        int toSkipInt = (int) Math.min(byteBuffer.remaining(), toSkip);
        ((Buffer) byteBuffer).position(byteBuffer.position() + toSkipInt);
        return toSkipInt;
    }

    // com.facebook.ads.internal.api.AdComponentViewParentApi
    @Override
    public void setMeasuredDimension(int i, int i2) {
        // Each view method from here to bringChildToFront passes its arguments unchanged to the
        // matching static access method of the AdNativeComponentView held in delegate.
        AdNativeComponentView.access$201((AdNativeComponentView) delegate, i, i2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdNativeComponentView.access$101((AdNativeComponentView) delegate, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$001((AdNativeComponentView) delegate, layoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        AdNativeComponentView.access$301((AdNativeComponentView) delegate);
    }

    @Override
    public void onDetachedFromWindow() {
        AdNativeComponentView.access$401((AdNativeComponentView) delegate);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        AdNativeComponentView.access$601((AdNativeComponentView) delegate, z);
    }

    @Override
    public void onVisibilityChanged(View view, int i) {
        AdNativeComponentView.access$701((AdNativeComponentView) delegate, view, i);
    }

    @Override
    public void addView(View view) {
        AdNativeComponentView.access$901((AdNativeComponentView) delegate, view);
    }

    @Override
    public void addView(View view, int i) {
        AdNativeComponentView.access$1001((AdNativeComponentView) delegate, view, i);
    }

    @Override
    public void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$801((AdNativeComponentView) delegate, view, i, layoutParams);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        AdNativeComponentView.access$1101((AdNativeComponentView) delegate, view, layoutParams);
    }

    @Override
    public void addView(View view, int i, int i2) {
        AdNativeComponentView.access$1201((AdNativeComponentView) delegate, view, i, i2);
    }

    @Override
    public void bringChildToFront(View view){
        AdNativeComponentView.access$501((AdNativeComponentView) delegate, view);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        // Takes field b of the m_2 in delegate as a BillingManager and hands it, with the result
        // and purchase list, to applyPurchases.
        BillingManager.applyPurchases((BillingManager) ((m_2) delegate).b, billingResult, purchases);
    }

    // returns the encoder of the first entry whose class is assignable from the given one
    public synchronized ResourceEncoder findByClass(Class<?> clazz) {
        // Scans in insertion order and returns on the first match, so the earliest added entry
        // wins. isAssignableFrom also matches entries for superclasses or interfaces; an entry for
        // Object would match every class.
        for (int i = 0, size = ((ArrayList) delegate).size(); i < size; i++) {
            EncoderEntry entry = (EncoderEntry) ((ArrayList) delegate).get(i);
            if (entry.resourceClass.isAssignableFrom(clazz)) {
                return entry.encoder;
            }
        }
        // Reached when nothing matches, including when the list is empty.
        return null;
    }


    @Override
    public void onCheckedChanged(boolean isChecked) {
        ((SwitchCompatMDPreference)delegate).setChecked(isChecked);
    }

    /**
     * Nothing to release, since rewindAndGet only hands back the held object.
     */
    @Override
    public void cleanup() {

    }

    /**
     * Returns delegate itself without any rewinding, so repeated calls give the same object in
     * whatever state it was left.
     */
    @Override
    public Object rewindAndGet() {
        return delegate;
    }

    @Override
    public void onActivityResult(Object result) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) delegate;

        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();
        // The response code is taken from the result intent, which is passed along even when
        // getData returned null.
        int i = zzb.zze(data, "ProxyBillingActivityV2").getResponseCode();
        // The receiver is optional. When present, it gets the response code and the intent's
        // extras, or null extras when there is no intent.
        ResultReceiver resultReceiver = proxyBillingActivityV2.d;
        if (resultReceiver != null) {
            resultReceiver.send(i, data == null ? null : data.getExtras());
        }
        int resultCode = activityResult.getResultCode();
        // Logs only when the activity result is not RESULT_OK (-1) or the response code is
        // non-zero. In either case the proxy activity is finished afterwards.
        if (resultCode != -1 || i != 0) {
            zzb.zzk("ProxyBillingActivityV2", "External offer dialog finished with resultCode: "
                    + resultCode + " and billing's responseCode: " + i);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onComplete() {
        // Kind 5 expects a MineTabActivity and selects page 0; kind 6 expects a ThemeTabActivity
        // and selects page 1. Any other kind casts delegate to WallpaperTabActivity and selects
        // page 0.
        switch (kind) {
            case 5:
                ((MineTabActivity)delegate).selectPage(0);
                break;
            case 6:
                ((ThemeTabActivity)delegate).selectPage(1);
                break;
            default:
                ((WallpaperTabActivity)delegate).selectPage(0);
                break;
        }
    }

    public WriteLock acquire() {
        WriteLock result;
        // Only the poll runs under the deque lock; building a new WriteLock happens outside it.
        synchronized ((ArrayDeque) delegate) {
            result = (WriteLock) ((ArrayDeque) delegate).poll();
        }
        // poll returns null on an empty deque instead of blocking, so a fresh lock is made.
        if (result == null) {
            result = new WriteLock();
        }
        return result;
    }

    public void release(WriteLock it) {
        synchronized ((ArrayDeque) delegate) {
            // Keeps at most 10 pooled locks: a release while 10 are already waiting drops the
            // lock. A released lock must not be used again, because acquire may hand it to another
            // caller.
            if (((ArrayDeque) delegate).size() < 10) {
                ((ArrayDeque) delegate).offer(it);
            }
        }
    }

}

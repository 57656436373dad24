/*
 * Three unrelated jobs share this class's three untyped slots, and the constructor decides which
 * job an instance does. The first job reads image orientation and type from a ParcelFileDescriptor
 * with Glide header parsers. The second builds a BillingFlowParams from SkuDetails in parsers or
 * ProductDetailsParams in arrayPool. The third handles action-menu clicks for a search result,
 * with the menu in descriptor, the item in arrayPool and the Context in parsers. Each method casts
 * the slots to its own job's types, so calling it on an instance built for another job throws
 * ClassCastException.
 */
package app.decode;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams;
import com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.Preconditions;
import com.example.search.SearchActivity;
import com.google.android.gms.internal.play_billing.zzai;
import com.welrovan.plauncher.R;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import action.OnActionClickListener;
import windowutil.WindowUtils;
import searchdata.AppInfoItem;
import popup.ActionMenu;

public final class FileDescriptorImageHeaderParser implements ImageSource, OnActionClickListener {
    public final Object descriptor;
    public Object arrayPool;
    public Object parsers;

    /**
     * Billing form: descriptor holds the update builder, while parsers and arrayPool start null.
     * The caller must put an ArrayList into one of them before calling build().
     */
    public FileDescriptorImageHeaderParser() {
        SubscriptionUpdateParams.Builder updateParams = new SubscriptionUpdateParams.Builder();
        // With a set to true, build() succeeds without old-purchase or external-transaction data
        // (see the check in build()).
        updateParams.a = true;
        this.descriptor = updateParams;
    }

    @Override
    public int getImageOrientation() throws IOException {
        ParcelFileDescriptorRewinder descriptor = (ParcelFileDescriptorRewinder) this.descriptor;
        ArrayPool arrayPool = (ArrayPool) this.arrayPool;
        List parsers = (List) this.parsers;
        int size = parsers.size();
        // Parsers are tried in list order, and the first one that reports something other than -1
        // wins. With parsers [A, B], where A returns -1 and B returns 6, two streams are opened
        // and 6 is returned. An empty list returns -1.
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            int orientation = -1;
            RecyclableBufferedInputStream stream = null;
            try {
                // Each parser gets a fresh buffered stream over the rewound descriptor, backed by
                // the shared pool's arrays, because a parser may consume any amount of the stream.
                stream = new RecyclableBufferedInputStream(new FileInputStream(descriptor.rewindAndGet().getFileDescriptor()), arrayPool);
                orientation = parser.getOrientation(stream, arrayPool);
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                    }
                }
                // The stream is closed quietly and the descriptor rewound before the error is
                // rethrown, so a failing parser still leaves the descriptor at its start.
                descriptor.rewindAndGet();
                throw e;
            }
            try {
                stream.close();
            } catch (IOException e) {
            }
            // Rewinding after every parser leaves the descriptor at offset zero for the next
            // parser and for decodeBitmap.
            descriptor.rewindAndGet();
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        // Rewinding first makes the decode start from the first byte even after header probes have
        // run.
        FileDescriptor fileDescriptor = ((ParcelFileDescriptorRewinder) this.descriptor).rewindAndGet().getFileDescriptor();
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * No buffer is kept between reads here, because every probe wraps the descriptor in a new
     * stream, so there is nothing to cap.
     */
    @Override
    public void stopGrowingBuffers() {

    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        ParcelFileDescriptorRewinder descriptor = (ParcelFileDescriptorRewinder) this.descriptor;
        ArrayPool arrayPool = (ArrayPool) this.arrayPool;
        List parsers = (List) this.parsers;
        int size = parsers.size();
        // The probing matches getImageOrientation, but UNKNOWN is the "no answer" value. The first
        // parser that names a type wins, and UNKNOWN is returned for an empty list or when no
        // parser recognises the data.
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            ImageHeaderParser.ImageType type = null;
            RecyclableBufferedInputStream stream = null;
            try {
                stream = new RecyclableBufferedInputStream(new FileInputStream(descriptor.rewindAndGet().getFileDescriptor()), arrayPool);
                type = parser.getType(stream);
            } catch (Throwable e) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                    }
                }
                descriptor.rewindAndGet();
                throw e;
            }
            try {
                stream.close();
            } catch (IOException e) {
            }
            descriptor.rewindAndGet();
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public BillingFlowParams build() {
        boolean hasExternalTransaction = true;
        // parsers holds SkuDetails and arrayPool holds ProductDetailsParams. Exactly one of them
        // must be non-empty: the branches below throw when both are or neither is.
        boolean hasSkus = this.parsers != null && !((ArrayList) this.parsers).isEmpty();
        boolean hasProductParams = this.arrayPool != null && !((ArrayList) arrayPool).isEmpty();
        if (hasSkus || hasProductParams) {
            if (hasSkus && hasProductParams) {
                throw new IllegalArgumentException("Set SkuDetails or ProductDetailsParams, not both.");
            } else if (hasSkus) {
                if (((ArrayList) this.parsers).contains(null)) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                } else if (((ArrayList) this.parsers).size() > 1) {
                    SkuDetails firstSku = (SkuDetails) ((ArrayList) this.parsers).get(0);
                    String type = firstSku.b();
                    ArrayList skus = (ArrayList) this.parsers;
                    int size = skus.size();
                    for (int i = 0; i < size; i++) {
                        SkuDetails sku = (SkuDetails) skus.get(i);
                        // A "play_pass_subs" value from b() on either side exempts the pair. For
                        // example, values [subs, play_pass_subs] pass, while [subs, inapp] throws.
                        if (!type.equals("play_pass_subs") && !sku.b().equals("play_pass_subs") && !type.equals(sku.b())) {
                            throw new IllegalArgumentException("SKUs should have the same type.");
                        }
                    }
                    // Package names get the same treatment: every SKU must match the first SKU's
                    // packageName unless a play_pass_subs value exempts the pair.
                    String optString = firstSku.b.optString("packageName");
                    ArrayList skuList = (ArrayList) this.parsers;
                    int count = skuList.size();
                    for (int i = 0; i < count; i++) {
                        SkuDetails sku = (SkuDetails) skuList.get(i);
                        if (!type.equals("play_pass_subs") && !sku.b().equals("play_pass_subs") && !optString.equals(sku.b.optString("packageName"))) {
                            throw new IllegalArgumentException("All SKUs must have the same package name.");
                        }
                    }
                }
            } else {
                ProductDetailsParams firstParams = (ProductDetailsParams) ((ArrayList) this.arrayPool).get(0);
                // A null at index 0 is caught on the loop's first pass, before firstParams is
                // dereferenced anywhere.
                for (int i = 0; i < ((ArrayList) this.arrayPool).size(); i++) {
                    ProductDetailsParams params = (ProductDetailsParams) ((ArrayList) this.arrayPool).get(i);
                    if (params == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    // Index 0 serves as the reference. A later entry passes when its d matches the
                    // first entry's d or is itself play_pass_subs. Only the later entry's value
                    // exempts it, so a play_pass_subs first entry followed by a different value
                    // throws.
                    if (i != 0 && !params.a.d.equals(firstParams.a.d) && !params.a.d.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
                ProductDetails firstProductDetails = firstParams.a;
                String optString2 = firstProductDetails.b.optString("packageName");
                for (ProductDetailsParams params : (ArrayList<ProductDetailsParams>) this.arrayPool) {
                    // Here a play_pass_subs value on either side, first or current, skips the
                    // package-name comparison.
                    if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs") && !optString2.equals(params.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
            }
            BillingFlowParams flowParams = new BillingFlowParams();
            // flowParams.a is false when the first SKU or product has an empty packageName, and
            // true otherwise.
            flowParams.a = (hasSkus && ((SkuDetails) ((ArrayList) this.parsers).get(0)).b.optString("packageName").isEmpty()) || (hasProductParams && ((ProductDetailsParams) ((ArrayList) this.arrayPool).get(0)).a.b.optString("packageName").isEmpty()) ? false : true;
            flowParams.b = null;
            flowParams.c = null;
            SubscriptionUpdateParams.Builder updateParams = (SubscriptionUpdateParams.Builder) this.descriptor;
            updateParams.getClass();
            // Both old-purchase inputs are null, so hasOldPurchase is always false and
            // hasExternalTransaction becomes false. The outcome therefore rests only on
            // updateParams.a, which the no-arg constructor sets to true, so build() returns
            // params; if a were false, it would throw.
            boolean hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null));
            if (TextUtils.isEmpty(null)) {
                hasExternalTransaction = false;
            }
            if (hasOldPurchase && hasExternalTransaction) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            } else if (updateParams.a || hasOldPurchase || hasExternalTransaction) {
                SubscriptionUpdateParams subscriptionUpdate = new SubscriptionUpdateParams();
                subscriptionUpdate.c = null;
                subscriptionUpdate.b = 0;
                subscriptionUpdate.d = null;
                flowParams.d = subscriptionUpdate;
                ArrayList skuDetails = (ArrayList) this.parsers;
                // The SKU list is copied into a new ArrayList, so later changes to parsers do not
                // reach the returned params. A null list becomes an empty one.
                flowParams.f = skuDetails != null ? new ArrayList(skuDetails) : new ArrayList();
                flowParams.g = false;
                ArrayList productParams = (ArrayList) this.arrayPool;
                flowParams.e = productParams != null ? zzai.zzj(productParams) : zzai.zzk();
                return flowParams;
            } else {
                throw new IllegalArgumentException("Old SKU purchase information(token/id) or original external transaction id must be provided.");
            }
        } else {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
    }

    @Override
    public void onActionClick(int i) {
        AppInfoItem item = (AppInfoItem) this.arrayPool;
        item.getClass();
        ActionMenu menu = (ActionMenu) this.descriptor;
        Context context = (Context) this.parsers;
        Toast makeText;
        // Only ids 100 to 103 act. Any other id returns with no effect.
        switch (i) {
            case 100:
                ComponentName componentName = item.intent.getComponent();
                if (componentName != null) {
                    Intent sendIntent = new Intent();
                    // The action name is prefixed with the app's package, and the intent is
                    // restricted to the menu context's package. A null component skips both the
                    // broadcast and the toast.
                    String sendAction = context.getPackageName() + ".ACTION_SEND_TO_DESKTOP";
                    sendIntent.setAction(sendAction);
                    sendIntent.putExtra("componentName", componentName.toString()).setPackage(menu.context.getPackageName());
                    context.sendBroadcast(sendIntent);
                    makeText = Toast.makeText(menu.context, R.string.send_to_desktop_success, Toast.LENGTH_SHORT);
                    makeText.show();
                    return;
                }
                return;
            // Ids 101 and 102 both open the system app-details screen for the item's package. An
            // item with no intent, component or package name does nothing.
            case 101:
                Intent itemIntent = item.intent;
                if (itemIntent != null && itemIntent.getComponent() != null && item.intent.getComponent().getPackageName() != null) {
                    String packageName = item.intent.getComponent().getPackageName();
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
                    settingsIntent.setFlags(276824064);
                    WindowUtils.startActivitySafely(context, settingsIntent);
                    return;
                }
                return;
            case 102:
                Intent appIntent = item.intent;
                if (appIntent != null && appIntent.getComponent() != null && item.intent.getComponent().getPackageName() != null) {
                    String appPackageName = item.intent.getComponent().getPackageName();
                    Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", appPackageName, null));
                    detailsIntent.setFlags(276824064);
                    WindowUtils.startActivitySafely(context, detailsIntent);
                    return;
                }
                return;
            case 103:
                ComponentName targetComponent = item.intent.getComponent();
                // Positioning only proceeds from a SearchActivity, which is finished after the
                // broadcast. Any other context, or a null component, shows an "Error" toast
                // instead.
                if (targetComponent != null && (context instanceof SearchActivity)) {
                    Intent positionIntent = new Intent();
                    String positionAction = context.getPackageName() + ".ACTION_PISITIONING";
                    positionIntent.setAction(positionAction);
                    // Unlike case 100, this extra carries the ComponentName itself rather than its
                    // string form, so a receiver has to read it as a parcelable.
                    positionIntent.putExtra("componentName", targetComponent).setPackage(menu.context.getPackageName());
                    context.sendBroadcast(positionIntent);
                    ((SearchActivity) context).finish();
                    return;
                }
                makeText = Toast.makeText(context, "Error", Toast.LENGTH_SHORT);
                makeText.show();
                return;
            default:
                return;
        }
    }

    /**
     * Image form: the pool and the parser list must be non-null, and the descriptor is wrapped in
     * a rewinder so every probe can start again from offset zero.
     */
    public FileDescriptorImageHeaderParser(ParcelFileDescriptor parcelFileDescriptor, List list, ArrayPool arrayPool) {
        Preconditions.checkNotNull(arrayPool, "Argument must not be null");
        this.arrayPool = arrayPool;
        Preconditions.checkNotNull(list, "Argument must not be null");
        this.parsers = list;
        this.descriptor = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
    }

    /**
     * Menu form, used by onActionClick: the slots hold the menu, the search item and the launching
     * context.
     */
    public FileDescriptorImageHeaderParser(ActionMenu menu, AppInfoItem item, Context context) {
        this.descriptor = menu;
        this.arrayPool = item;
        this.parsers = context;
    }

    public FileDescriptorImageHeaderParser(Encoder cache, Object obj, Options options) {
        this.arrayPool = cache;
        this.parsers = obj;
        this.descriptor = options;
    }
}

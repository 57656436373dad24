/*
 * Holds two untyped slots, productDetails and offerToken, whose meaning depends on the method
 * called. The same pair can serve as a billing ProductDetailsParams builder, a Glide encoder that
 * wraps a bitmap drawable, a data callback for a Glide SourceGenerator, or a file callback for the
 * recommendation activity. Each method casts the slots to the types it needs, so the instance must
 * be built with the matching pair, or the casts throw ClassCastException. The no-arg constructor
 * fills both slots with empty HashMaps.
 */
package app.decode;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.w_2;
import com.da.config.activity.AppRecommendActivity;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.google.android.gms.internal.play_billing.zzaa;

import java.io.File;
import java.util.HashMap;

import callback.Disposable;
import engine.CacheKey;
import engine.SourceGenerator;
import adconfig.FileHelper;

public final class BillingParamsBuilder implements ResourceEncoder, Disposable, DataCallback {
    public Object productDetails;
    public Object offerToken;

    public BillingParamsBuilder() {
        this.productDetails = new HashMap();
        this.offerToken = new HashMap();
    }

    /**
     * Returns true for any non-null slot, including the empty map put there by the no-arg
     * constructor, so a true result does not prove that a token string was set.
     */
    public boolean hasOfferToken() {
        boolean hasOfferToken = offerToken != null;
        return hasOfferToken;
    }

    @Override
    public boolean encode(Object model, File file, Options options) {
        // In this role offerToken holds the delegate bitmap encoder and productDetails the
        // BitmapPool. The drawable's bitmap is rewrapped as a BitmapResource so the delegate can
        // write it to the file.
        Resource resource = (Resource) model;
        boolean r = ((ResourceEncoder) (this.offerToken)).encode(
                new BitmapResource(
                        (((BitmapDrawable) resource.get())).getBitmap(), (BitmapPool) this.productDetails),
                file, options
        );
        return r;
    }

    @Override
    public void back(String word) {
        // In this role offerToken is the activity and productDetails the Context used to find the
        // config file. The follow-up work is posted to the activity's UI thread.
        AppRecommendActivity appRecommendActivity = (AppRecommendActivity) this.offerToken;
        String nativeBridge = appRecommendActivity.config.fileName;
        File file = FileHelper.getFile((Context) this.productDetails, nativeBridge);
        appRecommendActivity.runOnUiThread(new w_2(this, file, 3, false));
    }

    @Override
    public void onLoadFailed(Exception exception) {
        SourceGenerator generator = (SourceGenerator) this.offerToken;
        LoadData loadData = (LoadData) this.productDetails;
        LoadData current = generator.loadData;
        // The identity check drops callbacks from a load the generator has since replaced, so a
        // stale fetcher cannot report a failure against the current load.
        if (current != null && current == loadData) {
            CacheKey originalKey = generator.originalKey;
            DataFetcher fetcher = loadData.fetcher;
            DataSource taskToken = fetcher.getDataSource();
            generator.callback.onDataFetcherFailed(originalKey, exception, fetcher, taskToken);
        }
    }

    public BillingFlowParams.ProductDetailsParams buildParams() {
        zzaa.zzc((ProductDetails) productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
        // An offer token is demanded only when the details' h field is non-null. Otherwise
        // offerToken goes into ProductDetailsParams unchecked.
        if (((ProductDetails) this.productDetails).h != null) {
            zzaa.zzc((String) this.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        return new BillingFlowParams.ProductDetailsParams((ProductDetails) productDetails, (String) offerToken);
    }

    @Override
    public void onDataReady(Object result) {
        SourceGenerator generator = (SourceGenerator) this.offerToken;
        LoadData loadData = (LoadData) this.productDetails;
        LoadData current = generator.loadData;
        if (current != null && current == loadData) {
            DiskCacheStrategy decoder = generator.helper.diskCacheStrategy;
            // Cacheable non-null data is parked on the generator and the job is rescheduled, so
            // the cache write happens on a later pass. Null or non-cacheable results go straight
            // to onDataFetcherReady with the original key.
            if (result != null && decoder.isDataCacheable(loadData.fetcher.getDataSource())) {
                generator.dataToCache = result;
                generator.callback.reschedule();
                return;
            }
            Key sourceKey = loadData.sourceKey;
            DataFetcher fetcher = loadData.fetcher;
            DataSource taskToken = fetcher.getDataSource();
            CacheKey originalKey = generator.originalKey;
            generator.callback.onDataFetcherReady(sourceKey, result, fetcher, taskToken, originalKey);
        }
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
        // The token is copied only when a() and its a field are both non-null. Otherwise
        // offerToken keeps its earlier value.
        if (productDetails.a() != null) {
            productDetails.a().getClass();
            String offerToken = productDetails.a().a;
            if (offerToken != null) {
                this.offerToken = offerToken;
            }
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // The strategy comes entirely from the delegate encoder held in offerToken.
        return ((ResourceEncoder) offerToken).getEncodeStrategy(options);
    }

    public BillingParamsBuilder(Object productDetails, Object offerToken) {
        this.productDetails = productDetails;
        this.offerToken = offerToken;
    }

    // Takes the two values in the opposite order
    public BillingParamsBuilder(Object offerToken, Object productDetails, boolean reversed) {
        this.offerToken = offerToken;
        this.productDetails = productDetails;
    }

    /**
     * Leaves both slots null, so hasOfferToken returns false until a value is assigned.
     */
    public BillingParamsBuilder(boolean empty) {}
}
